/*
 * Shows a two-column grid of media files from a "Whatsapp Status" folder on external storage and
 * opens a viewer for the one tapped. onCreateView creates the list, hands that same list to
 * StatusAdapter and then fills it through loadStatuses, which turns each matching file into a
 * MediaItem with fromFile. When binding, StatusAdapter reads the fragment's statusFiles field,
 * which is the same list object. A tap passes the whole list and the tapped position to
 * ShowVideoDownload.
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

public class StatusFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These are read from the arguments Bundle in onCreate. newInstance attaches no arguments, so
     * on that path both stay null.
     */
    public String param1Value;
    public String param2Value;

    RecyclerView recyclerView;
    /**
     * A new list is created in each onCreateView call, so rebuilding the view does not append
     * duplicate entries to an old list.
     */
    ArrayList<MediaItem> statusFiles;
    StatusAdapter adapter;

    /**
     * Builds a MediaItem from file metadata. Some fields do not come from the file: isLocked is
     * always false, and extension is always ".mp4", even for images.
     */
    public static MediaItem fromFile(File file) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        String name = file.getName();
        String path = file.getPath();
        // Formatting and then parsing with the same day-level pattern drops the time of day. For
        // example, a file modified at 14:30 gives a Date at 00:00 of that day in the default time
        // zone. If parsing fails, finnalDate stays null.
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
            // A directory's size is the sum of its direct child files only, with no recursion; a
            // file's size is its own length. If anything throws, such as iterating a null
            // listFiles result, the exception is printed and the size summed so far is kept.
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

    public static StatusFragment newInstance() {

        return new StatusFragment();
    }

    private void loadStatuses(String path) {

        File filepath = new File(path);
        File[] items = filepath.listFiles();

        // Scanning needs a nonzero length for the folder and a non-null listing. listFiles returns
        // null when the path is missing or is not a directory, which leaves the list empty.
        if (filepath.length() != 0 && items != null) {
            for (int i = 0; i < items.length; i++) {
                // Suffixes are matched case-sensitively, so a name ending in .JPG is skipped.
                // Files are added in the order listFiles returns them, which has no guaranteed
                // sorting.
                if (items[i].getName().endsWith(".jpg") || items[i].getName().endsWith(".gif") || items[i].getName().endsWith(".png") || items[i].getName().endsWith(".mp4")) {
                    statusFiles.add(fromFile(items[i]));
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

        View view = inflater.inflate(R.layout.tab4, container, false);

        // The net effect is that RandomUtil.enabledFlag is false after this line, whatever it was
        // before.
        if (RandomUtil.enabledFlag) {
            RandomUtil.enabledFlag = false;
        }

        statusFiles = new ArrayList<>();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Whatsapp Status";

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new com.github.florent37.materialviewpager.header.b());
        recyclerView.setHasFixedSize(true);

        adapter = new StatusAdapter(getContext(), statusFiles);
        recyclerView.setAdapter(adapter);

        // The list is filled after setAdapter and still shows its items without a notify call. The
        // adapter holds this same list, and the fill finishes before the view is returned and laid
        // out.
        loadStatuses(path);

        return view;
    }

    class StatusAdapter extends RecyclerView.Adapter {

        ArrayList<MediaItem> items;
        Context context;

        public StatusAdapter(Context context, ArrayList<MediaItem> mediaItems) {
            this.items = mediaItems;
            this.context = context;
        }

        /**
         * Both view types inflate the same small card. Any other type would return null, but
         * getItemViewType(int) only yields 0 or 1.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            StatusViewHolder viewHolder = null;
            View view1;
            switch (viewType) {

                case 0:
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                    viewHolder = new StatusViewHolder(view1) {
                    };
                    break;
                case 1:
                    view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                    viewHolder = new StatusViewHolder(view1) {
                    };
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // This cast holds because onCreateViewHolder only creates StatusViewHolder instances.
            bindItem((StatusViewHolder) holder, position);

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

        public void bindItem(StatusViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                default:
                    // This reads from the fragment's statusFiles, the same list the adapter
                    // received as items. Glide loads the thumbnail directly from the file path.
                    Glide.with(context).load(new File(statusFiles.get(position).getPath())).into(holder.thumbnail);
                    try {
                        // Non-videos get their background reset to none because holders are
                        // recycled. Without the reset, a holder that last showed an .mp4 would
                        // keep its play icon.
                        if (statusFiles.get(position).getPath().endsWith(".mp4")) {
                            holder.overlay.setBackgroundResource(R.drawable.play);
                        } else {
                            holder.overlay.setBackgroundResource(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // position is fixed at bind time. The viewer receives the full list
                            // under "path" and the starting index under "pos".
                            Intent intent = new Intent(context, ShowVideoDownload.class);
                            intent.putParcelableArrayListExtra("path", statusFiles);
                            intent.putExtra("pos", position);
                            StatusFragment.this.startActivity(intent);
                        }
                    });
                    break;
            }
        }

        /**
         * Looks up the thumbnail and overlay views once per inflated card, so binding does not
         * search the view tree again.
         */
        public class StatusViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            View overlay;

            public StatusViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.image_small);
                overlay = itemView.findViewById(R.id.vieww);

            }
        }
    }


}
