// Stand-in for the OpenIM SDK's OnBase (io.openim.android.sdk, not served here).
package io.openim.android.sdk.listener;

public interface OnBase<T> {
    void onError(int code, String error);

    void onSuccess(T data);
}
