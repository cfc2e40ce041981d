/*
 * Keeps one process-wide bridge between the OpenIM SDK and the app's screens: it starts the SDK
 * against a chosen server and relays SDK callbacks to listeners that the app registers. initOpenIM
 * picks the API and websocket endpoints, initOpenIMUrl calls initSDK with connListener and then
 * init, and init installs one SDK listener per manager. Most of those SDK listeners forward
 * selected events to the matching list filled through the add and remove methods, while some
 * events are dropped. Connection progress is mirrored in connectState, and unread-count changes go
 * out on RxBus as an IMEventBus. setContext must run before any init call, because initSDK reads
 * the context and its files directory.
 */
package cn.sylato.activity.feedback;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnFriendshipListener;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.listener.OnUserListener;
import io.openim.android.sdk.models.BlacklistInfo;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.FriendInfo;
import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.ReadReceiptInfo;
import io.openim.android.sdk.models.RevokedInfo;
import io.openim.android.sdk.models.UserInfo;
import io.openim.android.sdk.models.UsersOnlineStatus;

import java.util.ArrayList;
import java.util.List;

public class IMEvent {
    private static final String TAG = "IMEvent";
    /**
     * Created lazily by getInstance. Loop variables named listener in the callbacks below shadow
     * this field and refer to registered list entries, not to this instance.
     */
    private static IMEvent listener = null;
    /**
     * Supplied by setContext; initOpenIMUrl passes it to initSDK and reads its files directory, so
     * calling initOpenIM while it is still null throws a NullPointerException.
     */
    private Application context;
    /**
     * Set to true by init on every SDK start; no method of this class sets it back to false.
     */
    public boolean isInit = false;
    /**
     * Written by the first three connListener callbacks before they notify listeners; kick-off and
     * token expiry leave the last value in place.
     */
    public int connectState = 0; //-1 失败 0 连接中 1 连接成功

    /**
     * Passed to initSDK as the SDK's connection callback. Each method records the state where it
     * has one, logs, then calls the same method on every entry of connListeners in registration
     * order, so a screen gets connection events only while it is registered.
     */
    public OnConnListener connListener = new OnConnListener() {
        @Override
        public void onConnecting() {
            // Updated before the relay, so a listener that reads connectState during the callback
            // already sees 0.
            connectState =0;
            LogUtils.dTag(TAG,"正在连接到服务器");
            for (OnConnListener listener : connListeners){
                listener.onConnecting();
            }
        }

        @Override
        public void onConnectSuccess() {
            connectState =1;
            LogUtils.dTag(TAG,"已经成功连接到服务器");
            for (OnConnListener listener : connListeners){
                listener.onConnectSuccess();
            }
        }

        @Override
        public void onConnectFailed(long errCode, String errMsg) {
            // errCode and errMsg are relayed unchanged; only the -1 state is kept here, and the
            // code and message are not stored.
            connectState =-1;
            LogUtils.dTag(TAG,"连接服务器失败");
            for (OnConnListener listener : connListeners){
                listener.onConnectFailed(errCode,errMsg);
            }
        }

        @Override
        public void onKickedOffline() {
            LogUtils.dTag(TAG, "当前用户被踢下线");
            // Removes the cached login token before listeners are told, so a screen that reacts by
            // reading the cache finds no token. The Serializable cast picks one put overload for
            // the null value, which would otherwise be ambiguous.
            CacheDoubleUtils.getInstance().put(Constant.tokenKey,(java.io.Serializable) null);
            for (OnConnListener listener : connListeners){
                listener.onKickedOffline();
            }
        }


        @Override
        public void onUserTokenExpired() {
            // Unlike a kick-off, expiry leaves the cached token and connectState as they are; the
            // reaction is left to the registered listeners.
            LogUtils.dTag(TAG, "登录票据已经过期");
            for (OnConnListener listener : connListeners){
                listener.onUserTokenExpired();
            }
        }
    };

