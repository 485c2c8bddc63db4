/*
 * Lists LayoutItem entries as rows showing a title and subtitle, one row per entry of the list
 * given to the constructor. getView reuses a passed-in row by reading the ViewHolder stored in its
 * tag. It inflates and tags a new row only when there is none to reuse.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.bean.LayoutItem;

import java.util.List;

public class DingZhiInfoDetailAdapter extends BaseAdapter {
    private List<LayoutItem> details;
    private Context context;
    private LayoutInflater inflater;

    public DingZhiInfoDetailAdapter(Context context, List<LayoutItem> details) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow slots, not entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only freshly inflated rows get a new holder and tag; the else branch depends on every
        // row coming from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dingzhi_info_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LayoutItem item = details.get(position);
        // Both texts are set on every call, so a reused row never shows the previous entry.
        holder.mTvTitle.setText(item.title);
        holder.mTvSubTitle.setText(item.subtitle);
        return convertView;
    }

    /**
     * Built once per inflated row, with its two fields filled by ButterKnife.bind from the row
     * view.
     */
    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_subtitle)
        TextView mTvSubTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
