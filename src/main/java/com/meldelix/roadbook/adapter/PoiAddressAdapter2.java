/*
 * Lists AMap PoiItem search results with item_address_info, showing the title, a joined address
 * and a check mark on the one selected row. selectedPosition starts at -1, so nothing is checked
 * until a tap or a call to setItems, which checks the first row. On a tap, the position stored in
 * the view's tag becomes the selection, all rows are redrawn, and then the optional listener is
 * told.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.List;

public class PoiAddressAdapter2 extends RecyclerView.Adapter {
    /**
     * -1 matches no row, so every check mark starts INVISIBLE.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<PoiItem> items;
    private OnItemClickListener itemClickListener;

    public PoiAddressAdapter2(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any results are set.
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPoiViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPoiViewHolder((PoiViewHolder) holder, position);
    }

    public void bindPoiViewHolder(PoiViewHolder viewHolder, final int position) {
        // The position is stored on the view and read back in the click handler, instead of the
        // handler using the parameter.
        viewHolder.itemView.setTag(position);
        PoiItem item = items.get(position);
        // INVISIBLE rather than GONE keeps the check mark's space in unchecked rows.
        viewHolder.checkBox.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        viewHolder.titleView.setText(item.getTitle());
        // Province, city, ad name and snippet are joined with no separator. For example, parts
        // "A", "B", "C" and "D" give "ABCD".
        viewHolder.messageView.setText(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // The selection is updated before the listener runs, so getSelectedPosition
                // already returns the tapped row inside the callback.
                setSelectedPosition(pos);
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, pos);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<PoiItem> items) {
        this.items = items;
        // A new list selects its first row. With an empty list, 0 matches no row, so nothing is
        // checked.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public PoiViewHolder createPoiViewHolder(ViewGroup parent, int viewType) {
        return new PoiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_info, parent, false));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh hides the old check mark and shows the new one.
        notifyDataSetChanged();
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView titleView;
        ImageView checkBox;

        public PoiViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            checkBox = (ImageView) itemView.findViewById(R.id.checkBox);
        }
    }
}
