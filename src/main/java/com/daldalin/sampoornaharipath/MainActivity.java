package com.daldalin.sampoornaharipath;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash screen: the logo pulses for 3000 ms, then the list opens and this activity finishes, so
 * back from the list does not return here.
 */
public class MainActivity extends AppCompatActivity {
    public ImageView logoImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the splash is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        logoImage =  (ImageView) findViewById(R.id.imgLogo);
        Animation pulse = AnimationUtils.loadAnimation(this,R.anim.pulse);
        logoImage.startAnimation(pulse);
        // The runnable is never removed, so the list still opens after 3 s even if the user has
        // left the splash.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(MainActivity.this, HaripathListActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 3000);

    }
}
