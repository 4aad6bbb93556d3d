/*
 * Starts the Mobile Ads SDK once, when the application process is created.
 */
package com.daldalin.sampoornaharipath.application

import android.app.Application

import com.google.android.gms.ads.MobileAds

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this) {}
    }
}
