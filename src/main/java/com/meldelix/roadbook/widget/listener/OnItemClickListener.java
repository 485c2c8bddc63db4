/*
 * Callback for an item click, giving the view and its position.
 */
package com.meldelix.roadbook.widget.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int pos);
}
