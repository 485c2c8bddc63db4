/*
 * Binds each view of the radio list screen to its field on the target activity, and checks the
 * view's type as it does so. bind returns an unbinder whose constructor does every lookup at once,
 * in the given source. The unbinder also keeps a reference to the target.
 */
package com.meldelix.roadbook.ui.activity.radio;

import android.widget.FrameLayout;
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

/**
 * The type parameter lets subclasses of RadioListActivity be bound by the same binder, because
 * only the fields declared on RadioListActivity are assigned.
 */
public class RadioListActivity$$ViewBinder<T extends RadioListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No work happens here beyond building the unbinder, so all views are looked up at the moment
    // bind is called.
    return new RadioListActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends RadioListActivity> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call looks up the id in source and casts the view to the given
     * class. The quoted field name is used only in the error ButterKnife throws when a view is
     * missing or has the wrong type, so one bad id stops the whole bind.
     */
    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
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

    /**
     * Does nothing: the activity's view fields and the stored target stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
  }
}
