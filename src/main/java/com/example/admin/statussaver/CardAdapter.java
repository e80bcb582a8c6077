/*
 * A RecyclerView adapter over a list of plain objects that shows position 0 as a big card and
 * every later position as a small card. getItemViewType picks the type from the position alone,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder fills in nothing, so each
 * card shows only its layout's static content. The list is kept by reference, so changes the
 * caller makes to it change what getItemCount reports.
 */
package com.example.admin.statussaver;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.krinet.software.status.downloader.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Object> items;

    public CardAdapter(List<Object> objects) {
        items = objects;
    }

    /**
     * Types other than 0 and 1 return null, but getItemViewType(int) never produces them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_big, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
                // wrap the inflated view.
                viewHolder = new RecyclerView.ViewHolder(view) {
                };
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                viewHolder = new RecyclerView.ViewHolder(view1) {
                };
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                break;
            default:
                break;
        }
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
}
