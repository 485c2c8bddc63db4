/*
 * Binds the four view fields of MyOrderListActivity by resource id, through the Finder and against
 * the given source. It returns an Unbinder that keeps the target. Each string argument names the
 * field in the error raised when a required view is absent or has another type.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.NoScrollViewPager;
import com.meldelix.roadbook.widget.tablayout.SlidingTabLayoutNoViewPager;

public class MyOrderListActivity$$ViewBinder<T extends MyOrderListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new MyOrderListActivityUnbinder<>(target, finder, source);
  }

  protected static class MyOrderListActivityUnbinder<T extends MyOrderListActivity> implements Unbinder {
    protected T target;

    /**
     * Assigns the activity's fields directly, so they cannot be private.
     */
    protected MyOrderListActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.com_tab_layout, "field 'mTabLayout'", SlidingTabLayoutNoViewPager.class);
    }

    @Override
    public void unbind() {
      // Drops only this reference; the activity's fields still hold their views.
      target = null;
    }
  }
}
