/*
 * Connects the four view fields of a HotelTimeDialog to views found by id, and clears them again
 * on unbind. bind returns an unbinder whose constructor looks up each required view and assigns it
 * to the target; unbind later sets those same fields back to null.
 */
package com.meldelix.roadbook.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class HotelTimeDialog$$ViewBinder<T extends HotelTimeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HotelTimeDialogUnbinder<>(target, finder, source);
  }

  protected static class HotelTimeDialogUnbinder<T extends HotelTimeDialog> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if source has no view with that id or the view is not of the given class,
     * and the quoted field name goes into that error message.
     */
    protected HotelTimeDialogUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
      target.mFlClose = finder.findRequiredViewAsType(source, R.id.fl_close, "field 'mFlClose'", FrameLayout.class);
      target.mTvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLlLayout = null;
      target.mFlClose = null;
      target.mTvFinish = null;
      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
