package com.daldalin.sampoornaharipath.ui.bhaktigeet

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.daldalin.sampoornaharipath.ui.theme.SampoornaHaripathAppTheme
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch

class BhaktiGeetListActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MobileAds.initialize(this) {};

        setContent {
            SampoornaHaripathAppTheme {
                // Missing extras fall back to "adhyay_1.txt" and "No Title", so the screen always
                // receives non-null values.
                val shlokId = intent.getStringExtra("shlok_id") ?: "adhyay_1.txt"
                val shlokTitle = intent.getStringExtra("shlok_title") ?: "No Title"
                BhaktiGeetListScreen(shlokId, shlokTitle)
            }
        }
    }

    override fun onBackPressed() {
        lifecycleScope.launch {
            // This coroutine is not awaited; super.onBackPressed() runs immediately, and
            // lifecycleScope cancels the write if it is still suspended when the activity is
            // destroyed.
            PreferenceManager.showIntAdd(this@BhaktiGeetListActivity, true)
        }
        super.onBackPressed()
    }
}
