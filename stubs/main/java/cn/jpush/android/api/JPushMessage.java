// Stand-in for JPush's JPushMessage (JPush SDK, not served here): the result of an alias operation.
package cn.jpush.android.api;

public class JPushMessage {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
