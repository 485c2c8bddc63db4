package com.meldelix.roadbook.ui.activity.dingzhi;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class DingZhiInfoActivity$$ViewBinder<T extends DingZhiInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DingZhiInfoBinding<>(target, finder, source);
  }

  protected static class DingZhiInfoBinding<T extends DingZhiInfoActivity> implements Unbinder {
    protected T target;

    protected DingZhiInfoBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.a(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRecyclerView = finder.a(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mTvNext = finder.a(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    }
  }
}
