/*
 * Shows a two-column grid of .mp4 statuses from WhatsApp's .Statuses folder on external storage
 * and opens ShowVideo for the one tapped. onCreateView creates the list, attaches a VideoAdapter
 * that holds that list and then fills it through loadVideos, which converts each video with
 * fromFile. On a tap the adapter passes the list and position under the keys "pathh" and "poss".
 * These differ from the keys used by the image and status fragments, so the receiving activity
 * must read these.
 */
package com.example.admin.statussaver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class WhatsappVideosFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These are read from the arguments Bundle in onCreate. newInstance sets no arguments, so on
     * that path they stay null.
     */
    private String param1Value;
    private String param2Value;

    /**
     * Set to null in onDetach so that no reference survives detachment.
     */
    private VideoCallbacks listener;
    /**
     * Recreated in each onCreateView call. The adapter keeps the list object from that call, and
     * loadVideos fills the same object.
     */
    ArrayList<MediaItem> mediaItems;
    RecyclerView recyclerView;

    /**
     * Builds a MediaItem from file metadata. isLocked is always false and extension is always
     * ".mp4".
     */
    public static MediaItem fromFile(File file) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        String name = file.getName();
        String path = file.getPath();
        // The format-then-parse round trip keeps only the day. For example, a file modified at
        // 18:40 yields a Date at midnight of that day. A ParseException leaves finnalDate null.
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
            // A directory's size sums its direct child files, with no recursion. An exception, for
            // example from a null listing, is printed, and size keeps the partial sum.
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

    public static WhatsappVideosFragment newInstance() {

        return new WhatsappVideosFragment();

    }

    private void loadVideos(String folderPath) {

        // Logs the scanned folder path at debug level under the tag "al".
        Log.d("al", folderPath);
        File path = new File(folderPath);
        File[] items = path.listFiles();

        // Scanning needs a nonzero folder length and a non-null listing. When the folder is
        // missing, listFiles returns null and the grid stays empty.
        if (path.length() != 0 && items != null) {
            for (int i = 0; i < items.length; i++) {
                // Files are added only when the folder itself is hidden; .Statuses starts with a
                // dot, which java.io.File treats as hidden. Only names ending in .mp4 are kept,
                // matched case-sensitively.
                if (path.isHidden())
                    if (items[i].getName().endsWith(".mp4")) {
                        mediaItems.add(fromFile(items[i]));
                    }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_whatsapp_videos, container, false);

        mediaItems = new ArrayList<>();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp/Media/.Statuses";

        recyclerView = (RecyclerView) view.findViewById(R.id.re_video);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new com.github.florent37.materialviewpager.header.b());
        recyclerView.setAdapter(new VideoAdapter(getContext(), mediaItems));

        // The list is filled before the view is returned and first laid out. The adapter shares
        // the list, so no notify call is made.
        loadVideos(path);

        return view;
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
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface VideoCallbacks {
    }

    class VideoAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<MediaItem> items;

        public VideoAdapter(Context context, ArrayList<MediaItem> mediaItems) {
            this.context = context;
            this.items = mediaItems;
        }

        /**
         * Both types inflate the same small card. Other types would return null, but getItemViewType(int) only
         * returns 0 or 1.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            VideoViewHolder viewHolder = null;
            View view1;
            switch (viewType) {

                case 0:
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                    viewHolder = new VideoViewHolder(view1) {
                    };
                    break;
                case 1:
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                    viewHolder = new VideoViewHolder(view1) {
                    };
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder only creates VideoViewHolder instances.
            bindItem((VideoViewHolder) holder, position);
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

        public void bindItem(VideoViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                default:
                    // Glide loads the thumbnail from the item's file path.
                    Glide.with(context).load(new File(items.get(position).getPath())).into(holder.thumbnail);
                    try {
                        // Every item comes from fromFile with the extension ".mp4", so every card
                        // here gets the play overlay.
                        if (items.get(position).extension == ".mp4") {
                            holder.overlay.setBackgroundResource(R.drawable.play);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The viewer receives the full list under "pathh" and the tapped
                            // index, fixed at bind time, under "poss".
                            Intent intent = new Intent(context, ShowVideo.class);
                            intent.putParcelableArrayListExtra("pathh", items);
                            intent.putExtra("poss", position);
                            WhatsappVideosFragment.this.startActivity(intent);
                        }
                    });
                    break;
            }
        }


        /**
         * Looks up the thumbnail, card and overlay views once per inflated card, so binding reuses
         * them.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            View overlay;
            CardView card;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.image_small);
                card = (CardView) itemView.findViewById(R.id.card_view);
                overlay = itemView.findViewById(R.id.vieww);
            }
        }
    }
}
