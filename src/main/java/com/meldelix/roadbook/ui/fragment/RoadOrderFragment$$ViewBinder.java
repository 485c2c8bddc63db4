/*
 * Wires a RoadOrderFragment to its layout for Butter Knife: the unbinder's constructor finds the
 * recycler view by id and stores it in the fragment, and unbind clears that field again.
 */
package com.meldelix.roadbook.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class RoadOrderFragment$$ViewBinder<T extends RoadOrderFragment> implements ViewBinder<T> {


  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RoadOrderUnbinder<>(target, finder, source);
  }

  protected static class RoadOrderUnbinder<T extends RoadOrderFragment> implements Unbinder {
        protected T target;

        protected RoadOrderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

    // This is a required lookup, so binding fails at once if the layout lacks this id or the view
    // is not a SuperRecyclerView.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;

    // Clearing the field stops the fragment holding a view from a destroyed layout.
    target.mRecyclerView = null;
        }
    }
}