    /**
     * Filled by the add methods below: add skips an entry already present by equals, remove drops
     * the first match and does nothing when it is absent, and dispatch follows insertion order.
     * These lists survive SDK re-initialisation, because init only replaces the SDK-side
     * listeners.
     */
    private List<OnConnListener> connListeners = new ArrayList<>();
    private List<OnAdvanceMsgListener> advanceMsgListeners= new ArrayList<>();
    private List<OnConversationListener> conversationListeners = new ArrayList<>();
    private List<OnGroupListener> groupListeners = new ArrayList<>(); //群资料 和群成员资料的监听
    private List<OnFriendshipListener> friendshipListeners = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls still create just one instance; later calls
     * return the same object.
     */
    public static synchronized IMEvent getInstance() {
        if (listener == null) {
            listener = new IMEvent();
        }
        return listener;
    }

    public void setContext(Application context) {
        this.context = context;
    }

    /**
     * Called by initOpenIMUrl right after initSDK, so every start or restart of the SDK installs a
     * fresh set of SDK-side listeners that forward into the same lists.
     */
    public void init() {
        isInit = true;
        userListener();
        advanceMsgListener();
        friendshipListener();
        conversationListener();
        groupListeners();
    }

    /**
     * Starts the SDK with the given endpoints, the connection callback above and the app's files
     * directory as its storage path. init runs afterwards so that the manager listeners are set on
     * the freshly initialised client.
     */
    private void initOpenIMUrl(String apiurl, String wsurl) {
        OpenIMClient.getInstance().initSDK(
                context,
                2,
                apiurl,
                wsurl,
                context.getFilesDir().getAbsolutePath(),
                1,
                true,
                null,
                false, connListener);
        IMEvent.getInstance().init();

    }

    /**
     * Tears the current SDK instance down before starting again through initOpenIM, so a changed
     * server or region takes effect; the registered listener lists are kept.
     */
    public void initAgainOpenIM(String openim_url, String imInstance) {
        OpenIMClient.getInstance().unInit();
        initOpenIM(openim_url, imInstance);
    }

    /**
     * Chooses the endpoints in this order: an explicit host in openim_url, then the two URLs
     * configured in Constant, then a default host chosen by region. Example: openim_url null, both
     * Constant URLs empty, imInstance "US": lowercased to "us", which is not "cn", so the us host
     * is used, with https and /openim for the API and wss and /openim-ws for the socket.
     */
    public void initOpenIM(String openim_url, String imInstance) {
        Log.d("devlog..", "initOpenIM");
        // Stored before any branch, so the region is recorded even when an explicit host decides
        // the endpoints.
        Constant.imInstance = imInstance;
        if (TextUtils.isEmpty(openim_url)) {

            // Both configured URLs must be non-empty; if only one is set, neither is used and the
            // regional default applies.
            if (TextUtils.isEmpty(Constant.openim_api_url) || TextUtils.isEmpty(Constant.openim_ws_url)) {
                String domain = "api.cn.im-service.example";
                // An empty or null imInstance keeps the cn default; the test runs on the
                // lowercased value, so "CN" and "cn" both select cn and any other value selects
                // us.
                if (!TextUtils.isEmpty(imInstance)) {
                    String operate = imInstance.toLowerCase();
                    if (!"cn".equals(operate)) {
                        domain = "api.us.im-service.example";
                    } else {
                        domain = "api.cn.im-service.example";
                    }
                }
                Log.d("devlog..", domain);
                String apiurl = "https://" + domain + "/openim";
                String wsurl = "wss://" + domain + "/openim-ws";
                initOpenIMUrl(apiurl, wsurl);
            } else {
                initOpenIMUrl(Constant.openim_api_url, Constant.openim_ws_url);
            }
        } else {
            // The given host serves both endpoints, which differ only in scheme and path.
            initOpenIMUrl("https://" + openim_url + "/openim", "wss://" + openim_url + "/openim-ws");
        }
    }

    /**
     * Ignores a listener already registered, so adding the same object twice still yields one call
     * per event.
     */
    public void addConnListener(OnConnListener listener) {
        if (!connListeners.contains(listener)){
            connListeners.add(listener);
        }
    }
    public void removeConnListener(OnConnListener listener) {
        connListeners.remove(listener);
    }
    /**
     * Installs a user listener whose two callbacks are empty, so profile and online-status changes
     * reach no app listener.
     */
    private void userListener() {
        OpenIMClient.getInstance().userInfoManager.setOnUserListener(new OnUserListener() {
            @Override
            public void onSelfInfoUpdated(UserInfo userInfo) {

            }

            @Override
            public void onUserStatusChanged(UsersOnlineStatus usersOnlineStatus) {

            }
        });
    }

