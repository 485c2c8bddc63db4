/*
 * Binds three views of RoadBookImageActivity to its fields and routes clicks on the fl_back view
 * to its back method. The returned Unbinder undoes both steps, including removing the click
 * listener.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class RoadBookImageActivity$$ViewBinder<T extends RoadBookImageActivity> implements ViewBinder<T> {
    public RoadBookImageActivity$$ViewBinder() {
    }

    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends RoadBookImageActivity> implements Unbinder {
        protected T target;
        /**
         * Kept so that unbind can detach the listener; it is not stored on the activity.
         */
        private View backView;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
            this.backView = finder.findRequiredView(source, R.id.fl_back, "method 'back'");
            // ButterKnife's debouncing wrapper drops a click that arrives while a previous click
            // is still being handled.
            this.backView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    // The anonymous listener captures target, so the view keeps the activity
                    // reachable until unbind clears the listener.
                    target.back();
                }
            });
        }

        public void unbind() {
            T target = this.target;
            // A second unbind throws, because this.target is nulled at the end of the first.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mTvTitle = null;
                target.mRecyclerView = null;
                target.mLlLoad = null;
                // Clearing the listener breaks the view's link to the activity before the
                // references themselves are dropped.
                this.backView.setOnClickListener(null);
                this.backView = null;
                this.target = null;
            }
        }
    }
}
