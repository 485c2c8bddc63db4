/*
 * Fills the four view fields of DingZhiReasonAdapter.ProcessHolder from a source: the sized
 * container, the triangle, the step image and the title. It returns an Unbinder that clears them.
 * All lookups run when the binding is created, and unbind may run once.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

public class DingZhiReasonAdapter$ProcessHolder$$ViewBinder<T extends DingZhiReasonAdapter.ProcessHolder>
    implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder,
      final T target, Object source) {
    return new ProcessHolderBinding<>(target, finder, source);
  }

  protected static class ProcessHolderBinding<T extends DingZhiReasonAdapter.ProcessHolder> implements Unbinder {
    protected T target;

    protected ProcessHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout missing ll_layout, iv_triangle, iv_step or tv_title
      // fails here, naming the quoted field, instead of leaving it null.
      target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
      target.mIvTriangle = finder.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
      target.mIvStep = finder.findRequiredViewAsType(source, R.id.iv_step, "field 'mIvStep'", ImageView.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws when called again, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLlLayout = null;
      target.mIvTriangle = null;
      target.mIvStep = null;
      target.mTvTitle = null;

      // Nulled last so the check above catches repeated unbinds.
      this.target = null;
    }
  }
}
