/*
 * Singleton that relays the state and login callbacks to one delegate. Both go to whichever
 * receiver was set last, and both are dropped while none is set. The byte arrays of a login are
 * passed on as the same references, without copying.
 */
package app.callback3;

public class DeviceUiListenerProxy implements DeviceUiListener {
    private static DeviceUiListenerProxy instance;
    private DeviceUiListener delegate;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized DeviceUiListenerProxy getInstance(){
        if (instance == null) {
            synchronized (DeviceUiListenerProxy.class) {
                instance = new DeviceUiListenerProxy();
            }
        }
        return instance;
    }

    public DeviceUiListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier delegate; passing null stops all forwarding.
     */
    public void setDelegate(DeviceUiListener delegate){
        this.delegate = delegate;
    }

    @Override
    public void DeviceStateCallbackToUiInterface(String did, int state){
        DeviceUiListener delegate = getDelegate();
        if(null != delegate){
            delegate.DeviceStateCallbackToUiInterface(did, state);
        }
    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] exFunction, String alias){
        // The delegate is read once, so the null check and the call use the same object.
        DeviceUiListener delegate = getDelegate();
        if(null != delegate){
            delegate.DeviceLoginCallbackToUiInterface(did, function, exFunction, alias);
        }
    }
}
