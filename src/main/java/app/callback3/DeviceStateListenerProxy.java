/*
 * Singleton that forwards both device callbacks, data and state, to the same single delegate.
 * Calls that arrive with no delegate set are dropped, so a registered receiver gets data and state
 * together or gets neither. setDelegate replaces the earlier receiver.
 */
package app.callback3;

public class DeviceStateListenerProxy implements DeviceStateListener {
    private static DeviceStateListenerProxy instance;
    private DeviceStateListener delegate;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized DeviceStateListenerProxy getInstance(){
        if (instance == null) {
            synchronized (DeviceStateListenerProxy.class) {
                instance = new DeviceStateListenerProxy();
            }
        }
        return instance;
    }

    public DeviceStateListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    public void setDelegate(DeviceStateListener delegate){
        this.delegate = delegate;
    }

    @Override
    public void onDeviceData(String did, byte[] data){
        // The local copy keeps the check and the call on one object.
        DeviceStateListener delegate = getDelegate();
        if(null != delegate){
            // The same array reference goes on without a copy, so the caller and the delegate
            // share its contents.
            delegate.onDeviceData(did, data);
        }
    }

    @Override
    public void DeviceStateCallbackInterface(String did, int pushstate, int fd){
        DeviceStateListener delegate = getDelegate();
        if(null != delegate){
            delegate.DeviceStateCallbackInterface(did, pushstate, fd);
        }
    }
}
