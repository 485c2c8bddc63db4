/*
 * Connects a SearchLocationActivity to its layout. bind hands the finder, target and source to a
 * ViewUnbinder. Its constructor looks up each required view by id in the source and stores it,
 * cast to its declared type, in the matching field of the activity. The binding must run before
 * the activity reads any of those fields.
 */
package com.meldelix.roadbook.ui.activity.random;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class SearchLocationActivity$$ViewBinder<T extends SearchLocationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SearchLocationActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes a field description that findRequiredViewAsType uses when it reports a
      // missing or wrongly typed view. unbind here leaves both the target reference and the
      // activity's view fields set.
      target.mEtSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
      target.mFlClear = finder.findRequiredViewAsType(source, R.id.fl_clear, "field 'mFlClear'", FrameLayout.class);
      target.mTvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
  }
}
