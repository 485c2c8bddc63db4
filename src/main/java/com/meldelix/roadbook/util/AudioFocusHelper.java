/*
 * Requests transient audio focus on the music stream and forwards later focus changes to a
 * callback as simple loss or gain events. The AudioManager and the listener are created on the
 * first request and reused afterwards. The stream's current and maximum volume are recorded again
 * on every request.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.media.AudioManager;

import com.meldelix.roadbook.app.MyApplication;

public class AudioFocusHelper {
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    private int savedVolume, maxVolume;

    public int requestFocus(final AudioFocusCallback callback) {
        if (audioManager == null) {
            audioManager = (AudioManager) MyApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The listener is built only once, so it keeps the callback passed on the first call;
        // callbacks given to later calls are not used.
        if (focusListener == null) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        // All three loss kinds, duckable loss included, are reported alike through
                        // onFocusLoss.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS:
                            callback.onFocusLoss();
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                            callback.onFocusGain();
                            break;
                    }
                }
            };
        }
        // Returns AudioManager's request result, such as AUDIOFOCUS_REQUEST_GRANTED, for the
        // caller to check.
        return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public interface AudioFocusCallback {
        void onFocusLoss();

        void onFocusGain();
    }
}
