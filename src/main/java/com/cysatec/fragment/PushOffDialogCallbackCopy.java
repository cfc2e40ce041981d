/*
 * Turns push off once the user confirms in the yes/no dialog opened by
 * PushToggleClickListenerCopy. It sends notice 0 for the device, switches the held row to the
 * closed icon, saves push state 0 under the UID and sets deviceInfo.notice to 0.
 */
package com.cysatec.fragment;

import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

class PushOffDialogCallbackCopy implements DialogUtil.DialogCallback {
    final PushToggleClickListenerCopy toggleListener;

    PushOffDialogCallbackCopy(PushToggleClickListenerCopy toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void commit() {
        MainCameraFragment.triggerSetNoticeEnabled(this.toggleListener.adapter.fragment, 0, this.toggleListener.cameraDevice.getViewPassword());
        // Set directly on the row, since no adapter refresh follows this commit.
        this.toggleListener.holder.alarmButton.setBackgroundResource(R.mipmap.list_msg_close);
        SharedPreferencesMaganger.setPushState(this.toggleListener.adapter.fragment.getActivity(), this.toggleListener.deviceInfo.UID, 0);
        this.toggleListener.deviceInfo.notice = 0;
    }

    @Override
    public void commit(String text) {
    }

    /**
     * Cancelling changes nothing, so push stays on.
     */
    @Override
    public void cancel() {
    }
}
