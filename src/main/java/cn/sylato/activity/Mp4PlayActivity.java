/*
 * Plays one local video file in an IjkVideoView and keeps a seek bar and two time labels in step
 * with it. onCreate reads the total length from the file's metadata before playback starts, so the
 * seek bar's range is in milliseconds. While the video plays, a main-thread Runnable reads the
 * player position every 500 ms. Every path that pauses or stops removes that Runnable, and play()
 * removes it before posting it again, so at most one poll loop runs. When playback completes, the
 * controls go back to zero and the play icon returns.
 */
package cn.sylato.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysatec.ijkPlayer.IjkVideoView;

import cn.welvefen.ybox.R;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The default player for one MP4 file (the "path" extra): play/pause, seek bar with times, mute,
 * and full screen by turning to landscape.
 */
public class Mp4PlayActivity extends BaseMp4PlayActivity implements View.OnClickListener {
    private IjkVideoView playMonitor;
    private ImageView playBtn;
    private ImageView playAudioBtn;
    private SeekBar timeSeek;
    private TextView currentTimeTxt;
    private TextView totalTimeTxt;
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Moves the seek bar with the playback twice a second.
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // The Runnable posts itself again each time it runs, so it only stops when some path
            // calls removeCallbacks on it.
            int position = playMonitor.getCurrentPosition();
            timeSeek.setProgress(position);
            currentTimeTxt.setText(timeData(position));
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_play_mp4);
        super.onCreate(savedInstanceState);
        setTitle("");
        playMonitor = findViewById(R.id.play_monitor);
        playBtn = findViewById(R.id.play_btn);
        playAudioBtn = findViewById(R.id.play_audio_btn);
        timeSeek = findViewById(R.id.time_seek);
        currentTimeTxt = findViewById(R.id.current_time_txt);
        totalTimeTxt = findViewById(R.id.total_time_txt);
        playBtn.setOnClickListener(this);
        playAudioBtn.setOnClickListener(this);
        findViewById(R.id.quan_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);

        String path = getIntent().getStringExtra("path");
        // duration stays 0 when the path is null or unreadable, or the file has no duration key,
        // because parseInt(null) throws a NumberFormatException. The seek bar then has max 0 and
        // the total label shows "00:00".
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release() sits in its own try because on newer API levels it declares IOException,
            // and a failure here must not hide the result already read.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        timeSeek.setMax(duration);
        totalTimeTxt.setText(timeData(duration));
        timeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from the refresh loop also reach this listener.
                // Without the fromUser check, every poll would seek the player to its own
                // position.
                if (fromUser) {
                    playMonitor.seekTo(progress);
                    currentTimeTxt.setText(timeData(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        playMonitor.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion stops the poll so it no longer writes the player's end position over
                // the reset to zero.
                handler.removeCallbacks(refresh);
                timeSeek.setProgress(0);
                currentTimeTxt.setText(timeData(0));
                playBtn.setImageResource(R.mipmap.playing_start);
            }
        });
        playMonitor.setVideoPath(path);
        play();
    }

    private void play() {
        playMonitor.start();
        playBtn.setImageResource(R.mipmap.playing_pause);
        // The Runnable is removed before it is posted, so calling play() while a loop already runs
        // does not start a second loop at double the rate.
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_btn) {
            if (playMonitor.isPlaying()) {
                playMonitor.pause();
                handler.removeCallbacks(refresh);
                playBtn.setImageResource(R.mipmap.playing_start);
            } else {
                play();
            }
        } else if (id == R.id.play_audio_btn) {
            // muted lives on the player view and is toggled here. The volume is either fully off
            // (0) or full (1), and the icon follows the new state.
            playMonitor.muted = !playMonitor.muted;
            playMonitor.setVolume(playMonitor.muted ? 0 : 1);
            playAudioBtn.setImageResource(playMonitor.muted ? R.mipmap.sound_off : R.mipmap.sound_on);
        } else if (id == R.id.quan_btn) {
            // From portrait the screen turns to landscape; from any other orientation it turns to
            // portrait.
            setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (id == R.id.close_btn) {
            finish();
        }
    }

    /**
     * Milliseconds as MM:SS; minutes are not wrapped at 60.
     */
    private String timeData(int position) {
        // Example: 125000 ms gives 125000/60000 = 2 and 125000/1000 % 60 = 5, so "02:05". At
        // 3900000 ms it shows "65:00", because minutes are not wrapped.
        return String.format(Locale.ENGLISH, "%02d:%02d", position / 60000, position / 1000 % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused only if it is running, and it is not resumed when the screen returns;
        // the user taps play again.
        if (playMonitor.isPlaying()) {
            playMonitor.pause();
            handler.removeCallbacks(refresh);
            playBtn.setImageResource(R.mipmap.playing_start);
        }
    }

    @Override
    protected void onDestroy() {
        // The poll is removed before stopPlayback so the Runnable cannot read a stopped player
        // afterwards.
        handler.removeCallbacks(refresh);
        playMonitor.stopPlayback();
        super.onDestroy();
    }
}
