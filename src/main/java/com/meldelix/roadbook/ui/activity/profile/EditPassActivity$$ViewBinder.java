/*
 * Fills the nine view fields of EditPassActivity from its layout. bind builds a holder whose
 * constructor looks up each id, casts it to the declared widget type and writes it into the
 * matching activity field. Every lookup is required, so a layout missing any of these ids fails
 * during binding with the quoted field name in the error.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class EditPassActivity$$ViewBinder<T extends EditPassActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    return new EditPassViewHolder<>(target, finder, source);
  }

  protected static class EditPassViewHolder<T extends EditPassActivity> implements Unbinder {
    protected T target;

    protected EditPassViewHolder(final T target, Finder finder, Object source) {
      this.target = target;
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
      target.mEtCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
      target.mTvGetCode = finder.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
      target.mEtPass = finder.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
      target.mBtnEdit = finder.findRequiredViewAsType(source, R.id.btn_edit, "field 'mBtnEdit'", Button.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      // The view with id tv_loading goes into the field mTvLoad; the id and the field name differ.
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
    }

    @Override
    public void unbind() {
      // Only the holder's reference is cleared; the activity's view fields keep the views assigned
      // above.
      target = null;
    }
  }
}
