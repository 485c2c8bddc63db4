/*
 * Shows a list of road books in a RecyclerView, one row per RoadBookModel. A group header appears
 * only on the first row of each run of equal group names, and an audio preview bar shows progress
 * from a MediaPlayer handed in through setMediaPlayer. onBindViewHolder reads both the row's model
 * and that player each time a row is bound. Clicks on a row's thumbnail go to the listener with
 * the position the row was bound at.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.List;

public class BuyRoadBookAdapter extends RecyclerView.Adapter<BuyRoadBookAdapter.Holder> {


    /**
     * The holder most recently created by createHolder, not necessarily the one most recently
     * bound; each new holder replaces it.
     */
    public Holder lastHolder;
    /**
     * Kept as passed, so item count and contents follow whatever the caller later does to this
     * list.
     */
    private List<RoadBookModel> roadBooks;
    private Context context;
    private OnItemClickListener listener;
    private MediaPlayer mediaPlayer;

    public BuyRoadBookAdapter(Context context, List<RoadBookModel> roadBooks, OnItemClickListener listener) {
        this.context = context;
        this.roadBooks = roadBooks;
        this.listener = listener;
    }

    /**
     * 正在播放的播放器，播放中的那一行据此显示进度；null 表示没有播放
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        // Only stores the reference, without refreshing anything; rows reflect the new player the
        // next time they are bound.
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public int getItemCount() {
        return roadBooks.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because the RecyclerView adds the row itself; the
        // new holder is also recorded in lastHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_road_book, parent, false);
        lastHolder = new Holder(view);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        RoadBookModel model = roadBooks.get(position);
        // 分组标题只在每组第一行显示
        boolean newGroup = !TextUtils.isEmpty(model.groupname)
                && (position == 0 || !TextUtils.equals(model.groupname, roadBooks.get(position - 1).groupname));
        // For group names A, A, B the header shows at positions 0 and 2 only; a row with an empty
        // group name never shows it, and the header text is still set while hidden.
        holder.mRlTitle.setVisibility(newGroup ? View.VISIBLE : View.GONE);
        holder.mTvGroupTitle.setText(model.groupname);
        holder.mTvTitle.setText(model.title);
        holder.mTvSubTitle.setText(model.subtitle);
        holder.mTvPlayCnt.setText(model.pointcnt + "个景点");
        // The cover is passed with 640 to CommonUtils.buildImageUrl, and the placeholder shows
        // until Glide finishes loading into mIvCover.
        GlideApp.with(context).load(CommonUtils.buildImageUrl(model.cover, 640))
                .placeholder(R.drawable.placeholder).into(holder.mIvCover);

        // 有语音的行显示试听栏，播放中的行显示进度
        holder.mLlVideo.setVisibility(TextUtils.isEmpty(model.resid) ? View.GONE : View.VISIBLE);
        // beginduring goes to formatDuration as stored, while the current time below is converted
        // from the player's milliseconds to seconds first.
        holder.mTvDuration.setText(DateUtils.formatDuration(model.beginduring));
        // A row counts as playing only when its model is flagged and a player has been set, so
        // with no player every row shows the idle state.
        boolean playing = model.isplaying && mediaPlayer != null;
        holder.mIvVoice.setVisibility(playing ? View.VISIBLE : View.GONE);
        // The duration check keeps the division from dividing by zero before the player knows its
        // length; at 30000 ms of 120000 ms the bar gets 30000*100/120000 = 25 and the label gets
        // 30 seconds.
        if (playing && mediaPlayer.getDuration() > 0) {
            holder.progressBar.setProgress(mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration());
            holder.mTvCurDuration.setText(DateUtils.formatDuration(mediaPlayer.getCurrentPosition() / 1000));
        } else {
            // Both values are reset here because holders are reused and would otherwise keep
            // another row's progress.
            holder.progressBar.setProgress(0);
            holder.mTvCurDuration.setText(DateUtils.formatDuration(0));
        }
        // Each bind replaces the listener left from the holder's previous row; the position passed
        // on click is the one captured at bind time, and listener must be non-null for the click
        // to be delivered.
        holder.mIvThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Views are bound once per holder at creation; onBindViewHolder fills them from the row's
     * model.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_title)
        RelativeLayout mRlTitle;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_subtitle)
        TextView mTvSubTitle;
        @BindView(R.id.ll_video)
        LinearLayout mLlVideo;
        @BindView(R.id.iv_cover)
        ImageView mIvThumb;
        @BindView(R.id.tv_group_title)
        TextView mTvGroupTitle;
        @BindView(R.id.tv_play_cnt)
        TextView mTvPlayCnt;
        @BindView(R.id.iv_voice)
        ImageView mIvVoice;
        @BindView(R.id.tv_duration)
        TextView mTvDuration;
        @BindView(R.id.progress)
        public ProgressBar progressBar;
        @BindView(R.id.iv_image)
        ImageView mIvCover;
        @BindView(R.id.tv_current_duration)
        public TextView mTvCurDuration;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
