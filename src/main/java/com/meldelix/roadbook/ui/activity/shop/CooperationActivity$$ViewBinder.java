/*
 * Wires the two views of a CooperationActivity to its fields and clears them later. bind creates a
 * ViewUnbinder whose constructor finds the cooperate text and the back frame in source through the
 * Finder, typed by findRequiredViewAsType. unbind nulls both fields and its own target reference.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class CooperationActivity$$ViewBinder<T extends CooperationActivity>
		implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, final T target,
			Object source) {
		return new ViewUnbinder<>(target, finder, source);
	}

	protected static class ViewUnbinder<T extends CooperationActivity>
			implements Unbinder {
		protected T target;

		protected ViewUnbinder(T target, Finder finder, Object source) {
			this.target = target;
			target.mTvCooperate = finder.findRequiredViewAsType(source,
					R.id.tv_cooperate,
					"field 'mTvCooperate'", TextView.class);
			target.mFlBack = finder.findRequiredViewAsType(source,
					R.id.fl_back, "field 'mFlBack'",
					FrameLayout.class);
		}

		@Override
		public void unbind() {
			T t = this.target;
			// A second unbind finds target already null and throws, so each binding can be unbound
			// only once.
			if (t == null)
				throw new IllegalStateException("Bindings already cleared.");
			t.mTvCooperate = null;
			t.mFlBack = null;
			this.target = null;
		}
	}
}
