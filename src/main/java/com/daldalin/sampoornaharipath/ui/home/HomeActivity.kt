/*
 * Shows ShlokScreen and, on each resume, loads an interstitial ad and shows it when
 * PreferenceManager reports a request, the ad has finished loading and no rewarded ad is marked as
 * loaded. onCreate resets the rewarded-ad flag once per creation. The detail screen sets the
 * request on back, and this screen clears it after showing.
 */
package com.daldalin.sampoornaharipath.ui.home

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.daldalin.sampoornaharipath.R
import com.daldalin.sampoornaharipath.adds.InterstitialAdHelper
import com.daldalin.sampoornaharipath.ui.theme.SampoornaHaripathAppTheme
import com.daldalin.sampoornaharipath.utils.PreferenceManager
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch

class HomeActivity : ComponentActivity() {

    /**
     * Set only by the load callback in onResume. If loading has not finished when the check there
     * runs, no ad is shown on that resume.
     */
    var intAddLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MobileAds.initialize(this) {}

        lifecycleScope.launch {
            PreferenceManager.rewardedAddLoaded(this@HomeActivity, false)
        }

        setContent {
            SampoornaHaripathAppTheme {
                ShlokScreen()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        InterstitialAdHelper.loadIntAd(this, getString(R.string.interstitial_full_screen)){
            intAddLoaded = true
        }

        lifecycleScope.launch {
            val isIntAdd = PreferenceManager.isShowIntAdd(this@HomeActivity)

            lifecycleScope.launch {
                val isReward = PreferenceManager.isRewardedAddLoaded(this@HomeActivity)
                Log.e("REWARDHOME", isReward.toString())
                // Show the interstitial only when requested, loaded, and no rewarded ad is pending
                if (isIntAdd && intAddLoaded && !isReward){
                    InterstitialAdHelper.showIntAd(this@HomeActivity)
                    lifecycleScope.launch {
                        // Clearing the request after showing keeps the next resume from showing
                        // another interstitial until a new request is stored.
                        PreferenceManager.showIntAdd(this@HomeActivity, false)
                    }
                }
            }
        }

    }

}
