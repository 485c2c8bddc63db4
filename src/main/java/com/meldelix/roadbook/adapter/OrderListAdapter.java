/*
 * Binds each OrderModel to a purchased-order row showing the cover thumbnail, the title and a
 * content count, the price, the validity length in days, and the purchase and expiry dates. Rows
 * with ordertype 1 show the name and route count and hide the voice icon. Every other type shows
 * the title and audio count with the icon visible. Tapping the row container reports the bound
 * position to the constructor's listener.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderModel> {
    private Context context;
    private OnItemClickListener listener;

    public OrderListAdapter(Context context, List<OrderModel> dataList, OnItemClickListener listener) {
        super(context, dataList);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType, OrderModel data) {
        return R.layout.item_order_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderModel data, int position) {
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        TextView tv_line_title=holder.getView(R.id.tv_line_title);
        TextView tv_point_cnt=holder.getView(R.id.tv_point_cnt);
        TextView tv_expire = holder.getView(R.id.tv_expire);
        TextView tv_price=holder.getView(R.id.tv_price);
        TextView tv_buy_time = holder.getView(R.id.tv_buy_time);
        TextView tv_expire_time=holder.getView(R.id.tv_expire_time);

        // This load uses plain Glide rather than GlideApp, so the placeholder is its only request
        // option.
        com.bumptech.glide.Glide.with(context).load(CommonUtils.buildImageUrl(data.cover,320)).apply(
                new com.bumptech.glide.request.RequestOptions().placeholder(R.color.random_1)
        ).into(iv_cover);

        // Both branches set the voice icon's visibility, because a recycled row may last have
        // shown the other order type.
        if(data.ordertype==1){
            tv_line_title.setText(data.name);
            tv_point_cnt.setText("包含"+data.waycnt+"条线路");
            holder.setVisible(R.id.iv_voice,false);
        }else{
            tv_line_title.setText(data.title);
            tv_point_cnt.setText("语音领队 · " + data.audiocnt + "个语音");
            holder.setVisible(R.id.iv_voice,true);
        }

        // The amount is concatenated as is, with no number formatting.
        tv_price.setText("¥"+data.amount);
        // Days are rounded, e.g. 2.9 days of millis shows as 3.
        tv_expire.setText("领队有效期："+ Math.round((data.expiretime-data.createtime)/(3600*1000*24.0))+"天");
        // Both dates use the date-only format. The validity length above is measured from
        // createtime.
        tv_expire_time.setText(String.format("%s%s", "有效期至 ", DateUtils.formatMillis(data.expiretime, DateUtils.FORMAT_DATE)));
        tv_buy_time.setText(String.format("%s%s", "购买时间：", DateUtils.formatMillis(data.createtime,DateUtils.FORMAT_DATE)));

        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the row's index at bind time.
                listener.onItemClick(view,position);
            }
        });
    }


}
