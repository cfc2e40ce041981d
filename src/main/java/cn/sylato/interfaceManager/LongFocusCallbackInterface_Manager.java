/*
 * Shared singleton that passes scale values from OnScale straight to the one listener stored by
 * setCallback.
 */
package cn.sylato.interfaceManager;

public class LongFocusCallbackInterface_Manager implements LongFocusCallbackInterface {
    private static LongFocusCallbackInterface_Manager manager;
    private LongFocusCallbackInterface mCallback;

    public static synchronized LongFocusCallbackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (LongFocusCallbackInterface_Manager.class) {
                manager = new LongFocusCallbackInterface_Manager();
            }
        }
        return manager;
    }

    @Override
    public void OnScale(int scale) {
        // Calls the listener with no null check, so setCallback must have received a non-null
        // listener before any scale event arrives.
        mCallback.OnScale(scale);
    }

    public LongFocusCallbackInterface getCallback() {
        return mCallback;
    }

    public void setCallback(LongFocusCallbackInterface mCallback) {
        this.mCallback = mCallback;
    }
}
