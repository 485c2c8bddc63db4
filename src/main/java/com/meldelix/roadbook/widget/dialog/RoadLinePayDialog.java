/*
 * Dialog for choosing one road book from a list and one of two payment methods. onCreate binds the
 * views, marks the first item checked, builds or refreshes the adapter and starts with the first
 * payment method selected. Item taps keep exactly one RoadBookModel checked by clearing every flag
 * before setting the tapped one. payType, together with the row backgrounds and check marks,
 * tracks which payment row is chosen.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadBookPayAdapter;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.List;

public class RoadLinePayDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.fl_close)
    FrameLayout mFlClose;
    @BindView(R.id.iv_select_1)
    ImageView mIvSelect1;
    @BindView(R.id.rl_ali)
    RelativeLayout mRlALi;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.rv_road_line)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_select_2)
    ImageView mIvSelect2;
    @BindView(R.id.rl_wx)
    RelativeLayout mRlWx;
    private Context context;
    private RoadBookPayAdapter adapter;
    /**
     * Shared with the adapter, which is built from this same list, so flag changes made here show
     * up after adapter.refresh; the list must be non-empty when the dialog is created.
     */
    private List<RoadBookModel> items;
    // 1: Alipay selected, 2: WeChat Pay selected
    private int payType;

    /**
     * The first call creates the adapter and attaches it to the RecyclerView; later calls only
     * refresh it, so the list and the click handler stay the ones given at creation.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new RoadBookPayAdapter(context, items, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        // Only taps on an item row change the selection; any other view id
                        // reaching the listener is ignored.
                        case R.id.rl_item:
                            clearChecked();
                            RoadBookModel item = items.get(position);
                            item.isChecked = true;
                            // Because every flag is cleared before one is set, tapping item 2
                            // while item 0 is checked leaves only item 2 checked after this
                            // refresh.
                            adapter.refresh();
                            break;
                        default:
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
    }

    private void clearChecked() {
        for (RoadBookModel item : items) {
            item.isChecked = false;
        }
    }

    /**
     * Selecting one method also clears the other row's background and hides its mark, so exactly
     * one row looks selected.
     */
    private void selectAliPay() {
        payType = 1;
        mRlALi.setBackground(context.getResources().getDrawable(R.drawable.main_stroke_5dp));
        mIvSelect1.setVisibility(View.VISIBLE);
        mIvSelect2.setVisibility(View.GONE);
        mRlWx.setBackground(null);
    }

    private void selectWxPay() {
        payType = 2;
        mRlWx.setBackground(context.getResources().getDrawable(R.drawable.main_stroke_5dp));
        mIvSelect2.setVisibility(View.VISIBLE);
        mIvSelect1.setVisibility(View.GONE);
        mRlALi.setBackground(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_close:
                dismiss();
                break;
            case R.id.rl_ali:
                // A tap on the row that is already chosen does nothing: with payType 1, tapping
                // rl_ali skips selectAliPay, while tapping rl_wx switches payType to 2.
                if (payType == 2) {
                    selectAliPay();
                }
                break;
            case R.id.rl_wx:
                if (payType == 1) {
                    selectWxPay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_road_line_pay);
        ButterKnife.bind(this);
        mFlClose.setOnClickListener(this);
        mRlALi.setOnClickListener(this);
        mRlWx.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The first item is marked before initAdapter so the list first draws with it checked; an
        // empty items list makes get(0) throw here.
        items.get(0).isChecked = true;
        initAdapter();
        // payType starts at 0 and onClick only switches from 1 or 2, so this call is what lets the
        // payment rows respond to taps.
        selectAliPay();
    }

    protected RoadLinePayDialog() {
        super(null);
    }
}
