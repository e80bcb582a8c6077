/*
 * Shows a two-column grid of status images from WhatsApp's .Statuses folder on external storage
 * and opens ShowImage for the one tapped. onCreateView creates the list, gives it to ImageAdapter
 * and then fills it through loadImages, which converts each accepted file with fromFile. The
 * adapter keeps a reference to that same list. On a tap it passes the list and the tapped position
 * to the viewer.
 */
package com.example.admin.statussaver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.krinet.software.status.downloader.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WhatsappImagesFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These are read from the arguments Bundle in onCreate. newInstance sets no arguments, so on
     * that path they stay null.
     */
    private String param1Value;
    private String param2Value;

    /**
     * Set to null in onDetach so that no reference survives once the fragment leaves its activity.
     */
    private ImageCallbacks listener;

    RecyclerView recyclerView;
    ArrayList<MediaItem> mediaItems;


    /**
     * Uses the same conversion as the other status fragments: isLocked is false and extension is
     * ".mp4" for every item, images included.
     */
    public static MediaItem fromFile(File file) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        String name = file.getName();
        String path = file.getPath();
        // Going through the day-only pattern drops the time. For example, a file modified at 09:15
        // yields a Date at midnight of that day. A parse failure leaves the Date null.
        String date = dateFormat.format(file.lastModified());
        Date finnalDate = null;
        try {

            finnalDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean isFile = file.isFile();
        boolean isDirectory = file.isDirectory();
        boolean isLocked = false;
        boolean isHidden = file.isHidden();
        String extension = ".mp4";

        long size = 0L;
        try {
            // A directory counts only its direct child files. If listing throws, the exception is
            // printed and size keeps whatever was summed before.
            if (file.isDirectory()) {

                for (File subFile : file.listFiles()) {
                    if (subFile.isFile()) {
                        size += subFile.length();
                    }
                }

            } else if (file.isFile()) {
                size += file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new MediaItem(name, path, date, isFile, isDirectory, isLocked, size, finnalDate, isHidden, extension);
    }

    public static WhatsappImagesFragment newInstance() {

        return new WhatsappImagesFragment();
    }

    private void loadImages(String folderPath) {

        File path = new File(folderPath);
        File[] items = path.listFiles();

        // The loop needs a nonzero folder length and a non-null listing. A missing folder makes
        // listFiles return null, and the list stays empty.
        if (path.length() != 0 && items != null) {
            for (int i = 0; i < items.length; i++) {
                // Items are added only when the folder itself is hidden, and java.io.File treats a
                // name starting with a dot as hidden, so .Statuses passes. The accepted suffixes
                // are .jpg, .gif and .png, matched case-sensitively.
                if (path.isHidden())
                    if (items[i].getName().endsWith(".jpg") ||
                            items[i].getName().endsWith(".gif") ||
                            items[i].getName().endsWith(".png")) {
                        mediaItems.add(fromFile(items[i]));
                    }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_whatsapp_images, container, false);

        // A fresh list is created on each onCreateView, so recreating the view does not duplicate
        // entries.
        mediaItems = new ArrayList<>();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp/Media/.Statuses";

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new com.github.florent37.materialviewpager.header.b());
        recyclerView.setAdapter(new ImageAdapter(getContext(), mediaItems));

        // The list is filled after setAdapter but before the view is returned and laid out. The
        // shared list is therefore complete at the first layout without a notify call.
        loadImages(path);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface ImageCallbacks {
    }

    class ImageAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<MediaItem> items;

        public ImageAdapter(Context context, ArrayList<MediaItem> mediaItems) {
            this.context = context;
            this.items = mediaItems;
        }

        /**
         * Both types use the same small card layout. Other types would return null, but getItemViewType(int)
         * only returns 0 or 1.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageViewHolder viewHolder = null;
            View view1;
            switch (viewType) {

                case 0:
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                    viewHolder = new ImageViewHolder(view1) {
                    };
                    break;
                case 1:
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                    viewHolder = new ImageViewHolder(view1) {
                    };
                    break;

            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // This cast holds because onCreateViewHolder only builds ImageViewHolder instances.
            bindItem((ImageViewHolder) holder, position);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            switch (position) {
                case 0:
                    type = 0;

                    break;

                default:

                    type = 1;
                    break;
            }

            return type;
        }

        public void bindItem(ImageViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                default:
                    // Glide loads each thumbnail from the item's file path. This adapter sets no
                    // overlay on the card.
                    Glide.with(context).load(new File(items.get(position).getPath())).into(holder.thumbnail);
                    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The whole list goes under "path" and the start index under "pos".
                            // MediaItem has to be Parcelable for putParcelableArrayListExtra to
                            // accept the list.
                            Intent intent = new Intent(context, ShowImage.class);
                            intent.putParcelableArrayListExtra("path", items);
                            intent.putExtra("pos", position);
                            WhatsappImagesFragment.this.startActivity(intent);
                        }
                    });


                    break;
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;

            public ImageViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.image_small);

            }
        }
    }
}
