/*
 * Binds each OrderModel to an order card showing the title, formatted price, validity length in
 * whole days, order and expiry dates, and a cover with rounded corners. Each field is filled
 * directly from the model with no per-type branching. Tapping the card container reports the bound
 * position to the constructor's listener.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.app.glide.GlideRequests;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RandomOrderListAdapter extends BaseRecyclerAdapter<OrderModel> {
    private Context context;
    private OnItemClickListener listener;

    public RandomOrderListAdapter(Context context, List<OrderModel> dataList, OnItemClickListener listener) {
        super(context, dataList);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType, OrderModel data) {
        return R.layout.item_random_order;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderModel data, int position) {
        LinearLayout ll_item=holder.getView(R.id.ll_item);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_order_title = holder.getView(R.id.tv_order_title);
        TextView tv_expire_day=holder.getView(R.id.tv_expire_day);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_order_time = holder.getView(R.id.tv_order_time);
        TextView tv_expire_time = holder.getView(R.id.tv_expire_time);

        tv_order_title.setText(data.title);
        tv_price.setText(String.format("￥%s", CommonUtils.formatNumber(data.amount)));
        // Integer division keeps whole days only and drops the remainder, so 2 days 23 hours of
        // millis shows as 2. The span starts at ordertime, not createtime.
        long timeSpan=(data.expiretime-data.ordertime)/1000/3600/24;
        tv_expire_day.setText(String.format("领队有效期：%d天",timeSpan));
        // Both dates share DateUtils.FORMAT_DATE, so only the date part is shown.
        String orderTime = DateUtils.formatMillis(data.ordertime, DateUtils.FORMAT_DATE);
        String expireTime = DateUtils.formatMillis(data.expiretime, DateUtils.FORMAT_DATE);
        tv_order_time.setText(String.format("购买时间：%s",orderTime));
        tv_expire_time.setText(String.format("有效期至：%s",expireTime));

        GlideRequests glideRequests= GlideApp.with(context);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already-cropped
        // image. The radius is 5dp converted to pixels, for example 15 px at density 3.
        glideRequests.load(CommonUtils.buildImageUrl(data.cover,640)).transforms(
                new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(CommonUtils.dpToPx(5,context))}
        ).placeholder(R.drawable.placeholder).into(iv_icon);

        // The click is set on the container found above. position is the row's index at bind time.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,position);
            }
        });
    }


}
