package cn.sylato.activity;

import android.content.Intent;
import android.view.View;

class SimCardClickListener implements View.OnClickListener {
    final DiagDocHandler diagDocHandler;

    SimCardClickListener(DiagDocHandler diagDocHandler) {
        this.diagDocHandler = diagDocHandler;
    }

    @Override
    public void onClick(View view) {
        // Closes the diagnosis dialog first. It then opens the SIM service page, passing the
        // device's view password as "uid" and its ICCID.
        LiveViewNew.getShowDiagHelpDocDialog(diagDocHandler.liveViewNew).dismiss();
        Intent intent1 = new Intent(diagDocHandler.liveViewNew, SimCardServiceActivity.class);
        intent1.putExtra("uid", diagDocHandler.device.getViewPassword());
        intent1.putExtra("iccid", diagDocHandler.device.deviceInfo.iccid);
        diagDocHandler.liveViewNew.startActivity(intent1);
    }
}
