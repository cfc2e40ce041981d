package cn.sylato.activity.feedback;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the support chat (OpenIM) session, shared by the login, register and feedback screens.
 * The guest flows clear isUser; a signed-in user keeps it set.
 */
public class Constant {
    public static String imInstance;
    public static String userID;
    public static String tokenIM;
    public static String groupID;
    public static String Guest_Groups_State;
    public static boolean isUser = true;
    public static String openim_api_url;
    public static String openim_ws_url;
    /**
     * Avatar URL of each support staff member, by staff id.
     */
    public static Map<String, String> senderFaceUrl = new HashMap<>();
    /**
     * Cache key of the IM token.
     */
    public static final String tokenKey = "im_token";
    /**
     * Where the snapshots of videos sent in the chat are saved.
     */
    public static final String PICTURE_DIR = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/YBox/";
}
