/*
 * Renders DingZhiInfoLayout rows with item_dingzhi_info, each showing a title, an icon resource
 * and a subtitle, or a hint when no subtitle is set.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfoLayout;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class DingZhiInfoLayoutAdapter extends BaseRecyclerAdapter<DingZhiInfoLayout> {
    public DingZhiInfoLayoutAdapter(Context context, List<DingZhiInfoLayout> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int position, DingZhiInfoLayout model) {
        return R.layout.item_dingzhi_info;
    }

    @Override
    protected void convert(BaseViewHolder holder, DingZhiInfoLayout model, int position) {
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        TextView subtitleView = (TextView) holder.getView(R.id.tv_subtitle);
        ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
        titleView.setText(model.title);
        // When the subtitle is empty, rows at positions 0, 1 and 2 each get their own fixed prompt
        // as a hint. Rows at later positions get no hint here.
        if (TextUtils.isEmpty(model.subtitle)) {
            if (position == 0) {
                subtitleView.setHint("请选择你的出发位置");
            } else if (position == 1) {
                subtitleView.setHint("请选择你定制的天数");
            } else if (position == 2) {
                subtitleView.setHint("请选择你的出发时间（可不选）");
            }
        } else {
            subtitleView.setText(model.subtitle);
        }
        // icon holds a drawable resource id that is set directly, not a URL to load.
        iconView.setImageResource(model.icon);
    }


}
