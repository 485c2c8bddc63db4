package com.meldelix.roadbook.ui.activity.shop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;

public class TripShopMapActivity$$ViewBinder<T extends TripShopMapActivity>
    implements c_2<T> {
  @Override public Unbinder a(b_2 finder, final T target, Object source) {
    return new TripShopMapActivity$$ViewBinder.BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends TripShopMapActivity> implements Unbinder {
    protected T target;

    private View view;

    protected BindingUnbinder(final T target, b_2 finder, Object source) {
      this.target = target;

      View view;
      target.mapView = finder.a(source, R.id.map_view, "field 'mapView'", MapView.class);
      target.mTabLayout = finder.a(source, R.id.com_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
      target.mViewPager = finder.a(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mRlBottom = finder.a(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
      // The view is kept in a field so the click listener stays tied to this binding.
      view = finder.a(source, R.id.fl_back, "method 'back'");
      this.view = view;
      // Routes a click on fl_back to the activity's back(), which finishes it.
      view.setOnClickListener(new butterknife.a.a_2() {
        @Override public void a(View p0) {
          target.back();
        }
      });
    }
  }
}
