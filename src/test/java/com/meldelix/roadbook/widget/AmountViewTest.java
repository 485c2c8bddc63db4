/*
 * Robolectric test of AmountView, a counter whose child 0 is the minus button and child 2 the plus
 * button. It clicks those children and checks that the amount never leaves its lower and upper
 * limits, and that the change listener receives each new value. The first view gets no attributes,
 * so the test expects defaults of 1 and 99. The second gets amountMin 0 and amountMax 2 through a
 * Robolectric attribute set.
 */
package com.meldelix.roadbook.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import com.meldelix.roadbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountViewTest {

    /**
     * performClick runs the view's click listener synchronously, so the amount is already settled
     * when this returns.
     */
    private static void click(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }

    /** 数量从下限起，-/+ 不越过上下限，每次变化回调一次 */
    @Test
    public void countsWithinItsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AmountView rooms = new AmountView(activity, null);
        final List<Integer> changes = new ArrayList<>();
        rooms.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                changes.add(amount);
            }
        });
        View minus = rooms.getChildAt(0);
        View plus = rooms.getChildAt(2);

        // Minus at the lower limit keeps the amount at 1. Since changes later equals [2, 3], this
        // click must not reach the listener.
        click(minus, 1);
        assertEquals(1, rooms.getAmount());
        click(plus, 2);
        assertEquals(3, rooms.getAmount());
        assertEquals(List.of(2, 3), changes);
        // From 3, 200 more clicks would pass 99, so the amount has to stop at 99.
        click(plus, 200);
        assertEquals(99, rooms.getAmount());

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.amountMin, "0")
                .addAttribute(R.attr.amountMax, "2")
                .build();
        // With bounds 0..2 the start value is expected to be the lower bound 0. Five clicks each
        // way then pin it first at 2 and then at 0.
        AmountView children = new AmountView(activity, attrs);
        assertEquals(0, children.getAmount());
        click(children.getChildAt(2), 5);
        assertEquals(2, children.getAmount());
        click(children.getChildAt(0), 5);
        assertEquals(0, children.getAmount());
    }
}
