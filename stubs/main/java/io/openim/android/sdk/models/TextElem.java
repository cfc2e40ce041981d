// Stand-in for the OpenIM SDK's TextElem (io.openim.android.sdk, not served here).
package io.openim.android.sdk.models;

public class TextElem {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
