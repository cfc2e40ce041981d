/*
 * Timer task that holds a wait dialog's timeout settings; when the Timer fires on its own thread,
 * it hands them to WaitTimeoutRunnable on the activity's UI thread.
 */
package cn.sylato.base;

import java.util.TimerTask;

class WaitTimerTask extends TimerTask {
    final String message;
    final int timeout;
    final boolean toastEnabled;
    final BaseActivity activity;

    WaitTimerTask(final BaseActivity activity, int timeout, boolean toastEnabled, String message) {
        this.activity = activity;
        this.timeout = timeout;
        this.toastEnabled = toastEnabled;
        this.message = message;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new WaitTimeoutRunnable(this));
    }
}
