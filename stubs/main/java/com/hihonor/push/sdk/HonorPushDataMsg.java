// Stand-in for Honor Push's HonorPushDataMsg (Honor push SDK, not served here).
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private String data;

    public String getData() {
        return data;
    }
}
