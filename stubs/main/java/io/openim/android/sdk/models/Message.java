// Stand-in for the OpenIM SDK's Message (io.openim.android.sdk, not served here). Content types:
// 101 text, 102 picture, 104 video. Status: 1 sending, 2 sent, 3 failed.
package io.openim.android.sdk.models;

/**
 * The SDK's Message has more content fields, such as soundElem, locationElem and quoteElem, which
 * this stub leaves out.
 */
public class Message {
    private String clientMsgID;
    private String serverMsgID;
    private long sendTime;
    private int sessionType;
    private String sendID;
    private String recvID;
    private String senderNickname;
    private String senderFaceUrl;
    private String groupID;
    private int contentType;
    private int status;
    private TextElem textElem;
    private PictureElem pictureElem;
    private VideoElem videoElem;
    private CustomElem customElem;
    private FileElem fileElem;
    private NotificationElem notificationElem;
    private MergeElem mergeElem;
    /**
     * App-local data, kept out of the JSON form of the message.
     */
    private transient Object ext;

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    /**
     * serverMsgID and recvID can be set but not read in this stub, unlike the SDK's Message, which
     * has getServerMsgID and getRecvID.
     */
    public void setServerMsgID(String serverMsgID) {
        this.serverMsgID = serverMsgID;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getSendID() {
        return sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public void setRecvID(String recvID) {
        this.recvID = recvID;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }

    public void setSenderFaceUrl(String senderFaceUrl) {
        this.senderFaceUrl = senderFaceUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TextElem getTextElem() {
        return textElem;
    }

    public void setTextElem(TextElem textElem) {
        this.textElem = textElem;
    }

    public PictureElem getPictureElem() {
        return pictureElem;
    }

    public void setPictureElem(PictureElem pictureElem) {
        this.pictureElem = pictureElem;
    }

    public VideoElem getVideoElem() {
        return videoElem;
    }

    public void setVideoElem(VideoElem videoElem) {
        this.videoElem = videoElem;
    }

    public CustomElem getCustomElem() {
        return customElem;
    }

    public FileElem getFileElem() {
        return fileElem;
    }

    public NotificationElem getNotificationElem() {
        return notificationElem;
    }

    public MergeElem getMergeElem() {
        return mergeElem;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "Message{clientMsgID=" + clientMsgID + ", contentType=" + contentType + ", sendID=" + sendID + ", groupID=" + groupID + ", status=" + status + "}";
    }
}
