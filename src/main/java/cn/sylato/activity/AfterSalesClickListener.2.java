package cn.sylato.activity;

import android.view.View;

class AfterSalesClickListener implements View.OnClickListener {
    final DiagDocHandler diagDocHandler;

    AfterSalesClickListener(DiagDocHandler diagDocHandler) {
        this.diagDocHandler = diagDocHandler;
    }

    @Override
    public void onClick(View view) {
        // Closes the diagnosis dialog, then opens the "AfterSales" IM group for this device using
        // its view password and nickname.
        LiveViewNew.getShowDiagHelpDocDialog(diagDocHandler.liveViewNew).dismiss();
        LiveViewNew.callGetIMGroup(diagDocHandler.liveViewNew, diagDocHandler.device.getViewPassword(), diagDocHandler.device.deviceInfo.nickName, "AfterSales", false);
    }
}
