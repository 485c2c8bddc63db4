/*
 * Single-method callback that reports a new integer progress value.
 */
package com.meldelix.roadbook.widget.listener;

public interface ProgressListener {
    void onIndexChanged(int progress);
}
