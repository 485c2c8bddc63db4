/*
 * Wires a RandomPointOrderFragment to its inflated layout for Butter Knife. bind returns an
 * unbinder whose constructor finds the recycler view and the loading panel by id and stores them
 * in the fragment's package-visible fields; unbind clears those fields again.
 */
package com.meldelix.roadbook.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class RandomPointOrderFragment$$ViewBinder<T extends RandomPointOrderFragment> implements ViewBinder<T> {


  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RandomPointOrderUnbinder<>(target, finder, source);
  }

  protected static class RandomPointOrderUnbinder<T extends RandomPointOrderFragment> implements Unbinder {
        protected T target;

        protected RandomPointOrderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

    // This is a required lookup, so binding fails at once if the layout lacks either id or the
    // view has a different type.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;

    // Nulling the fields drops the fragment's references to views of a layout that is being torn
    // down.
    target.mRecyclerView = null;
    target.mLlLoad = null;
        }
    }
}
