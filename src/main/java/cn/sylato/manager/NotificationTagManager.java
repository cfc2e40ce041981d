package cn.sylato.manager;

import cn.jpush.android.api.JPushInterface;
import cn.sylato.UbiaApplication;

import java.util.Collections;

/**
 * JPush alias (the user's UUID) and tags (device UIDs) of this phone, by which the server
 * addresses its pushes.
 */
public class NotificationTagManager {

    private static NotificationTagManager instance;
    private int sequence;

    public static synchronized NotificationTagManager getInstance() {
        if (instance == null) {
            instance = new NotificationTagManager();
        }
        return instance;
    }

    public void addUuidAlias(String uuid) {
        JPushInterface.setAlias(UbiaApplication.context, ++sequence, uuid);
    }

    public void removeAlias(String uuid) {
        JPushInterface.deleteAlias(UbiaApplication.context, ++sequence);
    }

    public void removeTag(String uid) {
        JPushInterface.deleteTags(UbiaApplication.context, ++sequence, Collections.singleton(uid));
    }
}
