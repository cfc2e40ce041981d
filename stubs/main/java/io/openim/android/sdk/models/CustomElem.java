// Stand-in for the OpenIM SDK's CustomElem (io.openim.android.sdk, not served here).
package io.openim.android.sdk.models;

public class CustomElem {
    private String data;

    public String getData() {
        return data;
    }
}
