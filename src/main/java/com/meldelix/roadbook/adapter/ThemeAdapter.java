/*
 * Feeds a list of LayoutItem entries to an AdapterView, one theme row per item. Each row shows an
 * icon, a title and a check mark that depends on the checked flag. Rows are reused through the
 * view-holder pattern: the first inflation creates a Holder whose fields are filled by ButterKnife
 * and stores it in the view's tag. Later calls read the Holder back from the tag.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.bean.LayoutItem;

import java.util.List;

public class ThemeAdapter extends BaseAdapter {

    private Context context;
    private List<LayoutItem> items;
    private LayoutInflater inflater;

    public ThemeAdapter(Context context, List<LayoutItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder;

        // A fresh view is inflated and given its Holder only when there is no view to reuse; a
        // reused view brings its Holder in the tag.
        if (null == view) {
            // The parent is passed so that the layout params resolve, and false keeps the adapter
            // view in charge of adding the row.
            view = inflater.inflate(R.layout.item_theme, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        LayoutItem layoutItem = items.get(i);

        holder.mIvIcon.setImageResource(layoutItem.iconRes);

        holder.mTvTitle.setText(layoutItem.title);

        // The checked flag picks between the checked and the normal theme icon.
        holder.mIvCheck.setImageResource(layoutItem.checked ? R.mipmap.icon_theme_checked : R.mipmap.icon_theme_normal);

        return view;
    }

    /**
     * The fields are package-private so ButterKnife can assign them; the constructor binds them by
     * id when the Holder is created.
     */
    class Holder {

        @BindView(R.id.icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.iv_check)
        ImageView mIvCheck;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
