package com.meldelix.roadbook.ui.activity.dingzhi;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.MyListView;

public class DingZhiStatusActivity$$ViewBinder<T extends DingZhiStatusActivity> implements c_2<T> {
	@Override
	public Unbinder a(b_2 finder, T target, Object source) {
		return new Binding<>(target, finder, source);
	}

	protected static class Binding<T extends DingZhiStatusActivity> implements Unbinder {
		protected T target;

		protected Binding(T target, b_2 finder, Object source) {
			this.target = target;

			// Each id and field name here must match the activity's @BindView. For example,
			// tv_status_hint binds to mTvHint, and listView is a MyListView.
			target.mFlBack = finder.a(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
			target.mTvTitle = finder.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
			target.mIvStatus = finder.a(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
			target.mTvStatus = finder.a(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
			target.mTvHint = finder.a(source, R.id.tv_status_hint, "field 'mTvHint'", TextView.class);
			target.listView = finder.a(source, R.id.listView, "field 'listView'", MyListView.class);
		}
	}
}
