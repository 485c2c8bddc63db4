/*
 * Binds FeedBackActivity's views and clicks. The holder constructor looks up the contact, title,
 * right-label and suggestion views and writes them into the activity's fields. It then attaches
 * listeners to the fl_back and fl_right views that call the activity's back and send methods. All
 * lookups are required, so a missing id fails during binding.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FeedBackViewHolder<>(target, finder, source);
  }

  protected static class FeedBackViewHolder<T extends FeedBackActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the view that received the back listener, so the holder keeps a reference to it.
     */
    private android.view.View backView;

    private android.view.View sendView;

    protected FeedBackViewHolder(final T target, Finder finder, Object source) {
      this.target = target;
      target.mEtContact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
      target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mEtSuggest = finder.findRequiredViewAsType(source, R.id.et_suggest, "field 'mEtSuggest'", EditText.class);
      backView = finder.findRequiredView(source, R.id.fl_back, "method 'back'");
      // DebouncingOnClickListener ignores a click that follows another too closely, so a fast
      // double tap runs the action once.
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.back();
        }
      });
      // The "method 'send'" text is used only in the error raised when fl_right is missing.
      sendView = finder.findRequiredView(source, R.id.fl_right, "method 'send'");
      sendView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.send();
        }
      });
    }

    @Override
    public void unbind() {
      // Only target is cleared; the listeners stay set on backView and sendView.
      target = null;
    }
  }
}
