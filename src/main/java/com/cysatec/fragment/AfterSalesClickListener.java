/*
 * Closes the shared common dialog, then passes the device's view password, its nickname and the
 * tag "AfterSales" to MainCameraFragment.openImGroup when the tip dialog's button is tapped.
 */
package com.cysatec.fragment;

import android.view.View;

class AfterSalesClickListener implements View.OnClickListener {
    final DiagHelpDocResponseHandler handler;

    AfterSalesClickListener(DiagHelpDocResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        MainCameraFragment.getCommonDialog(this.handler.fragment).dismiss();
        MainCameraFragment.openImGroup(this.handler.fragment, this.handler.device.getViewPassword(), this.handler.device.deviceInfo.nickName, "AfterSales");
    }
}
