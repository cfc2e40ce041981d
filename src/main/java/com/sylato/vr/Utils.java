/*
 * Static helpers that send text to LogUtils' error level under the DONG_YUV tag, for both LOGD and
 * LOGE.
 */
package com.sylato.vr;

import com.blankj.utilcode.util.LogUtils;

public class Utils {

    static String TAG = "DONG_YUV";

    public static void LOGD(String text) {
        LogUtils.eTag(TAG, text);
    }

    ;

    public static void LOGE(String text) {
        LogUtils.eTag(TAG, text);
    }


}
