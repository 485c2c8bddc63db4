/*
 * Fills the view fields of a LoginActivity from its layout: bind returns an unbinder whose
 * constructor looks up eleven views by resource id through the given Finder and assigns each to
 * its matching field, and unbind later drops the unbinder's reference to the activity.
 */
package com.meldelix.roadbook.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

public class LoginActivity$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.LoginActivity> implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        // All lookups happen inside the unbinder's constructor, so every field is set by the time
        // bind returns.
        return new LoginActivity$$ViewBinder.LoginViewUnbinder<>(target, finder, source);
    }

    protected static class LoginViewUnbinder<T extends com.meldelix.roadbook.ui.activity.LoginActivity> implements Unbinder {
        protected T target;

        protected LoginViewUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: the quoted description names the field in the Finder's
            // error when the id is absent or the view has another type, and the class argument
            // fixes the type the field receives.
            target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mTvLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'mTvLogin'", Button.class);
            target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
            target.mEtPass = finder.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
            target.mLlPass = finder.findRequiredViewAsType(source, R.id.ll_pass, "field 'mLlPass'", LinearLayout.class);
            target.mLlCode = finder.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
            target.mEtCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
            target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvGetCode'", TextView.class);
            target.mTvLoginType = finder.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
            target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
            target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
        }

        @Override
        public void unbind() {
            // Only the unbinder's own reference is cleared; the activity's view fields keep their
            // values.
            target = null;
        }
    }
}
