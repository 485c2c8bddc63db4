/*
 * Attaches the ten views of a ConfirmReqDialog's layout to the dialog's package-private fields,
 * and later detaches them. bind hands back an unbinder whose constructor does every lookup at
 * once, casting each view to the type its field declares. unbind sets those same fields to null
 * and then drops its own target reference, so each unbinder can be used for exactly one unbind.
 * source must already hold the inflated layout when bind is called.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.CustomFontTextView;

// Generated code from Butter Knife. Do not modify!
public class ConfirmReqDialog$$ViewBinder<T extends ConfirmReqDialog> implements ViewBinder<T> {
  /**
   * Every lookup happens inside this constructor call, so the views must already exist in source
   * at this point.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new ConfirmReqUnbinder<>(target, finder, source);
  }

  protected static class ConfirmReqUnbinder<T extends ConfirmReqDialog> implements Unbinder {
    protected T target;

    protected ConfirmReqUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id makes binding fail, and the quoted field name
      // identifies the culprit in that failure message.
      target.mIvClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvDays = finder.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
      target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
      target.mTvTheme = finder.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
      target.mTvPerson = finder.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
      target.mTvCarCnt = finder.findRequiredViewAsType(source, R.id.tv_car_cnt, "field 'mTvCarCnt'", TextView.class);
      target.mTvNote = finder.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
      // This view is cast to CustomFontTextView to match the dialog's field, so the layout must
      // use that class for tv_price.
      target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", CustomFontTextView.class);
      target.mTvPay = finder.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvClose = null;
      target.mTvTitle = null;
      target.mTvDays = null;
      target.mTvTime = null;
      target.mTvTheme = null;
      target.mTvPerson = null;
      target.mTvCarCnt = null;
      target.mTvNote = null;
      target.mTvPrice = null;
      target.mTvPay = null;

      // Dropping the reference marks this unbinder as spent and stops it holding on to the dialog.
      this.target = null;
    }
  }
}
