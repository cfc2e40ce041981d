/*
 * Callbacks for a device share with a Context and for a device friend event.
 */
package app.callback3;

import android.content.Context;

public interface ShareListener {

    void OnDeviceShareCallback(Context context);
    void OnDeviceFriendCallback();
}
