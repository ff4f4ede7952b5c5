// Stand-in for the mobile ads SDK: no ad server is reached here (see README).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** With no ad server to ask, every load fails, so no ad is ever handed out. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        // The SDK loads asynchronously and may call onAdLoaded; here failure is reported before
        // load returns.
        callback.onAdFailedToLoad(new LoadAdError(3, "No ad server in this build (stand-in): " + adUnitId));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
