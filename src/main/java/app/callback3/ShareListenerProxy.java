/*
 * Singleton that forwards the share and friend callbacks to one delegate held in a static field.
 * The share callback also logs the delegate it found, so a log shows null when no receiver was
 * registered. Calls made with no delegate are dropped.
 */
package app.callback3;

import android.content.Context;

public class ShareListenerProxy implements ShareListener {
    private static ShareListenerProxy instance;
    /**
     * Static field, so the registered listener is shared at class level.
     */
    private static ShareListener delegate;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized ShareListenerProxy getInstance(){
        if (instance == null) {
            synchronized (ShareListenerProxy.class) {
                instance = new ShareListenerProxy();
            }
        }
        return instance;
    }

    @Override
    public void OnDeviceFriendCallback(){
        ShareListener delegate = getDelegate();
        if(null != delegate){
            delegate.OnDeviceFriendCallback();
        }
    }

    @Override
    public void OnDeviceShareCallback(Context context){
        ShareListener delegate = getDelegate();
        // Logged before the null check, so a share that is dropped still leaves a trace.
        com.blankj.utilcode.util.LogUtils.dTag("tom...", "OnDeviceShareCallback:" + delegate);
        if(null != delegate){
            // The Context is passed on unchanged and is not kept by the proxy.
            delegate.OnDeviceShareCallback(context);
        }
    }

    public ShareListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    public void setDelegate(ShareListener listener){
        delegate = listener;
    }
}
