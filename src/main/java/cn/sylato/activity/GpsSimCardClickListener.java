/*
 * On click, dismisses the dialog from LiveViewGps.getShowDiagHelpDocDialog and starts
 * SimCardServiceActivity, passing the device's view password as uid and its ICCID as iccid.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.view.View;

class GpsSimCardClickListener implements View.OnClickListener {

    final GpsDiagHelpDocHandler handler;

    GpsSimCardClickListener(GpsDiagHelpDocHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        LiveViewGps.getShowDiagHelpDocDialog(handler.liveViewGps).dismiss();
        Intent intent = new Intent(handler.liveViewGps, SimCardServiceActivity.class);
        intent.putExtra("uid", handler.device.getViewPassword());
        intent.putExtra("iccid", handler.device.deviceInfo.iccid);
        handler.liveViewGps.startActivity(intent);
    }
}
