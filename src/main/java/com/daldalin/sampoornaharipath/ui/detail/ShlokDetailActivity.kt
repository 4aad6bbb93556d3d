package com.daldalin.sampoornaharipath.ui.detail

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.daldalin.sampoornaharipath.ui.theme.SampoornaHaripathAppTheme
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch

class ShlokDetailActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) {}
        setContent {
            SampoornaHaripathAppTheme {
                // Falls back to adhyay_1.txt when no file name was passed, so the screen always
                // has a file to open.
                val fileName = intent.getStringExtra("shlok_id") ?: "adhyay_1.txt"  // Get the filename passed from previous Activity
                val title = intent.getStringExtra("shlok_title") ?: "No Title"  // Get the title passed from previous Activity
                ShlokDetailScreen(fileName = fileName,title = title)
            }
        }
    }

    override fun onBackPressed() {
        // Flags that HomeActivity should show an interstitial on its next resume, which follows
        // going back from this screen.
        lifecycleScope.launch {
            PreferenceManager.showIntAdd(this@ShlokDetailActivity, true)
        }
        super.onBackPressed()
    }

}
