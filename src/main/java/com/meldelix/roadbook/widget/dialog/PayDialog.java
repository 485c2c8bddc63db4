/*
 * Payment dialog with two payment rows and a close icon that all dismiss the dialog and then pass
 * the tapped view to a DialogClickListener. Its title and hint are filled from stored strings when
 * the layout is created.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

public class PayDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.ll_ali_pay)
    LinearLayout mLlAliPay;
    @BindView(R.id.ll_wx_pay)
    LinearLayout mLlWxPay;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    private DialogClickListener listener;
    private String hint;
    private String title;

    /**
     * A null or empty title or hint leaves the layout's text in place; a non-empty title is shown
     * after a fixed prefix, so title should be given without that prefix.
     */
    private void refreshText() {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText("开通" + title);
        }
        if (!TextUtils.isEmpty(hint)) {
            mTvHint.setText(hint);
        }
    }

    @Override
    public void onClick(View v) {
        // Here the dialog is dismissed before the listener is called, the reverse of the order in
        // OnlyPayDialog.
        dismiss();
        listener.onViewAttached(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);
        mLlAliPay.setOnClickListener(this);
        mLlWxPay.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        refreshText();
    }

    protected PayDialog() {
        super(null);
    }
}
