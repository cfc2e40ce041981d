/*
 * On click, dismisses the diagnosis-help dialog of the handler's live view and starts
 * SimCardServiceActivity with the device's view password as uid and its ICCID as iccid.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.view.View;

/**
 * Serves both diagnosis handlers: DiagHelpDocHandler for LiveView and DiagDocHandler for
 * LiveViewNew. The constructor used decides which live view the click acts on.
 */
class SimCardClickListener implements View.OnClickListener {

    /**
     * Each constructor sets exactly one of these two fields and leaves the other null.
     */
    final DiagHelpDocHandler handler;
    final DiagDocHandler diagDocHandler;

    SimCardClickListener(DiagHelpDocHandler handler) {
        this.handler = handler;
        this.diagDocHandler = null;
    }

    SimCardClickListener(DiagDocHandler diagDocHandler) {
        this.handler = null;
        this.diagDocHandler = diagDocHandler;
    }

    @Override
    public void onClick(View view) {
        // diagDocHandler is checked first, and the return keeps the LiveView path from running
        // with a null handler.
        if (diagDocHandler != null) {
            LiveViewNew.getShowDiagHelpDocDialog(diagDocHandler.liveViewNew).dismiss();
            Intent intent1 = new Intent(diagDocHandler.liveViewNew, SimCardServiceActivity.class);
            intent1.putExtra("uid", diagDocHandler.device.getViewPassword());
            intent1.putExtra("iccid", diagDocHandler.device.deviceInfo.iccid);
            diagDocHandler.liveViewNew.startActivity(intent1);
            return;
        }
        LiveView.getShowDiagHelpDocDialog(handler.liveView).dismiss();
        Intent intent = new Intent(handler.liveView, SimCardServiceActivity.class);
        intent.putExtra("uid", handler.device.getViewPassword());
        intent.putExtra("iccid", handler.device.deviceInfo.iccid);
        handler.liveView.startActivity(intent);
    }
}
