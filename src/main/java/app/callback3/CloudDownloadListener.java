/*
 * Callback that reports a download state for the item at a position.
 */
package app.callback3;

public interface CloudDownloadListener {

    void OnCloudVideoDownloadState(int pos, int state);


}
