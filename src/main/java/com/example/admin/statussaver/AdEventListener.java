/*
 * An AdMob listener that turns a load failure code into a text message kept in errorMessage. Every
 * other callback does nothing, and AdManager subclasses it to show an interstitial once it has
 * loaded.
 */
package com.example.admin.statussaver;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdEventListener extends AdListener{
    String errorMessage="";
    private Context context;


    public AdEventListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only codes 0 to 3 get a message; any other code leaves errorMessage as it was, which is
        // empty if no earlier failure set it.
        switch (errorCode){
            case 0:
                errorMessage = "Internal error";

                break;

            case 1:
                errorMessage = "Invalid request";

                break;
            case 2:
                errorMessage = "Network Error";

                break;
            case 3:
                errorMessage = "No fill";

                break;
        }


    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {



    }

    @Override
    public void onAdOpened() {

    }
}
