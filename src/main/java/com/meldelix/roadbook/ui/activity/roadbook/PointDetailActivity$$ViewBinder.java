/*
 * Looks up by resource id each view that the point detail screen's layout must contain, casts it
 * to its declared widget type and stores it in the matching field of the activity. bind hands the
 * work to a Binding, whose constructor does every lookup, so all twelve fields are set by the time
 * bind returns. The returned Unbinder only drops the Binding's reference to the activity when
 * unbind is called.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class PointDetailActivity$$ViewBinder<T extends PointDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The caller keeps this Binding as the Unbinder to release the target later; the field
    // assignments have already happened inside the constructor.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends PointDetailActivity> implements Unbinder {
    /**
     * Held only so unbind has something to clear; the lookups never read it again.
     */
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup throws if the id is absent or the view is not the given type, and the
      // description string names the field in that error.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
      target.mRlCover = finder.findRequiredViewAsType(source, R.id.rl_cover, "field 'mRlCover'", RelativeLayout.class);
      target.mTvPicCnt = finder.findRequiredViewAsType(source, R.id.tv_pic_cnt, "field 'mTvPicCnt'", TextView.class);
      target.mTvPointTitle = finder.findRequiredViewAsType(source, R.id.tv_point_title, "field 'mTvPointTitle'", TextView.class);
      target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
      target.mTvPlayDuring = finder.findRequiredViewAsType(source, R.id.tv_play_during, "field 'mTvPlayDuring'", TextView.class);
      target.mTvPriceInfo = finder.findRequiredViewAsType(source, R.id.tv_price_info, "field 'mTvPriceInfo'", TextView.class);
      target.mTvOpenTime = finder.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
      target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Only this reference is cleared; the views assigned to the activity's fields stay in place.
      this.target = null;
    }
  }
}
