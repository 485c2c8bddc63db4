/*
 * Binds the four required views of DingZhiPlanListActivity by resource id into its package-visible
 * fields. bind hands back a Binding that keeps the activity so that unbind can null those same
 * fields later. Because unbind clears the stored target, a second unbind call throws instead of
 * running again.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class DingZhiPlanListActivity$$ViewBinder<T extends DingZhiPlanListActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new Binding<>(target, finder, source);
	}

	protected static class Binding<T extends DingZhiPlanListActivity> implements Unbinder {
		protected T target;

		protected Binding(T target, Finder finder, Object source) {
			this.target = target;

			// findRequiredViewAsType throws if the id is missing from the source or the view is of
			// another type, and the quoted field name appears in that error message.
			target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
			target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
			target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
			target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mFlBack = null;
			target.mTvTitle = null;
			target.mRecyclerView = null;
			target.mLlLoad = null;

			// Dropping the reference marks these bindings as cleared, so the null check above
			// rejects any later unbind.
			this.target = null;
		}
	}
}
