package cn.sylato.interfaceManager;

/**
 * Receiver for long-focus (zoom) changes relayed by LongFocusCallbackInterface_Manager.
 */
public interface LongFocusCallbackInterface {
    void OnScale(int scale);//焦距
}
