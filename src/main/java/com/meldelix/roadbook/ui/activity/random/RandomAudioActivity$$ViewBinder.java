/*
 * Binds RandomAudioActivity's view fields with ButterKnife. bind hands the target, the Finder and
 * the source to a ViewUnbinder, and its constructor looks up each layout ID and writes the view
 * straight into the matching package-visible field of the activity. Every lookup uses
 * findRequiredViewAsType, so the layout must hold each ID with a view of the stated class. The
 * quoted field name is what the library reports when a view is absent or has the wrong type.
 */
package com.meldelix.roadbook.ui.activity.random;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.VoicePlayingIcon;

public class RandomAudioActivity$$ViewBinder<T extends RandomAudioActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen while the unbinder is being built, so every field is filled by the time
    // bind returns.
    return new RandomAudioActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends RandomAudioActivity> implements Unbinder {
    protected T target;

    /**
     * Sixteen lookups, one per field. Each writes its own field, so their order does not matter,
     * but activity code that reads these fields must run after this constructor.
     */
    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mFlRight = finder.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
      target.mCvNetStatus = finder.findRequiredViewAsType(source, R.id.cv_net_status, "field 'mCvNetStatus'", CardView.class);
      target.mIvOffline = finder.findRequiredViewAsType(source, R.id.iv_offline, "field 'mIvOffline'", ImageView.class);
      target.mTvTipTitle = finder.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
      target.mTvTipContent = finder.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'mTvTipContent'", TextView.class);
      target.mIvClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
      target.mCbEmulator = finder.findRequiredViewAsType(source, R.id.cb_emulator, "field 'mCbEmulator'", CheckBox.class);
      target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
      target.mRlAudioLayout = finder.findRequiredViewAsType(source, R.id.rl_audio_layout, "field 'mRlAudioLayout'", RelativeLayout.class);
      target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
      target.mTvPointTitle = finder.findRequiredViewAsType(source, R.id.tv_point_title, "field 'mTvPointTitle'", TextView.class);
      target.mTvAudioTime = finder.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'mTvAudioTime'", TextView.class);
      // The field name and the layout ID differ here: mVpIcon is bound to R.id.custom_voice, so
      // renaming either side means changing this line.
      target.mVpIcon = finder.findRequiredViewAsType(source, R.id.custom_voice, "field 'mVpIcon'", VoicePlayingIcon.class);
    }

    @Override
    public void unbind() {
    }
  }
}
