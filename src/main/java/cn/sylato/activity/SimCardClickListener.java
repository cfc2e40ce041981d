package cn.sylato.activity;

import android.content.Intent;
import android.view.View;

class SimCardClickListener implements View.OnClickListener {

    final DiagHelpDocHandler handler;

    SimCardClickListener(DiagHelpDocHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the dialog first, then opens SimCardServiceActivity. The "uid" extra carries
        // getViewPassword(), alongside the device's iccid.
        LiveView.getShowDiagHelpDocDialog(handler.liveView).dismiss();
        Intent intent = new Intent(handler.liveView, SimCardServiceActivity.class);
        intent.putExtra("uid", handler.device.getViewPassword());
        intent.putExtra("iccid", handler.device.deviceInfo.iccid);
        handler.liveView.startActivity(intent);
    }
}
