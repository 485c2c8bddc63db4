package com.meldelix.roadbook.widget.click;

public interface ProgressListener {
    /**
     * progress is the index value chosen by the caller.
     */
    void onIndexChanged(int progress);
}
