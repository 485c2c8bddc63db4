/*
 * Binds the views of a UseRoadBookActivity into its fields when bind is called. bind creates an
 * ActivityUnbinder, and its constructor looks up each required view in the source through the
 * Finder. Each view is cast to its field's type and stored on the target, and a debounced click
 * listener is added to the find-me view that calls target.findMe. Unbinding only drops the held
 * target reference.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;

public class UseRoadBookActivity$$ViewBinder<T extends UseRoadBookActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ActivityUnbinder<>(target,finder,source);
  }

  /**
   * Holds the bound target until unbind is called. The constructor does every lookup, so each
   * findRequired call reports its quoted field or method description when that id is absent from
   * the layout.
   */
  protected static class ActivityUnbinder<T extends UseRoadBookActivity> implements Unbinder {
    protected T target;

    private View findMeView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mLlHead = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mLlHead'", LinearLayout.class);
      target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mIvBegin = finder.findRequiredViewAsType(source, R.id.iv_begin, "field 'mIvBegin'", ImageView.class);
      target.mCbEmulator = finder.findRequiredViewAsType(source, R.id.cb_emulator, "field 'mCbEmulator'", CheckBox.class);
      target.mRlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
      target.mLlSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      // The view is kept in a field so its listener stays reachable from this unbinder.
      // DebouncingOnClickListener collapses rapid repeated taps into one call to findMe.
      findMeView = finder.findRequiredView(source, R.id.iv_find_me, "method 'findMe'");
      findMeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.findMe();
        }
      });
    }

    @Override
    public void unbind() {
      this.target = null;
    }
  }
}
