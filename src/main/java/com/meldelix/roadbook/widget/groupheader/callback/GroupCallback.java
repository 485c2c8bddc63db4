/*
 * Supplies the group name and header view for each adapter position.
 */
package com.meldelix.roadbook.widget.groupheader.callback;

import android.view.View;

public interface GroupCallback {
    String getGroupName(int position);

    View getGroupView(int position);
}
