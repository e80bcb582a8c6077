/*
 * Hosts a three-page pager inside a navigation drawer. onCreate inflates the layout, loads a
 * banner ad only when AdManager.isNetworkConnected reports a connection, and binds mViewPager with
 * ButterKnife. It also makes sure a folder exists on external storage and installs the page
 * adapter and pager listeners, then shows an AlertDialogFragment when a checked package is
 * missing. Drawer items switch the pager page, show a how-to dialog, or start share and view
 * intents, and a back press closes an open drawer before falling through to the default handling.
 */
package com.example.admin.statussaver;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alerts.AlertDialogFragment;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.google.android.gms.ads.AdView;
import com.krinet.software.status.downloader.R;

import java.io.File;

public class MainActivity extends DrawerActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Receives a banner ad only when the network check in onCreate succeeds; otherwise the view is
     * found but never loaded.
     */
    AdView adView;

    /**
     * Null until ButterKnife.bind(this) runs in onCreate, and every pager call in this class needs
     * that bind first.
     */
    @BindView(R.id.materialViewPager)
    MaterialViewPager mViewPager;

    /**
     * Becomes false only when the folder was missing and mkdir failed.
     */
    boolean directoryReady = true;

    File statusDirectory;

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the only path that turns found to false.
     */
    private boolean isPackageInstalled(String packagename) {


        boolean found = true;
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }


    private void showWhatsAppMissingDialog() {

        // With setCancelable(false), back presses and outside taps leave this dialog open, so only
        // the OK button, whose listener dismisses it, closes it.
        new AlertDialogFragment.AlertConfig(this)
                .setTitle("WhatsApp is Not Installed.")
                .setSubTitle("Please, Install WhatsApp ?")
                .setBody("1 - Open your Google Play Store.\n\n" +
                        "2 - Type WhatsApp into the search bar, then click Go \n\n" +
                        "3 - Click the WhatsApp Messenger, then click INSTALL \n\n")
                .setIconRes(R.drawable.ic_shop_black_24dp)
                .setPositiveColor(R.color.colorAccent)
                .setPositiveText("OK")
                .setPositiveListener(new AlertDialogFragment.PositiveListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {

                        AdManager.countAndShowAdB(getApplicationContext());

                        dialog.dismiss();
                    }
                })
                .setBodyGravity(AlertDialogFragment.TextGravity.LEFT)
                .setTitleGravity(AlertDialogFragment.TextGravity.CENTER)
                .setSubTitleGravity(AlertDialogFragment.TextGravity.CENTER)
                .setCancelable(false)
                .build()
                .show();
    }

    /**
     * Every branch, including an unknown id, ends with closeDrawer(Gravity.START) on the drawer and returns
     * true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        // The image, video and more items select pages 0, 1 and 2, matching the order in getItem;
        // the first two call AdManager.countAndShowAdB before switching.
        if (id == R.id.image) {

            AdManager.countAndShowAdB(getApplicationContext());
            mViewPager.getViewPager().setCurrentItem(0);

        } else if (id == R.id.video) {

            AdManager.countAndShowAdB(getApplicationContext());

            mViewPager.getViewPager().setCurrentItem(1);

        } else if (id == R.id.more) {

            mViewPager.getViewPager().setCurrentItem(2);

        } else if (id == R.id.how) {

            AdManager.countAndShowAdB(getApplicationContext());

            // Shown as a non-cancelable dialog, so it closes only through its OK listener.
            new AlertDialogFragment.AlertConfig(this)
                    .setTitle("How To Use ?")
                    .setSubTitle("Status Saver")
                    .setBody("1 - Go to Whatssup, Check the Desired Status/Story...\n\n" +
                            "2 - Open Status Saver, Click on any Image or Video to View...\n\n" +
                            "3 - Click the Download Button... \n\n" +
                            "The Image/Video is Instantly saved to your Gallery")
                    .setIconRes(R.drawable.ic_info_black_24dpp)
                    .setPositiveColor(R.color.colorAccent)
                    .setPositiveText("OK")
                    .setPositiveListener(new AlertDialogFragment.PositiveListener() {
                        @Override
                        public void onClick(View v, Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setBodyGravity(AlertDialogFragment.TextGravity.LEFT)
                    .setTitleGravity(AlertDialogFragment.TextGravity.CENTER)
                    .setSubTitleGravity(AlertDialogFragment.TextGravity.CENTER)
                    .setCancelable(false)
                    .build()
                    .show();


        } else if (id == R.id.nav_share) {
            // Sends plain text made of a store link that ends in this app's package name.
            // startActivity throws ActivityNotFoundException if no app accepts ACTION_SEND.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT,
                    "Install my app: https://play.google.com/store/apps/details?id=" + getPackageName());
            share.setType("text/plain");
            startActivity(share);


        } else if (id == R.id.privcy) {

            // Opens a fixed web address with ACTION_VIEW in whatever app handles it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://privacy.example/"));
            startActivity(browserIntent);

        } else if (id == R.id.star) {
            // Opens the store page for this app's package name.
            Intent star = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
            startActivity(star);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Back reaches the default handling only when isDrawerOpen(Gravity.START) is false.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById and ButterKnife.bind can find any view.
        setContentView(R.layout.activity_main);

        adView = (AdView) findViewById(R.id.ad_view);
        boolean connected = AdManager.isNetworkConnected(getApplicationContext());

        if (connected) {
            AdManager.loadBannerAd(adView);
        }

        setTitle("");
        // Must run before the first use of mViewPager below; a missing materialViewPager view
        // makes it throw.
        ButterKnife.bind(this);

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // When the pager has no toolbar, no support action bar is set.
        Toolbar toolbar = mViewPager.getToolbar();

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The path is the external storage root, a separator, then the folder name.
        statusDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Whatsapp Status");

        directoryReady = true;

        if (!statusDirectory.exists()) {
            // mkdir creates only this last folder level and returns false on failure, which
            // directoryReady then records.
            directoryReady = statusDirectory.mkdir();
        }


        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getItemPosition(Object object) {
                // position none: pages are always recreated
                return POSITION_NONE;
            }

            @Override
            public Fragment getItem(int position) {

                // position % 3 picks the page. Positions 0, 1 and 2 map to images, videos and
                // status, and any other remainder, such as -1 for a negative position, also lands
                // on the default StatusFragment.
                switch (position % 3) {
                    case 0:
                        return WhatsappImagesFragment.newInstance();
                    case 1:
                        return WhatsappVideosFragment.newInstance();
                    default:
                        return StatusFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same order as getItem; a negative position gives a remainder
                // of -1 or -2 and so returns "".
                switch (position % 3) {
                    case 0:
                        return "Images";
                    case 1:
                        return "Videos";
                    case 2:
                        return "Download";
                    default:
                        return "";
                }
            }
        });

        // Pages 0, 1 and 2 differ only in the color resource passed along with the same image
        // address; every other page gets null.
        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.a() {
            @Override
            public com.github.florent37.materialviewpager.header.a a(int page) {

                switch (page) {
                    case 0:

                        return com.github.florent37.materialviewpager.header.a.a(
                                R.color.green, "https://i.pinimg.com/originals/a8/d8/3a/a8d83ad51cfb486d253508b013d54fb9.jpg");

                    case 1:

                        return com.github.florent37.materialviewpager.header.a.a(
                                R.color.blue, "https://i.pinimg.com/originals/a8/d8/3a/a8d83ad51cfb486d253508b013d54fb9.jpg");

                    case 2:
                        return com.github.florent37.materialviewpager.header.a.a(
                                R.color.red, "https://i.pinimg.com/originals/a8/d8/3a/a8d83ad51cfb486d253508b013d54fb9.jpg");
                }
                return null;


            }
        });

        // getCount() is 3, so the limit of 3 exceeds the two neighbours any page can have, and no
        // page is dropped for being offscreen.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());

        // The title strip reads its labels from getPageTitle of the adapter set above.
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());

        mViewPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Together with getItemPosition returning POSITION_NONE, this makes every page
                // selection rebuild each page fragment, so state held in those fragments does not
                // survive a page change.
                mViewPager.getViewPager().getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        final View logo = findViewById(R.id.logo_white);
        // The logo view may be absent from the layout, so the click listener is attached only when
        // it exists.
        if (logo != null) {
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewPager.b();
                }
            });
        }

        // Runs last in onCreate, so the dialog is shown once the pager and drawer are fully set
        // up.
        boolean isWhatsAppInstalled = isPackageInstalled("com.whatsapp");
        if (!isWhatsAppInstalled) {

            showWhatsAppMissingDialog();

        }


    }
}
