/*
 * Looks up five views in the given source by resource id, casts each to its expected widget type
 * and stores it on the matching field of a HotelRoomDetailActivity. The returned Unbinder later
 * sets those same fields back to null, so bind must run before the activity reads any of these
 * fields.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class HotelRoomDetailActivity$$ViewBinder<T extends HotelRoomDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HotelRoomDetailActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends HotelRoomDetailActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: if the layout lacks one of these ids, or the view there has
      // another type, the finder fails with a message that names the field given as the third
      // argument.
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
      target.mTvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind clears target, so a second call on the same binding throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFlBack = null;
      target.mRecyclerView = null;
      target.mTvPrice = null;
      target.mTvOrder = null;
      target.mLlLoad = null;

      this.target = null;
    }
  }
}
