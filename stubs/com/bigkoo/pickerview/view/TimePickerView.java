// Stand-in for Android-PickerView's TimePickerView (4.x wheel picker, not served): show() opens Android's date picker
// dialog within the range; setting a date, or returnData(), hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar start, end;
    private DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.date = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        this.start = start;
        this.end = end;
    }

    public void setDate(Calendar date) { this.date.setTimeInMillis(date.getTimeInMillis()); }

    public void show() {
        dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            date.set(year, month, day);
            returnData();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        if (end != null) dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }

    public void dismiss() { if (dialog != null) dialog.dismiss(); }

    /** Hands the current date to the listener, as the picker's confirm button does. */
    public void returnData() {
        listener.onTimeSelect(date.getTime(), dialog == null ? null : dialog.getDatePicker());
        dismiss();
    }
}
