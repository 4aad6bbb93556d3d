/* Stand-in for the Google Mobile Ads SDK, which belongs to an ad service and is not rebuilt here. */
package com.google.android.gms.ads;

public final class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
