/*
 * Binds SettingActivity's seven view fields: bind wraps the target in a ViewUnbinder, whose
 * constructor looks up each view in source by id and assigns it to the matching field. The
 * activity's fields are usable only after that constructor has run, and the returned Unbinder is
 * what releases the reference later.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class SettingActivity$$ViewBinder<T extends com.meldelix.roadbook.ui.activity.profile.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.meldelix.roadbook.ui.activity.profile.SettingActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is absent or the view is not of the requested class, and the
      // quoted field name goes into that error message.
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mLlAbout = finder.findRequiredViewAsType(source, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
      target.mLlEditPass = finder.findRequiredViewAsType(source, R.id.ll_edit_pass, "field 'mLlEditPass'", LinearLayout.class);
      target.mLlClear = finder.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'mLlClear'", LinearLayout.class);
      target.mTvSize = finder.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvSize'", TextView.class);
      target.mBtnLogout = finder.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    }

    @Override
    public void unbind() {
      // Only the binder's own reference is dropped; the views already assigned to the activity's
      // fields stay set.
      target = null;
    }
  }
}
