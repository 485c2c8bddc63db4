/*
 * Looks up each of the twelve views that BuyRoadBookAdapter.Holder needs from a source by resource
 * id and stores them in the holder's fields. It then returns an Unbinder that clears those fields
 * again. bind creates a HolderBinding, whose constructor does every lookup at once, and that
 * binding's unbind may then run only once.
 */
package com.meldelix.roadbook.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;

public class BuyRoadBookAdapter$Holder$$ViewBinder<T extends BuyRoadBookAdapter.Holder>
    implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder,
      final T target, Object source) {
    // All lookups run inside this constructor call, so every field of target is set by the time
    // bind returns.
    return new HolderBinding<>(target, finder, source);
  }

  protected static class HolderBinding<T extends BuyRoadBookAdapter.Holder> implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    protected HolderBinding(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a layout missing one of these ids fails here, with the quoted
      // field name in the failure, rather than leaving a field null; note that iv_cover fills
      // mIvThumb and iv_image fills mIvCover.
      target.mRlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
      target.mLlVideo = finder.findRequiredViewAsType(source, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
      target.mIvThumb = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvThumb'", ImageView.class);
      target.mIvVoice = finder.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
      target.mTvGroupTitle = finder.findRequiredViewAsType(source, R.id.tv_group_title, "field 'mTvGroupTitle'", TextView.class);
      target.mTvPlayCnt = finder.findRequiredViewAsType(source, R.id.tv_play_cnt, "field 'mTvPlayCnt'", TextView.class);
      target.mTvCurDuration = finder.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'mTvCurDuration'", TextView.class);
      target.mTvDuration = finder.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
      target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvCover'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so a binding can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRlTitle = null;
      target.mTvTitle = null;
      target.mTvSubTitle = null;
      target.mLlVideo = null;
      target.mIvThumb = null;
      target.mIvVoice = null;
      target.mTvGroupTitle = null;
      target.mTvPlayCnt = null;
      target.mTvCurDuration = null;
      target.mTvDuration = null;
      target.progressBar = null;
      target.mIvCover = null;

      // Nulled after the fields so the check above catches any repeated call.
      this.target = null;
    }
  }
}
