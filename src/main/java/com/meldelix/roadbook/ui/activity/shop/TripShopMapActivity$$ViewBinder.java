/*
 * Wires the map activity's views at bind time: four required views are looked up by id and stored
 * in the activity's fields, and the back container gets a debounced click listener that calls the
 * activity's back(). The unbinder keeps the activity and the clicked view so that unbind can later
 * null those fields and detach the listener.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;

public class TripShopMapActivity$$ViewBinder<T extends TripShopMapActivity>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new TripShopMapActivity$$ViewBinder.BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends TripShopMapActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the same view it was set on.
     */
    private View view;

    protected BindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.com_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mRlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.fl_back, "method 'back'");
      this.view = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call throws instead of touching
      // cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mapView = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.mRlBottom = null;

      view.setOnClickListener(null);
      view = null;

      this.target = null;
    }
  }
}
