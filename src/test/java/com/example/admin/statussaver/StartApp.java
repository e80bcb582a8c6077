/*
 * Also provides two helpers that the page tests import: listed reads the list a page fragment
 * holds, and write creates a file together with any missing parent folders. The start test prints
 * only; it asserts nothing, and its output shows which sample files each page kept.
 */
package com.example.admin.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alerts.AlertDialogFragment;
import com.krinet.software.status.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would: puts a few sample files where WhatsApp and the app keep them,
 * starts the launcher activity through its launcher intent and prints what each page lists.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // The sample includes a text file that the pages filter out, and one image in the save
        // folder for the download page.
        for (String name : new String[]{"WhatsApp/Media/.Statuses/sunset.jpg", "WhatsApp/Media/.Statuses/party.png",
                "WhatsApp/Media/.Statuses/dance.mp4", "WhatsApp/Media/.Statuses/notes.txt",
                "Whatsapp Status/Photo_1700000000000.png"}) {
            write(new File(storage, name), name);
        }

        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher from the manifest checks that MainActivity is what Android would
        // start; if no launcher activity is declared, the next line fails on null.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The cast assumes the launcher activity is MainActivity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.mViewPager.getViewPager();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            System.out.println(pager.getAdapter().getPageTitle(page) + ": "
                    + listed((Fragment) pager.getAdapter().instantiateItem(pager, page)));
        }
        Dialog dialog = AlertDialogFragment.getInstance().getDialog();
        // The dialog is null when no alert was shown, so the title is printed only for a showing
        // alert.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.title)).getText());
        }
    }

    /** The names of the files a page lists, in its order. */
    static List<String> listed(Fragment page) {
        // The list field is chosen by the fragment's type; any fragment of another type is cast to
        // StatusFragment and fails if it is not one.
        List<MediaItem> items = page instanceof WhatsappImagesFragment ? ((WhatsappImagesFragment) page).mediaItems
                : page instanceof WhatsappVideosFragment ? ((WhatsappVideosFragment) page).mediaItems
                : ((StatusFragment) page).statusFiles;
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) {
            // Only file names are kept, so callers can compare them with the names they wrote.
            names.add(new File(item.getPath()).getName());
        }
        return names;
    }

    static File write(File file, String content) throws Exception {
        // Missing parent folders are created first; FileOutputStream then replaces any existing
        // file of that name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content's UTF-8 bytes become the file, so an ASCII text such as 12345 gives a
            // 5-byte file.
            out.write(content.getBytes("UTF-8"));
        }
        // Returning the file lets callers chain calls such as setLastModified.
        return file;
    }
}
