/*
 * Connects each view field of DingZhiDestinationActivity to its layout view, and clears them again
 * later. bind creates an InnerUnbinder, whose constructor looks up every view by id through the
 * supplied Finder and stores it on the target. unbind nulls those same fields and drops the
 * target, so each bind supports only one successful unbind.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DingZhiDestinationActivity$$ViewBinder<T extends DingZhiDestinationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(
      final Finder finder, final T target, Object source) {
    // The lookups run inside the InnerUnbinder constructor, so every field is already set when
    // bind returns the unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DingZhiDestinationActivity> implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: the Finder throws when the id is not found in source, and the
      // quoted field name is what its message reports.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mFlRight = finder.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
      target.mIvRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mTvRoadCnt = finder.findRequiredViewAsType(source, R.id.tv_road_count, "field 'mTvRoadCnt'", TextView.class);
      target.mRlLook = finder.findRequiredViewAsType(source, R.id.rl_look, "field 'mRlLook'", RelativeLayout.class);
      target.mTvNext = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      // mMask is declared as a plain View, so no type is passed for a cast.
      target.mMask = finder.findRequiredView(source, R.id.mask, "field 'mMask'");
      target.mTvLook = finder.findRequiredViewAsType(source, R.id.tv_look, "field 'mTvLook'", TextView.class);
      target.mRlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails loudly instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mFlBack = null;
      target.mTvTitle = null;
      target.mFlRight = null;
      target.mIvRight = null;
      target.mListView = null;
      target.mRefreshLayout = null;
      target.mRecyclerView = null;
      target.mTvRoadCnt = null;
      target.mRlLook = null;
      target.mTvNext = null;
      target.mLlLoad = null;
      target.mMask = null;
      target.mTvLook = null;
      target.mRlBottom = null;

      // Dropping the target releases the activity and makes any later unbind fail the check above.
      this.target = null;
    }
  }
}
