/*
 * Binds the nine view fields of an ActiveRoadPayAdapter.PayHolder to views found by id in a row
 * layout, and clears them again on unbind. bind hands the work to a PayHolderUnbinder. Its
 * constructor does every lookup, and it keeps the target so that unbind can null the same fields
 * once.
 */
package com.meldelix.roadbook.adapter;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.AmountView;
import com.meldelix.roadbook.widget.CustomFontTextView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ActiveRoadPayAdapter$PayHolder$$ViewBinder<T extends com.meldelix.roadbook.adapter.ActiveRoadPayAdapter.PayHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // A new unbinder is created per call, so each bound holder has its own.
        return new PayHolderUnbinder<T>(target, finder, source);
    }

    protected static class PayHolderUnbinder<T extends com.meldelix.roadbook.adapter.ActiveRoadPayAdapter.PayHolder> implements Unbinder {
        protected T target;

        protected PayHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup fails if the id is absent or the view is not of the given class, and the
            // quoted field name goes into that error. mLlCount is bound to rl_count as a
            // RelativeLayout, and mRlItem to ll_item as a LinearLayout.
            target.mRlItem = finder.findRequiredViewAsType(source, R.id.ll_item, "field 'mRlItem'", LinearLayout.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mTvExpire = finder.findRequiredViewAsType(source, R.id.tv_expire, "field 'mTvExpire'", TextView.class);
            target.mTvWayCount = finder.findRequiredViewAsType(source, R.id.tv_way_count, "field 'mTvWayCount'", TextView.class);
            target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", CustomFontTextView.class);
            target.mLlInvite = finder.findRequiredViewAsType(source, R.id.ll_invite, "field 'mLlInvite'", LinearLayout.class);
            target.mEtInvite = finder.findRequiredViewAsType(source, R.id.et_invite, "field 'mEtInvite'", EditText.class);
            target.mLlCount = finder.findRequiredViewAsType(source, R.id.rl_count, "field 'mLlCount'", RelativeLayout.class);
            target.mAVCount = finder.findRequiredViewAsType(source, R.id.amount, "field 'mAVCount'", AmountView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the target reference is cleared at the end of the
            // first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRlItem = null;
            target.mTvTitle = null;
            target.mTvExpire = null;
            target.mTvWayCount = null;
            target.mTvPrice = null;
            target.mLlInvite = null;
            target.mEtInvite = null;
            target.mLlCount = null;
            target.mAVCount = null;

            this.target = null;
        }
    }
}
