/*
 * Shows one row per month, and each row holds a seven-column grid of days run by its own
 * DayAdapter. A day tap inside a month is passed up with that month's list position added, so the
 * outer listener gets both the day value and the month row index. The dayAdapter field is replaced
 * on every bind, so refreshAll redraws the month rows but only the day grid bound most recently.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.shop.MonthBean;

import java.util.List;

/**
 * 选择日期页面月的adapter
 */

public class DateSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MonthBean> months;
    private DayAdapter dayAdapter;
    private OnDaySelectListener listener;

    public interface OnDaySelectListener {
        /**
         * month is the adapter position of the month row, not a calendar month number.
         */
        void onDaySelected(int day, int month);
    }

    public DateSelectAdapter(Context context, List<MonthBean> months) {
        this.context = context;
        this.months = months;
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMonth((MonthViewHolder) holder, position);
    }

    public void bindMonth(MonthViewHolder holder, final int position) {
        MonthBean monthBean = months.get(position);
        RecyclerView recyclerView = holder.dayList;
        // Seven columns put one week on each grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 7));

        // A new DayAdapter is built on every bind and this field then points to it, so after
        // scrolling it refers to whichever month was bound last.
        dayAdapter = new DayAdapter(context, monthBean.getDaylist());
        recyclerView.setAdapter(dayAdapter);
        recyclerView.setHasFixedSize(true);
        dayAdapter.setOnDaySelectListener(new DayAdapter.OnDaySelectListener() {
            @Override
            public void onDaySelected(int day) {
                if (listener != null) {
                    // position is captured when the row is bound, so a tap reports the index the
                    // row had at its last bind.
                    listener.onDaySelected(day, position);
                }
            }
        });
    }

    public void setListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    public MonthViewHolder createMonthHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dateselect_month, parent, false);
        return new MonthViewHolder(view);
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {
        RecyclerView dayList;

        MonthViewHolder(View v) {
            super(v);
            dayList = (RecyclerView) v.findViewById(R.id.recycler_view);
        }
    }

    public void refreshAll() {
        notifyDataSetChanged();
        // dayAdapter is assigned only in bindMonth, so at least one month must have been bound
        // before this call.
        dayAdapter.notifyDataSetChanged();
    }
}
