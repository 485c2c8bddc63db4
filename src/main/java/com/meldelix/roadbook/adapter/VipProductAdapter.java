/*
 * Shows VIP products as cards whose shadow colour marks the checked product, along with title,
 * duration text and formatted price. A click only reports the card's position to the listener.
 * isChecked is not changed here, so the caller must update the models and refresh the list to move
 * the highlight.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.VipProdBean;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class VipProductAdapter extends BaseRecyclerAdapter<VipProdBean> {

    private OnItemClickListener listener;

    public VipProductAdapter(Context context, List<VipProdBean> list,
                             OnItemClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType, VipProdBean data) {
        return R.layout.item_vip_info;
    }

    @Override
    protected void convert(BaseViewHolder holder, VipProdBean model, int position) {

        ShadowView layout = (ShadowView) holder.getView(R.id.sd_layout);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView during = (TextView) holder.getView(R.id.tv_during);
        CustomFontTextView price = (CustomFontTextView) holder.getView(R.id.tv_price);

        // Orange shadow for the checked product, grey for any other. It is set on every bind so a
        // recycled card does not keep an old highlight.
        layout.setShadowColor(Color.parseColor(model.isChecked ? "#FF6111" : "#999999"));

        title.setText(model.title);
        during.setText(model.duringstr);
        price.setText(CommonUtils.formatNumber(model.price));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null, since it is called directly.
                listener.onItemClick(v, position);
            }
        });

    }
}
