/*
 * Binds RadioOrderListFragment's single mRecyclerView field through ButterKnife. It looks up
 * R.id.recycler_view in the source and casts it to SuperRecyclerView; unbind releases only the
 * fragment reference.
 */
package com.meldelix.roadbook.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class RadioOrderListFragment$$ViewBinder<T extends RadioOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target,
      Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends RadioOrderListFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if the id is missing, so a successful bind never leaves the list view null.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
