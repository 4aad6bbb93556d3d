/* Stand-in for the Google Mobile Ads SDK, which belongs to an ad service and is not rebuilt here. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
