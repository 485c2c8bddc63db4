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
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;

/**
 * Binds the activity's views by id and routes the find-me button to findMe.
 */
public class UseRoadBookActivity$$ViewBinder<T extends UseRoadBookActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, final T target, Object source) {
    return new ActivityUnbinder<>(target,finder,source);
  }

  protected static class ActivityUnbinder<T extends UseRoadBookActivity> implements Unbinder {
    protected T target;

    private View findMeView;

    /**
     * Every bound field is assigned in the constructor, so the views are set before onInit uses
     * them.
     */
    protected ActivityUnbinder(final T target, b_2 finder, Object source) {
      this.target = target;

      target.mLlHead = finder.a(source, R.id.toolbar, "field 'mLlHead'", LinearLayout.class);
      target.mapView = finder.a(source, R.id.map_view, "field 'mapView'", MapView.class);
      target.mFlBack = finder.a(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mRecyclerView = finder.a(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mIvBegin = finder.a(source, R.id.iv_begin, "field 'mIvBegin'", ImageView.class);
      target.mCbEmulator = finder.a(source, R.id.cb_emulator, "field 'mCbEmulator'", CheckBox.class);
      target.mRlBottom = finder.a(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
      target.mLlLoad = finder.a(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.a(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
      target.mLlSearch = finder.a(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
      target.mTvTitle = finder.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      // Kept in a field so the click listener stays tied to this binder.
      findMeView = finder.a(source, R.id.iv_find_me, "method 'findMe'");
      findMeView.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View view) {
          target.findMe();
        }
      });
    }

  }
}
