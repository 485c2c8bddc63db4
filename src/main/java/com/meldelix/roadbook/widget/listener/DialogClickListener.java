/*
 * Callback that hands a View to its implementer through onViewAttached.
 */
package com.meldelix.roadbook.widget.listener;

import android.view.View;

public interface DialogClickListener {
    void onViewAttached(View view);
}
