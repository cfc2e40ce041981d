package cn.sylato.activity;

import android.view.View;

class AfterSalesClickListener implements View.OnClickListener {

    final DiagHelpDocHandler handler;

    AfterSalesClickListener(DiagHelpDocHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        LiveView.getShowDiagHelpDocDialog(handler.liveView).dismiss();
        // After closing the dialog, passes getViewPassword(), the nickname and "AfterSales" to
        // startIMGroup.
        LiveView.startIMGroup(handler.liveView, handler.device.getViewPassword(), handler.device.deviceInfo.nickName, "AfterSales", false);
    }
}
