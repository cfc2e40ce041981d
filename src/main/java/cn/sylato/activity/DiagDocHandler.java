/*
 * Turns the server's diagnostic help document reply into an offline-reason dialog on LiveViewNew.
 * The async HTTP client calls onStart, then onSuccess or onFailure, then onFinish, so the wait
 * dialog shown at the start is dismissed once the request ends. A reply with code 0 has its tips
 * joined into one text, and a tip whose status contains cell_data_out switches the dialog to the
 * SIM card variant. Other codes show the server's msg, and parse errors show the same network
 * error toast as a failed request.
 */
package cn.sylato.activity;

import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import device.CameraDevice;

import org.apache.http.Header;
import org.json.JSONObject;

class DiagDocHandler extends AsyncHttpResponseHandler {
    final LiveViewNew liveViewNew;
    final CameraDevice device;

    DiagDocHandler(LiveViewNew liveViewNew, CameraDevice device) {
        this.liveViewNew = liveViewNew;
        this.device = device;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
        ToastUtils.showLong(liveViewNew.getString(R.string.login_neterror));
        super.onFailure(statusCode, headers, bytes, e);
    }

    @Override
    public void onFinish() {
        liveViewNew.dismissWaitDialog();
    }

    @Override
    public void onStart() {
        liveViewNew.showWaitDialog();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            String response = new String(responseBody);
            LogUtils.dTag("guo..", "getDiagDoc response:" + response);

            // The code is read with a plain JSONObject first, so a nonzero reply is reported by
            // its msg without being mapped to the bean.
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            if (code == 0) {
                Gson gson = new Gson();

                DiagHelpDocJsonBean.Resp resp = gson.fromJson(response, DiagHelpDocJsonBean.Resp.class);
                List<DiagHelpDocJsonBean.Resp.DataBean.DiagHelpDocsBean> diag_help_docs
                        = resp.getData().getDiag_help_docs();

                StringBuffer sb = new StringBuffer();
                // If the list is empty, get(0) throws and the catch shows the network error toast
                // instead of a dialog.
                resp.getData().getDiag_help_docs().get(0).getStatus();
                String status_detail = "";
                // Each tip becomes "*tip\n", with an extra newline between items: tips A and B
                // give "*A\n\n*B\n". If several statuses contain cell_data_out, the last one is
                // kept, though only its presence matters.
                for (int i = 0; i < diag_help_docs.size(); i++) {
                    DiagHelpDocJsonBean.Resp.DataBean.DiagHelpDocsBean diag_help_docs_item = diag_help_docs.get(i);
                    sb.append("*").append(diag_help_docs_item.getTip()).append("\n");
                    if (diag_help_docs_item.getStatus().contains("cell_data_out")) {
                        status_detail = diag_help_docs_item.getStatus();
                    }
                    if (i != diag_help_docs.size() - 1) {
                        sb.append("\n");
                    }
                }

                // Out of cellular data: offer the SIM service page, otherwise the after-sales contact
                if (status_detail.contains("cell_data_out")) {
                    LiveViewNew.invokeShowOfflineReason(liveViewNew, 3, sb.toString(), new SimCardClickListener(this));
                } else {
                    LiveViewNew.invokeShowOfflineReason(liveViewNew, 1, sb.toString(), new AfterSalesClickListener(this));
                }
            } else {
                ToastUtils.showLong(result.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(liveViewNew.getString(R.string.login_neterror));
        }
    }
}
