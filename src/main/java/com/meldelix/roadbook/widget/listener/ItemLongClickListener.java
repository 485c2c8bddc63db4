/*
 * Callback for a long click, giving the view and its position.
 */
package com.meldelix.roadbook.widget.listener;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View v, int pos);
}
