/*
 * Dialog that lets the user pick a number in an AmountView and confirm it. Only the commit button
 * is wired to onClick, which passes the picker's current amount to the AmountSelectListener and
 * then dismisses the dialog.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.AmountView;

public class AmountDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.av_count)
    AmountView mAvCount;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    private AmountSelectListener listener;

    protected AmountDialog() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        // Only tv_commit is handled; a click from any other view falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_commit:
                listener.onAmountSelected(v, mAvCount.getAmount());
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_amount);
        ButterKnife.bind(this);
        mTvCommit.setOnClickListener(this);
    }

    public interface AmountSelectListener {
        void onAmountSelected(View v, int amount);
    }
}
