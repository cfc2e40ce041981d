/*
 * Singleton that forwards the payment result and completion callbacks to one delegate. Both
 * callbacks are dropped while the delegate is null, so a receiver must register first.
 */
package app.callback3;

public class PayListenerProxy implements PayListener {
    private static PayListenerProxy instance;
    /**
     * Static, so the delegate belongs to the class; setDelegate on the instance writes this shared
     * field.
     */
    private static PayListener delegate;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized PayListenerProxy getInstance(){
        if (instance == null) {
            synchronized (PayListenerProxy.class) {
                instance = new PayListenerProxy();
            }
        }
        return instance;
    }

    public PayListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    public void setDelegate(PayListener listener){
        delegate = listener;
    }

    @Override
    public void payResultCallback(int state){
        // Read once so that the check and the call use the same object.
        PayListener delegate = getDelegate();
        if(null != delegate){
            delegate.payResultCallback(state);
        }
    }

    @Override
    public void payCompleteCallback(){
        PayListener delegate = getDelegate();
        if(null != delegate){
            delegate.payCompleteCallback();
        }
    }
}
