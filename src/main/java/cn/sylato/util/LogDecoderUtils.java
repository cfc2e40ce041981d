package cn.sylato.util;

import com.blankj.utilcode.util.LogUtils;

/**
 * Debug log of the audio and video decoding threads.
 */
public class LogDecoderUtils {

    public static void dTag(String tag, Object... contents) {
        LogUtils.dTag(tag, contents);
    }
}
