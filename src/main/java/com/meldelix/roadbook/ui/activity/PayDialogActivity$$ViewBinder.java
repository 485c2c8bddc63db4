/*
 * Binds the seven views of PayDialogActivity for Butter Knife. bind wraps the target in
 * BoundViews, whose constructor looks up each view by id in source and writes it into the target's
 * field; unbind later drops the binder's reference to the target.
 */
package com.meldelix.roadbook.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class PayDialogActivity$$ViewBinder<T extends PayDialogActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PayDialogActivity$$ViewBinder.BoundViews<>(target, finder, source);
  }

  protected static class BoundViews<T extends PayDialogActivity> implements Unbinder {
    protected T target;

    protected BoundViews(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: it fails if the id is missing or the view has another type, and
      // the quoted field name labels that error. mListView is bound to rv_road_line as a ListView.
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_close, "field 'mFlBack'", FrameLayout.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.rv_road_line, "field 'mListView'", ListView.class);
      target.mRlAli = finder.findRequiredViewAsType(source, R.id.rl_ali, "field 'mRlAli'", RelativeLayout.class);
      target.mIvSelect1 = finder.findRequiredViewAsType(source, R.id.iv_select_1, "field 'mIvSelect1'", ImageView.class);
      target.mRlWx = finder.findRequiredViewAsType(source, R.id.rl_wx, "field 'mRlWx'", RelativeLayout.class);
      target.mIvSelect2 = finder.findRequiredViewAsType(source, R.id.iv_select_2, "field 'mIvSelect2'", ImageView.class);
      target.mTvPay = finder.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    }

    @Override
    public void unbind() {
      // Only the binder's own reference is cleared; the views stay assigned on the activity.
      target = null;
    }
  }
}
