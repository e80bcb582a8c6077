/*
 * Shows a vertical list of 100 items in a RecyclerView. onCreateView inflates the layout, and
 * onViewCreated binds mRecyclerView through ButterKnife, then sets a LinearLayoutManager, an item
 * decoration and a CardAdapter over the list.
 */
package com.example.admin.statussaver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.krinet.software.status.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because mRecyclerView stays null until this call.
        ButterKnife.bind(this,view);

        List<Object> items = new ArrayList<>();
        // Adds 100 new Object instances that carry no data of their own.
        for (int i = 0; i < 100; ++i) {
            items.add(new Object());
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares that item changes do not change the RecyclerView's own size, so it can skip
        // relayout of itself when the adapter content changes.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addItemDecoration(new com.github.florent37.materialviewpager.header.b());

        mRecyclerView.setAdapter(new CardAdapter(items));
    }


}
