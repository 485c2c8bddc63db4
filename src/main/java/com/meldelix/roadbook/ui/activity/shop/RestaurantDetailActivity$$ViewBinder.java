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

    /**
     * Each view is found by id and cast to the field's type; the quoted field name is only used in
     * the lookup's error message.
     */
    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.a(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mRefreshLayout = finder.a(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mRecyclerView = finder.a(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mLlLoad = finder.a(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }
  }
}
