/*
 * Binds ShopOrderListActivity's back button, title, pager and tab strip by id. bind returns a
 * ViewUnbinder whose constructor does all four lookups, so the activity must be bound before
 * setupViewPager touches mViewPager or mTabLayout.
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

public class ShopOrderListActivity$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.profile.ShopOrderListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.meldelix.roadbook.ui.activity.profile.ShopOrderListActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      // The pager and tab strip are looked up as the app's own widget classes; a plain view under
      // either id fails the typed lookup with an exception.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.com_tab_layout, "field 'mTabLayout'", SlidingTabLayoutNoViewPager.class);
    }

    @Override
    public void unbind() {
      // Clears only the binder's reference to the activity; the activity's view fields keep their
      // values.
      target = null;
    }
  }
}
