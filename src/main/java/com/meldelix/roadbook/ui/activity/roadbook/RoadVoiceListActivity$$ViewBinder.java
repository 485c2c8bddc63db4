/*
 * Binds fourteen views of RoadVoiceListActivity to its fields. bind creates an ActivityUnbinder
 * whose constructor looks up each view by id in source through the Finder and assigns it to the
 * matching field of the target. unbind later drops the unbinder's own reference to that target.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.HorizontalProgressBarWithNumber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoadVoiceListActivity$$ViewBinder<T extends RoadVoiceListActivity> implements ViewBinder<T> {


  /**
   * Binding is eager: every lookup runs inside the ActivityUnbinder constructor, so when this
   * returns all listed fields on target are already set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so unbind has a reference to release; the bound views live on the
   * activity's fields, not here.
   */
  protected static class ActivityUnbinder<T extends RoadVoiceListActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field in its message, when the id is missing
      // from source or the view is not of the requested class, so the layout must contain every id
      // used below.
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mTvActive = finder.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mIvTask = finder.findRequiredViewAsType(source, R.id.iv_task, "field 'mIvTask'", ImageView.class);
      target.mLlBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
      target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", HorizontalProgressBarWithNumber.class);
      target.mRlCache = finder.findRequiredViewAsType(source, R.id.rl_cache, "field 'mRlCache'", RelativeLayout.class);
      target.mIvOffline = finder.findRequiredViewAsType(source, R.id.iv_offline, "field 'mIvOffline'", ImageView.class);
      target.mTvOffline = finder.findRequiredViewAsType(source, R.id.tv_offline_stat, "field 'mTvOffline'", TextView.class);
      target.mLlClear = finder.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'mLlClear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Only this reference is cleared; the view fields already assigned on the activity keep
      // their values.
      this.target = null;
    }
  }
}
