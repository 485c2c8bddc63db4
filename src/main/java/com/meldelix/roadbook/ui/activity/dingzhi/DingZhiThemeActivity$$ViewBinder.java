/*
 * Connects DingZhiThemeActivity's twelve annotated view fields to their views and later detaches
 * them, through ButterKnife's ViewBinder and Unbinder contract. bind hands the work to the
 * unbinder, whose constructor looks up each id in source through the Finder and stores the cast
 * view in the matching activity field. unbind then clears the same fields. Both lists here must
 * stay in step with the @BindView fields declared in the activity.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.AmountView;
import com.meldelix.roadbook.widget.MyGridView;

public class DingZhiThemeActivity$$ViewBinder<T extends DingZhiThemeActivity> implements ViewBinder<T> {
  /**
   * Binding happens eagerly inside the unbinder's constructor, so the returned object already
   * holds the target when bind returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new DingZhiThemeUnbinder<>(target, finder, source);
  }

  protected static class DingZhiThemeUnbinder<T extends DingZhiThemeActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup names its field in the description string, which ButterKnife puts into the error
     * it raises when the id is not found in source or the view is not of the requested class.
     */
    protected DingZhiThemeUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mGvTheme = finder.findRequiredViewAsType(source, R.id.gv_theme, "field 'mGvTheme'", MyGridView.class);
      target.mAvAdult = finder.findRequiredViewAsType(source, R.id.av_adult, "field 'mAvAdult'", AmountView.class);
      target.mAvChild = finder.findRequiredViewAsType(source, R.id.av_child, "field 'mAvChild'", AmountView.class);
      target.mAvCar = finder.findRequiredViewAsType(source, R.id.av_car, "field 'mAvCar'", AmountView.class);
      target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
      target.mEtNote = finder.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
      target.mTvTheme = finder.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
      target.mTvBegin = finder.findRequiredViewAsType(source, R.id.tv_begin, "field 'mTvBegin'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of silently doing nothing, because target was set
      // to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFlBack = null;
      target.mTvTitle = null;
      target.mGvTheme = null;
      target.mAvAdult = null;
      target.mAvChild = null;
      target.mAvCar = null;
      target.mEtPhone = null;
      target.mEtNote = null;
      target.mTvTheme = null;
      target.mTvBegin = null;
      target.mLlLoad = null;
      target.mTvLoad = null;

      // Clearing the target last releases the activity and marks this unbinder as used.
      this.target = null;
    }
  }
}
