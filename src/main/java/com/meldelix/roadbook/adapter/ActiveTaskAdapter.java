/*
 * Shows each task as a single title row and highlights the checked task. In the highlighted style
 * the title uses a gold text colour and the checked background; otherwise it uses a pale text
 * colour and the normal background. The base adapter holds the list and the view holders, so this
 * class only names the row layout and fills it.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class ActiveTaskAdapter extends BaseRecyclerAdapter<TaskResp.TaskModel> {

    /**
     * Kept so that convert can load the background drawables from the app resources.
     */
    private Context context;

    public ActiveTaskAdapter(Context context, List<TaskResp.TaskModel> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int position, TaskResp.TaskModel data) {
        return R.layout.item_active_task_top;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskResp.TaskModel data, int position) {

        TextView titleView = holder.getView(R.id.tv_title);
        titleView.setText(data.title);
        // Both branches set the colour and the background, so a reused row never keeps the look of
        // the item it showed before.
        if (data.checked) {
            titleView.setTextColor(Color.parseColor("#FFC023"));
            titleView.setBackground(context.getResources().getDrawable(R.mipmap.bg_active_checked));
        } else {
            titleView.setTextColor(Color.parseColor("#FFBEBE"));
            titleView.setBackground(context.getResources().getDrawable(R.mipmap.bg_active_normal));
        }
    }
}
