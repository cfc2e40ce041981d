/*
 * Process-wide holder for one CloudLoadCallbackInterface: callers take the shared instance from
 * getInstance, register a listener with setCallback, and OnResult passes each result code on to
 * it. With no listener set, results are dropped silently, and setting a new listener replaces the
 * old one.
 */
package cn.sylato.interfaceManager;

public class CloudLoadCallbackInterface_Manager implements CloudLoadCallbackInterface {
    private static CloudLoadCallbackInterface_Manager manager;

    public static boolean isLog = true;

    private CloudLoadCallbackInterface mCallback = null;

    public static synchronized CloudLoadCallbackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (CloudLoadCallbackInterface_Manager.class) {
                manager = new CloudLoadCallbackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void OnResult(int result) {
        CloudLoadCallbackInterface callback = getCallback();
        if (callback != null) {
            callback.OnResult(result);
        }
    }

    /**
     * Returns the registered listener, or null when none has been set.
     */
    public CloudLoadCallbackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setCallback(CloudLoadCallbackInterface callback) {
        this.mCallback = callback;
    }
}
