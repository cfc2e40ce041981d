/*
 * Singleton that forwards device-list callbacks to the one delegate set through setDelegate. Calls
 * are dropped while the delegate is null, so a receiver must register before it can get them.
 */
package app.callback3;

public class DeviceListListenerProxy implements DeviceListListener {
    private static DeviceListListenerProxy instance;
    private DeviceListListener delegate;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized DeviceListListenerProxy getInstance(){
        if (instance == null) {
            synchronized (DeviceListListenerProxy.class) {
                instance = new DeviceListListenerProxy();
            }
        }
        return instance;
    }

    @Override
    public void DeviceListCallbackInterface(String did, int pushstate){
        // The local copy keeps the check and the call on one object if the delegate is swapped
        // concurrently.
        DeviceListListener delegate = getDelegate();
        if(null != delegate){
            delegate.DeviceListCallbackInterface(did, pushstate);
        }
    }

    public DeviceListListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    public void setDelegate(DeviceListListener delegate){
        this.delegate = delegate;
    }
}
