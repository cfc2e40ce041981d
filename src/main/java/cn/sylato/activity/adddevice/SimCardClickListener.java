/*
 * Handles the no-fee dialog's button: it dismisses the dialog when one is held, then opens the SIM
 * card service screen with the uid and iccid carried by the bind-issue callback and isNoAdd set to
 * true.
 */
package cn.sylato.activity.adddevice;

import android.content.Intent;
import android.view.View;

import cn.sylato.activity.SimCardServiceActivity;

class SimCardClickListener implements View.OnClickListener {
    private final AddCameraMainActivity.BindIssueCallback callback;

    SimCardClickListener(AddCameraMainActivity.BindIssueCallback bindIssueCallback) {
        this.callback = bindIssueCallback;
    }

    @Override
    public void onClick(View view) {
        // The dialog reference comes from BleUtil.showNoFeeDialog, so it is checked for null
        // before dismissing.
        if (callback.activity.showNoFeeDialog != null) {
            callback.activity.showNoFeeDialog.dismiss();
        }
        final Intent intent = new Intent(callback.activity, SimCardServiceActivity.class);
        intent.putExtra("uid", callback.uid);
        intent.putExtra("iccid", callback.iccid);
        intent.putExtra("isNoAdd", true);
        callback.activity.startActivity(intent);
    }
}
