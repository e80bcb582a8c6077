/*
 * Writes sample files into the WhatsApp statuses folder and the app's save folder on Robolectric's
 * external storage, starts MainActivity, and checks what each of the three pages lists. For each
 * page it checks the grid's columns and the play overlay on video cards. It also checks the
 * activity and extras a tap starts, sending each Intent through a Parcel so that MediaItem's
 * parcelling is exercised. The last test checks the dates and sizes that the three fromFile
 * methods give. listed and write come from StartApp.
 */
package com.example.admin.statussaver;

import static com.example.admin.statussaver.StartApp.listed;
import static com.example.admin.statussaver.StartApp.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.krinet.software.status.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Whatsapp Status");

    private static Fragment page(MainActivity activity, int index) {
        ViewPager pager = activity.mViewPager.getViewPager();
        // For a page the adapter already made, instantiateItem returns that fragment rather than a
        // new one.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private static View card(Fragment page, int position) {
        // Returns a card only if that position has been laid out; otherwise the holder is null and
        // the call fails.
        return ((RecyclerView) page.getView()).findViewHolderForAdapterPosition(position).itemView;
    }

    private static HashSet<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /** Sends the Intent through a Parcel, as Android does when it starts the next activity. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without this loader, unparcelling the extras could not find MediaItem's CREATOR.
        received.setExtrasClassLoader(MediaItem.class.getClassLoader());
        return received;
    }

    private static void writeAll(File folder, String... names) throws Exception {
        for (String name : names) {
            write(new File(folder, name), name);
        }
    }

    @Test
    public void imagesPageListsTheStatusImagesInTwoColumnsAndOpensTheTappedOne() throws Exception {
        // The images page keeps lowercase .jpg, .gif and .png files only: d.mp4, e.txt and f.JPG
        // are left out.
        writeAll(statuses, "a.jpg", "b.gif", "c.png", "d.mp4", "e.txt", "f.JPG");
        MainActivity activity = MainActivityTest.start(true);
        Fragment page = page(activity, 0);
        List<String> names = listed(page);
        // Compared as sets because no file order is asserted; positions below are taken from the
        // listed order.
        assertEquals(set("a.jpg", "b.gif", "c.png"), new HashSet<>(names));
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) page.getView()).getLayoutManager()).getSpanCount());

        card(page, 1).findViewById(R.id.image_small).performClick();
        Intent intent = delivered(shadowOf(activity).getNextStartedActivity());
        assertEquals(ShowImage.class.getName(), intent.getComponent().getClassName());
        // pos carries the tapped position and path carries the whole list, so the viewer can page
        // through it.
        assertEquals(1, intent.getIntExtra("pos", -1));
        ArrayList<MediaItem> items = intent.getParcelableArrayListExtra("path");
        assertEquals(new File(statuses, names.get(1)).getPath(), items.get(1).getPath());
        assertEquals(3, items.size());
    }

    @Test
    public void videosPageListsTheStatusVideosWithThePlayOverlayAndOpensTheTappedOne() throws Exception {
        // Matching is case-sensitive, so w.MP4 is left out and only v.mp4 is listed.
        writeAll(statuses, "a.jpg", "v.mp4", "w.MP4", "x.txt");
        MainActivity activity = MainActivityTest.start(true);
        Fragment page = page(activity, 1);
        assertEquals(Arrays.asList("v.mp4"), listed(page));
        // A background on vieww is the play overlay.
        assertNotNull(card(page, 0).findViewById(R.id.vieww).getBackground());

        card(page, 0).findViewById(R.id.image_small).performClick();
        Intent intent = delivered(shadowOf(activity).getNextStartedActivity());
        assertEquals(ShowVideo.class.getName(), intent.getComponent().getClassName());
        // The videos page uses the keys poss and pathh rather than pos and path.
        assertEquals(0, intent.getIntExtra("poss", -1));
        ArrayList<MediaItem> items = intent.getParcelableArrayListExtra("pathh");
        assertEquals(new File(statuses, "v.mp4").getPath(), items.get(0).getPath());
        // The extension keeps its leading dot.
        assertEquals(".mp4", items.get(0).extension);
    }

    @Test
    public void downloadPageListsTheSavedFilesWithPlayOnVideosOnlyAndOpensTheTappedOne() throws Exception {
        writeAll(saved, "s.jpg", "t.gif", "u.png", "v.mp4", "w.txt", "x.PNG");
        MainActivity activity = MainActivityTest.start(true);
        Fragment page = page(activity, 2);
        List<String> names = listed(page);
        // The download page lists images and .mp4 videos together; w.txt and x.PNG are left out.
        assertEquals(set("s.jpg", "t.gif", "u.png", "v.mp4"), new HashSet<>(names));
        for (int position = 0; position < names.size(); position++) {
            View overlay = card(page, position).findViewById(R.id.vieww);
            // Only a card for a .mp4 file has the overlay background.
            assertEquals(names.get(position).endsWith(".mp4"), overlay.getBackground() != null);
        }

        card(page, 3).findViewById(R.id.image_small).performClick();
        Intent intent = delivered(shadowOf(activity).getNextStartedActivity());
        // Tapping the fourth card on the download page starts ShowVideoDownload with the pos and
        // path keys.
        assertEquals(ShowVideoDownload.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("pos", -1));
        ArrayList<MediaItem> items = intent.getParcelableArrayListExtra("path");
        assertEquals(new File(saved, names.get(3)).getPath(), items.get(3).getPath());

        RecyclerView list = (RecyclerView) page.getView();
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(names.indexOf("v.mp4"));
        // Rebinding a holder that showed the video to the image's position must clear the overlay,
        // because recycled holders keep their old views.
        list.getAdapter().bindViewHolder(reused, names.indexOf("s.jpg"));
        assertNull(reused.itemView.findViewById(R.id.vieww).getBackground());
    }

    @Test
    public void pagesStayEmptyWhenTheirFolderIsMissingOrCannotBeListed() throws Exception {
        MainActivity activity = MainActivityTest.start(true);
        // Nothing was written, so both WhatsApp pages list nothing.
        assertTrue(listed(page(activity, 0)).isEmpty());
        assertTrue(listed(page(activity, 1)).isEmpty());

        saved.delete();
        // A plain file stands where each folder is expected, so listing it gives no entries and no
        // page may fail.
        write(statuses, "a file, not a folder");
        write(saved, "a file, not a folder");
        activity = MainActivityTest.start(true);
        for (int index = 0; index < 3; index++) {
            assertTrue(listed(page(activity, index)).isEmpty());
        }
    }

    @Test
    public void fromFileGivesTheDayOfTheLastChangeAndADirectorysOwnFileSizes() throws Exception {
        Calendar changed = Calendar.getInstance();
        changed.set(2024, Calendar.MARCH, 5, 15, 30, 45);
        // The content is 5 bytes, so the reported size is 5.
        File file = write(new File(statuses, "a.jpg"), "12345");
        file.setLastModified(changed.getTimeInMillis());
        File folder = new File(statuses, "folder");
        write(new File(folder, "one"), "123");
        write(new File(folder, "two"), "4567");
        // The folder's own files sum to 3 + 4 = 7 bytes; the 2 bytes in the inner subfolder are
        // not counted, which would make 9.
        write(new File(folder, "inner/three"), "89");
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field, so the expected value is midnight at the start of that day,
        // with zero milliseconds.
        day.clear();
        day.set(2024, Calendar.MARCH, 5);

        for (MediaItem item : new MediaItem[]{WhatsappImagesFragment.fromFile(file),
                WhatsappVideosFragment.fromFile(file), StatusFragment.fromFile(file)}) {
            assertEquals(day.getTime(), item.finnalDate);
            assertEquals(5, item.size);
        }
        for (MediaItem item : new MediaItem[]{WhatsappImagesFragment.fromFile(folder),
                WhatsappVideosFragment.fromFile(folder), StatusFragment.fromFile(folder)}) {
            assertEquals(7, item.size);
        }
    }
}
