package com.example.admin.statussaver;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.krinet.software.status.downloader.R;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

public class ShowVideoDownload extends AppCompatActivity {
    BoomMenuButton boomMenu;
    ViewPager viewPager;
    /**
     * onCreate replaces this list with the one under the "path" extra.
     */
    ArrayList<MediaItem> items = new ArrayList<>();
    ShowVideoDownload.DownloadVideoPagerAdapter pagerAdapter;
    /**
     * Current page index. It starts from "pos", onPageSelected changes it, and saveVideo and
     * shareVideo read it.
     */
    int position;
    AdView adView;
    ImageView shareButton, downloadButton;

    /**
     * Requests a media-store scan of the copied path. The callback is empty, so the outcome of the
     * scan is not checked.
     */
    private void scanMediaFile(final File photo) {
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{photo.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Every failure, including a missing source, is passed on to the caller. An existing target is
     * overwritten.
     */
    public static void copyFile(File sourceLocation, File targetLocation) throws IOException {
        // Rethrowing e compiles under throws IOException, because IOException is the only checked
        // exception the body throws.
        try {

            // Check if sourceLocation exists
            if (!sourceLocation.exists()) {
                System.out.println(sourceLocation + " doesnot exist");
                throw new IOException(sourceLocation + " doesnot exist");

            }

            // Both streams close on exit, even after an error. Opening the output creates or
            // truncates the target first, so a failed read leaves a partial copy.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read gives -1 at end of stream. A 2100-byte file is written in chunks of 1024,
                // 1024 and 52 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Each call adds one button with the same listener: index 0 saves the current item, index 1
     * shares it, and any other index does nothing.
     */
    private void setupBoomMenu() {

        boomMenu.addBuilder(new SimpleCircleButton.Builder()
                .b(IconRotator.nextIconId())
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        switch (index) {
                            case 0:
                                AdManager.countAndShowAdA(getApplicationContext());
                                saveVideo();
                                break;
                            case 1:
                                // Unlike case 0, sharing here does not call AdManager.countAndShowAdA.
                                shareVideo();
                                break;
                        }
                    }
                }));
    }

    /**
     * Copies the current item into "Whatsapp Status" at the external storage root. The mkdirs
     * result is ignored, so an existing folder is reused. If the copy throws, the catch only logs
     * it and no snackbar is shown.
     */
    private void saveVideo() {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Whatsapp Status";
            new File(path).mkdirs();
            copyFileOrDirectory(items.get(position).getPath(), path);
            // Shown only when the copy went through; a failed copy throws into this catch.
            Snackbar.make(findViewById(R.id.vig), "Download Success", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareVideo() {
        try {
            File file = new File(items.get(position).getPath());
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri videoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, videoURI);
            } else {
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            startActivity(Intent.createChooser(share, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies srcDir into dstDir under a clock-based name, dropping the original name. A directory
     * source becomes a folder with that name, and each child is copied into it by recursion.
     * Because a directory path rarely ends in .mp4, the folder is usually named with .png while
     * each child picks its own ending. Two copies in the same millisecond with the same ending
     * collide, and the later one overwrites the earlier.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir) throws IOException {
        try {
            // The name comes only from the clock: at 1000 ms it is "Photo_1000.mp4" for a .mp4
            // source and "Photo_1000.png" for any other.
            String fileName = "Photo_" + new Date().getTime() + (srcDir.endsWith(".mp4") ? ".mp4" : ".png");
            File src = new File(srcDir);
            String dst = new File(dstDir, fileName).toString();
            File dstt = new File(dst);

            if (src.isDirectory()) {

                File destFile = dstt;
                if (!destFile.exists()) {
                    destFile.mkdir();
                }

                // list returns null for an unreadable directory. The length read then throws, and
                // the exception reaches the caller.
                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = new File(src, files[i]).toString();
                    String dst1 = destFile.toString();
                    copyFileOrDirectory(src1, dst1);
                }

            } else {
                copyFile(src, dstt);
            }

            // The scan is requested for the target path once its bytes are copied.
            scanMediaFile(dstt);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video_download);

        adView = (AdView) findViewById(R.id.ad_view);
        // The banner loads only when AdManager reports a connection, while countAndShowAdA is
        // called in either case.
        if (AdManager.isNetworkConnected(getApplicationContext())) {
            AdManager.loadBannerAd(adView);
        }
        AdManager.countAndShowAdA(getApplicationContext());
        shareButton = (ImageView) findViewById(R.id.vi_share);
        downloadButton = (ImageView) findViewById(R.id.vi_down);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });

        // An exception here is only logged. The steps after it are skipped, but the button
        // listeners set above remain.
        try {
            items = getIntent().getParcelableArrayListExtra("path");
            position = getIntent().getIntExtra("pos", 0);
            viewPager = (ViewPager) findViewById(R.id.video_vp);
            pagerAdapter = new ShowVideoDownload.DownloadVideoPagerAdapter(getApplicationContext(), items, position);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            // The page listener is added after this jump, so the jump does not trigger
            // onPageSelected. position already holds the "pos" value.
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int pos) {
                    position = pos;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // This screen reports countAndShowAdB rather than countAndShowAdA. It runs on
                    // every scroll frame, so it fires many times per swipe.
                    AdManager.countAndShowAdB(getApplicationContext());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            boomMenu = (BoomMenuButton) findViewById(R.id.bmb1);
            assert boomMenu != null;
            boomMenu.setButtonEnum(ButtonEnum.SimpleCircle);
            boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_2_2);
            boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_2_2);
            // The loop bound is read from the piece-place enum set just above, so that setter must
            // come first. Each pass adds one button.
            for (int i = 0; i < boomMenu.getPiecePlaceEnum().a(); i++)
                setupBoomMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page per MediaItem with a thumbnail and a play icon. The inflated root view is
     * also the key that ViewPager keeps for the page.
     */
    public class DownloadVideoPagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<MediaItem> items;
        int startPosition;
        LayoutInflater inflater;

        public DownloadVideoPagerAdapter(Context context, ArrayList<MediaItem> items, int startPosition) {
            this.context = context;
            this.items = items;
            this.startPosition = startPosition;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE for every page means ViewPager discards and rebuilds all pages on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated without attaching, so addView below is its only insertion into
            // the container.
            View itemView = inflater.inflate(R.layout.videolayout, container, false);
            ImageView thumbnail = (ImageView) itemView.findViewById(R.id.im1);
            ImageView playIcon = (ImageView) itemView.findViewById(R.id.mmm);
            // The play icon shows only for paths ending in ".mp4", and the check is
            // case-sensitive, so "clip.MP4" hides the icon. If getPath throws, for example on a
            // null path, the exception is logged and the icon keeps whatever visibility the layout
            // gives it.
            try {
                if (items.get(position).getPath().endsWith(".mp4")) {
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    playIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(this.context).load(items.get(position).getPath()).into(thumbnail);
            // The tap handler captures the final position parameter, so it always refers to this
            // page's own item. Paths not ending in .mp4 do nothing when tapped, which matches the
            // hidden icon.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).getPath().endsWith(".mp4")) {
                        File file = new File(items.get(position).getPath());
                        Intent playIntent = new Intent();
                        playIntent.setAction(Intent.ACTION_VIEW);
                        playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Uses FileProvider on every Android version with a fixed authority string
                        // and the type video/mp4. startActivity belongs to the enclosing activity.
                        playIntent.setDataAndType(FileProvider.getUriForFile(DownloadVideoPagerAdapter.this.context, "com.krinet.software.status.downloader.provider", file), "video/mp4");
                        startActivity(playIntent);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Compares identity with the key returned by instantiateItem. The cast throws
            // ClassCastException unless the root of videolayout is a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
}
