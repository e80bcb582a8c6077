/*
 * Checks AlertDialogFragment as its AlertConfig builder drives it: which texts, icon and buttons
 * are shown, button listeners and dismissal, timed auto-dismiss, and a second alert arriving while
 * one is shown. It also checks what survives parcelling and a save-and-restore of the host
 * activity. Dialogs are read through the shared AlertDialogFragment.getInstance(), so each test
 * shows, then idles the main looper before it inspects views or checks dismissal after a click.
 * One host activity is created per test and destroyed afterwards, so the shared fragment never
 * stays attached across tests.
 */
package com.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    /**
     * JUnit makes a new test object for each test, so every test gets its own activity; setup()
     * takes it through create, start and resume so fragments can be shown at once.
     */
    private final ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();

    /** The shown fragment is one shared object: leave it unattached for the next test. */
    @After
    public void closeHost() {
        // Ending the activity in lifecycle order lets its fragment manager let go of the shared
        // fragment.
        host.pause().stop().destroy();
    }

    private static void idle() {
        // Under Robolectric's paused looper, posted work runs only here: pending fragment
        // transactions commit and dismissals queued by clicks take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the id exists in the dialog and names a TextView; any other view fails with a
        // cast or null error.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A config whose positive button records its title in clicked. */
    private AlertDialogFragment.AlertConfig recording(final String title, final List<String> clicked) {
        // Each config records its own title on a positive click, so the list shows whose listener
        // actually ran.
        return new AlertDialogFragment.AlertConfig(host.get()).setTitle(title).setPositiveText("OK")
                .setPositiveListener(new AlertDialogFragment.PositiveListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                        clicked.add(title);
                    }
                });
    }

    @Test
    public void configuredDialogShowsItsTextsAndIconAndItsPositiveButtonCallsTheListenerAndDismisses() {
        final Dialog[] clicked = new Dialog[1];
        // show() returns the Dialog, which the test then compares with the one the shared instance
        // holds.
        Dialog shown = new AlertDialogFragment.AlertConfig(host.get()).setTitle("Title").setSubTitle("Sub").setBody("Body")
                .setIconRes(R.drawable.ic_info_black_24dpp).setPositiveText("OK")
                .setPositiveListener(new AlertDialogFragment.PositiveListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                        clicked[0] = dialog;
                    }
                }).build().show();
        idle();
        Dialog dialog = AlertDialogFragment.getInstance().getDialog();

        assertSame(dialog, shown);
        assertTrue(dialog.isShowing());
        assertEquals("Title", text(dialog, R.id.title));
        assertEquals("Sub", text(dialog, R.id.sub_title));
        assertEquals("Body", text(dialog, R.id.body));
        // The positive button's view id is position.
        assertEquals("OK", text(dialog, R.id.position));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.image).getVisibility());
        // No negative text was set, so the negative button stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.negative).getVisibility());

        dialog.findViewById(R.id.position).performClick();
        idle();
        // The listener receives the dialog it belongs to, and the click then dismisses it.
        assertSame(dialog, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void negativeButtonShowsInItsColourAndCallsItsListenerAndDismisses() {
        final Dialog[] clicked = new Dialog[1];
        Dialog dialog = new AlertDialogFragment.AlertConfig(host.get()).setNegativeText("No")
                .setNegativeColor(R.color.colorAccent)
                .setNegativeListener(new AlertDialogFragment.NegativeListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                        clicked[0] = dialog;
                    }
                }).build().show();
        TextView negative = (TextView) dialog.findViewById(R.id.negative);

        assertEquals(View.VISIBLE, negative.getVisibility());
        assertEquals("No", negative.getText().toString());
        // setNegativeColor takes a colour resource id, so the expected value is that resource
        // resolved against the host.
        assertEquals(ContextCompat.getColor(host.get(), R.color.colorAccent), negative.getCurrentTextColor());
        negative.performClick();
        idle();
        assertSame(dialog, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void autoDismissClosesTheDialogOnceItsDelayHasPassed() {
        Dialog dialog = new AlertDialogFragment.AlertConfig(host.get()).setTitle("Soon gone")
                .setAutoDismiss(true).setAutoDismissDelay(3000).build().show();

        // At 2900 ms the 3000 ms delay has not yet passed; another 200 ms brings the clock to 3100
        // ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSecondAlertWhileOneIsShownLeavesTheShownOneWithItsOwnTextsAndListener() {
        List<String> clicked = new ArrayList<>();
        Dialog dialog = recording("First", clicked).build().show();

        // While an alert is shown, a second show returns the same dialog rather than a new one.
        assertSame(dialog, recording("Second", clicked).build().show());
        dialog.findViewById(R.id.position).performClick();
        idle();
        assertEquals("First", text(dialog, R.id.title));
        // Only the first config's listener ran: the second config's title and listener were never
        // applied.
        assertEquals(Arrays.asList("First"), clicked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewsWithNoTextOrIconAreHidden() {
        new AlertDialogFragment.AlertConfig(host.get()).setTitle("Only a title").build().show();
        idle();
        Dialog dialog = AlertDialogFragment.getInstance().getDialog();

        // With just a title set, the subtitle, body, icon and both buttons are all hidden.
        for (int id : new int[] {R.id.sub_title, R.id.body, R.id.image, R.id.position, R.id.negative}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
        // This alert has no button to close it, so the test dismisses it itself.
        AlertDialogFragment.getInstance().dismiss();
        idle();
    }

    @Test
    public void configParcelsItsTextsColoursIconAndFlagsButNotItsListener() {
        AlertDialogFragment.AlertConfig config = new AlertDialogFragment.AlertConfig(host.get())
                .setTitle("T").setSubTitle("S").setBody("B").setPositiveText("P").setPositiveColor(R.color.colorAccent)
                .setIconRes(R.drawable.ic_shop_black_24dp).setCancelable(true)
                .setPositiveListener(new AlertDialogFragment.PositiveListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                    }
                });
        // The config is written, the parcel is rewound to position 0, and then read back; without
        // the rewind, reading would start past the written data.
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AlertDialogFragment.AlertConfig copy = AlertDialogFragment.AlertConfig.CREATOR.createFromParcel(parcel);

        assertEquals("T", copy.getTitle());
        assertEquals("S", copy.getSubTitle());
        assertEquals("B", copy.getBody());
        assertEquals("P", copy.getPositiveText());
        // A text that was never set comes back as null.
        assertNull(copy.getNegativeText());
        assertEquals(R.color.colorAccent, copy.getPositiveColor());
        assertEquals(R.drawable.ic_shop_black_24dp, copy.getIconRes());
        assertTrue(copy.isCancelable());
        assertFalse(copy.isAutoDismiss());
        // Listeners are not parcelled, so a rebuilt config has none.
        assertNull(copy.getPositiveListener());
    }

    @Test
    public void dialogRebuiltFromSavedStateKeepsItsTexts() {
        new AlertDialogFragment.AlertConfig(host.get()).setTitle("Kept").setPositiveText("OK").build().show();
        idle();
        Bundle saved = new Bundle();
        // Saving the state and then passing the Bundle through a Parcel models process death,
        // where nothing survives in memory.
        host.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle find the app's classes when it unflattens the
        // saved fragment state.
        Bundle afterProcessDeath = parcel.readBundle(getClass().getClassLoader());

        // A new activity restored from the bundle lets its fragment manager recreate the alert
        // under its tag.
        AppCompatActivity again = Robolectric.buildActivity(AppCompatActivity.class).setup(afterProcessDeath).get();
        idle();
        DialogFragment restored = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.TAG);

        // The restored alert is a new object, separate from the shared instance, yet it rebuilds
        // its texts from the saved config.
        assertNotSame(AlertDialogFragment.getInstance(), restored);
        assertEquals("Kept", text(restored.getDialog(), R.id.title));
        assertEquals(View.GONE, restored.getDialog().findViewById(R.id.body).getVisibility());
    }
}
