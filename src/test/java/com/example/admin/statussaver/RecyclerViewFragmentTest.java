/*
 * Hosts RecyclerViewFragment alone in a plain FragmentActivity and checks that its list binds 100
 * items. It also checks that position 0 uses a large card without the small image, while later
 * positions have it.
 */
package com.example.admin.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.krinet.software.status.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RecyclerViewFragmentTest {

    @Test
    public void hostedFragmentBindsItsListAndShowsABigCardThenSmallOnes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        // commitNow adds the fragment synchronously, so its view and list exist on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.mRecyclerView;

        assertNotNull(list);
        assertEquals(100, list.getAdapter().getItemCount());
        // The big card is told apart from small ones only by having no image_small view.
        assertNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_small));
        assertNotNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_small));
    }
}
