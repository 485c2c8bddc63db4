/*
 * Binds VipActivity's eleven view fields, from the toolbar and back button to the status card,
 * product list, loading overlay and task image. bind hands back a ViewUnbinder whose constructor
 * performs every lookup, and unbind later drops only the binder's own reference to the activity.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class VipActivity$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.profile.VipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.meldelix.roadbook.ui.activity.profile.VipActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Toolbar here is the support-library class, matching the type VipActivity passes to
      // ToolbarHelper; the typed lookup throws if the view under this id is of another class.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mTvOpenVip = finder.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'mTvOpenVip'", TextView.class);
      target.mTvVipType = finder.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mTvVipType'", TextView.class);
      target.mTvVipStatus = finder.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'mTvVipStatus'", TextView.class);
      target.mIvVipType = finder.findRequiredViewAsType(source, R.id.iv_vip_type, "field 'mIvVipType'", ImageView.class);
      // The loading overlay and its label are bound separately because VipActivity changes the
      // label text and the container visibility independently.
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
      target.mIvTask = finder.findRequiredViewAsType(source, R.id.iv_task, "field 'mIvTask'", ImageView.class);
      // Every lookup is required: a layout lacking any of these ids fails at bind time with the
      // quoted field name in the error rather than leaving a null field.
      target.mRlVip = finder.findRequiredViewAsType(source, R.id.rl_vip_layout, "field 'mRlVip'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
