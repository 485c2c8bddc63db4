/*
 * Shared theme colors, parsed once at class load. The eight-digit value uses Color.parseColor's
 * #AARRGGBB form with an alpha byte first, while the six-digit values are opaque.
 */
package com.meldelix.roadbook.util;

import android.graphics.Color;

/**
 * 主题相关的颜色
 */
public class ThemeColors {
  public static final int maskColor = Color.parseColor("#80828ECC");
  public static final int accentBlue = Color.parseColor("#32AAFF");
  public static final int accentPurple = Color.parseColor("#6252FF");
}
