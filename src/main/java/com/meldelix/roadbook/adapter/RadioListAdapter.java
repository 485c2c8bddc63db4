/*
 * Binds each RadioModel to a list row showing the title, subtitle, scene name, formatted duration
 * and cover. An animated playing indicator appears only on rows whose isplaying flag is set. The
 * divider under a row is hidden for the last item, and tapping the row reports its bound position
 * to the constructor's listener.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.radio.RadioModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.CircleTransform;
import com.meldelix.roadbook.widget.VoicePlayingIcon;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RadioListAdapter extends BaseRecyclerAdapter<RadioModel> {
    private Context context;
    private OnItemClickListener listener;

    public RadioListAdapter(Context context, List<RadioModel> dataList, OnItemClickListener listener) {
        super(context, dataList);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType, RadioModel data) {
        return R.layout.item_radio_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, RadioModel data, int position) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_scene_name = holder.getView(R.id.tv_scene_name);
        TextView tv_duration = holder.getView(R.id.tv_duration);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        TextView tv_subtitle = holder.getView(R.id.tv_subtitle);
        VoicePlayingIcon vpi_voice = holder.getView(R.id.vpi_voice);

        tv_title.setText(data.title);
        tv_subtitle.setText(data.subtitle);
        tv_duration.setText(DateUtils.formatDuration(data.during));
        tv_scene_name.setText(data.scenename);

        if(data.isplaying){
            vpi_voice.setVisibility(View.VISIBLE);
            // start() is called on every bind of a playing row; rows that stop playing are hidden
            // and stopped.
            vpi_voice.start();
        }else{
            vpi_voice.stop();
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when playback starts or stops.
            vpi_voice.setVisibility(View.INVISIBLE);
        }

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().transform(new CircleTransform(context));
        com.bumptech.glide.Glide.with(context).load(CommonUtils.buildImageUrl(data.cover,320)).apply(options).into(iv_cover);
        // The divider shows on every row but the last. With 5 items, positions 0 to 3 show it and
        // position 4 hides it.
        holder.setVisible(R.id.line1,position!=getDataCount()-1);

        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the row's index at bind time.
                listener.onItemClick(view,position);
            }
        });
    }


}
