/*
 * Shows a dialog with a scrolling calendar of the current month and the six after it, where the
 * user picks a start day and an end day. onCreate binds the views, then loadMonths and buildDays
 * fill every MonthBean with DayBean cells and mark a default one-night range, and then setupViews
 * attaches month headers, the adapter and a tap handler that rewrites each cell's select, middle
 * and gravity flags. All of these share the months list, selectedDays and the
 * selectedMonthPos/selectedDayPos pair, which records the current start or last tapped cell.
 * Tapping finish turns the first and last marked cells into millis, a day count and weekday names
 * for the listener.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.DateSelectAdapter;
import com.meldelix.roadbook.model.shop.DayBean;
import com.meldelix.roadbook.model.shop.MonthBean;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.ToastUtils;
import com.meldelix.roadbook.widget.groupheader.GroupHeaderDecoration;
import com.meldelix.roadbook.widget.groupheader.callback.GroupCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelTimeDialog extends Dialog implements View.OnClickListener
{
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;

    @BindView(R.id.fl_close)
    FrameLayout mFlClose;

    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Seven months with the current one first; each day list begins with blank padding cells, so
     * every cell index counts those cells too.
     */
    private List<MonthBean> months;

    private Context context;

    private OnDatesSelectedListener listener;

    /**
     * When true, buildDays moves the default start from today to yesterday and keeps today out of
     * selectedDays at first; when false, today stays the start.
     */
    private boolean isCheckInOnly;

    /**
     * Cells that onClick scans for marked days. Taps refill it with whole month day lists, so it
     * can also hold unmarked cells, which onClick filters out.
     */
    private List<DayBean> selectedDays = new ArrayList<DayBean>();

    /**
     * Month index and cell index, padding included, of the current start or last tapped cell; both
     * stay -1 until buildDays reaches today.
     */
    private int selectedMonthPos = -1;
    private int selectedDayPos = -1;

    /**
     * start and end are the millis of the first and last marked dated cells, days is the count of
     * those cells minus one, and week1/week2 are their weekday names.
     */
    public interface OnDatesSelectedListener {
        void onDatesSelected(long start, long end, int days, String week1, String week2);
    }

    public HotelTimeDialog(Context context, boolean isCheckInOnly, OnDatesSelectedListener listener)
    {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.listener = listener;
        this.isCheckInOnly = isCheckInOnly;
    }

    /**
     * Order matters: views must be bound before loadMonths because buildDays changes mTvFinish,
     * and months must exist before setupViews hands them to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hotel_time);
        ButterKnife.bind(this);
        loadMonths();
        setupViews();
    }

    private void loadMonths() {
        months = new ArrayList<>();
        // Calendar.MONTH is zero-based, hence the +1. Stepping one Calendar forward rolls a
        // late-year start into the next year, and today's day and month then drive buildDays.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        months.add(new MonthBean(year, month));

        for (int i = 1; i < 7; i++) {
            calendar.add(Calendar.MONTH, 1);
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            months.add(new MonthBean(y, m));
        }
        buildDays(day, month);
    }

    /**
     * Runs three passes: fill each month with cells and mark today as the start, then maybe move
     * the start to yesterday, then mark the cell after the start as the end. currMonth is compared
     * by month number only; seven consecutive months never repeat a number, so it matches index 0
     * alone.
     */
    private void buildDays(int day, int currMonth) {
        selectedDays.clear();
        for (int i = 0; i < months.size(); i++)
        {
            MonthBean monthBean = months.get(i);
            int month = monthBean.getMonth();
            int year = monthBean.getYear();
            Calendar calendar = Calendar.getInstance();
            // The calendar is set to day 1, then one month is added and one day taken away to land
            // on the last day: 1 Feb 2024 becomes 1 Mar, then 29 Feb, so maxDay is 29.
            calendar.set(year, month - 1, 1);
            int year1 = calendar.get(Calendar.YEAR);
            int month1 = calendar.get(Calendar.MONTH) + 1;
            //获取一个月第一天为周几  从周天开始 周天是0
            int firstDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // 获取一个月有多少天
            int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
            List<DayBean> days = new ArrayList<>();
            // Padding cells have month 0 and an empty day and fill the columns before the first
            // weekday; a month starting on Wednesday gets 3 of them, since DAY_OF_WEEK 4 minus 1
            // is 3.
            for (int j = 0; j < firstDay; j++) {
                String name = CommonUtils.getHolidayName(year1, 0, 0);
                DayBean dayBean = new DayBean(0, 0, "",
                        name, false, false, false, CommonUtils.getWeekdayName(firstDay));
                days.add(dayBean);
            }
            for (int j = 0; j < maxDay; j++) {
                String name = CommonUtils.getHolidayName(year1, month1, j + 1);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(year, month - 1, j + 1);
                //获取这一天为周几  从周天开始 周天是0
                int firstDay1 = calendar1.get(Calendar.DAY_OF_WEEK) - 1;
                DayBean dayBean;
                // Inside today's month, days after today are built just like days in other months;
                // only earlier days and today differ.
                if (currMonth == month1) {
                    if (day > j + 1) {
                        // 今天之前不可以选择
                        dayBean = new DayBean(year1, month1,
                                (j + 1) + "", name, false, false, false, CommonUtils.getWeekdayName(firstDay1));
                    } else if (day == j + 1) {// 找到今天
                        dayBean = new DayBean(year1, month1,
                                "今天", name, true, false, true, CommonUtils.getWeekdayName(firstDay1));
                        // The list index of this month (today's month is index 0).
                        selectedMonthPos = i;
                        // The index counts padding, so today being the 10th in a month that starts
                        // on Wednesday gives 3 + 9 = 12.
                        selectedDayPos = j + firstDay;
                        // gravity: 1 为起始日, 2 为结束日, 0 为普通
                        dayBean.setGravity(1);
                        days.add(dayBean);
                        if (!isCheckInOnly)
                        {
                            selectedDays.add(dayBean);
                        }
                        // Today's cell was already added above, so this skips the shared add at
                        // the end of the loop.
                        continue;
                    } else {
                        dayBean = new DayBean(year1, month1,
                                (j + 1) + "", name, false, false, true, CommonUtils.getWeekdayName(firstDay1));
                    }
                } else {
                    dayBean = new DayBean(year1, month1,
                            (j + 1) + "", name, false, false, true, CommonUtils.getWeekdayName(firstDay1));
                }
                days.add(dayBean);
            }
            // 设置这个月的日期列表
            monthBean.setDaylist(days);
        }

        // Second pass: finds the start, meaning a cell that is selected and has gravity 1, and
        // puts the yesterday label on the cell before it. With the flag on, the start also moves
        // to that cell and today loses its mark.
        for (int i = 0; i < months.size(); i++) {
            MonthBean monthBean = months.get(i);

            int position = -1;
            for (int j = 0; j < monthBean.getDaylist().size(); j++) {
                if (monthBean.getDaylist().get(j).isSelect() && monthBean.getDaylist().get(j).getGravity() == 1) {
                    position = j;
                    break;
                }
            }
            if (position == 0) {//今天恰好是月初
                if (i - 1 > 0) {
                    // 上个月最后一天标记为昨天
                    months.get(i - 1).getDaylist().get(months.get(i - 1).getDaylist().size() - 1).setDay("昨天");
                    if (!isCheckInOnly) {
                        months.get(i - 1).getDaylist().get(months.get(i - 1).getDaylist().size() - 1).setValid(false);
                        break;
                    } else {// 起始日改为昨天
                        monthBean.getDaylist().get(position).setSelect(false);
                        monthBean.getDaylist().get(position).setGravity(0);

                        months.get(i - 1).getDaylist().get(months.get(i - 1).getDaylist().size() - 1).setGravity(1);
                        months.get(i - 1).getDaylist().get(months.get(i - 1).getDaylist().size() - 1).setSelect(true);
                        months.get(i - 1).getDaylist().get(months.get(i - 1).getDaylist().size() - 1).setValid(true);
                        selectedMonthPos = i - 1;
                        selectedDayPos = months.get(i - 1).getDaylist().size() - 1;
                        mTvFinish.setClickable(true);
                        mTvFinish.setTextColor(context.getResources().getColor(R.color.main_color));
                        selectedDays.add(months.get(i + 1).getDaylist().get(0));
                        break;
                    }
                }
            }
            else if (position > 0 && position < monthBean.getDaylist().size())
            {
                // 前一天标记为昨天
                months.get(i).getDaylist().get(position - 1).setDay("昨天");
                // With the flag off, today stays the start and only the label changes; the loop
                // stops at the first month that holds a start.
                if (!isCheckInOnly)
                {
                    break;
                }
                // 起始日改为昨天
                monthBean.getDaylist().get(position).setSelect(false);
                monthBean.getDaylist().get(position).setGravity(0);

                // The cell before today becomes the start. mTvFinish is enabled here, before the
                // third pass adds the end.
                months.get(i).getDaylist().get(position - 1).setGravity(1);
                months.get(i).getDaylist().get(position - 1).setSelect(true);
                months.get(i).getDaylist().get(position - 1).setValid(true);
                selectedMonthPos = i;
                selectedDayPos = position - 1;
                mTvFinish.setClickable(true);
                mTvFinish.setTextColor(context.getResources().getColor(R.color.main_color));

                selectedDays.add(months.get(i).getDaylist().get(position - 1));
                break;
            }
        }

        for (int i = 0; i < months.size(); i++) {
            MonthBean monthBean = months.get(i);

            // Here -1 means this month has no start; neither branch below applies to it, so the
            // loop moves on to the next month.
            int position = -1;
            for (int j = 0; j < monthBean.getDaylist().size(); j++) {
                if (monthBean.getDaylist().get(j).isSelect() && monthBean.getDaylist().get(j).getGravity() == 1) {
                    position = j;
                    break;
                }
            }

            // 起始日为当月的月末时， 选择下个月的第一天
            if (position == monthBean.getDaylist().size() - 1)
            {
                // The start is the month's last cell, so the end goes to index 0 of the next
                // month. With the flag on, that end is today and index 1 gets the tomorrow label;
                // otherwise index 0 is tomorrow itself.
                if (i + 1 < months.size()) {
                    months.get(i + 1).getDaylist().get(0).setGravity(2);
                    months.get(i + 1).getDaylist().get(0).setSelect(true);
                    if (isCheckInOnly)
                    {
                        if (months.get(i + 1).getDaylist().size() > 1)
                        {
                            months.get(i + 1).getDaylist().get(1).setDay("明天");
                        }
                    }
                    else
                    {
                        months.get(i + 1).getDaylist().get(0).setDay("明天");
                    }
                    selectedMonthPos = i + 1;
                    selectedDayPos = 0;
                    mTvFinish.setClickable(true);
                    mTvFinish.setTextColor(context.getResources().getColor(R.color.main_color));

                    selectedDays.add(months.get(i + 1).getDaylist().get(0));
                    break;
                }
            }
            else if (position < monthBean.getDaylist().size() - 1 && position > -1)
            {
                // With the flag on, the start is yesterday, so the end at position+1 is today and
                // the cell after it is labelled tomorrow. That label crosses into the next month
                // when today is the month's last cell.
                if (isCheckInOnly)
                {
                    months.get(i).getDaylist().get(position + 1).setGravity(2);
                    months.get(i).getDaylist().get(position + 1).setSelect(true);
                    if (position == monthBean.getDaylist().size() - 2)
                    {
                        if (i + 1 < months.size())
                        {
                            months.get(i + 1).getDaylist().get(0).setDay("明天");
                            selectedMonthPos = i + 1;
                            selectedDayPos = 0;
                            this.selectedDays.add(months.get(i + 1).getDaylist().get(0));
                        }
                    }
                    else
                    {
                        months.get(i).getDaylist().get(position + 1).setGravity(2);
                        months.get(i).getDaylist().get(position + 1).setSelect(true);
                        months.get(i).getDaylist().get(position + 2).setDay("明天");
                        selectedMonthPos = i;
                        selectedDayPos = position + 1;
                        this.selectedDays.add(months.get(i).getDaylist().get(position + 1));
                    }
                }
                else
                {
                    // With the flag off, the start is today and the end at position+1 is labelled
                    // tomorrow, so the default range spans one night.
                    months.get(i).getDaylist().get(position + 1).setGravity(2);
                    months.get(i).getDaylist().get(position + 1).setSelect(true);
                    months.get(i).getDaylist().get(position + 1).setDay("明天");
                    selectedDayPos = position + 1;
                    selectedDays.add(months.get(i).getDaylist().get(position + 1));
                }

                // Both sub-branches leave a two-cell range, so finish is made clickable, and the
                // loop ends at the first month holding a start.
                mTvFinish.setClickable(true);
                mTvFinish.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
            }
        }
    }

    private void setupViews()
    {
        mFlClose.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);

        // The panel takes the full screen width and four-fifths of the height; a 1920 px tall
        // screen gives 1536 px.
        ViewGroup.LayoutParams layoutParams = mLlLayout.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth(context);
        layoutParams.height = CommonUtils.getScreenHeight(context) * 4 / 5;
        mLlLayout.setLayoutParams(layoutParams);

        // 初始化recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        // Both callbacks use the group position directly as an index into months and return null
        // past its end. The header text is built as year, 年, month, 月.
        final GroupHeaderDecoration decoration = GroupHeaderDecoration.Builder.of(new GroupCallback()
        {
            @Override
            public String getGroupName(int groupPosition)
            {
                if (months.size() > groupPosition)
                {
                    return months.get(groupPosition).getYear() + "年" + months.get(groupPosition).getMonth() + "月";
                }
                else
                {
                    return null;
                }
            }

            @Override
            public View getGroupView(int groupPosition)
            {
                if (months.size() > groupPosition)
                {
                    View head = getLayoutInflater().inflate(R.layout.item_sticky_head_center, null, false);
                    TextView tvHead = (TextView) head.findViewById(R.id.tv_head);
                    tvHead.setText(months.get(groupPosition).getYear() + "年" + months.get(groupPosition).getMonth() + "月");
                    return head;
                }
                else
                {
                    return null;
                }
            }
        }).setHeaderHeight(CommonUtils.dpToPx(30, context)).setAlignLeft(true).build();

        mRecyclerView.addItemDecoration(decoration);
        final DateSelectAdapter dateSelectAdapter = new DateSelectAdapter(context, months);
        mRecyclerView.setAdapter(dateSelectAdapter);
        // Each tap first counts the selected cells in every month to tell the state: none, a start
        // only, or a finished range. position is the cell index with padding included, and month
        // is the index into months.
        dateSelectAdapter.setListener(new DateSelectAdapter.OnDaySelectListener()
        {
            @Override
            public void onDaySelected(int position, int month)
            {
                // 判断当前已经选择的时间数量
                int size = 0;
                for (MonthBean monthBean : months)
                {
                    for (DayBean dayBean : monthBean.getDaylist())
                    {
                        if (dayBean.isSelect())
                        {
                            size++;
                        }
                    }
                }
                MonthBean monthBean = months.get(month);

                // Two or more selected cells means a range is finished, so the tap begins a new
                // one: all marks are cleared and the tapped cell becomes the only start, with
                // finish disabled until an end is tapped.
                if (size > 1)
                {
                    for (MonthBean bean : months)
                    {
                        for (DayBean dayBean : bean.getDaylist())
                        {
                            dayBean.setSelect(false);
                            dayBean.setMiddle(false);
                        }
                    }
                    selectedDays.clear();
                    selectedDays.addAll(monthBean.getDaylist());
                    monthBean.getDaylist().get(position).setGravity(1);
                    monthBean.getDaylist().get(position).setSelect(true);
                    mTvFinish.setClickable(false);
                    mTvFinish.setTextColor(context.getResources().getColor(R.color.content_color));
                }
                else if (size == 1)
                {
                    // With a start only, a tap in the start's month either replaces the start,
                    // when it comes before it, or closes the range on the tapped cell.
                    if (selectedMonthPos == month)
                    {
                        // A tap before the start clears every flag and gravity, then makes the
                        // tapped cell the new start; its select flag is set after the if/else.
                        if (selectedDayPos > position)
                        {
                            for (MonthBean bean : months)
                            {
                                for (DayBean dayBean : bean.getDaylist())
                                {
                                    dayBean.setSelect(false);
                                    dayBean.setMiddle(false);
                                    dayBean.setGravity(0);
                                }
                            }
                            monthBean.getDaylist().get(position).setGravity(1);
                            mTvFinish.setTextColor(context.getResources().getColor(R.color.content_color));
                            mTvFinish.setClickable(false);
                        }
                        else
                        {
                            // Cells strictly between the start and the tap become middle: a start
                            // at index 5 and a tap at 9 mark 6, 7 and 8.
                            for (int i = selectedDayPos + 1; i < position; i++)
                            {
                                monthBean.getDaylist().get(i).setSelect(false);
                                monthBean.getDaylist().get(i).setGravity(0);
                                monthBean.getDaylist().get(i).setMiddle(true);
                            }
                            monthBean.getDaylist().get(position).setGravity(2);
                            mTvFinish.setTextColor(context.getResources().getColor(R.color.main_color));
                            mTvFinish.setClickable(true);
                        }
                        // selectedDays is rebuilt from this whole month; onClick later keeps only
                        // its marked, dated cells.
                        selectedDays.clear();
                        selectedDays.addAll(monthBean.getDaylist());
                        monthBean.getDaylist().get(position).setSelect(true);
                    }
                    else
                    {
                        // A tap in an earlier month than the start restarts from the tapped cell,
                        // the same as a tap before the start within one month.
                        if (selectedMonthPos > month)
                        {
                            for (MonthBean bean : months)
                            {
                                for (DayBean dayBean : bean.getDaylist())
                                {
                                    dayBean.setSelect(false);
                                    dayBean.setMiddle(false);
                                    dayBean.setGravity(0);
                                }
                            }
                            selectedDays.clear();
                            monthBean.getDaylist().get(position).setGravity(1);
                            monthBean.getDaylist().get(position).setSelect(true);
                            mTvFinish.setTextColor(context.getResources().getColor(R.color.content_color));
                            mTvFinish.setClickable(false);
                        }
                        else
                        {
                            // The range spans months: the rest of the start month, any whole
                            // months in between and the head of the tapped month become middle.
                            for (int i = selectedDayPos + 1; i < months.get(selectedMonthPos).getDaylist().size(); i++)
                            {
                                months.get(selectedMonthPos).getDaylist().get(i).setMiddle(true);
                                months.get(selectedMonthPos).getDaylist().get(i).setGravity(0);
                                months.get(selectedMonthPos).getDaylist().get(i).setSelect(false);
                            }
                            // Every month strictly between gets fully marked as middle: a start in
                            // month 1 and a tap in month 4 mark all of months 2 and 3. Only those
                            // months and the tapped month are appended, so the start month's cells
                            // must already be in selectedDays for onClick to find the start.
                            for (int m = selectedMonthPos + 1; m < month; m++)
                            {
                                for (DayBean dayBean : months.get(m).getDaylist())
                                {
                                    dayBean.setMiddle(true);
                                    dayBean.setGravity(0);
                                    dayBean.setSelect(false);
                                }
                                selectedDays.addAll(months.get(m).getDaylist());
                            }
                            for (int i = 0; i < position; i++)
                            {
                                months.get(month).getDaylist().get(i).setMiddle(true);
                                months.get(month).getDaylist().get(i).setSelect(false);
                                months.get(month).getDaylist().get(i).setGravity(0);
                            }
                            // select position
                            monthBean.getDaylist().get(position).setGravity(2);
                            monthBean.getDaylist().get(position).setSelect(true);
                        }
                        // Runs for both sub-branches; in the restart case it fills the list that
                        // was cleared above with the tapped month.
                        selectedDays.addAll(monthBean.getDaylist());
                        mTvFinish.setTextColor(context.getResources().getColor(R.color.main_color));
                        mTvFinish.setClickable(true);
                    }
                }
                else if (size == 0)
                {
                    // With nothing selected, the tapped cell becomes the start and finish stays
                    // disabled until an end is chosen.
                    mTvFinish.setClickable(false);
                    mTvFinish.setTextColor(context.getResources().getColor(R.color.content_color));
                    monthBean.getDaylist().get(position).setSelect(true);
                    monthBean.getDaylist().get(position).setGravity(1);
                    selectedDays.clear();
                    selectedDays.addAll(monthBean.getDaylist());
                }
                // The adapter is redrawn from the changed flags. The tapped cell is then stored as
                // the reference for the next tap, whichever branch ran.
                dateSelectAdapter.refreshAll();
                selectedMonthPos = month;
                selectedDayPos = position;
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fl_close:
                dismiss();
                break;
            case R.id.tv_finish:
                // Finish needs a start and an end, so the selected cells are counted again in
                // every month.
                int size = 0;
                for (MonthBean monthBean : months)
                {
                    for (DayBean dayBean : monthBean.getDaylist())
                    {
                        if (dayBean.isSelect())
                        {
                            size++;
                        }
                    }
                }

                // With fewer than two, the user only gets a please-select toast and the dialog
                // stays open.
                if (size < 2)
                {
                    ToastUtils.showToast(context, "请选择");
                    return;
                }
                // Keeps marked cells with non-empty day text, which drops blank padding cells; the
                // first and last kept entries are used as start and end.
                List<DayBean> dayList = new ArrayList<DayBean>();
                for (int i = 0; i < selectedDays.size(); i++)
                {
                    DayBean dayBean = selectedDays.get(i);
                    if (dayBean.isSelect() || dayBean.isMiddle())
                    {
                        if (!TextUtils.isEmpty(dayBean.getDay()))
                        {
                            dayList.add(dayBean);
                        }
                    }
                }
                String date1 = "";
                // Label cells hold words instead of numbers, so those come from DateUtils and
                // substring(5) drops the first five characters before the cell's year is prefixed
                // below; numeric days go through padZero with the cell's month.
                String day1 = dayList.get(0).getDay();
                if (!TextUtils.isEmpty(day1))
                {
                    if (day1.equals("昨天"))
                    {
                        date1 = DateUtils.formatYesterday(DateUtils.FORMAT_DATE);
                        date1 = date1.substring(5);
                    }
                    else if (day1.equals("今天"))
                    {
                        date1 = DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH);
                        date1 = date1.substring(5);
                    }
                    else if (day1.equals("明天"))
                    {
                        date1 = DateUtils.formatTomorrow(DateUtils.FORMAT_DATE);
                        date1 = date1.substring(5);
                    }
                    else
                    {
                        date1 = CommonUtils.padZero(dayList.get(0).getMonth()) + "-" + CommonUtils.padZero(Integer.parseInt(dayList.get(0).getDay()));
                    }
                }
                // The end is formatted the same way but checks only the today and tomorrow labels.
                String day2 = dayList.get(dayList.size() - 1).getDay();
                String date2 = "";
                if (!TextUtils.isEmpty(day2))
                {
                    if (day2.equals("今天"))
                    {
                        date2 = DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH);
                        date2 = date2.substring(5);
                    } else if (day2.equals("明天"))
                    {
                        date2 = DateUtils.formatTomorrow(DateUtils.FORMAT_DATE);
                        date2 = date2.substring(5);
                    } else
                    {
                        date2 = CommonUtils.padZero(dayList.get(dayList.size() - 1).getMonth()) + "-" + CommonUtils.padZero(Integer.parseInt(dayList.get(dayList.size() - 1).getDay()));
                    }
                }
                try
                {
                    // The year comes from each cell, so a range that ends in the next calendar
                    // year parses with that year.
                    long start = DateUtils.parseToMillis(dayList.get(0).getYear() + "-" + date1, DateUtils.FORMAT_DATE);
                    long end = DateUtils.parseToMillis(dayList.get(dayList.size() - 1).getYear() + "-" + date2, DateUtils.FORMAT_DATE);
                    // Counts cells minus one: a start, two middle cells and an end give 4 cells
                    // and days = 3.
                    int days = dayList.size() - 1;
                    String week1 = dayList.get(0).getWeek();
                    String week2 = dayList.get(dayList.size() - 1).getWeek();
                    listener.onDatesSelected(start, end, days, week1, week2);
                    dismiss();
                }
                catch (ParseException e)
                {
                    // If either string fails to parse, the listener is not called and the dialog
                    // stays open.
                    e.printStackTrace();
                }
                break;
        }
    }
}
