package com.daldalin.sampoornaharipath.adds

import android.app.Activity
import android.content.ContentValues.TAG
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * One shared slot. Each successful load replaces the ad seen by every caller.
 */
object RewardedAdHelper {
    /**
     * Null until a load succeeds, and again after any failed load or once the ad is shown.
     */
    private var rewardedAd: RewardedAd? = null

    fun loadAd(
        activity: Activity,
        adUnitId: String, // Use the passed rewardedId
        onAdLoaded: () -> Unit = {} // Callback when ad is loaded
    ) {
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(
            activity,
            adUnitId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "Ad failed to load: ${loadAdError.message}")
                    // A failure drops any earlier ad, and onAdLoaded is never called.
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d(TAG, "Ad was loaded.")
                    // Stored before the callback so that showAd works from inside it.
                    rewardedAd = ad
                    onAdLoaded() // Callback when ad is ready to be used
                }
            }
        )
    }

    /**
     * Only logs when no ad is held. The callback fires only on an earned reward.
     */
    fun showAd(
        activity: Activity,
        onUserEarnedReward: (RewardItem) -> Unit
    ) {
        if (rewardedAd != null) {
            rewardedAd?.show(activity) { rewardItem ->
                Log.d(TAG, "User earned reward: ${rewardItem.amount} ${rewardItem.type}")
                onUserEarnedReward(rewardItem)
            }
            rewardedAd = null // A shown ad is used up.
        } else {
            Log.d(TAG, "Ad is not loaded yet.")
        }
    }
    /**
     * Like showAd, but shows a toast when no ad is held. rewardedId is only logged here.
     */
    fun showRewardedAd(
        activity: Activity,
        rewardedId: String, // Pass rewardedId here
        onUserEarnedReward: (RewardItem) -> Unit
    ) {
        rewardedAd?.let { ad ->
            ad.show(activity) { rewardItem ->
                Log.e("REWARDID",rewardedId)
                onUserEarnedReward(rewardItem)
            }
            rewardedAd = null // A shown ad is used up.
        } ?: run {
            Toast.makeText(activity, "Ad not ready yet", Toast.LENGTH_SHORT).show()
        }
    }
}
