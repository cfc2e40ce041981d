/*
 * Listener for live-view touch gestures that change volume, brightness or scale, and for their
 * end.
 */
package cn.sylato.interfaceManager;

public interface LiveViewTouchMoveCallBackInterface {
    void OnSetVolume(int value);

    void OnSetBrightness(float brightness);

    void OnScale(int scale);//焦距

    void OnScaleStop();

    void OnStop();
}
