package com.meldelix.roadbook.ui.activity.dingzhi;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class DingZhiPlanListActivity$$ViewBinder<T extends DingZhiPlanListActivity> implements c_2<T> {
	@Override
	public Unbinder a(b_2 finder, T target, Object source) {
		return new Binding<>(target, finder, source);
	}

	protected static class Binding<T extends DingZhiPlanListActivity> implements Unbinder {
		protected T target;

		protected Binding(T target, b_2 finder, Object source) {
			this.target = target;

			// Each id and field name here must match the @BindView declaration on the activity
			// field of the same name.
			target.mFlBack = finder.a(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
			target.mTvTitle = finder.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
			target.mRecyclerView = finder.a(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
			target.mLlLoad = finder.a(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
		}
	}
}
