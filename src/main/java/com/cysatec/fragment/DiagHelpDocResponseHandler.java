/*
 * Handles the HTTP response that lists diagnostic help documents for one device. A wait dialog
 * covers the request from onStart to onFinish. onSuccess parses the JSON body, joins each
 * document's tip into one bulleted text and shows it in the fragment's tip dialog. The dialog's
 * button opens the SIM card screen when a document status contains "cell_data_out", and opens the
 * after-sales chat otherwise. Both listeners read the fragment and the device back from this
 * handler. Other result codes show a login-failure dialog or the server message, and network or
 * parse failures show a network-error toast.
 */
package com.cysatec.fragment;

import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.welvefen.ybox.R;

import app.dialog.DialogHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import device.CameraDevice;

import org.apache.http.Header;
import org.json.JSONObject;

class DiagHelpDocResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Read by the click listeners built in onSuccess, so both fields must stay set for as long as
     * the dialog can be tapped.
     */
    final MainCameraFragment fragment;
    final CameraDevice device;

    DiagHelpDocResponseHandler(MainCameraFragment fragment, CameraDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The toast appears before the superclass handling, and onFinish still closes the wait
        // dialog afterwards.
        ToastUtils.showLong(this.fragment.getString(R.string.login_neterror));
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void onFinish() {
        this.fragment.dismissWaitDialog(this.fragment.getActivity());
    }

    @Override
    public void onStart() {
        this.fragment.showWaitDialog(this.fragment.getActivity(), 10);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);

        try {
            // Decoded with the platform default charset.
            String response = new String(responseBody);
            LogUtils.dTag("tom..", new Object[]{"getDiagDoc response:" + response});
            JSONObject json = new JSONObject(response);
            // getInt throws if "code" is missing or is not a number, and that ends in the catch
            // below with the network-error toast.
            int code = json.getInt("code");
            if (code == 0) {
                DiagHelpDocJsonBean.Resp resp = (DiagHelpDocJsonBean.Resp)(new Gson()).fromJson(response, DiagHelpDocJsonBean.Resp.class);
                List<DiagHelpDocJsonBean.Resp.DataBean.DiagHelpDocsBean> docs = resp.getData().getDiag_help_docs();
                StringBuffer tips = new StringBuffer();
                if (!docs.isEmpty()) ((DiagHelpDocJsonBean.Resp.DataBean.DiagHelpDocsBean)resp.getData().getDiag_help_docs().get(0)).getStatus();
                String cellDataStatus = "";

                // With two docs whose tips are "A" and "B", the text becomes "*A\n\n*B\n": a blank
                // line separates entries, and only a single newline follows the last one.
                for(int index = 0; index < docs.size(); ++index) {
                    DiagHelpDocJsonBean.Resp.DataBean.DiagHelpDocsBean doc = (DiagHelpDocJsonBean.Resp.DataBean.DiagHelpDocsBean)docs.get(index);
                    tips.append("*");
                    tips.append(doc.getTip());
                    tips.append("\n");
                    // A null status throws here and ends in the catch's toast. If several statuses
                    // match, the last one is kept, but only the marker test below uses it.
                    if (doc.getStatus().contains("cell_data_out")) {
                        cellDataStatus = doc.getStatus();
                    }

                    if (index != docs.size() - 1) {
                        tips.append("\n");
                    }
                }

                // An empty list leaves cellDataStatus empty, so the after-sales branch runs with
                // an empty tip text.
                if (cellDataStatus.contains("cell_data_out")) {
                    MainCameraFragment.triggerShowTipDialog(this.fragment, 3, tips.toString(), new SimCardClickListener(this));
                } else {
                    MainCameraFragment.triggerShowTipDialog(this.fragment, 1, tips.toString(), new AfterSalesClickListener(this));
                }
            } else if (code == 10004) {
                DialogHelper.getInstance().showLoginFailDialog(this.fragment.getActivity());
            } else {
                ToastUtils.showLong(json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(this.fragment.getString(R.string.login_neterror));
        }

    }
}
