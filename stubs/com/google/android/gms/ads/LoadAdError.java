// Stand-in for the mobile ads SDK: no ad server is reached here (see README).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * This has no domain, cause or response info, unlike the SDK's LoadAdError.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
