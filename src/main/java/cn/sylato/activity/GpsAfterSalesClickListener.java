/*
 * On click, dismisses the dialog from LiveViewGps.getDiagHelpDocDialog and calls invokeGetIMGroup
 * with the device's view password, its nickname, AfterSales and false.
 */
package cn.sylato.activity;

import android.view.View;

class GpsAfterSalesClickListener implements View.OnClickListener {

    final GpsDiagHelpDocHandler handler;

    GpsAfterSalesClickListener(GpsDiagHelpDocHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        LiveViewGps.getDiagHelpDocDialog(handler.liveViewGps).dismiss();
        LiveViewGps.invokeGetIMGroup(handler.liveViewGps, handler.device.getViewPassword(), handler.device.deviceInfo.nickName, "AfterSales", false);
    }
}
