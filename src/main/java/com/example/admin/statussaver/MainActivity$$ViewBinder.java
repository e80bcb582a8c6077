/*
 * Binds MainActivity's mViewPager field to the view with id materialViewPager. bind() builds an
 * unbinder whose constructor does the lookup, and unbind() clears both the field and the target
 * reference.
 */
package com.example.admin.statussaver;

import butterknife.Unbinder;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.krinet.software.status.downloader.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }

  protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected MainActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the view is missing or is not a MaterialViewPager.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.materialViewPager, "field 'mViewPager'", MaterialViewPager.class);
    }

    @Override public void unbind() {
      target.mViewPager = null;
      target = null;
    }
  }
}
