package com.daldalin.sampoornaharipath.ui.about

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope

import com.daldalin.sampoornaharipath.ui.theme.SampoornaHaripathAppTheme
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import com.google.android.gms.ads.MobileAds

import kotlinx.coroutines.launch

class AboutActivity : ComponentActivity() {

    private var intAddLoaded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this) {}
        setContent {
            SampoornaHaripathAppTheme {
                AboutScreen(getAppVersion())
            }
        }
    }

    override fun onBackPressed() {
        // Let the preference manager decide on an interstitial ad when leaving
        lifecycleScope.launch {
            PreferenceManager.showIntAdd(this@AboutActivity, true)
        }
        // Runs after the launch returns, without waiting for showIntAdd to finish.
        super.onBackPressed()
    }

    /**
     * Never throws. A failed lookup is shown in the returned version text instead.
     */
    fun getAppVersion(): String {
        return try {
            // Flags 0 asks for basic package info, which is enough for versionName.
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            "App Version : ${pInfo.versionName}"
        } catch (e: Exception) {
            "App Version : Error: ${e.localizedMessage}"
        }
    }
}
