/*
 * Keeps one lazily built SoundPool plus the ids of the latest sample and stream. play() stops and
 * unloads whatever came before, then starts an asynchronous load. The load-complete listener
 * starts playback only for the sample that play() asked for last.
 */
package cn.sylato.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Plays the numbered voice prompts of the add-device screens, raw resources voice_1 to voice_12.
 * A prompt the build does not carry is skipped. Only one prompt plays at a time.
 */
public class SoundPoolUtil {

    private static SoundPoolUtil instance;
    private SoundPool soundPool;
    /**
     * Both ids use 0 for none: no stream playing, or no sample loaded.
     */
    private int streamId;
    private int currentSampleId;

    public static synchronized SoundPoolUtil getInstance() {
        if (instance == null) {
            instance = new SoundPoolUtil();
        }
        return instance;
    }

    public void play(Context context, int index) {
        stop();
        if (soundPool != null && currentSampleId != 0) {
            soundPool.unload(currentSampleId);
            currentSampleId = 0;
        }
        // The prompt number picks the raw resource by name, e.g. index 3 looks up voice_3;
        // getIdentifier returns 0 when the build lacks it.
        int resId = context.getResources().getIdentifier("voice_" + index, "raw", context.getPackageName());
        if (resId == 0) {
            return;
        }
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA).build()).build();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 is a successful load; matching currentSampleId drops a sample that
                    // finished loading after a newer play() call replaced it.
                    if (status == 0 && sampleId == currentSampleId) {
                        streamId = pool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                }
            });
        }
        currentSampleId = soundPool.load(context, resId, 1);
    }

    public void stop() {
        if (soundPool != null && streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }
}
