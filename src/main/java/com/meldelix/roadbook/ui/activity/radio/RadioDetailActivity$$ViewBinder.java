package com.meldelix.roadbook.ui.activity.radio;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views annotated on RadioDetailActivity by their layout ids. Each field name passed to
 * the finder matches the field it fills.
 */
public class RadioDetailActivity$$ViewBinder<T extends RadioDetailActivity> implements c_2<T> {
  @Override public Unbinder a(b_2 finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target activity whose view fields were assigned in the constructor.
   */
  protected static class ViewUnbinder<T extends RadioDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Every annotated view is looked up from source and cast to the class given, in the same order
     * as the field declarations.
     */
    protected ViewUnbinder(T target, b_2 finder, Object source) {
      this.target = target;

      target.mFlBack = finder.a(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRefreshLayout = finder.a(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.mIvCover = finder.a(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
      target.mIvBg = finder.a(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
      target.mFlBg = finder.a(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
      target.mIvSelect = finder.a(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
      target.mSeekBar = finder.a(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
      target.mFlSeek = finder.a(source, R.id.fl_seek, "field 'mFlSeek'", FrameLayout.class);
      target.mTvPlayDuring = finder.a(source, R.id.tv_play_during, "field 'mTvPlayDuring'", TextView.class);
      target.mTvAllDuring = finder.a(source, R.id.tv_all_during, "field 'mTvAllDuring'", TextView.class);
      target.mIvPlay = finder.a(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
      target.mTvDesc = finder.a(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
      target.mTvTips = finder.a(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
      target.mTvPrice = finder.a(source, R.id.tv_price, "field 'mTvPrice'", CustomFontTextView.class);
      target.mTvExpire = finder.a(source, R.id.tv_expire, "field 'mTvExpire'", TextView.class);
      target.mTvActive = finder.a(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
      target.mFlShare = finder.a(source, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
      target.mTvFree = finder.a(source, R.id.tv_free, "field 'mTvFree'", TextView.class);
      target.mIvTask = finder.a(source, R.id.iv_task, "field 'mIvTask'", ImageView.class);
      target.mLlLoad = finder.a(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.a(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
    }
  }
}
