/*
 * Singleton that forwards each type, index and value triple to the one delegate set through
 * setDelegate. Calls are dropped while no delegate is set.
 */
package app.callback3;

public class ValueCallbackProxy implements ValueCallback2 {
    private static ValueCallbackProxy instance;
    private ValueCallback2 delegate = null;
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized ValueCallbackProxy getInstance(){
        if (instance == null) {
            synchronized (ValueCallbackProxy.class) {
                instance = new ValueCallbackProxy();
            }
        }
        return instance;
    }

    public ValueCallback2 getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    public void setDelegate(ValueCallback2 delegate){
        this.delegate = delegate;
    }

    @Override
    public void onValue(int type, int index, int value) {
        // Read once so that the check and the call use the same object.
        ValueCallback2 delegate = getDelegate();
        if(null != delegate){
            delegate.onValue(type, index, value);
        }
    }
}
