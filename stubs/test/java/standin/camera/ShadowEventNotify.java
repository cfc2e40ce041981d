/*
 * Tracks subscribed UIDs in a set; a repeated subscribe or unknown unsubscribe returns -1, and no
 * events are delivered.
 */
package standin.camera;

import com.sylato.IOTC.EventNotify;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native push-event library behind EventNotify: it keeps the subscribed UIDs
 * and delivers no events by itself.
 */
@Implements(value = EventNotify.class, isInAndroidSdk = false)
public class ShadowEventNotify {
    private static final Set<String> subscribed = ConcurrentHashMap.newKeySet();

    @Implementation
    protected static int UBIE_Initialize(int appId, int serverGroup, String url) {
        return 0;
    }

    @Implementation
    protected static int UBIE_DeInitialize() {
        subscribed.clear();
        return 0;
    }

    @Implementation
    protected static int UBIE_SetCallBack(Object obj) {
        return 0;
    }

    @Implementation
    protected static int UBIE_Subscribe(String uid) {
        return subscribed.add(uid) ? 0 : -1;
    }

    @Implementation
    protected static int UBIE_UnSubscribe(String uid) {
        return subscribed.remove(uid) ? 0 : -1;
    }
}
