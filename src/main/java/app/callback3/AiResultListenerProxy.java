/*
 * Singleton that forwards each AiResultCallback to the one delegate given to setDelegate. While no
 * delegate is set, or after null is set, calls are dropped without error.
 */
package app.callback3;

public class AiResultListenerProxy implements AiResultListener {
    private static AiResultListenerProxy instance;
    private AiResultListener delegate = null;
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AiResultListenerProxy getInstance(){
        if (instance == null) {
            synchronized (AiResultListenerProxy.class) {
                instance = new AiResultListenerProxy();
            }
        }
        return instance;
    }

    @Override
    public void AiResultCallback(String newFileName, String oldFileName, String dir) {
        // Reading the field once into a local keeps the null check and the call on the same
        // object, even if setDelegate runs in between.
        AiResultListener delegate = getDelegate();
        if(null != delegate){
            delegate.AiResultCallback(newFileName, oldFileName, dir);
        }
    }

    public AiResultListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    public void setDelegate(AiResultListener delegate){
        this.delegate = delegate;
    }
}
