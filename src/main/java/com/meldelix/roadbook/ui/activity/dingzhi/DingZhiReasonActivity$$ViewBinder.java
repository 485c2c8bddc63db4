/*
 * Binds five required views of DingZhiReasonActivity, including a plain RecyclerView and the begin
 * button text, by resource id into its package-visible fields. bind returns a Binding that holds
 * the activity until unbind nulls those fields. unbind also clears the stored target, so a second
 * call throws rather than nulling the fields again.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class DingZhiReasonActivity$$ViewBinder<T extends DingZhiReasonActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new Binding<>(target, finder, source);
	}

	protected static class Binding<T extends DingZhiReasonActivity> implements Unbinder {
		protected T target;

		protected Binding(T target, Finder finder, Object source) {
			this.target = target;

			target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
			target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
			// Binds the layout's recycler_view as a plain RecyclerView, unlike the
			// SuperRecyclerView binding used for the list screen.
			target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
			target.mTvBegin = finder.findRequiredViewAsType(source, R.id.tv_begin, "field 'mTvBegin'", TextView.class);
			target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mFlBack = null;
			target.mTvTitle = null;
			target.mRecyclerView = null;
			target.mTvBegin = null;
			target.mLlLoad = null;

			// Clearing the target makes any later unbind fail the null check above.
			this.target = null;
		}
	}
}
