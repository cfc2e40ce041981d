package cn.sylato.base;

public class Constants {

    // config keys
    public static final String PERMISSIONDENY = "PERMISSIONDENY";
    public static final String CHECKVERNAME = "CHECKVERNAME";
    public static final String CHECKVERTIME = "CHECKVERTIME";
    public static final String LOCAL_CODE = "LOCAL_CODE";

    /**
     * Set once a decoder has shown a video frame in this run.
     */
    public static boolean isShowVideo = false;

    /**
     * The support chat group and ticket of the signed-in user; cleared on logout.
     */
    public static String GROUPID;
    public static String TICKETID;
}
