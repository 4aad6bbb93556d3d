/*
 * Records whether an active, connected network exists each time a screen constructs an AdGate, and
 * exposes that answer statically.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the screens may show ads. Ads need a network, so a screen opened offline shows no banner
 * and asks for no interstitial. Each screen constructs one in onCreate, which records the answer
 * for shouldShowAds().
 */
public final class AdGate {

    /**
     * Static, so the most recently constructed AdGate decides for every screen until the next one
     * is built.
     */
    private static boolean showAds;

    public AdGate(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        showAds = network != null && network.isConnected();
    }

    public static boolean shouldShowAds() {
        return showAds;
    }
}
