/*
 * Singleton relay for live-view touch gestures: the view side calls the On* methods on
 * getInstance(), and each call goes to the single listener registered through setmCallback. Each
 * forwarding method reads the listener again on every call and does nothing when none is
 * registered, so events fired before registration, or after clearing with null, are lost.
 */
package cn.sylato.interfaceManager;

public class LiveViewTouchMoveCallBackInterface_Manager implements LiveViewTouchMoveCallBackInterface {
    private LiveViewTouchMoveCallBackInterface mCallback = null;

    private static LiveViewTouchMoveCallBackInterface_Manager manager;

    /**
     * Creates the shared instance on first call; the method-level synchronization makes that
     * creation happen once.
     */
    public static synchronized LiveViewTouchMoveCallBackInterface_Manager getInstance() {
        if (manager == null) {
            synchronized (LiveViewTouchMoveCallBackInterface_Manager.class) {
                manager = new LiveViewTouchMoveCallBackInterface_Manager();
            }
        }
        return manager;
    }


    @Override
    public void OnScale(int scale) {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.OnScale(scale);
        }
    }

    @Override
    public void OnScaleStop() {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.OnScaleStop();
        }
    }

    @Override
    public void OnSetVolume(int value) {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.OnSetVolume(value);
        }
    }

    @Override
    public void OnStop() {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.OnStop();
        }
    }

    @Override
    public void OnSetBrightness(float brightness) {
        LiveViewTouchMoveCallBackInterface callback = getCallback();
        if (callback != null) {
            callback.OnSetBrightness(brightness);
        }
    }


    /**
     * Yields the current listener or null, so callers must check before use, as the relays here
     * do.
     */
    public LiveViewTouchMoveCallBackInterface getCallback(){
        if (mCallback!=null){
            return mCallback;
        }else {
            return null;
        }
    }

    /**
     * Passing null unregisters, after which every gesture event is ignored.
     */
    public void setmCallback(LiveViewTouchMoveCallBackInterface callback){
        this.mCallback = callback;
    }

}
