// Stand-in for the OpenIM SDK's FileElem (io.openim.android.sdk, not served here).
package io.openim.android.sdk.models;

public class FileElem {
    private String fileName;
    private String sourceUrl;

    public String getFileName() {
        return fileName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
