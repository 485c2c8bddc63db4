/*
 * Connects an AlbumDetailActivity to its layout. bind hands the finder, target and source to a
 * ViewUnbinder. Its constructor looks up each required view by id in the source and stores it,
 * cast to its type, in the matching activity field. This must happen before the activity uses
 * those fields.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class AlbumDetailActivity$$ViewBinder<T extends AlbumDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends AlbumDetailActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string in each lookup names the field when findRequiredViewAsType reports
      // a missing or mistyped view.
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
      target.mTvActive = finder.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
    }

    @Override
    public void unbind() {
      // Only the unbinder's own reference is cleared; the view fields already set on the activity
      // stay assigned.
      this.target = null;
    }
  }
}
