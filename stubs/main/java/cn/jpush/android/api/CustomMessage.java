// Stand-in for JPush's CustomMessage (JPush SDK, not served here): the pass-through text only.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
