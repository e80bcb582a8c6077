// Stand-in for the MaterialViewPager library (not served here): a header coloured and pictured
// per page, a toolbar and a strip of page tabs over it, and the ViewPager, whose lists start below
// the header (see header.b).
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MaterialViewPager extends FrameLayout {

    /**
     * Gives the header design of a page, or null to leave the header as it is.
     */
    public interface a {
        com.github.florent37.materialviewpager.header.a a(int page);
    }

    /**
     * A tab per page title of the pager it is given; tapping a tab selects that page.
     */
    public static class TitleStrip extends TabLayout {

        public TitleStrip(Context context) {
            super(context);
        }

        public void setViewPager(ViewPager viewPager) {
            setupWithViewPager(viewPager);
        }
    }

    private static final int HEADER_HEIGHT_DP = 200;
    private static final int TAB_HEIGHT_DP = 48;

    private final ImageView header;
    private final Toolbar toolbar;
    private final TitleStrip titleStrip;
    private final ViewPager viewPager;
    private a listener;

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header here is a fixed-height image that stays put while the lists scroll, unlike
        // the library's header, which collapses toward the toolbar as a list scrolls.
        int headerHeight = headerHeight(context);

        header = new ImageView(context);
        header.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        viewPager = new ViewPager(context);
        // A FragmentStatePagerAdapter adds its pages to the pager by id.
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        toolbar = new Toolbar(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleStrip = new TitleStrip(context);
        LayoutParams stripParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        stripParams.topMargin = headerHeight - (int) (TAB_HEIGHT_DP * getResources().getDisplayMetrics().density);
        addView(titleStrip, stripParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                b();
            }
        });
    }

    public static int headerHeight(Context context) {
        return (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TitleStrip getPagerTitleStrip() {
        return titleStrip;
    }

    public void setMaterialViewPagerListener(a listener) {
        this.listener = listener;
        b();
    }

    /**
     * Applies the current page's header design again.
     */
    public void b() {
        com.github.florent37.materialviewpager.header.a design =
                listener == null ? null : listener.a(viewPager.getCurrentItem());
        if (design != null) {
            design.apply(header, toolbar);
        }
    }
}
