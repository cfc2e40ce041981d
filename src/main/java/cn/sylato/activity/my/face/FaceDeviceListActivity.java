/*
 * Lists the devices whose face-recognition service entry matches a local camera, and routes a tap
 * on a device to either a payment screen or its face list. Each onResume queries the server with
 * the stored token. A success response is filtered against DeviceManager.devices into
 * serviceInfos, the same list instance the adapter was given in initView. A tap reads its entry
 * from that list by position. The entry's face service start value decides the route: null leads
 * to PayServiceActivity, anything else to FaceListActivity with the uid.
 */
package cn.sylato.activity.my.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import app.net.ApiClient;

import app.dialog.DialogHelper;

import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.FaceDeviceListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import manager.DeviceManager;

public class FaceDeviceListActivity extends BaseActivity {
    ApiClient httpClient = ApiClient.getInstance();
    @BindView(R.id.face_device_lv)
    public ListView deviceLv;
    private FaceDeviceListAdapter adapter;
    /**
     * The adapter is given this very instance, and getDeviceService clears and refills it in
     * place, so list positions and adapter rows refer to the same entries.
     */
    List<DeviceServiceJsonBean.Data.SList> serviceInfos = new ArrayList<DeviceServiceJsonBean.Data.SList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_face_device);
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onResume() {
        // The list is refetched on every resume, so a device whose service changed elsewhere shows
        // its new state on return.
        getDeviceService();
        super.onResume();
    }

    private void initData() {
    }

    private void initView() {
        setTitle(getString(R.string.face));
        adapter = new FaceDeviceListAdapter(this);
        adapter.setData(serviceInfos);
        deviceLv.setAdapter(adapter);
        deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes serviceInfos directly, which holds because the adapter shows
                // this same list.
                DeviceServiceJsonBean.Data.SList sList = serviceInfos.get(position);
                CameraDevice deviceInfo = DeviceManager.getDevice(sList.getUid());
                // A null service start means face recognition is not active. The payment screen
                // then gets the device nickname and uid as Serializable extras, and the local
                // device is looked up only for its nickname.
                if (sList.getService().getFaceID().getService_start() == null) {
                    //没有开启AI
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("name", deviceInfo.deviceInfo.nickName);
                    bundle.putSerializable("uid", sList.getUid());
                    intent.putExtras(bundle);
                    intent.setClass(FaceDeviceListActivity.this, PayServiceActivity.class);
                    startActivity(intent);
                } else {
                    // FaceListActivity reads this uid extra in onCreate to pick the device and its
                    // zone.
                    Intent intent = new Intent();
                    intent.putExtra("uid", serviceInfos.get(position).getUid());
                    intent.setClass(FaceDeviceListActivity.this, FaceListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void getDeviceService() {
        DeviceListJsonBean deviceListJsonBean = new DeviceListJsonBean();
        deviceListJsonBean.setToken(getHelper().getConfig("TOKEN"));
        // onStart shows the wait dialog, and both onSuccess and onFailure dismiss it.
        httpClient.queryFaceId(this, deviceListJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("dev..", "getDeviceService response:" + response.toString());
                dismissWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Code 10004 shows the login-failure dialog and leaves the list untouched.
                    if (jsonObject.getInt("code") == 10004) {
                        DialogHelper.getInstance().showLoginFailDialog(FaceDeviceListActivity.this);
                    } else {
                        Gson gson = new Gson();
                        DeviceServiceJsonBean deviceServiceJsonBean = gson.fromJson(response.toString(), DeviceServiceJsonBean.class);
                        String message = deviceServiceJsonBean.getMsg();
                        // Only a msg of exactly success refreshes the list; any other msg is shown
                        // to the user as is.
                        if (message.equals("success")) {
                            List<DeviceServiceJsonBean.Data.SList> infos = deviceServiceJsonBean.getData().getList();

                            // A null list keeps the previous entries on screen.
                            if (infos != null) {
                                serviceInfos.clear();
                                // A service entry is kept when a local device's getViewPassword()
                                // equals its uid and that device has noAI == 0. The order follows
                                // DeviceManager.devices, and a uid that appears twice in the
                                // response is added twice.
                                for (CameraDevice cameraDevice : DeviceManager.devices) {
                                    for (DeviceServiceJsonBean.Data.SList sList : infos) {
                                        if (cameraDevice.getViewPassword().equals(sList.getUid())
                                        && cameraDevice.deviceInfo.noAI==0) {
                                            serviceInfos.add(sList);
                                        }
                                    }
                                }
                                adapter.setData(serviceInfos);
                            }
                        } else {
                            getHelper().showMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog();
            }
        });
    }
}
