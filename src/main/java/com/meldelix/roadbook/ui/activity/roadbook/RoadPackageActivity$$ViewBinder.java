/*
 * Attaches the road package screen's five views to the activity's fields by resource id, using
 * Butter Knife's Finder. bind hands the work to ActivityUnbinder, whose constructor performs every
 * lookup at once. findRequiredViewAsType fails the bind when an id is absent or of another type,
 * and its message names the field. unbind only drops the held activity.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class RoadPackageActivity$$ViewBinder<T extends RoadPackageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends RoadPackageActivity> implements Unbinder {
        protected T target;

        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
            target.mTvActive = finder.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
            target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
        }
        
        @Override
        public void unbind() {
            // Only this reference is cleared; the view fields already written on the activity keep
            // their views.
            this.target = null;
        }
    }
}
