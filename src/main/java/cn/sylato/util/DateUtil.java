package cn.sylato.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting in the phone's time zone. The "Ms" parsers return epoch seconds, which is what
 * their callers compare with System.currentTimeMillis() / 1000.
 */
public class DateUtil {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * 0 when the text does not parse.
     */
    private static long parseSeconds(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The phone's standard offset from UTC in seconds, without daylight saving, which is sent
     * separately.
     */
    public static int getTimeDiff() {
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    public static String formatToNormalStyle(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String formatToEventDateStyle(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Today's date in the given zone, for example "GMT+08:00".
     */
    public static String formatToEventDateStyleGMT(String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date());
    }

    public static long formatToEventDateStyleMs(String date, String pattern) {
        return parseSeconds(date, pattern);
    }

    public static long formatToCloudSaveDateStyleMs(String date) {
        return parseSeconds(date, "yyyy-MM-dd");
    }

    public static String formatToEventTimeStyle(Context context, long millis) {
        return format(DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "hh:mm:ss a", millis);
    }

    public static String formatToEventFileName(long millis) {
        return format("yyyyMMdd_HHmmss", millis);
    }

    public static String formatHttpParamStyle(long millis) {
        return format("yyyyMMddHHmmss", millis);
    }

    /**
     * Seconds as hours and minutes, e.g. 28800 gives "08:00".
     */
    public static String secondToTime(int seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }
}
