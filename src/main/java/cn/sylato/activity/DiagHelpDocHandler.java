/*
 * Handles the reply to a diagnosis-help request for a LiveView screen and a device. A wait dialog
 * covers the request from start to finish. On a reply with code 0, the tips are joined into one
 * text and shown through LiveView.invokeShowOfflineReason. The click listener passed with them
 * either opens the SIM card screen or calls LiveView.callGetIMGroup with AfterSales.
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

class DiagHelpDocHandler extends AsyncHttpResponseHandler {

    final LiveView liveView;
    final CameraDevice device;

    DiagHelpDocHandler(LiveView liveView, CameraDevice device) {
        this.liveView = liveView;
        this.device = device;
    }

    @Override
    public void onStart() {
        liveView.showWaitDialog();
    }

    @Override
    public void onFinish() {
        liveView.dismissWaitDialog();
    }

    /**
     * Any other code shows the server's msg as a toast. A parse failure or missing field lands in
     * the catch and shows the network error text.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            String response = new String(responseBody);
            LogUtils.dTag("guo..", "getDiagDoc response:" + response);
            JSONObject jsonObject = new JSONObject(response);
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
                    // Each tip becomes a line starting with an asterisk, with an extra newline
                    // between entries. Example: tips A and B give *A, a blank line, *B and a
                    // closing line break.
                    stringBuffer.append("*").append(diagHelpDocsBean.getTip()).append("\n");
                    // sim_status keeps the status of the last entry containing cell_data_out and
                    // stays empty if none does.
                    if(diagHelpDocsBean.getStatus().contains("cell_data_out")){
                        sim_status=diagHelpDocsBean.getStatus();
                    }
                    if (i != diag_help_docs.size() - 1) {
                        stringBuffer.append("\n");
                    }
                }
                // Any such entry passes 3 with a SimCardClickListener; otherwise the call passes 1
                // with an AfterSalesClickListener. Both listeners get this handler for its
                // liveView and device.
                if (sim_status.contains("cell_data_out")){
                    LiveView.invokeShowOfflineReason(liveView,3,stringBuffer.toString(),new SimCardClickListener(this));
                }else{
                    LiveView.invokeShowOfflineReason(liveView,1,stringBuffer.toString(),new AfterSalesClickListener(this));
                }
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtils.showLong(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(liveView.getString(R.string.login_neterror));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.showLong(liveView.getString(R.string.login_neterror));
        super.onFailure(statusCode, headers, responseBody, error);
    }

}
