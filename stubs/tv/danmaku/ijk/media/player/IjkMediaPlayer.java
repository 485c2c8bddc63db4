// Stand-in for ijkplayer's IjkMediaPlayer (native ffmpeg player, not served): hands on to android.media.MediaPlayer
// and reports prepared / completion / error through the ijk listeners. No checked exceptions, as ijk declares none
// the callers catch.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private String dataSource;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(MediaPlayer::start);
    }

    @Override public void setDataSource(String path) {
        try {
            player.setDataSource(path);
            dataSource = path;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("setDataSource " + path, e);
        }
    }

    @Override public String getDataSource() { return dataSource; }
    @Override public void setAudioStreamType(int streamType) { player.setAudioStreamType(streamType); }
    @Override public void prepareAsync() { player.prepareAsync(); }
    @Override public void start() { player.start(); }
    @Override public void stop() { player.stop(); }
    @Override public void pause() { player.pause(); }

    @Override public void reset() {
        player.reset();
        dataSource = null;
    }

    @Override public void release() {
        player.release();
        dataSource = null;
    }

    @Override public boolean isPlaying() { return player.isPlaying(); }
    // ijk 没有数据源时时长为 0（Android 的 MediaPlayer 此时不能问时长）
    @Override public long getDuration() { return dataSource == null ? 0 : player.getDuration(); }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public void seekTo(long msec) { player.seekTo((int) msec); }
    @Override public void setVolume(float left, float right) { player.setVolume(left, right); }

    // ijkplayer's option "start-on-prepared" defaults to 1: playback starts by itself once prepared,
    // before the listener runs (callers such as RandomAudioService only pause it there).
    @Override public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) listener.onPrepared(this);
        });
    }

    @Override public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }
}
