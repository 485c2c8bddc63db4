/*
 * Binds five views of the plan detail screen into the activity's fields and clears them again.
 * bind creates a binding object whose constructor looks up each view by id in the given source and
 * casts it to the field's type. unbind nulls those fields and the binding's own reference.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DingZhiDetailActivity$$ViewBinder<T extends DingZhiDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DingZhiDetailBinding<>(target, finder, source);
  }

  protected static class DingZhiDetailBinding<T extends DingZhiDetailActivity> implements Unbinder {
    protected T target;

    protected DingZhiDetailBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType demands the view, so a missing id or a view of another type stops
      // binding with an error that names the field in the quoted description.
      target.mIvBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
      target.mIvShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run once, so a second call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvBack = null;
      target.mIvShare = null;
      target.mRefreshLayout = null;
      target.mRecyclerView = null;
      target.mLlLoad = null;

      this.target = null;
    }
  }
}
