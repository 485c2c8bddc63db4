/*
 * Binds the four views of a HotelDetailActivity. bind hands the target, Finder and source to a new
 * ViewUnbinder, whose constructor looks up the back frame, SmartRefreshLayout, RecyclerView and
 * loading layout by id and stores each in the target's field with its expected type. unbind clears
 * all four fields and the target reference, after which a second call throws
 * IllegalStateException.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotelDetailActivity$$ViewBinder<T extends HotelDetailActivity>
		implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, final T target,
			Object source) {
		return new ViewUnbinder<>(target, finder, source);
	}

	protected static class ViewUnbinder<T extends HotelDetailActivity>
			implements Unbinder {
		protected T target;

		protected ViewUnbinder(T target, Finder finder, Object source) {
			// target is stored before the lookups so that unbind later knows whose fields to
			// clear.
			this.target = target;
			target.mFlBack = finder.findRequiredViewAsType(source,
					R.id.fl_back, "field 'mFlBack'",
					FrameLayout.class);
			target.mRefreshLayout = finder.findRequiredViewAsType(source,
					R.id.refresh_layout,
					"field 'mRefreshLayout'",
					SmartRefreshLayout.class);
			target.mRecyclerView = finder.findRequiredViewAsType(source,
					R.id.recycler_view,
					"field 'mRecyclerView'",
					RecyclerView.class);
			target.mLlLoad = finder.findRequiredViewAsType(source,
					R.id.ll_load, "field 'mLlLoad'",
					LinearLayout.class);
		}

		@Override
		public void unbind() {
			T t = this.target;
			if (t == null)
				throw new IllegalStateException("Bindings already cleared.");
			t.mFlBack = null;
			t.mRefreshLayout = null;
			t.mRecyclerView = null;
			t.mLlLoad = null;
			this.target = null;
		}
	}
}
