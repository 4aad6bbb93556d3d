/*
 * Keeps at most one loaded interstitial in a process-wide object. loadIntAd fills the slot when a
 * load succeeds and then calls back; showIntAd shows the ad and empties the slot.
 */
package com.daldalin.sampoornaharipath.adds

import android.app.Activity
import android.content.ContentValues.TAG
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * One shared slot, like RewardedAdHelper's. Each successful load replaces the ad.
 */
object InterstitialAdHelper {
    private var interstitialAd: InterstitialAd? = null

    /**
     * onAdLoaded is called only on success, so a caller that shows the ad from that callback finds
     * it in the slot. On failure nothing is called back and the slot is cleared.
     */
    fun loadIntAd(activity: Activity, adUnitId: String, onAdLoaded: () -> Unit) {
        InterstitialAd.load(
            activity,
            adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "Interstitial failed to load: ${loadAdError.message}")
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    onAdLoaded()
                }
            }
        )
    }

    /**
     * Without a loaded ad this only logs and shows nothing, so each successful load gives at most
     * one showing.
     */
    fun showIntAd(activity: Activity) {
        interstitialAd?.show(activity) ?: Log.d(TAG, "Interstitial is not loaded yet.")
        interstitialAd = null // A shown ad is used up.
    }
}
