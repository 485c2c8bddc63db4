/*
 * Resolves four views by id from the given source, casts each to its widget type (including the
 * SmartRefreshLayout) and stores them on a RestaurantDetailActivity's fields. The returned
 * Unbinder nulls those fields again. The activity's setupHeader reads mRecyclerView and
 * mRefreshLayout, so binding has to finish before it runs.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RestaurantDetailActivity$$ViewBinder<T extends RestaurantDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new RestaurantDetailActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends RestaurantDetailActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a layout that lacks any of these ids, or holds another view
      // type under one, fails with a message naming the field.
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFlBack = null;
      target.mRefreshLayout = null;
      target.mRecyclerView = null;
      target.mLlLoad = null;

      this.target = null;
    }
  }
}
