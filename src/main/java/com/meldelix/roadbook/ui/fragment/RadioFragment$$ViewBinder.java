/*
 * Binds RadioFragment's ten view fields through ButterKnife. bind hands off to ViewUnbinder, whose
 * constructor finds each view by its resource id in the given source and casts it to the field's
 * declared type. unbind drops only the held fragment reference.
 */
package com.meldelix.roadbook.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.VoicePlayingIcon;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

public class RadioFragment$$ViewBinder<T extends RadioFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target,
      Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target fragment from binding until unbind. findRequiredViewAsType throws when an id
   * is absent from source, so one missing view fails the whole bind before the later fields are
   * assigned.
   */
  protected static class ViewUnbinder<T extends RadioFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
      target.mIvAutoPlay = finder.findRequiredViewAsType(source, R.id.iv_auto_play, "field 'mIvAutoPlay'", ImageView.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
      target.mTvAllDuring = finder.findRequiredViewAsType(source, R.id.tv_all_during, "field 'mTvAllDuring'", TextView.class);
      target.mLlVoice = finder.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
      target.mVicon = finder.findRequiredViewAsType(source, R.id.vpi_voice, "field 'mVicon'", VoicePlayingIcon.class);
      target.mRlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
      target.mTvTry = finder.findRequiredViewAsType(source, R.id.tv_try, "field 'mTvTry'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Clears only the reference to the fragment; the views already assigned to its fields are
      // left in place.
      target = null;
    }
  }
}
