/*
 * Callbacks that deliver an event-video result and a cloud-video file description.
 */
package app.callback3;

import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;

public interface FileListener {

    void OnLiveEventVideoFileCallback(EventResult eventResult);

    void OnLiveCloudVideoFileCallback(FileInfo fileBean);


}
