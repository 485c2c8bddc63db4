/*
 * Fills the debug screen's seven widget fields from the layout when bound; the activity sets up
 * click handling itself. Each lookup is required and typed, so a missing id or a wrong widget type
 * fails during binding instead of leaving a null field.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class DebugActivity$$ViewBinder<T extends DebugActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DebugUnbinder<>(target, finder, source);
  }

  protected static class DebugUnbinder<T extends DebugActivity> implements Unbinder {
    protected T target;

    protected DebugUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mCbDebug = finder.findRequiredViewAsType(source, R.id.cb_debug, "field 'mCbDebug'", CheckBox.class);
      target.mTvServer = finder.findRequiredViewAsType(source, R.id.tv_server, "field 'mTvServer'", TextView.class);
      target.mLlReSet = finder.findRequiredViewAsType(source, R.id.ll_reset, "field 'mLlReSet'", LinearLayout.class);
      target.mLlAudioTest = finder.findRequiredViewAsType(source, R.id.ll_audio_test, "field 'mLlAudioTest'", LinearLayout.class);
      target.mLlDriveTest = finder.findRequiredViewAsType(source, R.id.ll_drive_test, "field 'mLlDriveTest'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Unbinding releases only the binder's reference to the activity; the seven view fields keep
      // their values.
      target = null;
    }
  }
}
