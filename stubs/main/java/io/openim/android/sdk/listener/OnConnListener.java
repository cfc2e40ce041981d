// Stand-in for the OpenIM SDK's OnConnListener (io.openim.android.sdk, not served here).
package io.openim.android.sdk.listener;

public interface OnConnListener {
    void onConnecting();

    void onConnectSuccess();

    void onConnectFailed(long code, String error);

    void onKickedOffline();

    void onUserTokenExpired();
}
