/*
 * Binds the four view fields of MyFavActivity by resource id, through the Finder and against the
 * given source. It returns an Unbinder that holds the target. Each string argument names the field
 * in the error raised when a required view is missing or has another type.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class MyFavActivity$$ViewBinder<T extends MyFavActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new MyFavActivityUnbinder<>(target, finder, source);
  }

  protected static class MyFavActivityUnbinder<T extends MyFavActivity> implements Unbinder {
    protected T target;

    /**
     * Writes straight into the activity's fields, so they must stay visible to this package.
     */
    protected MyFavActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Clears only this reference; the activity's view fields keep their views.
      target = null;
    }
  }
}
