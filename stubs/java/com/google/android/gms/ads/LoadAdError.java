// Stand-in for the Google Mobile Ads SDK (no registry serves it): the error every ad load of the stand-in reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
