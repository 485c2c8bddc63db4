/*
 * Binds the upload activity's eleven view fields to views found by id, and clears them again. bind
 * hands the work to an ActivityUnbinder, whose constructor does every lookup through the Finder. A
 * layout missing any of these ids, or holding one of the wrong type, fails during binding rather
 * than later. unbind nulls each field and then the stored target, so a second unbind throws.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class UploadCooperateDataActivity$$ViewBinder<T extends UploadCooperateDataActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder keeps the target so that unbind can clear the same fields later.
        return new ActivityUnbinder<T>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends UploadCooperateDataActivity> implements Unbinder {
        protected T target;

        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field name is used only in the error message when a required view is
            // missing or of another class.
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mTvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", EditText.class);
            target.mTvManName = finder.findRequiredViewAsType(source, R.id.tv_man_name, "field 'mTvManName'", EditText.class);
            target.mTvContact = finder.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", EditText.class);
            target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
            target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", EditText.class);
            target.mTvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
            target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so calling it twice is rejected rather than
            // silently ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mToolbar = null;
            target.mTvTitle = null;
            target.mFlBack = null;
            target.mTvType = null;
            target.mTvManName = null;
            target.mTvContact = null;
            target.mTvPhone = null;
            target.mTvAddress = null;
            target.mTvCommit = null;
            target.mLlLoad = null;
            target.mTvLoad = null;

            // Dropping the target is what arms the guard above for any later call.
            this.target = null;
        }
    }
}
