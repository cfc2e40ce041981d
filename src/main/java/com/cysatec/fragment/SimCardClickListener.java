/*
 * Closes the common dialog and starts SimCardServiceActivity for the device, passing its view
 * password as "uid" and its ICCID as "iccid". The tip dialog uses it when a document status
 * reports "cell_data_out".
 */
package com.cysatec.fragment;

import android.content.Intent;
import android.view.View;

import cn.sylato.activity.SimCardServiceActivity;

class SimCardClickListener implements View.OnClickListener {
    final DiagHelpDocResponseHandler handler;

    SimCardClickListener(DiagHelpDocResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        MainCameraFragment.getCommonDialog(this.handler.fragment).dismiss();
        Intent intent = new Intent(this.handler.fragment.getActivity(), SimCardServiceActivity.class);
        intent.putExtra("uid", this.handler.device.getViewPassword());
        intent.putExtra("iccid", this.handler.device.deviceInfo.iccid);
        this.handler.fragment.startActivity(intent);
    }
}
