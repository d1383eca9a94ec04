// Stand-in for the StartApp SDK (no registry serves it): initialization does nothing, since no ad service is rebuilt.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
