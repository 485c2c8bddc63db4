/*
 * Shows an alert with an optional icon, a title, a subtitle and one or two buttons, built entirely
 * from values passed to a constructor. onCreate inflates the layout, binds the views and then
 * applies the stored values. A tap on the close area, the negative button or the positive button
 * goes through onClick, which reports the view and then dismisses the dialog. The two constructors
 * differ only in the theme they pass to Dialog.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.fl_close)
    FrameLayout mFlClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.tv_negative)
    TextView mTvNegative;
    @BindView(R.id.tv_positive)
    TextView mTvPositive;

    private DialogClickListener clickListener;
    private int iconType;
    private String title;
    private String subTitle;
    private String positiveText;
    private String negativeText;
    private Context context;

    /**
     * Uses the fixed MyDialogStyle theme. The overload below lets the caller choose the theme.
     */
    public CustomAlertDialog(Context context, int iconType, String title, String subTitle, String positiveText, String negativeText, DialogClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.iconType = iconType;
        this.title = title;
        this.subTitle = subTitle;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.clickListener = clickListener;
    }

    public CustomAlertDialog(Context context, int dialogStyle, int iconType, String title, String subTitle, String positiveText, String negativeText, DialogClickListener clickListener) {
        super(context, dialogStyle);
        this.context = context;
        this.iconType = iconType;
        this.title = title;
        this.subTitle = subTitle;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, and dismiss runs either way, after the listener has seen which
        // view was tapped.
        if (clickListener != null) {
            clickListener.onViewAttached(v);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_alert);
        ButterKnife.bind(this);

        // The positive button's content description tells the two layouts apart: "AlertOk" when
        // there is no negative text, "AlertConfirm" when there is. The title also serves as the
        // title view's description.
        mTvPositive.setContentDescription((TextUtils.isEmpty(negativeText) ? "AlertOk" : "AlertConfirm"));
        mTvTitle.setContentDescription(title);
        mFlClose.setOnClickListener(this);
        mTvNegative.setOnClickListener(this);
        mTvPositive.setOnClickListener(this);

        // Only iconType 1 to 4 choose an icon. Any other value leaves whatever image the layout
        // already sets.
        if (iconType == 1) {
            mIvIcon.setImageResource(R.mipmap.alerticon_ask);
        } else if (iconType == 2) {
            mIvIcon.setImageResource(R.mipmap.alerticon_navi);
        } else if (iconType == 3) {
            mIvIcon.setImageResource(R.mipmap.alerticon_gps);
        } else if (iconType == 4) {
            mIvIcon.setImageResource(R.mipmap.alerticon_book);
        }

        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);

        // A null or empty negativeText hides the negative button with GONE, giving a single-button
        // alert.
        if (TextUtils.isEmpty(negativeText)) {
            mTvNegative.setVisibility(View.GONE);
        } else {
            mTvNegative.setVisibility(View.VISIBLE);
            mTvNegative.setText(negativeText);
        }
        mTvPositive.setText(positiveText);
    }
}
