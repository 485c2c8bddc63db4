/*
 * Binds the six required views of DingZhiStatusActivity by resource id into its package-visible
 * fields. These are the header, the status icon and text, the hint and the details list. bind
 * returns a Binding that keeps the activity so unbind can null the same fields. Once unbind has
 * run, the stored target is gone and a repeated call throws.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.MyListView;

public class DingZhiStatusActivity$$ViewBinder<T extends DingZhiStatusActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new Binding<>(target, finder, source);
	}

	protected static class Binding<T extends DingZhiStatusActivity> implements Unbinder {
		protected T target;

		protected Binding(T target, Finder finder, Object source) {
			this.target = target;

			target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
			target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
			target.mIvStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
			target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
			// The hint field comes from tv_status_hint; the field name and id do not follow the
			// same pattern.
			target.mTvHint = finder.findRequiredViewAsType(source, R.id.tv_status_hint, "field 'mTvHint'", TextView.class);
			// The details list is bound as the app's own MyListView type, so the layout's listView
			// must be that class.
			target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mFlBack = null;
			target.mTvTitle = null;
			target.mIvStatus = null;
			target.mTvStatus = null;
			target.mTvHint = null;
			target.listView = null;

			// Without this reset the null check could not detect a second unbind.
			this.target = null;
		}
	}
}
