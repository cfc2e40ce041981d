/*
 * Handles the OK button of the bind-issue tip dialog: it dismisses the dialog and then closes the
 * add-device entry screen.
 */
package cn.sylato.activity.adddevice;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final AddCameraMainActivity.BindIssueCallback callback;

    CloseClickListener(AddCameraMainActivity.BindIssueCallback bindIssueCallback) {
        this.callback = bindIssueCallback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.showComfirmDialog2.dismiss();
        callback.activity.finish();
    }
}
