package com.meldelix.roadbook.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

/**
 * Binds LoginActivity's view fields by looking up each id in the given source; each string names
 * the field for error messages when a view is missing.
 */
public class LoginActivity$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.LoginActivity> implements butterknife.a.c_2<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        return new LoginActivity$$ViewBinder.LoginViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target only; it exposes no unbind step that clears the fields.
     */
    protected static class LoginViewUnbinder<T extends com.meldelix.roadbook.ui.activity.LoginActivity> implements Unbinder {
        protected T target;

        protected LoginViewUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            // Field names and ids must match the @BindView declarations in LoginActivity.
            target.mFlBack = finder.a(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
            target.mTvLogin = finder.a(source, R.id.btn_login, "field 'mTvLogin'", Button.class);
            target.mEtPhone = finder.a(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
            target.mEtPass = finder.a(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
            target.mLlPass = finder.a(source, R.id.ll_pass, "field 'mLlPass'", LinearLayout.class);
            target.mLlCode = finder.a(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
            target.mEtCode = finder.a(source, R.id.et_code, "field 'mEtCode'", EditText.class);
            target.mTvGetCode = finder.a(source, R.id.tv_code, "field 'mTvGetCode'", TextView.class);
            target.mTvLoginType = finder.a(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
            target.mLlLoad = finder.a(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
            target.mTvLoad = finder.a(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
        }
    }
}
