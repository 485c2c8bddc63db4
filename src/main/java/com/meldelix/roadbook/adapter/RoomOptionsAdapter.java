/*
 * Shows room attributes, one row for each RoomOptionsLayout, with its title as the key. A row with
 * layoutType 1 expands its options into a vertical list of child rows inflated from a separate
 * layout. Any other layoutType shows a single subtitle line instead. Exactly one of the two areas
 * is visible on each row.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.shop.MerchantOptionsEntity;
import com.meldelix.roadbook.model.shop.RoomOptionsLayout;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoomOptionsAdapter extends BaseRecyclerAdapter<RoomOptionsLayout> {

    private Context context;

    public RoomOptionsAdapter(Context context, List<RoomOptionsLayout> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int position, RoomOptionsLayout model) {
        return R.layout.item_room_options;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomOptionsLayout data, int position) {

        TextView tvOptionKey = holder.getView(R.id.tv_option_key);
        TextView tvSubTitle = holder.getView(R.id.tv_subtitle);
        LinearLayout llOptions = holder.getView(R.id.ll_options);

        tvOptionKey.setText(data.title);

        // Only layoutType 1 builds the option list; every other value falls through to the
        // subtitle.
        if (data.layoutType == 1) {
            tvSubTitle.setVisibility(View.GONE);
            llOptions.setVisibility(View.VISIBLE);
            // Old children are cleared first, so rebinding a reused row does not add its options a
            // second time.
            llOptions.removeAllViews();
            for (MerchantOptionsEntity optionsEntity : data.options) {
                View childView = LayoutInflater.from(context).inflate(R.layout.item_room_options_child_layout, null);
                TextView textView = (TextView) childView.findViewById(R.id.tv_value);
                // Each value gets a leading bullet; for example "WiFi" becomes "· WiFi".
                textView.setText(String.format("%s%s", "· ", optionsEntity.opvalaue));
                llOptions.addView(childView);
            }
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            llOptions.setVisibility(View.GONE);
            tvSubTitle.setText(data.subtitle);
        }
    }
}
