package com.meldelix.roadbook.ui.activity.dingzhi;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.meldelix.roadbook.R;

public class DingZhiReasonActivity$$ViewBinder<T extends DingZhiReasonActivity> implements c_2<T> {
	@Override
	public Unbinder a(b_2 finder, T target, Object source) {
		return new Binding<>(target, finder, source);
	}

	protected static class Binding<T extends DingZhiReasonActivity> implements Unbinder {
		protected T target;

		protected Binding(T target, b_2 finder, Object source) {
			this.target = target;

			// Each id and field name here must match the @BindView declaration on the activity
			// field of the same name. mRecyclerView is bound as a plain RecyclerView.
			target.mFlBack = finder.a(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
			target.mTvTitle = finder.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
			target.mRecyclerView = finder.a(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
			target.mTvBegin = finder.a(source, R.id.tv_begin, "field 'mTvBegin'", TextView.class);
			target.mLlLoad = finder.a(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
		}
	}
}
