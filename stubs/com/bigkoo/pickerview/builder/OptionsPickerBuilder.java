// Stand-in for Android-PickerView's OptionsPickerBuilder (4.x, not served): title and labels of a list picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title, label1;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) { this.title = title; return this; }

    /**
     * Only the first label is kept here, whereas the library's builder also shows the second and
     * third labels.
     */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        this.label1 = label1;
        return this;
    }

    public <T> OptionsPickerView<T> build() { return new OptionsPickerView<>(context, listener, title, label1); }
}
