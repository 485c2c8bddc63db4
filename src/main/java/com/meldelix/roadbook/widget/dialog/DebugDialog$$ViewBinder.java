/*
 * Attaches a DebugDialog's code input and its two buttons to the dialog's fields, and later clears
 * them. The lookups run in the unbinder's constructor, and unbind sets the fields to null before
 * dropping its target.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

// Generated code from Butter Knife. Do not modify!
public class DebugDialog$$ViewBinder<T extends DebugDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new DebugUnbinder<>(target, finder, source);
  }

  protected static class DebugUnbinder<T extends DebugDialog> implements Unbinder {
    protected T target;

    protected DebugUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // mEtCode must be an EditText in the layout, or the cast fails during bind.
      target.mEtCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
      target.mTvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
      target.mTvSure = finder.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEtCode = null;
      target.mTvCancel = null;
      target.mTvSure = null;

      this.target = null;
    }
  }
}
