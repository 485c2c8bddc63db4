/*
 * Lays out a fixed-shape page of DingZhiLayout entries in a RecyclerView, where each row's kind
 * depends on its position alone. Positions 0, 2 and 9 are headings, 1 is the price row, 3 to 8 are
 * support cards, and 10 onward are process steps. onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it after testing the holder's class. When attached to a RecyclerView
 * with a GridLayoutManager, the adapter sets span sizes so that support cards and steps sit
 * several to a row.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.dingzhi.DingZhiLayout;
import com.meldelix.roadbook.util.CommonUtils;

import java.util.List;

public class DingZhiReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Read by position, so the entries' order must match the position scheme in getItemViewType;
     * its size alone sets getItemCount.
     */
    private List<DingZhiLayout> layouts;

    public DingZhiReasonAdapter(Context context, List<DingZhiLayout> layouts) {
        this.context = context;
        this.layouts = layouts;
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every position maps to one of the types 0 to 3: for example 5 gives 2, 9 gives 0 and 12
        // gives 3, so onCreateViewHolder's final null return is not reached for types produced
        // here.
        if (i == 0 || i == 2 || i == 9) {
            return 0; // title
        } else if (i == 1) {
            return 1; // price
        } else if (i > 2 && i < 9) {
            return 2; // support
        } else {
            return 3; // process
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Each layout is inflated without attaching to parent, since the RecyclerView adds the
            // row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_dingzhi_head, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dingzhi_price, parent, false);
            return new PriceViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dingzhi_support, parent, false);
            return new SupportHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dingzhi_process, parent, false);
            return new ProcessHolder(view);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is picked by position for every holder kind; the class test only decides which
        // of its getters are used.
        DingZhiLayout layout = layouts.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).mTvHead.setText(layout.getHead());
        } else if (holder instanceof PriceViewHolder) {

            // A positive custom price shows the formatted price with a per-day unit and leaves
            // title and subtitle untouched; otherwise the price is hidden and title and subtitle
            // are filled instead.
            if (layout.getCustomPrice() > 0f) {
                ((PriceViewHolder) holder).mTvPrice.setVisibility(View.VISIBLE);
                ((PriceViewHolder) holder).mTvPrice.setText(CommonUtils.formatNumber(layout.getCustomPrice()) + "元/天");
            } else {
                ((PriceViewHolder) holder).mTvPrice.setVisibility(View.GONE);
                ((PriceViewHolder) holder).mTvTitle.setText(layout.getTitle());
                ((PriceViewHolder) holder).mTvSubTitle.setText(layout.getSubTitle());
            }

        } else if (holder instanceof SupportHolder) {
            ((SupportHolder) holder).mTvTitle.setText(layout.getTitle());
            ((SupportHolder) holder).mTvSubTitle.setText(layout.getSubTitle());
            ((SupportHolder) holder).mIvIcon.setImageResource(layout.getIcon());

            // Support cards start at position 3, so index counts from 0 within them: position 3
            // gives 0, even, which hides left and shows right, and position 4 gives 1, odd, which
            // does the reverse.
            int index = position - 3;
            if (index % 2 == 0) {
                //left
                ((SupportHolder) holder).left.setVisibility(View.GONE);
                ((SupportHolder) holder).right.setVisibility(View.VISIBLE);

            } else {
                //right
                ((SupportHolder) holder).left.setVisibility(View.VISIBLE);
                ((SupportHolder) holder).right.setVisibility(View.GONE);
            }
        } else if (holder instanceof ProcessHolder) {
            // Position 14 is the only process row drawn without the triangle; setting the
            // visibility in both branches keeps a reused holder from carrying the hidden state to
            // another step.
            if (position == 14) {
                ((ProcessHolder) holder).mIvTriangle.setVisibility(View.GONE);
            } else {
                ((ProcessHolder) holder).mIvTriangle.setVisibility(View.VISIBLE);
            }
            ((ProcessHolder) holder).mTvTitle.setText(layout.getTitle());
            ((ProcessHolder) holder).mIvStep.setImageResource(layout.getIcon());
            ViewGroup.LayoutParams params = ((ProcessHolder) holder).mLlLayout.getLayoutParams();
            // With a 1080 px screen and 110 converting to 330 px, the width is (1080 - 330) / 3 =
            // 250, the remainder dropped by integer division; the params are set back so the new
            // size takes effect.
            params.width = (CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(110, context)) / 3;
            params.height = CommonUtils.dpToPx(70, context);
            ((ProcessHolder) holder).mLlLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The manager is read once at attach time: only a GridLayoutManager gets span sizes, and
        // with any other manager, or none set yet, nothing changes.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == 0) {
                        return 6;
                    } else if (getItemViewType(position) == 1) {
                        return 6;
                    } else if (getItemViewType(position) == 2) {
                        return 3;
                    } else if (getItemViewType(position) == 3) {
                        return 2;
                    }
                    return 6;
                }
            });
        }
    }

    /**
     * Like the other holders below, its fields are filled once in the constructor by
     * ButterKnife.bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView mTvHead;

        public HeaderViewHolder(View itemVie) {
            super(itemVie);
            ButterKnife.bind(this, itemVie);
        }
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_subtitle)
        TextView mTvSubTitle;

        public PriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * left and right are plain Views that onBindViewHolder only shows or hides by the card's
     * position.
     */
    class SupportHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left)
        View left;
        @BindView(R.id.right)
        View right;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_sub_title)
        TextView mTvSubTitle;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        public SupportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ProcessHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_layout)
        LinearLayout mLlLayout;
        @BindView(R.id.iv_triangle)
        ImageView mIvTriangle;
        @BindView(R.id.iv_step)
        ImageView mIvStep;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public ProcessHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
