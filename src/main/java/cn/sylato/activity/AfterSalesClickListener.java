package cn.sylato.activity;

import android.view.View;

/**
 * Serves both diagnosis handlers: DiagHelpDocHandler for LiveView and DiagDocHandler for
 * LiveViewNew. The constructor used decides which live view the click acts on.
 */
class AfterSalesClickListener implements View.OnClickListener {

    final DiagHelpDocHandler handler;
    final DiagDocHandler diagDocHandler;

    AfterSalesClickListener(DiagHelpDocHandler handler) {
        this.handler = handler;
        this.diagDocHandler = null;
    }

    AfterSalesClickListener(DiagDocHandler diagDocHandler) {
        this.handler = null;
        this.diagDocHandler = diagDocHandler;
    }

    @Override
    public void onClick(View view) {
        if (diagDocHandler != null) {
            // Closes the diagnosis dialog, then opens the "AfterSales" IM group for this device using
            // its view password and nickname.
            LiveViewNew.getShowDiagHelpDocDialog(diagDocHandler.liveViewNew).dismiss();
            LiveViewNew.callGetIMGroup(diagDocHandler.liveViewNew, diagDocHandler.device.getViewPassword(), diagDocHandler.device.deviceInfo.nickName, "AfterSales", false);
            return;
        }
        LiveView.getShowDiagHelpDocDialog(handler.liveView).dismiss();
        // After closing the dialog, passes getViewPassword(), the nickname and "AfterSales" to
        // callGetIMGroup.
        LiveView.callGetIMGroup(handler.liveView, handler.device.getViewPassword(), handler.device.deviceInfo.nickName, "AfterSales", false);
    }
}
