/*
 * Loading dialog whose message text and indicator choice are fixed at construction and applied to
 * the inflated layout in onCreate; either one keeps the layout's default when unset.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.progressindicator.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {
    @BindView(R.id.tv_loading)
    TextView mTvLoad;
    @BindView(R.id.av_loading)
    AVLoadingIndicatorView indicatorView;
    private String message;
    /**
     * A value of -2 means no indicator was chosen; onCreate forwards only values above -2.
     */
    private int indicatorId = -2;

    public LoadingDialog(Context context, int style, int indicatorId, String message) {
        super(context, style);
        this.indicatorId = indicatorId;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_view);
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(message)) {
            mTvLoad.setText(message);
        }
        // With indicatorId -2 the layout's indicator stays as is; -1 or any larger value is passed
        // to setIndicatorId.
        if (indicatorId > -2) {
            indicatorView.setIndicatorId(indicatorId);
        }
    }
}
