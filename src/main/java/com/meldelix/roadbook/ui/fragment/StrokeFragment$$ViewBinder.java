/*
 * Binds five view fields of a StrokeFragment by looking each one up in the given source by id
 * through the Finder, with every view required and cast to the field's type. The returned Unbinder
 * keeps only a reference to the fragment.
 */
package com.meldelix.roadbook.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class StrokeFragment$$ViewBinder<T extends StrokeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen in the FieldBinder constructor, so the fragment's view fields are set
    // before bind returns.
    return new FieldBinder<>(target, finder, source);
  }

  protected static class FieldBinder<T extends StrokeFragment> implements Unbinder {
    protected T target;

    protected FieldBinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description is passed so that a lookup failure for a missing id or a
      // wrong view type can name the field it was meant for.
      target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
      target.mTvPreLook = finder.findRequiredViewAsType(source, R.id.tv_pre_look, "field 'mTvPreLook'", TextView.class);
      target.mLlTool = finder.findRequiredViewAsType(source, R.id.ll_tool, "field 'mLlTool'", LinearLayout.class);
      target.mTvWantDingZhi = finder.findRequiredViewAsType(source, R.id.tv_dingzhi, "field 'mTvWantDingZhi'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      // Unbinding drops only this binder's reference; the views already stored in the fragment's
      // fields stay assigned.
      target = null;
    }
  }
}
