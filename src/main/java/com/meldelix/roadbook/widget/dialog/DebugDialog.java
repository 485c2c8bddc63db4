/*
 * Shows a dialog with a code input field plus cancel and confirm buttons, using a theme the caller
 * supplies. Either button reports the tapped view to the listener, and the dialog then dismisses
 * itself.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

public class DebugDialog extends Dialog implements View.OnClickListener {

    private DialogClickListener clickListener;

    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    public DebugDialog(Context context, int themeStyle, DialogClickListener clickListener) {
        super(context, themeStyle);
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss and is called with no null check, so the constructor
        // must receive a listener.
        clickListener.onViewAttached(v);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_debug);
        ButterKnife.bind(this);

        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }
}
