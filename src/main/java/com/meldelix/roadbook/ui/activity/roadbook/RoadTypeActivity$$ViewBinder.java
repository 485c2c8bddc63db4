/*
 * Attaches the category screen's seven views to the activity's fields by resource id through
 * Butter Knife's Finder. bind delegates to ActivityUnbinder, whose constructor looks up every view
 * at once and casts it to the field's type. A missing or mistyped id fails the bind, with the
 * quoted field name in the message. The ids fl_back, recycler_view and ll_load are also used by
 * the road package binder.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class RoadTypeActivity$$ViewBinder<T extends RoadTypeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends RoadTypeActivity> implements Unbinder {
        protected T target;

        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mFlRight = finder.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
            target.mIvRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
            // The view found under the id listView is stored in mListLeft, which the activity uses
            // as its list of tag groups.
            target.mListLeft = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListLeft'", ListView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
        }
        
        @Override
        public void unbind() {
            // Clearing the reference leaves the activity's view fields set.
            this.target = null;
        }
    }
}
