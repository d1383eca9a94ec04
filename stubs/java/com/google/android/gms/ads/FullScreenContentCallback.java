// Stand-in for the Google Mobile Ads SDK (no registry serves it): callbacks of a full-screen ad; the stand-in never shows one.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
