/*
 * Reuses the radio list screen and, once radios have loaded and nothing is playing, taps the voice
 * control itself so playback starts without user input.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.radio.RadioResp;
import com.meldelix.roadbook.ui.activity.radio.RadioListActivity;

/**
 * 自动播放：电台列表加载后，未在播放时直接播放选中的电台（布局与绑定沿用 RadioListActivity）。
 */
public class AutoPlayActivity extends RadioListActivity {

    @Override
    public void onRadiosLoaded(RadioResp radioResp) {
        // super runs first, so the radio list is handled before the simulated click.
        super.onRadiosLoaded(radioResp);
        // Skipped while a radio already plays, so opening this screen does not restart it.
        if (!appSession.isRadioPlaying()) {
            findViewById(R.id.ll_voice).performClick();
        }
    }
}
