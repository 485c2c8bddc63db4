/*
 * Binds OrderModel entries to rows of item_dingzhi_order_list: title, a three-line subtitle,
 * price, a status label and a cover image. Taps on ll_item go to the listener passed in, together
 * with the row position.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter<OrderModel> {

    private OnItemClickListener itemClickListener;
    private Context context;

    public OrderAdapter(Context context, List<OrderModel> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, OrderModel model) {
        return R.layout.item_dingzhi_order_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderModel model, final int position) {
        ImageView coverView = (ImageView) holder.getView(R.id.iv_cover);
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        TextView subtitleView = (TextView) holder.getView(R.id.tv_subtitle);
        TextView statusView = (TextView) holder.getView(R.id.tv_status);
        CustomFontTextView priceView = (CustomFontTextView) holder.getView(R.id.tv_price);
        titleView.setText(model.title);
        // Joins topic, the day count with a fixed day suffix, and the start date, one per line.
        // startday is formatted from milliseconds as yyyy.MM.dd.
        subtitleView.setText(model.topic + "\n" + model.dayduring + "天" + "\n"
                + DateUtils.formatMillis(model.startday, "yyyy.MM.dd"));
        // The amount is formatted by formatNumber and prefixed with a full-width currency sign.
        priceView.setText("￥" + CommonUtils.formatNumber(model.amount));
        // planstat picks one of four labels, tested from the top: exactly 100, then 20 or more,
        // then 1 or more, else the last. For example, 100 gives the first label and 50 the second.
        // 150 fails the first test and also gets the second. 0 or any negative value gets the
        // fourth.
        statusView.setText(model.planstat == 100 ? "定制已完成" : model.planstat >= 20 ? "线路制作中" : model.planstat >= 1 ? "线路定制沟通中" : "定制师对接中");

        // The cover is requested with 640 as buildImageUrl's second argument, then center-cropped
        // with 5 dp rounded corners.
        GlideApp.with(context).load(CommonUtils.buildImageUrl(model.cover, 640))
                .transform(new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context)))
                .placeholder(R.drawable.placeholder).into(coverView);
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the listener passed to the constructor is
                // required.
                itemClickListener.onItemClick(v, position);
            }
        });
    }

}
