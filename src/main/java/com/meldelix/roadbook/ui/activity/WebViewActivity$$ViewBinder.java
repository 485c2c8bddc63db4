/*
 * Binds WebViewActivity's views for ButterKnife: it assigns the toolbar, title, scroll view and
 * web view fields by id and connects the back view to the activity's back method. The back view is
 * kept in the Binding so its listener can be set, and unbind clears only the target reference,
 * leaving the fields and the listener in place.
 */
package com.meldelix.roadbook.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends WebViewActivity> implements Unbinder {
        protected T target;

        private View backView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
            target.mWebView = finder.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebView'", WebView.class);
            // The "method 'back'" text names what the view is needed for if it is missing.
            backView = finder.findRequiredView(source, R.id.fl_back, "method 'back'");
            // DebouncingOnClickListener ignores further clicks until the main thread has handled
            // the current one, so a rapid double tap calls back once.
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.back();
                }
            });
        }

        @Override
        public void unbind() {
            target = null;
        }
    }
}
