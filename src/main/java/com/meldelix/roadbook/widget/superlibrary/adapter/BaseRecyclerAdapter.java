/*
 * Adapter that lays out header views, then either the data rows or a single empty-state row, then
 * footer views, all in one flat position space. getItemViewType maps each position to a section:
 * headers, footers and the empty row get negative type codes, and data rows get the subclass's
 * layout resource id. onCreateViewHolder builds a bare FrameLayout for the negative types and
 * inflates the layout id for the rest. onBindViewHolder repeats the same position arithmetic, then
 * either moves the stored header, footer or empty view into the recycled container or passes the
 * data item to convert with its data index. Every mutator calls notifyDataSetChanged.
 */
package com.meldelix.roadbook.widget.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：头部、数据行、空布局、尾部
 * convert 里的 position 是数据下标（已减去头部数）
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Data rows use their layout resource id as the view type, and those ids are positive, so the
     * negative codes cannot clash with them.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    private static final int TYPE_EMPTY = -3;

    /**
     * The constructor stores the caller's list itself, so later changes to that list show on
     * screen only after a notify call.
     */
    protected List<T> dataList;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;
    /**
     * Pixel height applied to the empty row's container; it has no effect while emptyView is null.
     */
    private int emptyHeight;
    private LayoutCallback layoutCallback;

    /**
     * 整行点击回调
     */
    public interface LayoutCallback {
        void onItemClick(View view, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        // A null list becomes an empty one, so size and isEmpty calls never meet null.
        this.dataList = list == null ? new ArrayList<T>() : list;
    }

    /**
     * 数据行的布局，返回值同时作为 viewType
     */
    protected abstract int getItemLayoutId(int position, T item);

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public int getDataCount() {
        return dataList.size();
    }

    private boolean showEmpty() {
        // The empty row appears only when an empty view is set and there is no data; with no empty
        // view, an empty list shows just headers and footers.
        return emptyView != null && dataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Two headers, five items and one footer give 8. With no data and an empty view set, the
        // same headers and footer give 2 + 1 + 1 = 4.
        return headerViews.size() + (showEmpty() ? 1 : dataList.size()) + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER;
        }
        // pos is the index past the headers; with 2 headers, position 4 gives pos 2.
        int pos = position - headerViews.size();
        if (showEmpty()) {
            // In empty mode, the only positions after the empty row are footers.
            return pos == 0 ? TYPE_EMPTY : TYPE_FOOTER;
        }
        if (pos < dataList.size()) {
            return getItemLayoutId(pos, dataList.get(pos));
        }
        return TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three section types share one container shape. A container is reused across
        // positions, so the view it holds is decided only at bind time.
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY) {
            // 头、尾、空布局放在一个容器里，绑定时再放入当前的 View
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(container);
        }
        // viewType here is the layout resource id that getItemLayoutId returned.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_HEADER) {
            // Headers come first, so for them the adapter position equals the header index.
            putInto((ViewGroup) holder.itemView, headerViews.get(position), ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        int pos = position - headerViews.size();
        if (viewType == TYPE_EMPTY) {
            putInto((ViewGroup) holder.itemView, emptyView, emptyHeight);
            return;
        }
        if (viewType == TYPE_FOOTER) {
            // The footer index subtracts every row before it: with 2 headers and 5 items, position
            // 8 gives pos 6 and footer index 1.
            int footer = pos - (showEmpty() ? 1 : dataList.size());
            putInto((ViewGroup) holder.itemView, footerViews.get(footer), ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        final int dataPos = pos;
        // Each bind sets a new click listener, so a recycled row reports the data index it now
        // shows.
        if (layoutCallback != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutCallback.onItemClick(v, dataPos);
                }
            });
        }
        convert(holder, dataList.get(dataPos), dataPos);
    }

    private void putInto(ViewGroup container, View view, int height) {
        // Height is reset on every bind because a container can move between the empty row's fixed
        // height and the wrap-content height of headers and footers.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
        // The view is already in this container, so the detach and re-add are skipped.
        if (view.getParent() == container) {
            return;
        }
        // A view can have only one parent, so it is first detached from any other container, such
        // as another recycled holder; otherwise addView throws IllegalStateException.
        container.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addHeader(View view) {
        addHeaderView(view);
    }

    /**
     * Replaces every header with this single view.
     */
    public void setHeaderView(View view) {
        headerViews.clear();
        addHeaderView(view);
    }

    public void removeAllHeaderViews() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        addFooterView(view);
    }

    public boolean hasFooterView() {
        return !footerViews.isEmpty();
    }

    /**
     * Removes all footers, not just one.
     */
    public void removeFooterView() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    public void clearFooter() {
        removeFooterView();
    }

    /**
     * 数据为空时显示的整行空布局，height 为像素高度；再次调用替换之前的空布局
     */
    public void addEmptyView(View view, int height) {
        emptyView = view;
        emptyHeight = height;
        notifyDataSetChanged();
    }

    public void setEmptyView(View view, int height) {
        addEmptyView(view, height);
    }

    public void removeEmptyView() {
        emptyView = null;
        notifyDataSetChanged();
    }

    /**
     * The argument is ignored; whatever empty view is set is removed.
     */
    public void removeEmptyView(View view) {
        removeEmptyView();
    }

    public void clearEmptyView() {
        removeEmptyView();
    }

    /**
     * Same as removeEmptyView; the data list is not touched.
     */
    public void clearItems() {
        removeEmptyView();
    }
}
