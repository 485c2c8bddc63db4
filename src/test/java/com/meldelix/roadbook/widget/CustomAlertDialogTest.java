/*
 * Robolectric test of CustomAlertDialog. It shows two dialogs with the same title, message and
 * button texts, and clicks the positive button on the first and the negative button on the second.
 * It checks that each click closes its dialog and passes the clicked view to the
 * DialogClickListener's onViewAttached, in click order.
 */
package com.meldelix.roadbook.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomAlertDialogTest {

    /** 确定/取消按钮把被点的 View 交给 DialogClickListener，然后关闭对话框 */
    @Test
    public void buttonsReachTheListenerAndDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        DialogClickListener listener = new DialogClickListener() {
            @Override
            public void onViewAttached(View view) {
                clicked.add(view.getId());
            }
        };

        CustomAlertDialog confirm = new CustomAlertDialog(activity, 1, "退出登录", "是否退出登录？", "退出", "取消", listener);
        confirm.show();
        TextView positive = confirm.findViewById(R.id.tv_positive);
        assertEquals("退出", positive.getText().toString());
        positive.performClick();
        assertFalse(confirm.isShowing());

        // A fresh dialog is shown because the first one has already been dismissed by its positive
        // click.
        CustomAlertDialog again = new CustomAlertDialog(activity, 1, "退出登录", "是否退出登录？", "退出", "取消", listener);
        again.show();
        again.findViewById(R.id.tv_negative).performClick();
        assertFalse(again.isShowing());

        // Both dialogs share one listener, so the ids are recorded in click order: positive first,
        // then negative.
        assertEquals(List.of(R.id.tv_positive, R.id.tv_negative), clicked);
    }
}
