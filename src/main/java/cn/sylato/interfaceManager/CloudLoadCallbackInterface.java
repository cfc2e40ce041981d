package cn.sylato.interfaceManager;

/**
 * Receiver for cloud-load results relayed by CloudLoadCallbackInterface_Manager.
 */
public interface CloudLoadCallbackInterface {
    void OnResult(int result);
}
