/*
 * Attaches HotelListActivity's five annotated views to their fields through ButterKnife's Finder
 * and clears them again on unbind. Each lookup names its field, so a missing id or wrong view type
 * fails with a message that points at it. The binding list must match the @BindView fields in the
 * activity.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class HotelListActivity$$ViewBinder<T extends HotelListActivity> implements ViewBinder<T> {
  /**
   * Binding runs inside the unbinder's constructor, before the unbinder is returned.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new HotelListUnbinder<>(target, finder, source);
  }

  protected static class HotelListUnbinder<T extends HotelListActivity> implements Unbinder {
    protected T target;

    protected HotelListUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mFlBack = null;
      target.mTvTitle = null;
      target.mRecyclerView = null;
      target.mLlLoad = null;

      this.target = null;
    }
  }
}
