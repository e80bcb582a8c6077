package com.example.admin.statussaver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.krinet.software.status.downloader.R;

public class AdManager extends AdListener {

    static InterstitialAd interstitialAd;

    static int adLimit=1000;

    /**
     * Loads Banner Ad
     */
    public static void loadBannerAd(AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);


    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    /**
     * Loads Full Screen Ad
     */
    public static void loadInterstitialAd(final Context context) {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.full));

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        // shows the ad as soon as it has loaded
        interstitialAd.setAdListener(new AdEventListener(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The listener reads the static field, not the ad it was attached to. If a later
                // call has replaced the field in the meantime, the newer ad is the one checked and
                // shown.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);



            }


        });



    }

    // counts a call and loads an interstitial when the counter hits the limit or a random value
    public static boolean countAndShowAdA(Context context) {
        // Returns true when an ad load was started, not when an ad was shown. The counter restarts
        // at 0 after each hit. If maxCountA were 5, the fifth call after a reset always hits,
        // and earlier calls hit only when the new random draw equals the count.
        RandomUtil.countA++;
         boolean   show=false;
        if (
                RandomUtil.countA == RandomUtil.maxCountA ||
                        RandomUtil.countA == RandomUtil.randomInt(RandomUtil.minCountA, RandomUtil.maxCountA)) {
            RandomUtil.countA = 0;
            show=true;
            loadInterstitialAd(context);
        }
return show;

    }

    // same as countAndShowAdA, with a second counter
    public static boolean countAndShowAdB(Context context) {
        // Keeps its own counter, separate from countAndShowAdA. minCountB and maxCountB bound
        // the draw, and maxCountB is the value that always triggers.
        RandomUtil.countB++;
        boolean   show=false;
        if (
                RandomUtil.countB == RandomUtil.maxCountB ||
                        RandomUtil.countB == RandomUtil.randomInt(RandomUtil.minCountB, RandomUtil.maxCountB)) {
            RandomUtil.countB = 0;
            show=true;
            loadInterstitialAd(context);
        }
        return show;
    }

}
