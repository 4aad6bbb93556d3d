/* Stand-in for the Google Mobile Ads SDK, which belongs to an ad service and is not rebuilt here. */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
