/*
 * Shows a two-button prompt whose title and button labels come from the title, leftText and
 * rightText fields, each falling back to a built-in text when empty. onCreate inflates the layout,
 * binds the views, fills in the texts and routes both buttons to onClick. onClick hands the tapped
 * view to the listener and then dismisses the dialog.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

public class ActiveRoadLineDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private String title;
    private String leftText;
    private String rightText;
    private DialogClickListener listener;

    protected ActiveRoadLineDialog() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        listener.onViewAttached(v);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_active_road_line);
        ButterKnife.bind(this);
        // TextUtils.isEmpty treats null and "" alike, so a field that was never set also gets the
        // default.
        mTvTitle.setText(TextUtils.isEmpty(title) ? "激活后就可使用语音领队了" : title);
        mTvLeft.setText(TextUtils.isEmpty(leftText) ? "立即出发" : leftText);
        mTvRight.setText(TextUtils.isEmpty(rightText) ? "激活" : rightText);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

}
