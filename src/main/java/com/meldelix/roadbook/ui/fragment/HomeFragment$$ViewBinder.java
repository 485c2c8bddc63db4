/*
 * Looks up each of HomeFragment's five annotated views by id in the given source, requires it to
 * exist, casts it to its field's type and stores it on the fragment. bind returns an unbinder that
 * holds the fragment.
 */
package com.meldelix.roadbook.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.meldelix.roadbook.widget.tablayout.SlidingTabLayoutNoViewPager;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target,
      Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends HomeFragment> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a layout missing one of these ids fails when binding rather
      // than leaving a null field.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
      target.mLlSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.com_tab_layout, "field 'mTabLayout'", SlidingTabLayoutNoViewPager.class);
      target.mTvMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", ImageView.class);
    }

    @Override
    public void unbind() {
      // Unbinding only drops this reference to the fragment; the view fields set in the
      // constructor keep their values.
      target = null;
    }
  }
}
