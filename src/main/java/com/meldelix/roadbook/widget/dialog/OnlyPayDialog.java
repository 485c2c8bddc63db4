/*
 * Payment choice dialog showing a formatted price, two payment rows and a close frame. A tap on
 * any of the three is reported to the DialogClickListener with the tapped view, and then the
 * dialog closes.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

public class OnlyPayDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.fl_close)
    FrameLayout mFlBack;
    @BindView(R.id.tv_price)
    CustomFontTextView mTvPrice;
    @BindView(R.id.ll_ali_pay)
    LinearLayout mLlAli;
    @BindView(R.id.ll_wx_pay)
    LinearLayout mLlWx;
    private DialogClickListener listener;
    /**
     * Kept from the constructor because mTvPrice does not exist until onCreate binds the layout.
     */
    private float price;


    public OnlyPayDialog(Context context, float price, DialogClickListener listener) {
        super(context, R.style.MyDialogStyle);
        this.price = price;
        this.listener = listener;
    }

    /**
     * Needs the dialog to have been created, since mTvPrice is bound in onCreate; the shown text
     * comes from CommonUtils.formatNumber.
     */
    public void setPrice(float price) {
        mTvPrice.setText(CommonUtils.formatNumber(price));
    }

    @Override
    public void onClick(View v) {
        // The listener receives the tapped view and must tell the three choices apart itself; the
        // dialog is dismissed afterwards whichever one was tapped.
        listener.onViewAttached(v);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_only_pay);
        ButterKnife.bind(this);
        mLlAli.setOnClickListener(this);
        mLlWx.setOnClickListener(this);
        mFlBack.setOnClickListener(this);
        setPrice(price);
    }


}
