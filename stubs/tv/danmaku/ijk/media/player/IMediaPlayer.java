// Stand-in for ijkplayer's IMediaPlayer (native ffmpeg player, not served): the player interface and its listeners.
package tv.danmaku.ijk.media.player;

/**
 * Player contract with three listeners; unlike ijkplayer's, setDataSource here declares no checked
 * IOException.
 */
public interface IMediaPlayer {
    interface OnPreparedListener { void onPrepared(IMediaPlayer mp); }
    interface OnCompletionListener { void onCompletion(IMediaPlayer mp); }
    interface OnErrorListener { boolean onError(IMediaPlayer mp, int what, int extra); }

    void setDataSource(String path);
    String getDataSource();
    void setAudioStreamType(int streamType);
    void prepareAsync();
    void start();
    void stop();
    void pause();
    void reset();
    void release();
    boolean isPlaying();
    long getDuration();
    long getCurrentPosition();
    void seekTo(long msec);
    void setVolume(float left, float right);
    void setOnPreparedListener(OnPreparedListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnErrorListener(OnErrorListener listener);
}
