/*
 * Update prompt that shows text given at construction and forwards taps on its update text and
 * close icon to a DialogClickListener.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

public class UpdateAppDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    private Context context;
    private DialogClickListener listener;
    private String content;

    public UpdateAppDialog(Context context, int style, String content, DialogClickListener listener) {
        super(context, style);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Unlike the payment dialogs, this does not dismiss; the listener receives the tapped view
        // and must close the dialog itself, for the close icon as well.
        listener.onViewAttached(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        mTvUpdate.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // The content is applied in onCreate because mTvContent only exists after binding; a null
        // content leaves the text view empty.
        mTvContent.setText(content);
    }
}
