// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here). There is no ad
// server: a load never fills. It reports failure code 3 (no fill) once the loadAd call has
// returned, to whichever listener is set when the report runs, so nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // No ad server: the unit id is not sent anywhere.
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Always false in this stub, unlike the SDK, where it turns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }
}
