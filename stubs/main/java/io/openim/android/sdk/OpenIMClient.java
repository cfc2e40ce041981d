// Stand-in for the OpenIM SDK's OpenIMClient (io.openim.android.sdk, not served here). A plain
// in-process stand-in: it keeps the login state, and its managers keep the conversations and
// messages that the app creates through them. The OpenIM server is not rebuilt: a message from
// another user arrives only when MessageManager.receive is given one, playing the server's part.
// Login status: 1 logged out, 3 logged in.
package io.openim.android.sdk;

import android.content.Context;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.manager.ConversationManager;
import io.openim.android.sdk.manager.FriendshipManager;
import io.openim.android.sdk.manager.GroupManager;
import io.openim.android.sdk.manager.MessageManager;
import io.openim.android.sdk.manager.UserInfoManager;

public class OpenIMClient {
    private static final OpenIMClient INSTANCE = new OpenIMClient();

    public final MessageManager messageManager = new MessageManager();
    public final ConversationManager conversationManager = new ConversationManager();
    public final GroupManager groupManager = new GroupManager();
    public final FriendshipManager friendshipManager = new FriendshipManager();
    public final UserInfoManager userInfoManager = new UserInfoManager();

    private boolean initialized;
    private int loginStatus = 1;
    private String loginUserID;
    private String storageDir;

    public static OpenIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The store lives in this process, so the connection to it is made at once. It belongs to its
     * storage directory, as the SDK's database does: another directory starts with an empty one.
     */
    public synchronized boolean initSDK(Context context, int platformID, String apiUrl, String wsUrl, String storageDir,
                                        int logLevel, boolean logStandardOutput, String logFilePath,
                                        boolean externalExtensions, OnConnListener listener) {
        if (!storageDir.equals(this.storageDir)) {
            this.storageDir = storageDir;
            conversationManager.clear();
        }
        initialized = true;
        if (listener != null) {
            listener.onConnecting();
            listener.onConnectSuccess();
        }
        return true;
    }

    public synchronized void unInit() {
        initialized = false;
        loginStatus = 1;
        loginUserID = null;
    }

    public void login(OnBase<String> callback, String userID, String token) {
        synchronized (this) {
            if (!initialized) {
                callback.onError(-1, "sdk not initialized");
                return;
            }
            loginUserID = userID;
            loginStatus = 3;
        }
        callback.onSuccess("");
    }

    public void logout(OnBase<String> callback) {
        synchronized (this) {
            loginUserID = null;
            loginStatus = 1;
        }
        callback.onSuccess("");
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    public synchronized String getLoginUserID() {
        return loginUserID;
    }
}
