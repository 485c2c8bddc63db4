/*
 * Lists purchasable road book packages as selectable cards. Each card shows the package title, its
 * duration, the price formatted by CommonUtils.formatNumber, and a route count. The card border
 * shows whether the model's isChecked flag is set. A tap on the card is passed to the listener
 * from the constructor, together with the row position, and the caller decides what selection
 * changes.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoadBookPayAdapter extends BaseRecyclerAdapter<RoadBookModel> {

    private Context context;
    /**
     * Called on every card tap with the bound position; convert uses it without a null check, so
     * it must be non-null.
     */
    private OnItemClickListener itemClickListener;

    public RoadBookPayAdapter(Context context, List<RoadBookModel> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, RoadBookModel model) {
        return R.layout.item_road_book_pay;
    }

    @Override
    protected void convert(BaseViewHolder holder, final RoadBookModel data, final int position) {

        RelativeLayout rlItem = holder.getView(R.id.rl_item);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvExpire = holder.getView(R.id.tv_expire);
        CustomFontTextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvWayCount = holder.getView(R.id.tv_way_count);

        tvTitle.setText(data.title);
        tvExpire.setText(data.duration);
        tvPrice.setText(CommonUtils.formatNumber(data.price));
        // The route count is followed by the suffix "条线路" (routes), for example 3 becomes "3条线路".
        tvWayCount.setText(data.waycnt + "条线路");

        // The checked card gets the main-colour 5dp stroke and the others get the gray one; one of
        // the two is always assigned, so a reused card is reset.
        rlItem.setBackground(data.isChecked ? context.getResources().getDrawable(R.drawable.main_stroke_5dp) :
                context.getResources().getDrawable(R.drawable.gray_stroke_5dp));

        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound and reported as is.
                itemClickListener.onItemClick(v, position);
            }
        });

    }

}
