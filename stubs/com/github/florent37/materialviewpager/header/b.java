// Stand-in for the MaterialViewPager library's header decoration (not served here): it leaves
// room for the header above a list's first row, so the list starts below the header.
package com.github.florent37.materialviewpager.header;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.florent37.materialviewpager.MaterialViewPager;

public class b extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int firstRowSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            firstRowSize = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        if (parent.getChildAdapterPosition(view) < firstRowSize) {
            outRect.top = MaterialViewPager.headerHeight(parent.getContext());
        }
    }
}
