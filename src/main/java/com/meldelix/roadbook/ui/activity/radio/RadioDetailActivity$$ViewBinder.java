/*
 * Binds each view of the radio detail screen to the matching field of the activity. Each view is
 * looked up by its layout id in the given source and cast to the field's declared type. bind
 * passes the work to ViewUnbinder, whose constructor assigns all twenty-two fields at once, so the
 * activity can use them as soon as binding returns. An id missing from the layout stops binding
 * with an error that names the field.
 */
package com.meldelix.roadbook.ui.activity.radio;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type bound limits binding to RadioDetailActivity and its subclasses, because the fields
 * written here are declared on that class.
 */
public class RadioDetailActivity$$ViewBinder<T extends RadioDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the activity it was bound to; every lookup happens in the constructor, so creating an
   * instance is the binding itself.
   */
  protected static class ViewUnbinder<T extends RadioDetailActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id has no view or the view has another type, and the
      // quoted text names the field in that error. mTvPrice is the only field bound as
      // CustomFontTextView.
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
      target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
      target.mFlBg = finder.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
      target.mIvSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
      target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
      target.mFlSeek = finder.findRequiredViewAsType(source, R.id.fl_seek, "field 'mFlSeek'", FrameLayout.class);
      target.mTvPlayDuring = finder.findRequiredViewAsType(source, R.id.tv_play_during, "field 'mTvPlayDuring'", TextView.class);
      target.mTvAllDuring = finder.findRequiredViewAsType(source, R.id.tv_all_during, "field 'mTvAllDuring'", TextView.class);
      target.mIvPlay = finder.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
      target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
      target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
      target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", CustomFontTextView.class);
      target.mTvExpire = finder.findRequiredViewAsType(source, R.id.tv_expire, "field 'mTvExpire'", TextView.class);
      target.mTvActive = finder.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
      target.mFlShare = finder.findRequiredViewAsType(source, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
      target.mTvFree = finder.findRequiredViewAsType(source, R.id.tv_free, "field 'mTvFree'", TextView.class);
      target.mIvTask = finder.findRequiredViewAsType(source, R.id.iv_task, "field 'mIvTask'", ImageView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
    }

    /**
     * Does nothing: the views stay assigned on the activity after this call.
     */
    @Override
    public void unbind() {
    }
  }
}
