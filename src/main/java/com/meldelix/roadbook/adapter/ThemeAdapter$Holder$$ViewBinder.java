/*
 * Connects ThemeAdapter.Holder to its views. bind creates an unbinder whose constructor looks up
 * the icon, the title and the check view by id and assigns them to the holder's fields. unbind
 * sets those fields to null and drops the holder, and a second unbind call fails.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class ThemeAdapter$Holder$$ViewBinder<T extends ThemeAdapter.Holder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // All view lookups happen inside the unbinder's constructor, so bind fills the fields before
    // it returns.
    return new HolderUnbinder<>(target, finder, source);
  }

  protected static class HolderUnbinder<T extends ThemeAdapter.Holder> implements Unbinder {
    protected T target;

    protected HolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup must find a view of the given type; the quoted field name appears in the error
      // message when it does not.
      target.mIvIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIvIcon'", ImageView.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mIvCheck = finder.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvIcon = null;
      target.mTvTitle = null;
      target.mIvCheck = null;

      // Clearing the reference is what lets a second unbind call be detected.
      this.target = null;
    }
  }
}
