/*
 * Callback for an IO control result: sid, channel, message type and a buffer.
 */
package app.callback3;

public interface IoCtrlListener {
    void IOCtrlResultCallback(int sid, int channel, int msgType, byte[] buf, int bufSize);
}
