package com.daldalin.sampoornaharipath;

import b3.b_2;

/** Callback passed to the Mobile Ads SDK initialization. */
public final class InitCompleteListener implements b_2 {
    /**
     * Nothing waits for this callback. HaripathListActivity starts loading ads right after calling
     * initialization, without waiting for it.
     */
    @Override
    public final void a() {
        // Ad Mob has completed its initialization.
    }
}