    public void addAdvanceMsgListener(OnAdvanceMsgListener listener){
        if (!advanceMsgListeners.contains(listener)){
            advanceMsgListeners.add(listener);
        }
    }

    public void removeAdvanceMsgListener(OnAdvanceMsgListener listener){
        advanceMsgListeners.remove(listener);
    }


    /**
     * Installs the message listener. New messages, extension changes, read receipts and
     * revocations are relayed to advanceMsgListeners; offline message batches and deletions go no
     * further.
     */
    private void advanceMsgListener() {
        OpenIMClient.getInstance().messageManager.setAdvancedMsgListener(new OnAdvanceMsgListener() {
            @Override
            public void onRecvNewMessage(Message msg) {
                LogUtils.dTag(TAG, "收到新消息，界面添加新消息 ");
                for (OnAdvanceMsgListener listener : advanceMsgListeners){
                    listener.onRecvNewMessage(msg);
                }
            }

            // The offline batch is not relayed, so registered listeners see only messages
            // delivered through onRecvNewMessage.
            @Override
            public void onRecvOfflineNewMessage(List<Message> list) {


            }

            @Override
            public void onMsgDeleted(Message s) {

            }

            @Override
            public void onRecvMessageExtensionsAdded(String s, List<KeyValue> list) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners){
                    listener.onRecvMessageExtensionsAdded(s,list);
                }
            }

            @Override
            public void onRecvMessageExtensionsChanged(String s, List<KeyValue> list) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners){
                    listener.onRecvMessageExtensionsChanged(s,list);
                }

            }

            @Override
            public void onRecvMessageExtensionsDeleted(String s, List<String> list) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners){
                    listener.onRecvMessageExtensionsDeleted(s,list);
                }

            }

            @Override
            public void onRecvC2CReadReceipt(List<ReadReceiptInfo> list) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners){
                    listener.onRecvC2CReadReceipt(list);
                }
            }

            @Override
            public void onRecvGroupMessageReadReceipt(List<ReadReceiptInfo> list) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners){
                    listener.onRecvGroupMessageReadReceipt(list);
                }
            }

            @Override
            public void onRecvMessageRevokedV2(RevokedInfo revokedInfo) {
                for (OnAdvanceMsgListener listener : advanceMsgListeners){
                    listener.onRecvMessageRevokedV2(revokedInfo);
                }
            }
        });
    }
    public void addConversationListener(OnConversationListener listener){
        if (!conversationListeners.contains(listener)){
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(OnConversationListener listener){
        conversationListeners.remove(listener);
    }

    /**
     * New and changed conversations are forwarded; an unread total that changed goes to the main
     * screen's chat badge. Sync progress stops here.
     */
    private void conversationListener() {
        OpenIMClient.getInstance().conversationManager.setOnConversationListener(new OnConversationListener() {

            @Override
            public void onNewConversation(List<ConversationInfo> list) {
                for (OnConversationListener listener : conversationListeners){
                    listener.onNewConversation(list);
                }
            }
            @Override
            public void onSyncServerStart() {

            }

            @Override
            public void onSyncServerFinish() {

            }

            @Override
            public void onSyncServerFailed() {

            }


            @Override
            public void onTotalUnreadMessageCountChanged(int i) {
                // The count in i is not passed on; refreshUnreadCount sends only an event code, so
                // the receiver has to obtain the total itself.
                refreshUnreadCount();
            }

            @Override
            public void onConversationChanged(List<ConversationInfo> list) {
                for (OnConversationListener listener : conversationListeners){
                    listener.onConversationChanged(list);
                }
            }
        });
    }


    /**
     * Asks the main screen to show the chat tab's unread count again.
     */
    public void refreshUnreadCount() {
        // Posted with data left null; subscribers tell this apart from other bus events by the
        // FEEDBACK_UNREAD_COUNT_EVENT code. IMUtil.loginUser also calls this after a successful
        // login.
        IMEventBus imEventBus = new IMEventBus();
        imEventBus.setEvent(ConstantsEvent.FEEDBACK_UNREAD_COUNT_EVENT);
        RxBus.getDefault().post(imEventBus);
    }

    public void addFriendListener(OnFriendshipListener listener){
        if (!friendshipListeners.contains(listener)){
            friendshipListeners.add(listener);
        }
    }

    public void removeFriendListener(OnFriendshipListener listener){
        friendshipListeners.remove(listener);
    }
    /**
     * Installs the friendship listener; only a new friend application is relayed to
     * friendshipListeners, and every other friendship and blacklist callback is empty.
     */
    private void friendshipListener() {

        OpenIMClient.getInstance().friendshipManager.setOnFriendshipListener(new OnFriendshipListener() {
            @Override
            public void onFriendApplicationAdded(FriendApplicationInfo friendApplication) {
                for (OnFriendshipListener listener : friendshipListeners){
                    listener.onFriendApplicationAdded(friendApplication);
                }
            }

            @Override
            public void onFriendApplicationDeleted(FriendApplicationInfo friendApplication) {

            }

            @Override
            public void onFriendApplicationAccepted(FriendApplicationInfo friendApplication) {

            }

            @Override
            public void onFriendApplicationRejected(FriendApplicationInfo friendApplication) {

            }

            @Override
            public void onFriendAdded(FriendInfo friend) {

            }

            @Override
            public void onFriendDeleted(FriendInfo friend) {

            }

            @Override
            public void onFriendInfoChanged(FriendInfo friend) {

            }

            @Override
            public void onBlacklistAdded(BlacklistInfo u) {

            }

            @Override
            public void onBlacklistDeleted(BlacklistInfo u) {

            }
        });
    }

    public void addGroupListener(OnGroupListener listener){
        if (!groupListeners.contains(listener)){
            groupListeners.add(listener);
        }
    }

    public void removeGroupListener(OnGroupListener listener){
        groupListeners.remove(listener);
    }
    /**
     * Installs the group listener. Application events, joined-group additions and removals, member
     * additions and group info changes are relayed to groupListeners; member removal, member info
     * changes and dismissal go no further.
     */
    private void groupListeners() {
        OpenIMClient.getInstance().groupManager.setOnGroupListener(new OnGroupListener() {
            @Override
            public void onGroupApplicationAdded(GroupApplicationInfo groupApplication) {
                for (OnGroupListener listener : groupListeners){
                    listener.onGroupApplicationAdded(groupApplication);
                }
            }

            @Override
            public void onGroupApplicationAccepted(GroupApplicationInfo groupApplication) {
                for (OnGroupListener listener : groupListeners){
                    listener.onGroupApplicationAccepted(groupApplication);
                }
            }

            @Override
            public void onGroupApplicationRejected(GroupApplicationInfo groupApplication) {
                for (OnGroupListener listener : groupListeners){
                    listener.onGroupApplicationRejected(groupApplication);
                }
            }

            @Override
            public void onGroupApplicationDeleted(GroupApplicationInfo groupApplication) {
                for (OnGroupListener listener : groupListeners){
                    listener.onGroupApplicationDeleted(groupApplication);
                }
            }

            @Override
            public void onJoinedGroupAdded(GroupInfo groupInfo) {
                for (OnGroupListener listener : groupListeners){
                    listener.onJoinedGroupAdded(groupInfo);
                }
            }

            @Override
            public void onJoinedGroupDeleted(GroupInfo groupInfo) {
                for (OnGroupListener listener : groupListeners){
                    listener.onJoinedGroupDeleted(groupInfo);
                }
            }

            @Override
            public void onGroupMemberAdded(GroupMembersInfo groupMemberInfo) {
                for (OnGroupListener listener : groupListeners){
                    listener.onGroupMemberAdded(groupMemberInfo);
                }
            }

            @Override
            public void onGroupMemberDeleted(GroupMembersInfo groupMemberInfo) {

            }

            @Override
            public void onGroupMemberInfoChanged(GroupMembersInfo groupMemberInfo) {

            }

            @Override
            public void onGroupInfoChanged(GroupInfo groupInfo) {
                for (OnGroupListener listener : groupListeners){
                    listener.onGroupInfoChanged(groupInfo);
                }
            }

            @Override
            public void onGroupDismissed(GroupInfo groupInfo) {

            }
        });
    }
}
