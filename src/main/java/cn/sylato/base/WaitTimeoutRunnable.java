/*
 * Runs on the UI thread when a wait dialog times out. For a positive timeout it cancels pending
 * requests for the activity's context, shows the given message or a default network-error toast if
 * enabled, and closes the dialog; exceptions are dropped.
 */
package cn.sylato.base;

import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ToastUtils;

import app.net.ApiClient;

class WaitTimeoutRunnable implements Runnable{
    final WaitTimerTask task;

    WaitTimeoutRunnable(WaitTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        try {
            // With a timeout of 0 or less nothing happens and the dialog stays open.
            if (task.timeout > 0) {
                ApiClient.getInstance().client.cancelRequests(task.activity.context, true);
                if (task.toastEnabled) {
                    if (task.message == null) {
                        ToastUtils.showLong(R.string.login_neterror);
                    } else {
                        ToastUtils.showLong(task.message);
                    }
                }
                task.activity.dismissWaitDialog();
            }
        } catch (Exception e) {
        }


    }
}
