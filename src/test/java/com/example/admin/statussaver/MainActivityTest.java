/*
 * Starts MainActivity under Robolectric and checks its pages, tab titles and header colours, and
 * the creation of the save folder. It also checks that the banner loads only when there is a
 * network, the alert shown when WhatsApp is missing, the drawer's menu items with the intents they
 * start, and back-button handling. start, idle and settle are static so PagesTest can reuse them.
 * ShadowAdView replaces AdView.loadAd and counts calls in a static counter, which a test must
 * reset before counting.
 */
package com.example.admin.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alerts.AlertDialogFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.krinet.software.status.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.time.Duration;

/**
 * Robolectric shadows only instrumented classes, so the ads package is listed for ShadowAdView to
 * replace AdView's method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.ads", shadows = MainActivityTest.ShadowAdView.class)
public class MainActivityTest {

    /** Counts the banner loads the app asks for. */
    @Implements(AdView.class)
    public static class ShadowAdView extends ShadowViewGroup {
        /**
         * Static, so it adds up across every activity and test in the run; tests zero it before
         * counting.
         */
        static int loads;

        @Implementation
        protected void loadAd(AdRequest request) {
            // Sends no real request; the call is only counted.
            loads++;
        }
    }

    static MainActivity start(boolean whatsAppInstalled) {
        // With this package installed no alert appears; without it the not-installed alert is
        // shown.
        if (whatsAppInstalled) {
            PackageInfo whatsApp = new PackageInfo();
            whatsApp.packageName = "com.whatsapp";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the alert fragment and any other posted work finish before callers inspect
        // the activity.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide to its end, as drawn frames would. */
    static void settle(DrawerLayout drawer) {
        // Nothing draws frames in the test, so 100 steps of 16 ms, about 1.6 seconds, each
        // followed by computeScroll, drive the drawer's animation to its end.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void startShowsThreeTitledPagesWithTheirHeaderColoursAndMakesTheSaveFolder() {
        MainActivity activity = start(true);
        ViewPager pager = activity.mViewPager.getViewPager();
        // The first child of the tab strip holds one view per tab.
        ViewGroup tabViews = (ViewGroup) activity.mViewPager.getPagerTitleStrip().getChildAt(0);
        String[] titles = {"Images", "Videos", "Download"};
        int[] colours = {R.color.green, R.color.blue, R.color.red};

        assertNotNull(activity.getSupportActionBar());
        assertEquals(3, tabViews.getChildCount());
        // Going from page 2 down to 0 makes every click change the page, because the pager starts
        // on page 0.
        for (int page = 2; page >= 0; page--) {
            tabViews.getChildAt(page).performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(titles[page], activity.mViewPager.getPagerTitleStrip().getTabAt(page).getText());
            // The toolbar background is expected to be a plain ColorDrawable whose colour follows
            // the selected page.
            assertEquals(ContextCompat.getColor(activity, colours[page]),
                    ((ColorDrawable) activity.mViewPager.getToolbar().getBackground()).getColor());
        }
        // Starting the activity creates the save folder on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Whatsapp Status").isDirectory());
    }

    @Test
    public void bannerIsAskedForOnlyWhenConnected() {
        ShadowAdView.loads = 0;
        start(true);
        assertEquals(1, ShadowAdView.loads);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second start asks for no banner, so the count stays at 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(true);
        assertEquals(1, ShadowAdView.loads);
    }

    @Test
    public void missingWhatsAppShowsADialogThatOnlyOkDismisses() {
        start(false);
        AlertDialogFragment alert = AlertDialogFragment.getInstance();
        Dialog dialog = alert.getDialog();
        assertEquals("WhatsApp is Not Installed.", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // A non-cancelable alert ignores back and outside touches, so OK is the only way to close
        // it.
        assertFalse(alert.isCancelable());

        dialog.findViewById(R.id.position).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Dismissing also removes the fragment from its activity.
        assertFalse(alert.isAdded());
    }

    @Test
    public void installedWhatsAppShowsNoDialog() {
        MainActivity activity = start(true);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.TAG));
    }

    @Test
    public void drawerItemsSwitchPagesShowTheGuideAndOpenLinksThenCloseTheDrawer() {
        MainActivity activity = start(true);
        ViewPager pager = activity.mViewPager.getViewPager();
        // The share text ends with an https link to this path, while rating opens an http link to
        // it.
        String store = "play.google.com/store/apps/details?id=com.krinet.software.status.downloader";

        // The video, more and image items select pages 1, 2 and 0.
        select(activity, R.id.video);
        assertEquals(1, pager.getCurrentItem());
        select(activity, R.id.more);
        assertEquals(2, pager.getCurrentItem());
        select(activity, R.id.image);
        assertEquals(0, pager.getCurrentItem());

        select(activity, R.id.how);
        Dialog how = AlertDialogFragment.getInstance().getDialog();
        assertEquals("How To Use ?", ((TextView) how.findViewById(R.id.title)).getText().toString());
        how.findViewById(R.id.position).performClick();
        idle();
        assertFalse(how.isShowing());

        select(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + store));

        select(activity, R.id.privcy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/", privacy.getDataString());

        select(activity, R.id.star);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://" + store, rate.getDataString());
    }

    private static void select(MainActivity activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation so the item is chosen while it is already open;
        // settle then runs the close.
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        settle(drawer);
        // Every menu item closes the drawer once it has acted.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void homeOpensTheDrawerAndBackClosesItThenLeaves() {
        MainActivity activity = start(true);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // Home is the action bar's navigation button, which opens the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // While the drawer is open, back only closes it; the next back finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
