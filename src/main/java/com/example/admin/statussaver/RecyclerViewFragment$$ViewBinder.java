/*
 * Binds RecyclerViewFragment's mRecyclerView field to the view with id recyclerView. The
 * unbinder's constructor does the lookup, and unbind() clears the field and drops the target
 * reference.
 */
package com.example.admin.statussaver;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.krinet.software.status.downloader.R;

public class RecyclerViewFragment$$ViewBinder<T extends RecyclerViewFragment> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new RecyclerViewFragmentUnbinder<>(target, finder, source);
  }

  protected static class RecyclerViewFragmentUnbinder<T extends RecyclerViewFragment> implements Unbinder {
    protected T target;

    protected RecyclerViewFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the view is missing or is not a RecyclerView.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      target.mRecyclerView = null;
      target = null;
    }
  }
}
