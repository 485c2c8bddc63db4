package com.meldelix.roadbook.adapter;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.AmountView;
import com.meldelix.roadbook.widget.CustomFontTextView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ActiveRoadPayAdapter$PayHolder$$ViewBinder<T extends com.meldelix.roadbook.adapter.ActiveRoadPayAdapter.PayHolder> implements butterknife.a.c_2<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        // Binds every PayHolder view at construction; the returned Unbinder holds the target.
        return new PayHolderUnbinder<T>(target, finder, source);
    }

    protected static class PayHolderUnbinder<T extends com.meldelix.roadbook.adapter.ActiveRoadPayAdapter.PayHolder> implements Unbinder {
        protected T target;

        /**
         * A missing id or a view of the wrong class fails here, with the field name given in the
         * message.
         */
        protected PayHolderUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            // mRlItem is a LinearLayout despite its prefix, and mLlCount is a RelativeLayout; the
            // types must match the layout.
            target.mRlItem = finder.a(source, R.id.ll_item, "field 'mRlItem'", LinearLayout.class);
            target.mTvTitle = finder.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mTvExpire = finder.a(source, R.id.tv_expire, "field 'mTvExpire'", TextView.class);
            target.mTvWayCount = finder.a(source, R.id.tv_way_count, "field 'mTvWayCount'", TextView.class);
            target.mTvPrice = finder.a(source, R.id.tv_price, "field 'mTvPrice'", CustomFontTextView.class);
            target.mLlInvite = finder.a(source, R.id.ll_invite, "field 'mLlInvite'", LinearLayout.class);
            target.mEtInvite = finder.a(source, R.id.et_invite, "field 'mEtInvite'", EditText.class);
            target.mLlCount = finder.a(source, R.id.rl_count, "field 'mLlCount'", RelativeLayout.class);
            target.mAVCount = finder.a(source, R.id.amount, "field 'mAVCount'", AmountView.class);
        }
    }
}
