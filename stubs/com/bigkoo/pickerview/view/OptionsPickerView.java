// Stand-in for Android-PickerView's OptionsPickerView (4.x wheel picker, not served): show() opens a small dialog
// listing the options; tapping one, or returnData(), hands the chosen index to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title, label;
    private List<T> options = new ArrayList<>();
    private int selected;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String label) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.label = label;
    }

    public void setPicker(List<T> options) { this.options = options == null ? new ArrayList<T>() : options; }

    public void show() {
        String[] items = new String[options.size()];
        for (int i = 0; i < items.length; i++) items[i] = options.get(i) + (label == null ? "" : label);
        dialog = new AlertDialog.Builder(context).setTitle(title).setItems(items, (d, which) -> {
            selected = which;
            returnData();
        }).create();
        dialog.show();
    }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }

    public void dismiss() { if (dialog != null) dialog.dismiss(); }

    /** Hands the current choice to the listener, as the picker's confirm button does. */
    public void returnData() {
        if (options.isEmpty()) return;
        listener.onOptionsSelect(selected, 0, 0, dialog == null ? null : dialog.getListView());
        dismiss();
    }
}
