package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.meldelix.roadbook.model.RoadBookModel;

import java.util.List;

/**
 * RecyclerView adapter whose rows all inflate item_buy_road_book; lastHolder keeps the most
 * recently created holder so callers can reach its progress bar and current-duration text.
 */
public class BuyRoadBookAdapter extends RecyclerView.Adapter<BuyRoadBookAdapter.Holder> {


    public Holder lastHolder;
    private List<RoadBookModel> roadBooks;
    private Context context;

    @Override
    public int getItemCount() {
        // Needs roadBooks set before the RecyclerView asks for a count; a null list throws here.
        return roadBooks.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Each call replaces lastHolder, so it points at the newest holder, not necessarily the row on
     * screen or the one bound last.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and attachToRoot false; RecyclerView attaches the
        // view itself, and context must be set first.
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_road_book, parent, false);
        lastHolder = new Holder(view);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    /**
     * Views are bound once per holder at creation; onBindViewHolder leaves them untouched, so they
     * show the layout's defaults.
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
            // Binding must run after super so itemView is set; every annotated id must exist in
            // the layout or binding fails.
            ButterKnife.bind(this, itemView);
        }
    }
}
