/*
 * Wraps one IjkMediaPlayer in a SurfaceView and tracks two states: currentState, where the player
 * is now, and targetState, what the caller last asked for. Each setVideoPath releases the old
 * player, builds a new one and prepares it asynchronously. The prepared callback then replays a
 * stored seek and starts playback if targetState is STATE_PLAYING, so a pause asked for before
 * then keeps the file from starting. The surface callbacks attach and detach the display as the
 * surface comes and goes, so a file may be opened before or after the surface exists.
 */
package com.cysatec.ijkPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a local MP4 file with ijkplayer on its own surface. The player is opened by
 * setVideoPath; start, pause and seekTo given before it is prepared are applied once it is.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Holds one of the STATE_ constants above; it is set by the player callbacks and the control
     * methods.
     */
    public int currentState = STATE_IDLE;
    /**
     * The state the caller wants; onPrepared starts playback only when this is STATE_PLAYING.
     */
    private int targetState = STATE_IDLE;
    // The mute a new file starts with, and whether the playing file is muted now.
    public boolean playbackMute;
    public boolean muted;
    private String path;
    private IjkMediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Position in ms to seek to once prepared, where 0 means none is pending; a seek to 0 asked
     * for before preparing is therefore not replayed.
     */
    private int seekWhenPrepared;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // Nothing is opened until a path is set.
        if (path == null) {
            return;
        }
        // Any earlier player is released while targetState is kept, so a start asked for before
        // the new path was set still applies to the new file.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The state is set first so that the seekTo and start below pass isInPlaybackState
                // and act on the player, instead of storing the request again.
                currentState = STATE_PREPARED;
                // The playbackMute preference is copied into muted for this file and applied as
                // volume 0 or 1 on both channels.
                muted = playbackMute;
                mp.setVolume(muted ? 0 : 1, muted ? 0 : 1);
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                // Reports the error as handled only if a listener exists and that listener returns
                // true.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            // If setDataSource or prepareAsync throws, this line is skipped, and the catch below
            // marks both states as errors and reports MEDIA_ERROR_UNKNOWN with extra 0 to the
            // listener.
            currentState = STATE_PREPARING;
        } catch (IOException e) {
            e.printStackTrace();
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        // Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, with a player present, let
        // playback calls reach the player.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even when the player is not ready, so that onPrepared starts playback later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        pausePlayback();
        // Unlike pausePlayback, this also cancels a start that is still pending.
        targetState = STATE_PAUSED;
    }

    /**
     * Pauses the file without changing what was asked for, so a later prepare still starts it.
     */
    public void pausePlayback() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Unlike release, this stops the player before releasing it and clears targetState
            // together with currentState.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    public void release(boolean clearTargetState) {
        // With no player, nothing changes, targetState included.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Reports 0 before the file is prepared and after the player is released.
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Before the file is prepared the position is kept and sought to once it is.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // A direct seek cancels any seek still stored.
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public int getSelectedTrack(int trackType) {
        // Returns -1 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getSelectedTrack(trackType) : -1;
    }

    public void selectTrack(int track) {
        if (mediaPlayer != null) {
            mediaPlayer.selectTrack(track);
        }
    }

    public void deselectTrack(int track) {
        if (mediaPlayer != null) {
            mediaPlayer.deselectTrack(track);
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            // A player opened before the surface existed gets its display here.
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // The display is detached while the player is kept, so the player no longer holds a
            // surface that has been destroyed.
            mediaPlayer.setDisplay(null);
        }
    }
}
