package com.daldalin.sampoornaharipath;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Callback passed to the Mobile Ads SDK initialization. */
public final class InitCompleteListener implements OnInitializationCompleteListener {
    /**
     * Nothing waits for this callback. HaripathListActivity starts loading ads right after calling
     * initialization, without waiting for it.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Ad Mob has completed its initialization.
    }
}
