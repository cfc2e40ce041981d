// Stand-in for Xiaomi push's MiPushMessage (MiPush SDK, not served here).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;
    private String description;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", description=" + description + "}";
    }
}
