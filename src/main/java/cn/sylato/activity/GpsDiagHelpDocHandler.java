/*
 * Handles the reply to a diagnosis-help request for a LiveViewGps screen and a device, as
 * DiagHelpDocHandler does, but also stores the dialog it creates. A wait dialog covers the request
 * from onStart to onFinish. With code 0, the tips are joined into one text and shown through
 * LiveViewGps.invokeShowOfflineReason. The listener passed with them either opens the SIM card
 * screen or calls invokeGetIMGroup, and the returned dialog goes back to LiveViewGps through one
 * of two setters.
 */
package cn.sylato.activity;

import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import device.CameraDevice;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class GpsDiagHelpDocHandler extends AsyncHttpResponseHandler {

    /**
     * GpsSimCardClickListener and GpsAfterSalesClickListener read both fields; each listener takes
     * this handler as its only constructor argument.
     */
    final LiveViewGps liveViewGps;
    final CameraDevice device;

    GpsDiagHelpDocHandler(LiveViewGps liveViewGps, CameraDevice device) {
        this.liveViewGps = liveViewGps;
        this.device = device;
    }

    @Override
    public void onStart() {
        liveViewGps.showWaitDialog();
    }

    @Override
    public void onFinish() {
        liveViewGps.dismissWaitDialog();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            // Decoded with the platform default charset. Any parse error or missing field falls
            // into the catch, which prints a trace and shows a toast.
            String response = new String(responseBody);
            LogUtils.dTag("guo..", "getDiagDoc response:" + response);
            JSONObject jsonObject = new JSONObject(response);
            // A code other than 0 shows the server's msg text as a long toast.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                Gson gson = new Gson();
                DiagHelpDocJsonBean.Resp resp = gson.fromJson(response, DiagHelpDocJsonBean.Resp.class);
                List<DiagHelpDocJsonBean.Resp.DataBean.DiagHelpDocsBean> diag_help_docs = resp.getData().getDiag_help_docs();
                StringBuffer stringBuffer = new StringBuffer();
                resp.getData().getDiag_help_docs().get(0).getStatus();
                String sim_status="";
                for (int i = 0; i < diag_help_docs.size(); i++) {
                    DiagHelpDocJsonBean.Resp.DataBean.DiagHelpDocsBean diagHelpDocsBean = diag_help_docs.get(i);
                    // Example: tips A and B give *A, a blank line, *B and a closing line break;
                    // the extra newline is skipped after the last entry.
                    stringBuffer.append("*").append(diagHelpDocsBean.getTip()).append("\n");
                    if(diagHelpDocsBean.getStatus().contains("cell_data_out")){
                        sim_status=diagHelpDocsBean.getStatus();
                    }
                    if (i != diag_help_docs.size() - 1) {
                        stringBuffer.append("\n");
                    }
                }
                // sim_status is non-empty only if some entry's status contains cell_data_out. That
                // case passes 3 with a GpsSimCardClickListener and stores the dialog with
                // setShowDiagHelpDocDialog.
                if (sim_status.contains("cell_data_out")){
                    LiveViewGps.setShowDiagHelpDocDialog(
                            liveViewGps,
                            LiveViewGps.invokeShowOfflineReason(
                                    liveViewGps,
                                    3,
                                    stringBuffer.toString(),
                                    new GpsSimCardClickListener(this)
                            )
                    );
                }else{
                    // Every other reply passes 1 with a GpsAfterSalesClickListener and stores the
                    // dialog with setShowDiagHelpDocDialog2.
                    LiveViewGps.setShowDiagHelpDocDialog2(
                            liveViewGps,
                            LiveViewGps.invokeShowOfflineReason(
                                    liveViewGps,
                                    1,
                                    stringBuffer.toString(),
                                    new GpsAfterSalesClickListener(this)
                            )
                    );
                }
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtils.showLong(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(liveViewGps.getString(R.string.login_neterror));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The error toast shows before the base handler runs, and onFinish still dismisses the
        // wait dialog afterwards.
        ToastUtils.showLong(liveViewGps.getString(R.string.login_neterror));
        super.onFailure(statusCode, headers, responseBody, error);
    }

}
