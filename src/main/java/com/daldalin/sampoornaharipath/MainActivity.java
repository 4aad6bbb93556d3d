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
    public final Handler splashHandler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the splash is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        logoImage = findViewById(R.id.imgLogo);
        Animation pulse = AnimationUtils.loadAnimation(this,R.anim.pulse);
        logoImage.startAnimation(pulse);
        // onDestroy removes the runnable, so the list does not open once back has closed the splash.
        splashHandler.postDelayed(new Runnable() {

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

    @Override
    public final void onDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
