/*
 * Shows a bottom-styled dialog that summarizes a custom trip request held in a DingZhiInfo, and
 * passes taps on its close icon or pay text to a DialogClickListener. The constructor only stores
 * the context, info and listener. onCreate inflates the layout, binds the views, wires the two
 * tappable views to onClick and then fills the views through bindInfo. Because the views are null
 * until binding, bindInfo works only after onCreate has run.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

public class ConfirmReqDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_days)
    TextView mTvDays;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_theme)
    TextView mTvTheme;
    @BindView(R.id.tv_person)
    TextView mTvPerson;
    @BindView(R.id.tv_car_cnt)
    TextView mTvCarCnt;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.tv_price)
    CustomFontTextView mTvPrice;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    private Context mContext;
    private DialogClickListener clickListener;
    private DingZhiInfo dingZhiInfo;

    public ConfirmReqDialog(Context context, DingZhiInfo info, DialogClickListener listener) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
        dingZhiInfo = info;
        clickListener = listener;
    }

    /**
     * A null info leaves every view showing its layout text.
     */
    public void bindInfo(DingZhiInfo info) {
        if (info != null) {
            // Joins the selected models' titles with commas, so titles "A" and "B" give "A,B". An
            // empty title leaves name empty, so the next title starts the list with no leading
            // comma.
            String name = "";
            for (RoadBookModel model : info.selectList) {
                if (TextUtils.isEmpty(name)) {
                    name = model.title;
                } else {
                    name += "," + model.title;
                }
            }
            mTvTitle.setText(name);

            mTvDays.setText(info.dayduring + "天");
            // startday is formatted as millis into year.month.day form.
            mTvTime.setText(DateUtils.formatMillis(info.startday, "yyyy.MM.dd"));
            mTvTheme.setText(info.topic);
            // For example, adultcnt 2 and childcnt 1 give "2成人，1儿童", joined by a full-width comma.
            mTvPerson.setText(info.adultcnt + "成人，" + info.childcnt + "儿童");
            mTvCarCnt.setText(info.carcnt + "辆");
            mTvNote.setText(info.note);
            mTvPrice.setText(CommonUtils.formatNumber(info.price));
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here. The listener gets the tapped view, must tell close
        // from pay by that view, and the dialog stays open unless the listener closes it.
        clickListener.onViewAttached(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_req);
        ButterKnife.bind(this);

        mIvClose.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        // This comes last because bindInfo writes to views that are only set by the bind call
        // above.
        bindInfo(dingZhiInfo);
    }

}
