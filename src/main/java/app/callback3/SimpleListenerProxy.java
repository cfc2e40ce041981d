/*
 * Singleton that forwards onEvent to one listener kept in a static field. Events that arrive while
 * no listener is set are dropped.
 */
package app.callback3;

public class SimpleListenerProxy implements SimpleListener {
    private static SimpleListenerProxy instance;
    /**
     * Static, so setDelegate on the instance writes a class-wide value.
     */
    private static SimpleListener delegate;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SimpleListenerProxy getInstance(){
        if (instance == null) {
            synchronized (SimpleListenerProxy.class) {
                instance = new SimpleListenerProxy();
            }
        }
        return instance;
    }

    public SimpleListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    public void setDelegate(SimpleListener listener){
        delegate = listener;
    }

    @Override
    public void onEvent(){
        // Read once so that the check and the call use the same object.
        SimpleListener delegate = getDelegate();
        if(null != delegate){
            delegate.onEvent();
        }
    }
}
