/*
 * Shows candidate driving paths from NaviPathModel entries as cells of item_drive_path, with
 * length, time and labels taken from each model's path. selectedIndex starts at 0 and marks the
 * highlighted path. setSelectedIndex changes it and rebinds every row, so the old highlight goes
 * away. Cell width is set from the screen width and the item count on each bind. Taps go to the
 * listener given at construction with the row position, and a tap does not move the highlight by
 * itself.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.NaviPathModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class NaviPathAdapter extends BaseRecyclerAdapter<NaviPathModel> {


    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Position of the highlighted row. With 0, the first path is highlighted before any call to
     * setSelectedIndex.
     */
    private int selectedIndex=0;

    public NaviPathAdapter(Context context, List<NaviPathModel> list, OnItemClickListener itemClickListener) {
        super(context, list);

        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, NaviPathModel model) {
        return R.layout.item_drive_path;
    }

    @Override
    protected void convert(BaseViewHolder holder, NaviPathModel model, final int position) {
        LinearLayout itemView = (LinearLayout) holder.getView(R.id.ll_item);
        TextView pathTypeView = (TextView) holder.getView(R.id.tv_path_type);
        TextView totalTimeView = (TextView) holder.getView(R.id.tv_total_time);
        TextView totalDistanceView = (TextView) holder.getView(R.id.tv_total_distance);

        // The selected row uses one color for all three texts. Other rows use separate colors, one
        // for the label and another for time and distance.
        if (selectedIndex==position){
            pathTypeView.setTextColor(Color.parseColor("#4887E4"));
            totalTimeView.setTextColor(Color.parseColor("#4887E4"));
            totalDistanceView.setTextColor(Color.parseColor("#4887E4"));
        }else{
            pathTypeView.setTextColor(Color.parseColor("#999999"));
            totalTimeView.setTextColor(Color.parseColor("#2E2E2E"));
            totalDistanceView.setTextColor(Color.parseColor("#2E2E2E"));
        }

        // getAllLength is cast to float for formatDistance, while getAllTime goes to
        // formatDuration unchanged.
        totalDistanceView.setText(CommonUtils.formatDistance((float) model.path.getAllLength()));
        totalTimeView.setText(DateUtils.formatDuration(model.path.getAllTime()));
        pathTypeView.setText(model.path.getLabels());

        // Fewer than three paths share the screen width in halves, otherwise in thirds
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        int screenWidth=CommonUtils.getScreenWidth(context);
        // On a screen 1080 px wide, one or two paths get 540 px each, and three or more get 360 px
        // each.
        if (getItemCount()<3){
            layoutParams.width=screenWidth/2;
        }else{
            layoutParams.width=screenWidth/3;
        }
        // Height is fixed at 85 dp converted to pixels, whatever the count.
        layoutParams.height=CommonUtils.dpToPx(85, context);

        itemView.setLayoutParams(layoutParams);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex=selectedIndex;
        // A full refresh is used because both the previously selected row and the new one change
        // color.
        notifyDataSetChanged();
    }


}
