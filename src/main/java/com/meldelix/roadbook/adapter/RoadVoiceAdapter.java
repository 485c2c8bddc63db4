/*
 * Lists route points that carry audio, one row per GetGpsRouteModel. A row shows either a numbered
 * index or a tip icon, the point's type label and its duration, and a try-listen area. The
 * try-listen area has three states: locked, playing with an animated icon, or idle. A
 * download-status icon can also be shown, chosen by the constructor flag. Every visibility is set
 * in each branch, so a reused row takes its state only from the current model.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.VoicePlayingIcon;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoadVoiceAdapter extends BaseRecyclerAdapter<GetGpsRouteModel> {

    /**
     * This stays false with the two-argument constructor, which hides the download icon on every
     * row.
     */
    private boolean showDownloadStatus;

    public RoadVoiceAdapter(Context context, List<GetGpsRouteModel> list) {
        super(context, list);
    }

    public RoadVoiceAdapter(Context context, List<GetGpsRouteModel> list, boolean showDownloadStatus) {
        super(context, list);
        this.showDownloadStatus = showDownloadStatus;
    }

    @Override
    protected int getItemLayoutId(int position, GetGpsRouteModel data) {
        return R.layout.item_road_voice;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGpsRouteModel data, int position) {
        ImageView ivTip = holder.getView(R.id.iv_tip);
        TextView tvIndex = holder.getView(R.id.tv_index);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvPointType = holder.getView(R.id.tv_point_type);
        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivTryListener = holder.getView(R.id.iv_try_listen);
        VoicePlayingIcon vpiVoice = holder.getView(R.id.vpi_voice);
        ImageView ivLock = holder.getView(R.id.iv_lock);
        RelativeLayout rlTry = holder.getView(R.id.rl_try);
        ImageView ivDownloadStatus = holder.getView(R.id. iv_down_status);

        if (showDownloadStatus){
            ivDownloadStatus.setVisibility(View.VISIBLE);
            // A downstat of 1 shows the success icon; any other value shows the normal icon.
            ivDownloadStatus.setImageResource(data.downstat == 1 ? R.mipmap.icon_down_success : R.mipmap.icon_down_normal);
        } else {
            ivDownloadStatus.setVisibility(View.GONE);
        }

        tvTitle.setText(data.title);

        // Only scenic points with viewType 0 show bigIndex; every other row shows the tip icon
        // instead.
        if (data.isScenept() && data.viewType == 0) {
            tvIndex.setVisibility(View.VISIBLE);
            ivTip.setVisibility(View.GONE);
            tvIndex.setText(data.bigIndex);
        } else {
            tvIndex.setVisibility(View.GONE);
            ivTip.setVisibility(View.VISIBLE);
        }

        // The during value is turned into display text by DateUtils.formatDuration.
        tvTime.setText(DateUtils.formatDuration(data.during));

        // A type of -1 hides the label; type 1 reads "游玩点" (sight), type 2 reads "经过点" (passing
        // point), and audio points read "语音" (voice).
        if (data.type == -1) {
            tvPointType.setVisibility(View.GONE);
        } else {
            tvPointType.setVisibility(View.VISIBLE);
            if (data.type == 1) {
                tvPointType.setText("游玩点");
            } else if (data.type == 2) {
                tvPointType.setText("经过点");
            } else if (data.isAudiopt()) {
                tvPointType.setText("语音");
            }
        }

        // A locked point shows the lock and a static try-listen icon, and the playing animation is
        // hidden whatever isplaying says.
        if (data.lock == 1) {
            rlTry.setVisibility(View.VISIBLE);
            ivLock.setVisibility(View.VISIBLE);
            vpiVoice.setVisibility(View.GONE);
            ivTryListener.setVisibility(View.VISIBLE);
            ivTryListener.setImageResource(R.mipmap.icon_voice_pause);
        } else {
            ivLock.setVisibility(View.GONE);

            // An unlocked point without a resource id has nothing to play, so the whole try-listen
            // area is hidden.
            if (TextUtils.isEmpty(data.resid)) {
                rlTry.setVisibility(View.GONE);
            } else {
                rlTry.setVisibility(View.VISIBLE);
                // start and stop are called on every bind, so the animation follows isplaying when
                // the list is refreshed.
                if (data.isplaying) {
                    ivTryListener.setVisibility(View.GONE);
                    vpiVoice.setVisibility(View.VISIBLE);
                    vpiVoice.start();
                } else {
                    vpiVoice.setVisibility(View.GONE);
                    vpiVoice.stop();
                    ivTryListener.setVisibility(View.VISIBLE);
                    ivTryListener.setImageResource(R.mipmap.icon_voice_pause);
                }
            }
        }
    }
}
