/*
 * Lists map search results as AMap PoiItem rows. In each title the first occurrence of the search
 * keyword is coloured green, and province, city, administrative area and snippet appear below it.
 * setData replaces the results and the keyword together and redraws. A row click stores the tapped
 * position as selectedIndex, redraws every row, then passes the position to the listener if one is
 * set.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.List;

public class PoiAddressAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * An empty keyword turns highlighting off. A null passed through setData does the same, since
     * TextUtils.isEmpty treats null as empty.
     */
    private String keyword = "";

    /**
     * Starts at -1. setData resets it to 0, and a row click sets it to the tapped position.
     */
    private int selectedIndex = -1;

    private List<PoiItem> poiItems;

    private OnItemClickListener listener;

    public PoiAddressAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.poiItems = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setData may be given null.
        return (this.poiItems == null) ? 0 : this.poiItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPoiViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPoiItem((PoiViewHolder) holder, position);
    }

    public void bindPoiItem(PoiViewHolder holder, int position) {

        // The click handler reads the position back from this tag rather than from the bind
        // argument.
        holder.itemView.setTag(position);

        PoiItem poiItem = poiItems.get(position);

        // The check image is hidden on every bind whatever selectedIndex holds.
        holder.checkBox.setVisibility(View.GONE);

        String title = poiItem.getTitle();

        if (!TextUtils.isEmpty(keyword)) {
            try {
                // Only the first match is coloured. For the title "Central Park Cafe" and keyword
                // "Park", index is 8 and the HTML becomes Central <font color=#19ad19>Park</font>
                // Cafe.
                if (title != null && title.contains(keyword)) {
                    int index = title.indexOf(keyword);
                    Spanned target = Html.fromHtml(title.substring(0, index) +
                            "<font color=#19ad19>" +
                            title.substring(index, index + keyword.length()) + "</font>" +
                            title.substring(index + keyword.length(), title.length()));
                    holder.titleView.setText(target);
                } else {
                    holder.titleView.setText(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.titleView.setText(title);
            }
        } else {
            holder.titleView.setText(title);
        }

        // The four parts are joined with no separator between them.
        holder.messageView.setText(poiItem.getProvinceName() + poiItem.getCityName() +
                poiItem.getAdName() + poiItem.getSnippet());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                setSelectedIndex(position);
                // The listener is optional here, unlike in the other adapters, so clicks still
                // update the selection when none is set.
                if (PoiAddressAdapter.this.listener != null) {
                    PoiAddressAdapter.this.listener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<PoiItem> poiItems, String keyword) {
        // Any new result set moves the selection back to the first row, even when the list is
        // empty.
        this.selectedIndex = 0;
        this.keyword = keyword;
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }

    public PoiViewHolder createPoiViewHolder(ViewGroup parent, int viewType) {
        return new PoiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_info,
                parent, false));
    }

    /**
     * Redraws the whole list rather than only the rows whose selection changed.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView messageView;
        ImageView checkBox;

        public PoiViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            checkBox = (ImageView) itemView.findViewById(R.id.checkBox);
        }
    }
}
