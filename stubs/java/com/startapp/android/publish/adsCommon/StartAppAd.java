// Stand-in for the StartApp SDK (no registry serves it): no splash and no back-press ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    private StartAppAd() {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }
}
