/*
 * Singleton that forwards the bind result code to one listener held in a static field. A code
 * delivered before a listener is set is dropped.
 */
package app.callback3;

public class WxBindListenerProxy implements WxBindListener {
    private static WxBindListenerProxy instance;
    /**
     * Static, so the listener is class-wide and setDelegate on the instance writes it.
     */
    private static WxBindListener delegate;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized WxBindListenerProxy getInstance(){
        if (instance == null) {
            synchronized (WxBindListenerProxy.class) {
                instance = new WxBindListenerProxy();
            }
        }
        return instance;
    }

    public WxBindListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    public void setDelegate(WxBindListener listener){
        delegate = listener;
    }

    @Override
    public void wxBindResultCallback(String code){
        // Read once so that the check and the call use the same object.
        WxBindListener delegate = getDelegate();
        if(null != delegate){
            delegate.wxBindResultCallback(code);
        }
    }
}
