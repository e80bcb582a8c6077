// Stand-in for Google Mobile Ads' banner AdView (the SDK is not served here): an empty view.
// There is no ad server, so a banner load never fills and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad server and no listener on this view: nothing fills and nothing is reported.
    }
}
