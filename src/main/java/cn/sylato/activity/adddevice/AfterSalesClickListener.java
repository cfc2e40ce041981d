/*
 * Handles the customer-service button of the bind-issue tip dialog: it dismisses the dialog and
 * opens the after-sales chat group for the device uid, with that uid also used as the chat title.
 */
package cn.sylato.activity.adddevice;

import android.view.View;

class AfterSalesClickListener implements View.OnClickListener {
    private final AddCameraMainActivity.BindIssueCallback callback;

    AfterSalesClickListener(AddCameraMainActivity.BindIssueCallback bindIssueCallback) {
        this.callback = bindIssueCallback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.showComfirmDialog2.dismiss();
        callback.activity.getIMGroup(callback.uid, callback.uid + "", "AfterSales");
    }
}
