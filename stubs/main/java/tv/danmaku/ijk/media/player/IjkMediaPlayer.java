// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, its native FFmpeg player
// not served here), on the platform MediaPlayer. There are no native libraries to load or profile,
// so those calls do nothing. The platform player plays one video track of its own choice, so
// selecting or deselecting a video track is left out; other tracks are switched as asked.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    /**
     * The real argument is a library loader; callers pass null for the default one.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public int getSelectedTrack(int trackType) {
        return player.getSelectedTrack(trackType);
    }

    public void selectTrack(int track) {
        if (switchable(track)) {
            player.selectTrack(track);
        }
    }

    public void deselectTrack(int track) {
        if (switchable(track)) {
            player.deselectTrack(track);
        }
    }

    private boolean switchable(int track) {
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        return track >= 0 && track < tracks.length && tracks[track].getTrackType() != MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO;
    }
}
