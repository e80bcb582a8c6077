// Stand-in for the MaterialViewPager library's header design (not served here): a colour for the
// header and the toolbar, and an image loaded into the header.
package com.github.florent37.materialviewpager.header;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class a {

    private final int colorRes;
    private final String imageUrl;

    private a(int colorRes, String imageUrl) {
        this.colorRes = colorRes;
        this.imageUrl = imageUrl;
    }

    public static a a(int colorRes, String imageUrl) {
        return new a(colorRes, imageUrl);
    }

    public void apply(ImageView header, Toolbar toolbar) {
        int color = ContextCompat.getColor(header.getContext(), colorRes);
        header.setBackgroundColor(color);
        toolbar.setBackgroundColor(color);
        Glide.with(header.getContext()).load(imageUrl).into(header);
    }
}
