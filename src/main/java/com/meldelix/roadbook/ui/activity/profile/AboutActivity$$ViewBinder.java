/*
 * Binds the about screen. It stores the title and version text views in the activity's fields and
 * routes clicks on three views to the activity's showDialog, back and userProtocol methods. The
 * constructor does all lookups and listener setup in one pass, and unbind only drops the binder's
 * reference to the activity.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AboutUnbinder<>(target, finder, source);
  }

  protected static class AboutUnbinder<T extends AboutActivity> implements Unbinder {
    protected T target;

    private View viewCurrentVersion;

    private View viewBack;

    private View viewUserProtocol;

    protected AboutUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      // The version view is looked up once. It fills the mTvVersion field and is also the click
      // source for showDialog, and castView fails if it is not a TextView.
      view = finder.findRequiredView(source, R.id.tv_current_version, "field 'mTvVersion' and method 'showDialog'");
      target.mTvVersion = (TextView) finder.castView(view, R.id.tv_current_version, "field 'mTvVersion'");
      viewCurrentVersion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.showDialog();
        }
      });
      // The back and protocol views have no activity field. They are looked up only to attach
      // click handlers, and the binder's own view fields keep a reference to each.
      view = finder.findRequiredView(source, R.id.fl_back, "method 'back'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_user_protocol, "method 'userProtocol'");
      viewUserProtocol = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.userProtocol();
        }
      });
    }

    @Override
    public void unbind() {
      // Listeners stay attached after this, but with target cleared the binder no longer holds the
      // activity.
      target = null;
    }
  }
}
