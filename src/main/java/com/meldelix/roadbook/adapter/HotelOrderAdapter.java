/*
 * Shows hotel orders as rows with the hotel logo, the hotel name, the room count with the product
 * name, and a stay date range followed by its number of nights. Orders whose isValid() is false
 * are drawn in grey. The row and the call icon both report taps to the same listener with the row
 * position, so the listener tells them apart by the clicked view.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 酒店订单adapter
 */

public class HotelOrderAdapter extends BaseRecyclerAdapter<OrderModel> {
    private Context context;
    private OnItemClickListener listener;

    public HotelOrderAdapter(Context context, List<OrderModel> data, OnItemClickListener listener) {
        super(context, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int position, OrderModel order) {
        return R.layout.item_hotel_order;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderModel order, final int position) {
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        TextView tv_hotel_name = holder.getView(R.id.tv_hotel_name);
        TextView tv_hotel_subtitle = holder.getView(R.id.tv_hotel_subtitle);
        TextView tv_time = holder.getView(R.id.tv_time);
        ImageView iv_hotel = holder.getView(R.id.iv_hotel);
        ImageView iv_call = holder.getView(R.id.iv_call);

        // The logo is loaded at width 320, and the room placeholder is shown both while loading
        // and on error.
        GlideApp.with(context)
                .load(CommonUtils.buildImageUrl(order.logoresid, 320))
                .placeholder(R.mipmap.placeholder_room)
                .error(R.mipmap.placeholder_room)
                .dontAnimate()
                .into(iv_hotel);

        tv_hotel_name.setText(order.manname);
        // The room count is the size of suborders; for example, two suborders with product "Twin"
        // show "2间， Twin".
        tv_hotel_subtitle.setText(order.suborders.size() + "间， " + order.prodname);
        //入住晚数
        int expdays = (int) ((order.expiretime - order.ordertime) / 3600L / 24L / 1000L);
        // Both ends use the same yyyy/MM/dd pattern joined by a hyphen, and the nights count
        // follows after two spaces.
        String date = DateUtils.formatMillis(order.ordertime, "yyyy/MM/dd") + "-" +
                DateUtils.formatMillis(order.expiretime, "yyyy/MM/dd");
        String expstr = "  " + expdays + "晚";
        tv_time.setText(date + expstr);

        String namecolor, textcolor;
        // Valid orders get darker name and date colours, and other orders get one grey for both;
        // the subtitle colour is not changed here.
        if (order.isValid()) {
            namecolor = "#2E2E2E";
            textcolor = "#4D4D4D";
        } else {
            namecolor = "#999999";
            textcolor = "#999999";
        }
        tv_hotel_name.setTextColor(Color.parseColor(namecolor));
        tv_time.setTextColor(Color.parseColor(textcolor));

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call icon uses the same onItemClick as the row, so the listener must check
                // the view's id to decide what to do.
                listener.onItemClick(v, position);
            }
        });
    }
}
