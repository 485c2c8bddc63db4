/*
 * Drives a text view through a countdown. Each tick disables it, greys it out and shows the
 * remaining seconds. The finish step restores its label, colors and clickability.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.meldelix.roadbook.R;

/**
 * 短信验证按钮计时器
 */
public class SmsCountDownTimer extends CountDownTimer {
  private Context context;
  private TextView textView;

  public SmsCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
    super(millisInFuture, countDownInterval);
    this.context = context;
    this.textView = textView;
  }

  @Override
  public void onFinish() {
    textView.setText("获取验证码");
    textView.setTextColor(context.getResources().getColor(R.color.main_color));
    textView.setBackground(context.getResources().getDrawable(R.drawable.main_color_stroke_20dp));
    textView.setClickable(true);
  }

  @Override
  public void onTick(long l) {
    textView.setClickable(false);
    textView.setTextColor(context.getResources().getColor(R.color.content_color));
    textView.setBackground(context.getResources().getDrawable(R.drawable.disable_stroke_20dp));
    // Seconds come from integer division of the remaining milliseconds, so 59,999 ms shows 59; the
    // text refreshes at the interval given to the constructor.
    textView.setText("重新获取(" + l / 1000 + "s)");
  }
}
