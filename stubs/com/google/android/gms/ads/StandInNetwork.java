/*
 * Stand-in for the Google Mobile Ads SDK, which belongs to an ad service and is not rebuilt here.
 * This class is the stand-in's own: every load of an ad goes through it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Answers a load as the SDK does, later on the main thread: with a connected network it succeeds,
 * without one it fails with a LoadAdError that says so.
 */
public final class StandInNetwork {

    private StandInNetwork() {
    }

    public static void load(Context context, Runnable loaded, Consumer<LoadAdError> failed) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError("Network error: no connected network."));
            }
        });
    }
}
