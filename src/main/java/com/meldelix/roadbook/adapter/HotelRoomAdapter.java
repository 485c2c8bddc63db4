/*
 * Binds hotel room products into rows with an image, a name, a description, a price and an order
 * button. Room info comes from prod, and the price comes from the first entry of details. The
 * order button gets the active style and stays clickable only when that first detail exists and
 * its disable flag is not 1; otherwise binding falls through to the disabled style at the end.
 * Taps on the row and on the button go to the optional listener with the row position.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.shop.ProductModel;
import com.meldelix.roadbook.model.shop.RoomDetail;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 酒店房间adapter
 */

public class HotelRoomAdapter extends BaseRecyclerAdapter<ProductModel> {

    private Context context;
    private OnItemClickListener listener;

    /**
     * Without a listener, taps do nothing, because setItemClick checks for null.
     */
    public HotelRoomAdapter(Context context, List<ProductModel> data) {
        super(context, data);
        this.context = context;
    }

    public HotelRoomAdapter(Context context, List<ProductModel> data, OnItemClickListener clickListener) {
        super(context, data);
        this.context = context;
        this.listener = clickListener;
    }

    @Override
    protected int getItemLayoutId(int position, ProductModel model) {
        return R.layout.item_hotel_room;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel model, final int position) {
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        ImageView iv_room = holder.getView(R.id.iv_room);
        TextView tv_room_name = holder.getView(R.id.tv_room_name);
        TextView tv_room_desc = holder.getView(R.id.tv_room_desc);
        CustomFontTextView tv_room_price = holder.getView(R.id.tv_room_price);
        LinearLayout ll_order = holder.getView(R.id.ll_order);
        TextView tv_order = holder.getView(R.id.tv_order);
        TextView tv_pay_type = holder.getView(R.id.tv_pay_type);

        // When prod is null, the image, name and description views are not touched.
        if (model.prod != null) {
            //获取房间信息
            GlideApp.with(context)
                    .load(CommonUtils.buildImageUrl(model.prod.coverresid, 320))
                    .placeholder(R.mipmap.placeholder_room)
                    .error(R.mipmap.placeholder_room)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(5))
                    .into(iv_room);
            tv_room_name.setText(model.prod.title);
            tv_room_desc.setText(model.prod.subtitle);
        }
        // Click handlers are attached before the early returns below, so both views get one on
        // every bind.
        setItemClick(position, rl_item);
        setItemClick(position, ll_order);

        if (model.details != null && model.details.size() > 0) {
            //获取房间详细信息
            RoomDetail roomDetail = model.details.get(0);
            // A null first detail ends binding here, before either button style is applied.
            if (roomDetail == null) {
                return;
            }
            // The price is shown with two decimals; for example, 299.5 becomes "￥299.50".
            tv_room_price.setText(String.format("￥%.2f", roomDetail.price));
            tv_pay_type.setText(roomDetail.hint);
            // Any disable value other than 1 counts as bookable, and the return skips the disabled
            // styling below.
            if (roomDetail.disable != 1) {
                ll_order.setBackground(context.getResources().getDrawable(R.drawable.main_stroke_5dp));
                tv_order.setBackground(context.getResources().getDrawable(R.drawable.main_top_5dp_shape));
                tv_pay_type.setTextColor(Color.parseColor("#FF5C11"));
                // This restores clickability that an earlier bind of this recycled row may have
                // turned off.
                ll_order.setClickable(true);
                return;
            }
        } else {
            // With no details, the price shows "￥--" and the button then gets the not-bookable
            // style.
            tv_room_price.setText("￥--");
        }

        //房间不可定
        ll_order.setBackground(context.getResources().getDrawable(R.drawable.disable_stroke_5dp));
        tv_order.setBackground(context.getResources().getDrawable(R.drawable.disable_top_5dp));
        tv_pay_type.setTextColor(Color.parseColor("#999999"));
        // setOnClickListener makes a view clickable, so this call has to come after setItemClick
        // for the button to stay inert.
        ll_order.setClickable(false);
    }

    private void setItemClick(final int position, View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }
}
