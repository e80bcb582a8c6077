/*
 * Robolectric tests that drive the three full-screen viewers, ShowImage, ShowVideo and
 * ShowVideoDownload, on files written under the emulated external storage. Each test launches a
 * viewer with its files in the intent, then swipes, taps icons or boom buttons, and checks two
 * things: the files that appear in the "Whatsapp Status" folder, and the intents the activity
 * started. A save is detected by comparing the folder's listing before and after a tap, so the
 * folder must exist first. A share or play is read back from the activity's queue of started
 * intents.
 */
package com.example.admin.statussaver;

import static com.example.admin.statussaver.StartApp.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.krinet.software.status.downloader.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    /**
     * Prefix of the content URIs the app's FileProvider gives for files under external storage;
     * relative() supplies the rest, so storage/WhatsApp/Media/.Statuses/b.png is expected as
     * PROVIDER + "WhatsApp/Media/.Statuses/b.png".
     */
    private static final String PROVIDER = "content://com.krinet.software.status.downloader.provider/external/";

    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * The folder every save is expected to land in; tests create it before saving, except the one
     * checking that each screen makes it when missing.
     */
    private final File saved = new File(storage, "Whatsapp Status");

    /** Each test has storage of its own, but FileProvider keeps the roots it found first. */
    @After
    public void forgetProviderRoots() throws Exception {
        // sCache is a private static field of the support FileProvider, so get(null) needs no
        // instance; if the field is renamed, getDeclaredField throws NoSuchFieldException and
        // every test fails in teardown.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Packs the files as MediaItems under listKey, with start position 0 under positionKey; key
     * names differ per screen (ShowVideo reads "pathh" and "poss"), so callers pass them. setup()
     * takes the activity through its lifecycle to resumed and visible before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, String listKey, String positionKey, File... files) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(StatusFragment.fromFile(file));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putParcelableArrayListExtra(listKey, items).putExtra(positionKey, 0);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        MainActivityTest.idle();
        return activity;
    }

    /** Swipes to the second page. */
    private static void swipe(Activity activity, int pagerId) {
        ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(1);
        MainActivityTest.idle();
    }

    /** Taps the boom menu, then its button number index. */
    private static void boom(Activity activity, int boomId, int index) {
        ViewGroup boomMenu = activity.findViewById(boomId);
        boomMenu.performClick();
        // Child 0 of the boom menu is its label, so button index sits at index + 1; the first
        // click adds the buttons as children, which is why it must come before getChildAt.
        boomMenu.getChildAt(index + 1).performClick();
        MainActivityTest.idle();
    }

    /** The save icon, then boom button 0, each saves the shown file anew; the share icon, then boom button 1, each share it. */
    private void savesAndShares(final Activity activity, final int downId, int shareId, final int boomId, File shown,
                                String suffix, String type) throws Exception {
        assertSaves(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(downId).performClick();
            }
        }, shown, suffix);
        // Only the icon save must also leave a view reading exactly "Download Success" somewhere
        // in the window tree.
        assertTrue(shows(activity.getWindow().getDecorView(), "Download Success"));
        assertSaves(new Runnable() {
            @Override
            public void run() {
                boom(activity, boomId, 0);
            }
        }, shown, suffix);

        // Each share tap must start exactly one chooser, and assertShared removes it from the
        // queue, so the next check sees only the boom button's intent.
        activity.findViewById(shareId).performClick();
        assertShared(activity, shown, type);
        boom(activity, boomId, 1);
        assertShared(activity, shown, type);
    }

    private void assertSaves(Runnable tap, File shown, String suffix) throws Exception {
        // list() gives null for a missing folder and Arrays.asList would then throw, so saved must
        // exist before any tap checked here.
        List<String> before = Arrays.asList(saved.list());
        tap.run();
        MainActivityTest.idle();
        List<File> added = new ArrayList<>();
        for (File file : saved.listFiles()) {
            if (!before.contains(file.getName())) {
                added.add(file);
            }
        }
        assertEquals(1, added.size());
        // The suffix is appended after a backslash, so ".png" gives the pattern Photo_\d+\.png,
        // matching Photo_42.png but not Photo_42xpng.
        assertTrue(added.get(0).getName().matches("Photo_\\d+\\" + suffix));
        assertEquals(new String(Files.readAllBytes(shown.toPath())), new String(Files.readAllBytes(added.get(0).toPath())));
        // Removing the new copy leaves the folder as it was, so later checks that count its files
        // are not thrown off.
        added.get(0).delete();
    }

    private void assertShared(Activity activity, File shown, String type) {
        // getNextStartedActivity returns and removes the oldest intent this activity started, or
        // null if none; a missing chooser fails here with a NullPointerException, not an
        // assertion.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.parse(PROVIDER + relative(shown)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private String relative(File file) {
        // relativize strips the storage prefix, and Uri.encode with "/" allowed escapes other
        // reserved characters but keeps slashes; a file in Whatsapp Status becomes
        // Whatsapp%20Status/Photo_1.png.
        return Uri.encode(storage.toURI().relativize(file.toURI()).getPath(), "/");
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly; buttons
     * count too, being TextViews.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the picture of page number index (pages were added in order from the first) and returns what it started. */
    private static Intent tapPage(Activity activity, int pagerId, int index) {
        ((ViewGroup) activity.findViewById(pagerId)).getChildAt(index).findViewById(R.id.im1).performClick();
        // Null when the tap started nothing, which the download test uses to show a picture page
        // does not play.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertPlays(Intent play, File video) {
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(Uri.parse(PROVIDER + relative(video)), play.getData());
    }

    @Test
    public void showImageSavesAndSharesTheImageSwipedTo() throws Exception {
        File first = write(new File(storage, "WhatsApp/Media/.Statuses/a.jpg"), "first");
        File second = write(new File(storage, "WhatsApp/Media/.Statuses/b.png"), "second");
        saved.mkdirs();
        ShowImage activity = open(ShowImage.class, "path", "pos", first, second);
        // The viewer opens at position 0, so acting after the swipe proves it uses the page now
        // shown: the save must hold "second" and end in .png, and the share is typed image/jpeg.
        swipe(activity, R.id.image_vp);
        savesAndShares(activity, R.id.im_down, R.id.im_share, R.id.bmb, second, ".png", "image/jpeg");
    }

    @Test
    public void showVideoSavesSharesAndPlaysTheVideoSwipedTo() throws Exception {
        File first = write(new File(storage, "WhatsApp/Media/.Statuses/a.mp4"), "first");
        File second = write(new File(storage, "WhatsApp/Media/.Statuses/b.mp4"), "second");
        saved.mkdirs();
        ShowVideo activity = open(ShowVideo.class, "pathh", "poss", first, second);
        swipe(activity, R.id.video_vp);
        savesAndShares(activity, R.id.vi_down, R.id.vi_share, R.id.bmb1, second, ".mp4", "video/*");
        // Tapping page 1's picture must start ACTION_VIEW for b.mp4 through its FileProvider URI.
        assertPlays(tapPage(activity, R.id.video_vp, 1), second);
    }

    @Test
    public void showVideoDownloadPlaysOnlyMp4AndSavesAndSharesTheFileSwipedTo() throws Exception {
        // Both files sit inside the save folder itself; assertSaves counts only names absent
        // before the tap, so these originals are never taken for new saves.
        File picture = write(new File(saved, "Photo_1.png"), "picture");
        File video = write(new File(saved, "Photo_2.mp4"), "video");
        ShowVideoDownload activity = open(ShowVideoDownload.class, "path", "pos", picture, video);
        ViewGroup pager = activity.findViewById(R.id.video_vp);
        // Page 0 holds a .png, so its mmm view is hidden and tapping its picture starts nothing;
        // page 1 holds an .mp4, so mmm shows and a tap plays it.
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.mmm).getVisibility());
        assertNull(tapPage(activity, R.id.video_vp, 0));
        assertEquals(View.VISIBLE, pager.getChildAt(1).findViewById(R.id.mmm).getVisibility());
        assertPlays(tapPage(activity, R.id.video_vp, 1), video);
        final View save = activity.findViewById(R.id.vi_down);
        // Before any swipe the save icon copies the page-0 picture, keeping its .png suffix.
        assertSaves(new Runnable() {
            @Override
            public void run() {
                save.performClick();
            }
        }, picture, ".png");

        swipe(activity, R.id.video_vp);
        savesAndShares(activity, R.id.vi_down, R.id.vi_share, R.id.bmb1, video, ".mp4", "video/*");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachScreenMakesAMissingSaveFolderAndReportsNoSuccessForAFileGoneBeforeItsSave() throws Exception {
        // Each row holds a viewer class, its list key, its position key and its save icon id; the
        // same .mp4 file is shown on every screen, ShowImage included.
        Object[][] screens = {{ShowImage.class, "path", "pos", R.id.im_down},
                {ShowVideo.class, "pathh", "poss", R.id.vi_down}, {ShowVideoDownload.class, "path", "pos", R.id.vi_down}};
        // saved is never created here: the first click must make it, and the loop deletes it at
        // the end so the next screen starts without it.
        for (Object[] screen : screens) {
            File shown = write(new File(storage, "WhatsApp/Media/.Statuses/a.mp4"), "a");
            Class<Activity> type = (Class<Activity>) screen[0];
            open(type, (String) screen[1], (String) screen[2], shown).findViewById((Integer) screen[3]).performClick();
            MainActivityTest.idle();
            File[] made = saved.listFiles();
            // A folder just made by the save holds only that copy, with the shown file's content
            // "a".
            assertEquals(1, made.length);
            assertEquals("a", new String(Files.readAllBytes(made[0].toPath())));

            // A second copy of the screen opens on the file, which is deleted before the tap: no
            // success text may appear and the folder must still hold only the earlier copy.
            Activity activity = open(type, (String) screen[1], (String) screen[2], shown);
            shown.delete();
            activity.findViewById((Integer) screen[3]).performClick();
            MainActivityTest.idle();
            assertFalse(shows(activity.getWindow().getDecorView(), "Download Success"));
            assertEquals(1, saved.list().length);
            made[0].delete();
            // File.delete removes only an empty directory, so the copy is deleted first.
            saved.delete();
        }
    }

    @Test
    public void copyingADirectoryMakesAPhotoNamedFolderWithEachFileCopiedInside() throws Exception {
        File folder = new File(storage, "album");
        write(new File(folder, "x.jpg"), "inside");
        saved.mkdirs();
        ShowImage activity = open(ShowImage.class, "path", "pos", write(new File(storage, "a.jpg"), "a"));
        // copyFileOrDirectory is called directly with a folder as the source; the opened ShowImage
        // only supplies an instance to call it on.
        activity.copyFileOrDirectory(folder.getPath(), saved.getPath());

        File[] made = saved.listFiles();
        assertEquals(1, made.length);
        // A copied folder gets a Photo_ digits .png name like a file, and so does each file copied
        // inside it, even x.jpg, with its content kept.
        assertTrue(made[0].isDirectory() && made[0].getName().matches("Photo_\\d+\\.png"));
        File[] inside = made[0].listFiles();
        assertEquals(1, inside.length);
        assertTrue(inside[0].getName().matches("Photo_\\d+\\.png"));
        assertEquals("inside", new String(Files.readAllBytes(inside[0].toPath())));
    }
}
