/*
 * Holds a minus cell, an amount cell and a plus cell built in code. Clicks step the amount by one
 * within the min/max range read from XML attributes, refresh the label and notify the listener.
 * Programmatic setAmount only updates the value and label.
 */
package com.meldelix.roadbook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;

/**
 * 数量加减控件：- 数量 +，数量限制在 [amountMin, amountMax]（默认 1~99），每次变化回调
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private final TextView tvMinus;
    private final TextView tvAmount;
    private final TextView tvPlus;
    private int min;
    private int max;
    private int amount;
    private OnAmountChangeListener listener;

    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Without these attributes the range is 1 to 99.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AmountView);
        min = a.getInt(R.styleable.AmountView_amountMin, 1);
        max = a.getInt(R.styleable.AmountView_amountMax, 99);
        a.recycle();
        // The amount starts at the minimum, so minus does nothing until plus is pressed.
        amount = min;
        tvMinus = addCell("-");
        tvAmount = addCell(String.valueOf(amount));
        tvPlus = addCell("+");
        tvMinus.setOnClickListener(this);
        tvPlus.setOnClickListener(this);
    }

    private TextView addCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // 8dp in pixels; for example, density 2.0 gives 16px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(padding, 0, padding, 0);
        addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return cell;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Takes the value as given, without the range check that clicks apply and without calling the
     * listener.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        tvAmount.setText(String.valueOf(amount));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any click not on the plus cell counts as minus; only the two cells have this listener.
        int next = v == tvPlus ? amount + 1 : amount - 1;
        // Out-of-range steps are ignored; for example, at 99 with max 99, plus would give 100 and
        // nothing changes or is reported.
        if (next < min || next > max) {
            return;
        }
        amount = next;
        tvAmount.setText(String.valueOf(amount));
        if (listener != null) {
            listener.onAmountChanged(this, amount);
        }
    }
}
