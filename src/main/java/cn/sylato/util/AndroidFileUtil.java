package cn.sylato.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AndroidFileUtil {

    /**
     * A snapshot file name such as "IMG_20240102_130405_1_2.jpg": the time, the install mode and
     * the second value (hardware package or display mode), so snapshots of one moment differ.
     */
    public static String getFileNameWithTime(int installMode, int mode) {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date())
                + "_" + installMode + "_" + mode + ".jpg";
    }
}
