/*
 * Receives the reply to the cloud-list request for LiveCloudListViewModel and holds that model
 * plus the per-request list for CloudSaveListParseThread to fill. onStart raises isRefreshing, and
 * onFailure lowers it after posting the same two events that success posts.
 */
package cn.sylato.mv.ui.main;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class CloudSaveListResponseHandler extends AsyncHttpResponseHandler {
    final LiveCloudListViewModel viewModel;
    final List list;

    CloudSaveListResponseHandler(LiveCloudListViewModel viewModel, List list) {
        this.viewModel = viewModel;
        this.list = list;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtils.dTag("guo..", "getCloudSaveList fail: statusCode=" + statusCode + "  error=" + error.getMessage());
        viewModel.uc.aliHandlerEvent.postValue(1000);
        viewModel.uc.setHandlerEvent.postValue(0);
        viewModel.isRefreshing = false;
        super.onFailure(statusCode, headers, responseBody, error);
    }

    public void onStart() {
        viewModel.isRefreshing = true;
        super.onStart();
    }

    public void onSuccess(int statusCode, String content) {
        viewModel.uc.aliHandlerEvent.postValue(1000);
        viewModel.uc.setHandlerEvent.setValue(0);

        try {
            JSONObject json = new JSONObject(content);
            // Code 10004 opens the login-timeout dialog and nothing is parsed. Any other code goes
            // to the parse thread, which does its own JSON reading.
            int code = json.getInt("code");
            if (code == 10004) {
                viewModel.uc.showLoginTimeoutDialogEvent.call();
            } else {
                new CloudSaveListParseThread(this, content).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
