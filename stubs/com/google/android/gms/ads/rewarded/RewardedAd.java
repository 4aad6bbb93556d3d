/* Stand-in for the Google Mobile Ads SDK, which belongs to an ad service and is not rebuilt here. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInNetwork;

/** A rewarded ad: showing it grants one reward. */
public final class RewardedAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        StandInNetwork.load(context, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Rewards at once inside show, unlike the SDK, which rewards only after the ad has been
        // watched.
        listener.onUserEarnedReward(new RewardItem(1, "reward"));
    }
}
