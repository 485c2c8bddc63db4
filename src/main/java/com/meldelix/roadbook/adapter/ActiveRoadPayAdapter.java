/*
 * List adapter for purchasable VIP products that renders each VipProdBean as a selectable card and
 * writes user input back into the bean. Each getView inflates a fresh row and attaches an
 * InviteCodeWatcher tied to that position. It then shows a quantity selector, an invite-code field
 * or neither, depending on isChecked, countable and hascoupon. Clicks go to the supplied listener
 * with the position. Typed codes and chosen counts are stored on the bean, so they survive the
 * next render.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.VipProdBean;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.AmountView;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveRoadPayAdapter extends ArrayAdapter {
    private Context context;
    private List<VipProdBean> products;
    private Map<Integer, String> codes = new HashMap<>();
    private OnItemClickListener listener;

    public ActiveRoadPayAdapter(Context context, List<VipProdBean> prods,OnItemClickListener listener) {
        super(context, 0, prods);
        this.products = prods;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PayHolder holder;
        // convertView is never reused, so every call inflates a new row with its own EditText and
        // watcher. No watcher from an old row stays attached.
        View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_active_road_pay, parent, false);
        holder = new PayHolder(itemView);

        // The watcher has to be assigned before holder.bind, because bind calls
        // watcher.setPosition and would throw on a null watcher.
        InviteCodeWatcher watcher = new InviteCodeWatcher();
        holder.watcher = watcher;
        holder.mEtInvite.addTextChangedListener(watcher);

        holder.bind(position);

       final VipProdBean bean = products.get(position);
        // Checked with countable > 0 shows the count selector. Checked with hascoupon == 1 shows
        // the invite field. Any other checked bean shows neither. Unchecked beans show neither and
        // get the gray border.
        if (bean.isChecked) {
            holder.mRlItem.setBackground(context.getResources().getDrawable(R.drawable.main_stroke_5dp));
            if (bean.countable > 0) {
                holder.mLlInvite.setVisibility(View.GONE);
                holder.mLlCount.setVisibility(View.VISIBLE);
                holder.mAVCount.setAmount(bean.count);
            } else {
                if (bean.hascoupon == 1) { // 可以填写邀请码
                    holder.mLlInvite.setVisibility(View.VISIBLE);
                    holder.mLlCount.setVisibility(View.GONE);
                    // The watcher is already attached, so this setText fires afterTextChanged,
                    // which writes the same code back into bean.code and the codes map.
                    holder.mEtInvite.setText(bean.code);
                } else {
                    holder.mLlInvite.setVisibility(View.GONE);
                    holder.mLlCount.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mLlInvite.setVisibility(View.GONE);
            holder.mLlCount.setVisibility(View.GONE);
            holder.mRlItem.setBackground(context.getResources().getDrawable(R.drawable.gray_stroke_5dp));
        }
        holder.mTvTitle.setText(bean.title);
        holder.mTvPrice.setText(CommonUtils.formatNumber(bean.price));
        holder.mTvWayCount.setText(bean.waycntstr);
        holder.mTvExpire.setText(bean.duringstr);

        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter passes only the view and the position, and does not change isChecked
                // itself.
                listener.onItemClick(v,position);
            }
        });

        holder.mAVCount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                // Keeps the chosen amount on the bean, so setAmount restores it when the row is
                // redrawn.
                bean.count = amount ;
            }
        });


        return itemView;
    }


    class PayHolder {

        @BindView(R.id.ll_item)
        LinearLayout mRlItem;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_expire)
        TextView mTvExpire;
        @BindView(R.id.tv_way_count)
        TextView mTvWayCount;
        @BindView(R.id.tv_price)
        CustomFontTextView mTvPrice;
        @BindView(R.id.ll_invite)
        LinearLayout mLlInvite;
        @BindView(R.id.et_invite)
        EditText mEtInvite;
        @BindView(R.id.rl_count)
        RelativeLayout mLlCount;
        @BindView(R.id.amount)
        AmountView mAVCount;

        private InviteCodeWatcher watcher;

        public PayHolder(View view) {
            ButterKnife.bind(this, view);

        }

        public void bind(int position) {
            watcher.setPosition(position);
        }
    }

    class InviteCodeWatcher implements TextWatcher {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            codes.put(position, s.toString());
            // Writes to the bean at the bound position. For position 2, typing "AB" ends with
            // products.get(2).code set to "AB" and codes mapping 2 to "AB".
            products.get(position).code = s.toString();

        }

    }
}
