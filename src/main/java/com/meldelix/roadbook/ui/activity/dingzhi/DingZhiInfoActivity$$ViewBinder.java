/*
 * Binds the four views of DingZhiInfoActivity into its fields and releases them. The binding's
 * constructor looks up each view by id and casts it to the field's type, and it fails with the
 * field's name in the message if a view is missing. unbind nulls every field and the stored
 * target.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class DingZhiInfoActivity$$ViewBinder<T extends DingZhiInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DingZhiInfoBinding<>(target, finder, source);
  }

  protected static class DingZhiInfoBinding<T extends DingZhiInfoActivity> implements Unbinder {
    protected T target;

    protected DingZhiInfoBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mTvNext = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws IllegalStateException
      // rather than passing unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFlBack = null;
      target.mTvTitle = null;
      target.mRecyclerView = null;
      target.mTvNext = null;

      this.target = null;
    }
  }
}
