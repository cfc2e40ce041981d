/*
 * Singleton that passes each download-state report, with its pos and state unchanged, to one
 * replaceable delegate. A report that arrives before setDelegate, or after it is cleared to null,
 * is dropped.
 */
package app.callback3;

public class CloudDownloadListenerProxy implements CloudDownloadListener {
    private static CloudDownloadListenerProxy instance;
    private CloudDownloadListener delegate;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized CloudDownloadListenerProxy getInstance(){
        if (instance == null) {
            synchronized (CloudDownloadListenerProxy.class) {
                instance = new CloudDownloadListenerProxy();
            }
        }
        return instance;
    }

    @Override
    public void OnCloudVideoDownloadState(int pos, int state){
        // The local copy keeps the check and the call on one object if setDelegate runs meanwhile.
        CloudDownloadListener delegate = getDelegate();
        if(null != delegate){
            delegate.OnCloudVideoDownloadState(pos, state);
        }
    }

    public CloudDownloadListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier delegate, since only one is held; null detaches it.
     */
    public void setDelegate(CloudDownloadListener delegate){
        this.delegate = delegate;
    }
}
