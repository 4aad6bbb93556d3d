/*
 * The qualifiers fix the screen at 411 by 891 dp at xhdpi, and native graphics mode makes drawing
 * into the bitmap produce real pixels.
 */
package com.daldalin.sampoornaharipath;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daldalin.sampoornaharipath.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts one of the two programs under Robolectric as the launcher would: MainActivity, or
 * HomeActivity with -Dactivity=HomeActivity. The main looper then runs as on a device, following
 * each activity that the app starts, until nothing more happens; the activity on screen is printed
 * and a screenshot of it is saved as target/screenshot-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Any other value of the property, or none, starts MainActivity.
        Class<? extends Activity> launcher =
                "HomeActivity".equals(System.getProperty("activity")) ? HomeActivity.class : MainActivity.class;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), launcher);
        // setup drives create, start, post-create, resume and visible, so the activity is laid out
        // before the looper runs.
        Activity onScreen = Robolectric.buildActivity(launcher, intent).setup().get();
        while (true) {
            // Advancing the clock runs delayed posts due within five seconds; a 3-second splash
            // delay fires in the first step. A longer delay is reached only if the previous step
            // started an activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // getNextStartedActivity pops the intent, so each start is followed once, and only the
            // newest activity's starts are watched.
            Intent started = shadowOf(onScreen).getNextStartedActivity();
            if (started == null) {
                break;
            }
            Class<? extends Activity> next =
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            onScreen = Robolectric.buildActivity(next, started).setup().get();
        }
        System.out.println("On screen: " + onScreen.getClass().getName());

        View screen = onScreen.getWindow().getDecorView();
        // At xhdpi a dp is two pixels, so a decor view filling the configured screen gives an 822
        // by 1782 pixel picture.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screenshot-" + onScreen.getClass().getSimpleName() + ".png");
        // The quality argument does not matter for lossless PNG. The target directory must already
        // exist under the working directory, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
