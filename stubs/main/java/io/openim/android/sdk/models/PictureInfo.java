// Stand-in for the OpenIM SDK's PictureInfo (io.openim.android.sdk, not served here).
package io.openim.android.sdk.models;

public class PictureInfo {
    private String uuid;
    private String type;
    private long size;
    private int width;
    private int height;
    private String url;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Size, width and height can be set but not read here, unlike the SDK's PictureInfo.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
