/*
 * Binds a list of DayBean entries to day cells of a RecyclerView, inflating item_date_select_day
 * and keeping the two text views in a DayViewHolder. Each bind picks the background and text
 * colors from the bean's state: an empty-day padding cell, an invalid day, a selected day (where
 * gravity 1 or 2 chooses the drawable), a middle day, or a plain day. Taps on valid days are
 * passed by position to an optional OnDaySelectListener, which is set after construction.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.shop.DayBean;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, and must not be null, since getItemCount calls size on it
     * directly.
     */
    private List<DayBean> days;
    /**
     * Optional. It stays null until setOnDaySelectListener is called, and the click handler checks
     * for that.
     */
    private OnDaySelectListener itemClickListener;
    private Context context;

    public DayAdapter(Context context, List<DayBean> days) {
        this.context = context;

        this.days = days;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a DayViewHolder.
        bindDayViewHolder((DayViewHolder) holder, position);
    }

    public void bindDayViewHolder(DayViewHolder viewHolder, final int position) {
        final DayBean day = days.get(position);
        // Padding cells clear the texts, the click listener and the background of a recycled view,
        // then stop early.
        if (TextUtils.isEmpty(day.getDay())) {
            viewHolder.dayView.setText("");
            viewHolder.dateView.setText("");
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            return;
        } else {
            viewHolder.dayView.setText(day.getDay());
            viewHolder.dateView.setText(day.getJr());
        }
        // The handler is replaced on every bind, so a recycled view reports the day it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid days are shown but ignore taps, so a set listener only hears about valid
                // days.
                if (itemClickListener != null)
                    if (day.isValid()) {
                        itemClickListener.onDaySelected(position);
                    }
            }
        });
        // Default color for the day text. The invalid branch swaps it before the shared tail below
        // applies it.
        int dayColorRes = R.color.black;
        if (day.isValid()) {
            // Selected days get white text and a drawable chosen by gravity: 1 gives
            // in_hotel_shape and 2 gives out_hotel_shape. They return early so the white
            // background below is not applied.
            if (day.isSelect()) {
                if (day.getGravity() == 1) {
                    viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.in_hotel_shape));
                } else if (day.getGravity() == 2) {
                    viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.out_hotel_shape));
                }
                viewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.dayView.setTextColor(ContextCompat.getColor(context, R.color.white));
                return;
            } else {
                // Middle days get color_middle as background and return early, which keeps the
                // white reset below from covering it.
                if (day.isMiddle()) {
                    viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_middle));
                    viewHolder.dayView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    viewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.sub_title_color));
                    return;
                } else {
                    viewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.sub_title_color));
                }
            }
        } else {
            viewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.content_color));
            dayColorRes = R.color.content_color;
        }

        // Only plain valid days and invalid days reach this point. It resets a background that a
        // recycled view may carry from a selected or middle state.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        viewHolder.dayView.setTextColor(ContextCompat.getColor(context, dayColorRes));

    }

    public void setOnDaySelectListener(OnDaySelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DayViewHolder createDayViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_date_select_day, parent, false);
        return new DayViewHolder(view);
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dayView;
        TextView dateView;

        DayViewHolder(View itemView) {
            super(itemView);
            dayView = (TextView) itemView.findViewById(R.id.tv_day);
            dateView = (TextView) itemView.findViewById(R.id.tv_jr);
        }

    }

    public interface OnDaySelectListener {
        /**
         * Receives the adapter position of a tapped valid day.
         */
        void onDaySelected(int position);
    }
}
