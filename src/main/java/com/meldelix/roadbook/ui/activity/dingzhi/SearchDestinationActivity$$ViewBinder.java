/*
 * Binds the search screen's six views to the activity's fields and clears them again. bind hands
 * the target and view source to SearchDestinationUnbinder. Its constructor looks up each id
 * through the Finder and casts the view to the field's widget type, and unbind later nulls the
 * same fields. The lookups run once per bind, before the activity touches the fields, and each
 * bind allows one unbind.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDestinationActivity$$ViewBinder<T extends SearchDestinationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SearchDestinationUnbinder<>(target, finder, source);
  }

  protected static class SearchDestinationUnbinder<T extends SearchDestinationActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a missing id or a view of another widget type makes the Finder
     * fail here rather than leave a null field. The quoted text names the field in that error.
     */
    protected SearchDestinationUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mEtSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
      target.mFlClear = finder.findRequiredViewAsType(source, R.id.fl_clear, "field 'mFlClear'", FrameLayout.class);
      target.mTvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so callers must pair exactly one
      // unbind with each bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEtSearch = null;
      target.mFlClear = null;
      target.mTvCancel = null;
      target.mRefreshLayout = null;
      target.mRecyclerView = null;
      target.mLlLoad = null;

      this.target = null;
    }
  }
}
