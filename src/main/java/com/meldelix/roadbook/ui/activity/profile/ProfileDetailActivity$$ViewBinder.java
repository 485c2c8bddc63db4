/*
 * Binds nine view fields of ProfileDetailActivity by resource id, through the Finder and against
 * the given source: the toolbar, back button, title, avatar row and image, name row and label, and
 * the loading overlay with its text. It returns an Unbinder that holds the target. A required view
 * that is missing or of another type causes an error naming the field given in the string.
 */
package com.meldelix.roadbook.ui.activity.profile;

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

public class ProfileDetailActivity$$ViewBinder<T extends ProfileDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ProfileDetailActivityUnbinder<>(target, finder, source);
  }

  protected static class ProfileDetailActivityUnbinder<T extends ProfileDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Writes each view into a field of the activity, so those fields must be reachable from this
     * package. The order of the lookups has no effect.
     */
    protected ProfileDetailActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRlAvatar = finder.findRequiredViewAsType(source, R.id.rl_avatar, "field 'mRlAvatar'", RelativeLayout.class);
      target.mIvAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
      target.mLlName = finder.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
      target.mTvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
    }

    @Override
    public void unbind() {
      // Releases only this reference; the activity's view fields are left set.
      target = null;
    }
  }
}
