/*
 * Makes the status bar transparent for an activity. On Lollipop and later, except API 22, it sets
 * the window's bar colors directly; otherwise it delegates to TranslucentStatusBar. On the direct
 * path the Context passed in must be a FragmentActivity, since it is cast to reach the window.
 */
package com.meldelix.roadbook.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meldelix.roadbook.R;

/**
 * 沉浸式状态栏
 */
public class SystemBarTint {
  private TranslucentStatusBar translucentStatusBar;
  private Context context;

  public SystemBarTint(Context context, TranslucentStatusBar translucentStatusBar) {
    this.context = context;
    this.translucentStatusBar = translucentStatusBar;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void setSystemBarColors() {
    // LOLLIPOP_MR1 is excluded explicitly and takes the TranslucentStatusBar path, as do all
    // versions below LOLLIPOP.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
      Window window = ((android.support.v4.app.FragmentActivity) context).getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      // The translucent flags are cleared and the layout is extended under the bars, so the
      // transparent status bar color set next shows the content behind it.
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(context.getResources().getColor(R.color.transparent));
      window.setNavigationBarColor(context.getResources().getColor(R.color.black));
    } else {
      translucentStatusBar.setBarColor(R.color.transparent);
    }
  }
}
