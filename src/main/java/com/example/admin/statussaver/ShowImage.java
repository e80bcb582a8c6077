/*
 * Shows a swipeable gallery of images passed in through the launching Intent, and lets the user
 * save or share whichever page is current. onCreate reads the item list and start index, attaches
 * PhotoPagerAdapter to a ViewPager, and keeps the shared position field in step with page
 * selection. The share and download buttons and the two handled boom-menu buttons all act on items
 * at that index. Saving runs saveImage, then copyFileOrDirectory, then copyFile, and then asks the
 * media scanner to index the copy. Sharing sends an ACTION_SEND chooser.
 */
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
import android.widget.LinearLayout;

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

public class ShowImage extends AppCompatActivity {
    BoomMenuButton boomMenu;
    ViewPager viewPager;
    ArrayList<MediaItem> items = new ArrayList<>();
    ShowImage.PhotoPagerAdapter pagerAdapter;
    /**
     * Index of the current page. It starts from the "pos" extra, onPageSelected changes it, and
     * save and share use it to pick the item.
     */
    int position;
    AdView adView;
    ImageView shareButton, downloadButton;

    /**
     * Asks for a media-store scan of one path so the copy can be listed by gallery apps. The
     * completion callback is empty, so nothing here learns whether the scan succeeded.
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
        // Rethrowing e still fits the throws IOException clause, because IOException is the only
        // checked exception the body can throw.
        try {

            // Check if sourceLocation exists
            if (!sourceLocation.exists()) {
                System.out.println(sourceLocation + " doesnot exist");
                throw new IOException(sourceLocation + " doesnot exist");

            }

            // Try-with-resources closes both streams when the block exits, even on failure.
            // Opening the output creates or truncates the target before any byte is read, so a
            // read that fails midway leaves a partial file.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop. A 2500-byte file is
                // written in chunks of 1024, 1024 and 452 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Each call adds one button. Every button gets the same listener: index 0 saves the current
     * page, index 1 shares it, and any other index does nothing.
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
                                saveImage();
                                break;
                            case 1:
                                AdManager.countAndShowAdA(getApplicationContext());
                                shareImage();
                                break;
                        }
                    }
                }));
    }

    /**
     * Copies the current item into a "Whatsapp Status" folder at the external storage root. The
     * result of mkdirs is ignored, so an existing folder is reused. If the folder cannot be made,
     * the copy throws, the catch only logs it, and no snackbar appears.
     */
    private void saveImage() {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Whatsapp Status";
            new File(path).mkdirs();
            copyFileOrDirectory(items.get(position).getPath(), path);
            // Shown only when the copy went through; a failed copy throws into this catch.
            Snackbar.make(findViewById(R.id.img), "Download Success", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current item as image/jpeg, a type that is set the same way whatever the file's
     * real format.
     */
    private void shareImage() {
        try {
            File file = new File(items.get(position).getPath());
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
            } else {
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            startActivity(Intent.createChooser(share, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies srcDir into dstDir under a new name made from the clock, dropping the original name.
     * At 5000 ms the target is dstDir/Photo_5000.png, whatever the source type. A directory source
     * becomes a directory with that name, and each child is copied into it by recursion with its
     * own timestamped name. Two copies made in the same millisecond into one folder get the same
     * name, and the later one overwrites the earlier. An empty directory only produces the folder.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir) throws IOException {
        try {
            String fileName = "Photo_" + new Date().getTime() + ".png";
            File src = new File(srcDir);
            String dst = new File(dstDir, fileName).toString();
            File dstt = new File(dst);

            if (src.isDirectory()) {

                File destFile = dstt;
                if (!destFile.exists()) {
                    destFile.mkdir();
                }

                // File.list returns null for a directory it cannot read. Reading its length then
                // throws, and the exception reaches the caller through the catch below.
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
        setContentView(R.layout.activity_show_image);

        adView = (AdView) findViewById(R.id.ad_view);
        shareButton = (ImageView) findViewById(R.id.im_share);
        downloadButton = (ImageView) findViewById(R.id.im_down);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        // The banner loads only when AdManager reports a network connection, but countAndShowAdA
        // is called in either case.
        if (AdManager.isNetworkConnected(getApplicationContext())) {
            AdManager.loadBannerAd(adView);
        }
        AdManager.countAndShowAdA(getApplicationContext());

        // Any exception in this block is only logged. The steps after the failing one are skipped,
        // while the share and download listeners set above stay active.
        try {
            items = getIntent().getParcelableArrayListExtra("path");
            position = getIntent().getIntExtra("pos", 0);
            viewPager = (ViewPager) findViewById(R.id.image_vp);
            pagerAdapter = new PhotoPagerAdapter(getApplicationContext(), items, position);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            // The page listener is added after this call, so the opening jump never reaches
            // onPageSelected. position already holds the same index from the extra.
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int pos) {
                    position = pos;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // ViewPager calls onPageScrolled on every frame of a swipe, so this call runs
                    // many times for each page change.
                    AdManager.countAndShowAdA(getApplicationContext());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            boomMenu = (BoomMenuButton) findViewById(R.id.bmb);
            assert boomMenu != null;
            boomMenu.setButtonEnum(ButtonEnum.SimpleCircle);
            boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_2_2);
            boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_2_2);
            // The loop bound is read from the piece-place enum set two lines above, so that setter
            // has to run before the loop. Each pass adds one button through setupBoomMenu.
            for (int i = 0; i < boomMenu.getPiecePlaceEnum().a(); i++)

                setupBoomMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one inflated image page per MediaItem. The page's root view also serves as the key
     * object that ViewPager stores for that page.
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<MediaItem> items;
        int startPosition;
        LayoutInflater inflater;
        /**
         * Holds only the view of the most recently built page, because each instantiateItem call
         * overwrites it.
         */
        ImageView imageView;

        public PhotoPagerAdapter(Context context, ArrayList<MediaItem> items, int startPosition) {
            this.context = context;
            this.items = items;
            this.startPosition = startPosition;
        }

        @Override
        public int getItemPosition(Object object) {
            return position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated without attaching (false), so addView below adds it to the
            // container exactly once.
            View itemView = inflater.inflate(R.layout.imagelayout, container, false);
            imageView = (ImageView) itemView.findViewById(R.id.im);
            Glide.with(context).load(items.get(position).getPath()).into(imageView);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Checks identity against the key returned by instantiateItem. The cast throws
            // ClassCastException if the root of imagelayout is not a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
}
