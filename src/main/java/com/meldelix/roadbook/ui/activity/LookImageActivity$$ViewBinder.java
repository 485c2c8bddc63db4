/*
 * Fills LookImageActivity's pager and indicator fields from its layout: bind returns an unbinder
 * whose constructor looks up both views by id through the Finder, and unbind clears only the
 * unbinder's reference to the activity.
 */
package com.meldelix.roadbook.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.magicindicator.MagicIndicator;

public class LookImageActivity$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.LookImageActivity> implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new LookImageActivity$$ViewBinder.LookImageViewUnbinder<>(target, finder, source);
    }

    protected static class LookImageViewUnbinder<T extends com.meldelix.roadbook.ui.activity.LookImageActivity> implements Unbinder {
        protected T target;

        protected LookImageViewUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            // Both views are required; a missing id or a wrong view type makes the Finder fail,
            // naming the quoted field.
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
            target.mIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);
        }

        @Override
        public void unbind() {
            target = null;
        }
    }
}
