/*
 * Wires ChooseLocationActivity's nine views into its fields for ButterKnife and nulls them again
 * on unbind. Unlike the audio test binder, it attaches no click listeners; the activity sets its
 * own in setListeners.
 */
package com.meldelix.roadbook.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;

public class ChooseLocationActivity$$ViewBinder<T extends ChooseLocationActivity> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		// Every lookup happens right away in the unbinder's constructor.
		return new ChooseLocationUnbinder<>(target, finder, source);
	}

	protected static class ChooseLocationUnbinder<T extends ChooseLocationActivity> implements Unbinder
	{
		protected T target;

		protected ChooseLocationUnbinder(T target, Finder finder, Object source)
		{
			this.target = target;

			// Each lookup fails with an error naming the quoted field if the id is absent from the
			// layout or the view is not of the given class.
			target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
			target.mMapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
			target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
			target.mIvSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
			target.mIvLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
			target.mIvCenterLocation = finder.findRequiredViewAsType(source, R.id.iv_center_location, "field 'mIvCenterLocation'", ImageView.class);
			target.mBtSend = finder.findRequiredViewAsType(source, R.id.bt_send, "field 'mBtSend'", TextView.class);
			target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
			target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
		}

		@Override
		public void unbind()
		{
			T target = this.target;
			// A repeated unbind throws, because target is nulled at the end of the first call.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			// Only the activity's references are cleared; the views themselves are not changed.
			target.mToolbar = null;
			target.mMapView = null;
			target.mFlBack = null;
			target.mIvSearch = null;
			target.mIvLocation = null;
			target.mIvCenterLocation = null;
			target.mBtSend = null;
			target.mRecyclerView = null;
			target.mLlLoad = null;

			// Cleared last, so the guard above marks a finished unbind.
			this.target = null;
		}
	}
}
