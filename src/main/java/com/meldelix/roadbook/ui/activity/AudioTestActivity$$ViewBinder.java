/*
 * Wires AudioTestActivity's views for ButterKnife. The constructor looks up the back frame and the
 * title text into the activity's fields. It then gives each of ten buttons a debouncing click
 * listener that calls the activity method of the same name. The unbinder keeps each button so that
 * unbind can detach those listeners, null the activity's view fields and reject any later call.
 */
package com.meldelix.roadbook.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class AudioTestActivity$$ViewBinder<T extends AudioTestActivity> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		// All lookups and listener setup happen in the unbinder's constructor, so every referenced
		// id must already exist in source when bind is called.
		return new AudioTestUnbinder<>(target, finder, source);
	}

	protected static class AudioTestUnbinder<T extends AudioTestActivity> implements Unbinder
	{
		/**
		 * Non-null from construction until unbind, which uses null here as its "already cleared"
		 * marker.
		 */
		protected T target;

		/**
		 * These button fields are kept only so that unbind can remove their listeners; nothing
		 * else reads them.
		 */
		private View viewPoint1;

		private View viewPoint2;

		private View viewShortClick1;

		private View viewShortClick2;

		private View viewLongClick1;

		private View viewLongClick2;

		private View viewNaviClick1;

		private View viewNaviClick2;

		private View viewNaviTipClick1;

		private View viewNaviTipClick2;

		protected AudioTestUnbinder(final T target, Finder finder, Object source)
		{
			this.target = target;

			// One local is reused for each button in turn; the matching field keeps its own copy
			// before the next lookup overwrites it.
			View view;
			// If the id is missing or the view is not of the given class, the lookup fails, and
			// the quoted text names the field in that error.
			target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
			target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
			view = finder.findRequiredView(source, R.id.point_1, "method 'pointClick1'");
			viewPoint1 = view;
			// DebouncingOnClickListener ignores further clicks until it re-enables itself on the
			// main thread, so a quick double tap reaches the activity only once.
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.pointClick1();
				}
			});
			view = finder.findRequiredView(source, R.id.point_2, "method 'pointClick2'");
			viewPoint2 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.pointClick2();
				}
			});
			view = finder.findRequiredView(source, R.id.shortClick1, "method 'shortClick1'");
			viewShortClick1 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.shortClick1();
				}
			});
			view = finder.findRequiredView(source, R.id.shortClick2, "method 'shortClick2'");
			viewShortClick2 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.shortClick2();
				}
			});
			view = finder.findRequiredView(source, R.id.longClick1, "method 'longClick1'");
			viewLongClick1 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.longClick1();
				}
			});
			view = finder.findRequiredView(source, R.id.longClick2, "method 'longClick2'");
			viewLongClick2 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.longClick2();
				}
			});
			view = finder.findRequiredView(source, R.id.NaviClick1, "method 'NaviClick1'");
			viewNaviClick1 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.NaviClick1();
				}
			});
			view = finder.findRequiredView(source, R.id.NaviClick2, "method 'NaviClick2'");
			viewNaviClick2 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.NaviClick2();
				}
			});
			view = finder.findRequiredView(source, R.id.NaviTipClick1, "method 'NaviTipClick1'");
			viewNaviTipClick1 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.NaviTipClick1();
				}
			});
			view = finder.findRequiredView(source, R.id.NaviTipClick2, "method 'NaviTipClick2'");
			viewNaviTipClick2 = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View p0)
				{
					target.NaviTipClick2();
				}
			});
		}

		@Override
		public void unbind()
		{
			// Copies the field to a local so the null check and the clearing below work on one
			// value.
			T target = this.target;
			// A second call throws here, because the first call ends by setting target to null.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			// Nulls the activity's view fields so that it holds no views after unbinding.
			target.mFlBack = null;
			target.mTvTitle = null;

			// Each listener captures the activity, so it is removed before the reference is
			// dropped; a listener left on a view would keep the activity reachable from it.
			viewPoint1.setOnClickListener(null);
			viewPoint1 = null;
			viewPoint2.setOnClickListener(null);
			viewPoint2 = null;
			viewShortClick1.setOnClickListener(null);
			viewShortClick1 = null;
			viewShortClick2.setOnClickListener(null);
			viewShortClick2 = null;
			viewLongClick1.setOnClickListener(null);
			viewLongClick1 = null;
			viewLongClick2.setOnClickListener(null);
			viewLongClick2 = null;
			viewNaviClick1.setOnClickListener(null);
			viewNaviClick1 = null;
			viewNaviClick2.setOnClickListener(null);
			viewNaviClick2 = null;
			viewNaviTipClick1.setOnClickListener(null);
			viewNaviTipClick1 = null;
			viewNaviTipClick2.setOnClickListener(null);
			viewNaviTipClick2 = null;

			// Set last, so the guard above only trips once every listener has been removed.
			this.target = null;
		}
	}
}
