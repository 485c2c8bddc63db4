/*
 * Binds each purchased RadioModel to an order row showing the title, subtitle, formatted price,
 * purchase and expiry dates, and a round cover loaded through GlideApp. Tapping the row container
 * reports the bound position to the constructor's listener.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.app.glide.GlideRequests;
import com.meldelix.roadbook.model.radio.RadioModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.CircleTransform;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RadioOrderListAdapter extends BaseRecyclerAdapter<RadioModel> {
    private Context context;
    private OnItemClickListener listener;

    public RadioOrderListAdapter(Context context, List<RadioModel> dataList, OnItemClickListener listener) {
        super(context, dataList);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType, RadioModel data) {
        return R.layout.item_radio_order_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, RadioModel data, int position) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_subtitle = holder.getView(R.id.tv_subtitle);
        CustomFontTextView tv_price = holder.getView(R.id.tv_price);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        TextView tv_buy_time = holder.getView(R.id.tv_buy_time);
        TextView tv_expire_time = holder.getView(R.id.tv_expire_time);

        tv_title.setText(data.title);
        tv_subtitle.setText(data.subtitle);
        // The price goes through CommonUtils.formatNumber and is prefixed with a full-width yen
        // sign.
        tv_price.setText("￥"+ CommonUtils.formatNumber(data.amount));
        // Both dates use DateUtils.FORMAT_DATE. createtime is shown as the purchase time and
        // expiretime as the end of validity.
        tv_buy_time.setText(String.format("%s%s", "购买时间：", DateUtils.formatMillis(data.createtime,DateUtils.FORMAT_DATE)));
        tv_expire_time.setText(String.format("%s%s", "有效期至：", DateUtils.formatMillis(data.expiretime,DateUtils.FORMAT_DATE)));

        GlideRequests glideRequests= GlideApp.with(context);
        // transforms applies its array in order, so the cover is centre-cropped first and then cut
        // into a circle. The mipmap placeholder shows until the load completes.
        glideRequests.load(CommonUtils.buildImageUrl(data.cover,320)).transforms(
                new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),new CircleTransform(context)}
        ).placeholder(R.mipmap.placeholder).into(iv_cover);

        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, so it reports the index from that
                // bind.
                listener.onItemClick(view,position);
            }
        });
    }


}
