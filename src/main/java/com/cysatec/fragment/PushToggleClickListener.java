/*
 * Toggles push notices for one camera row when its alarm button is tapped, but only if the device
 * grants the receive-message permission. Turning on takes effect at once: notice 1 is sent through
 * the fragment, push state 1 is saved under the UID, the open icon is shown and deviceInfo.notice
 * is set to 1. Turning off only opens a confirmation dialog, and its PushOffDialogCallback does
 * the reverse.
 */
package com.cysatec.fragment;

import android.view.View;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import device.CameraDevice;

class PushToggleClickListener implements View.OnClickListener {
    final MainCameraFragment.CameraListAdapter adapter;
    final DeviceInfo deviceInfo;
    final CameraDevice cameraDevice;
    final MainCameraFragment.ViewHolder holder;

    PushToggleClickListener(MainCameraFragment.CameraListAdapter adapter, DeviceInfo deviceInfo, CameraDevice cameraDevice, MainCameraFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.deviceInfo = deviceInfo;
        this.cameraDevice = cameraDevice;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PermissionUtil.isPermission(this.deviceInfo, PermissionUtil.permission_recvmsg)) {
            // Any value other than 0 counts as on and leads to the confirmation.
            if (this.deviceInfo.notice == 0) {
                MainCameraFragment.triggerSetNoticeEnabled(this.adapter.fragment, 1, this.cameraDevice.getViewPassword());
                SharedPreferencesMaganger.setPushState(this.adapter.fragment.getActivity(), this.deviceInfo.UID, 1);
                this.holder.alarmButton.setBackgroundResource(R.mipmap.list_msg_open);
                this.deviceInfo.notice = 1;
            } else {
                DialogUtil.getInstance().showYesOrNoDialog(this.adapter.fragment.getActivity(), this.adapter.fragment.getString(R.string.push_off_tip), null, new PushOffDialogCallback(this));
            }
            // Runs right after the dialog is shown and before the user answers.
            this.adapter.notifyDataSetChanged();
        }

    }
}
