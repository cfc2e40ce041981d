/*
 * Singleton that forwards event-video results and cloud-video file records to the one delegate set
 * through setDelegate. The delegate field starts as null, so anything delivered before
 * registration is lost rather than queued. Each callback forwards its single object argument
 * unchanged.
 */
package app.callback3;

import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;

public class FileListenerProxy implements FileListener {
    private static FileListenerProxy instance;
    private FileListener delegate = null;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized FileListenerProxy getInstance(){
        if (instance == null) {
            synchronized (FileListenerProxy.class) {
                instance = new FileListenerProxy();
            }
        }
        return instance;
    }

    @Override
    public void OnLiveEventVideoFileCallback(EventResult eventResult){
        // The local copy keeps the check and the call on one object if setDelegate runs
        // concurrently.
        FileListener delegate = getDelegate();
        if(null != delegate){
            delegate.OnLiveEventVideoFileCallback(eventResult);
        }
    }

    @Override
    public void OnLiveCloudVideoFileCallback(FileInfo fileBean){
        FileListener delegate = getDelegate();
        if(null != delegate){
            delegate.OnLiveCloudVideoFileCallback(fileBean);
        }
    }

    public FileListener getDelegate(){
        if(null != delegate){
            return delegate;
        }else {
            return null;
        }
    }

    /**
     * Only one receiver is held; a later call replaces the earlier one.
     */
    public void setDelegate(FileListener delegate){
        this.delegate = delegate;
    }
}
