/*
 * Binds the profile fragment's header layout, name and intro texts, avatar image and menu list by
 * id from a source view. bind returns an unbinder, and its constructor performs all five lookups
 * and writes them into the fragment's fields, which ProfileFragment then uses directly.
 */
package com.meldelix.roadbook.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ProfileUnbinder<>(target, finder, source);
    }

    protected static class ProfileUnbinder<T extends ProfileFragment> implements Unbinder {
        protected T target;

        protected ProfileUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup requires the id to exist with the stated type, and the string names the
            // field in the error raised otherwise.
            target.mLlHead = finder.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
            target.mTvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
            target.mTvIntro = finder.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
            target.mIvAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
            target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        }

        @Override
        public void unbind() {
            // Only drops the unbinder's own reference; the fragment still holds its views.
            target = null;
        }
    }
}
