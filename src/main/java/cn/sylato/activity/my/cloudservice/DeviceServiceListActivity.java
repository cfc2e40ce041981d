/*
 * Lists cloud-service entries for the user's camera devices and sends a tapped entry either to a
 * payment screen or to a SIM traffic top-up prompt. On every resume, getDeviceService2 clears
 * serviceItems and refills it from batched requests run on an IO thread, handing the growing list
 * to the adapter after each batch. The same serviceItems list backs the adapter and the item-click
 * handler, so a tapped position maps directly to an entry. Clicks may first query 4G card data
 * through getFlowInfo before reaching gotoPayService, and the right-hand title button opens
 * payment history.
 */
package cn.sylato.activity.my.cloudservice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.dialog.DialogHelper;
import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.SimCardServiceActivity;
import cn.sylato.activity.my.cloudservice.pay.PayHistoryActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceMainActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ServiceDeviceListAdapter;
import cn.welvefen.ybox.R;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import manager.DeviceManager;

//购买云套餐：设备列表
public class DeviceServiceListActivity extends BaseActivity {
    @BindView(R.id.device_lv)
    public ListView deviceLv;
    @BindView(R.id.right_tv)
    public TextView rightTv;
    ServiceDeviceListAdapter adapter;
    ApiClient httpClient;
    List<DeviceServiceJsonBean.Data.SList> serviceInfos=new ArrayList<>();
    /**
     * Shared by the adapter and the click handler; the list passed to the adapter is the same
     * object this field holds.
     */
    List<DeviceServiceNewJsonBean.ItemsBean> serviceItems=new ArrayList<>();// list by uid
    private Dialog showTipDialog;
    private Dialog showComfirmDialog;
    /**
     * Holds the current batch-loading subscription so onResume and onDestroy can cancel it.
     */
    Disposable disposable;
    private String uid;

    public DeviceServiceListActivity() {
        httpClient = ApiClient.getInstance();
    }
    /**
     * Requests services for the single uid taken from the launching intent, adding the returned
     * items to serviceItems and pushing them to the adapter when the response code is 0.
     */
    private void getDeviceService(){
        Map<String, Object> urlParams = new LinkedHashMap<String, Object>();
        List<String> uids=new ArrayList<String>();
        uids.add(uid);
        urlParams.put("uids",uids);
        DeviceListJsonBean result = new DeviceListJsonBean();
        result.setToken(getHelper().getConfig("TOKEN"));

        httpClient.getDeviceServices(urlParams, new ResultHandler<DeviceServiceNewJsonBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }
            @Override
            public void onResult(int statusCode, ResultBase<DeviceServiceNewJsonBean> result) {
                if(result.getCode()==0){
                    serviceItems.addAll(result.getData().getItems());
                    adapter.setData(serviceItems);
                    serviceItems.get(0).getServices().getUcloud().getService_start();
                    String end = serviceInfos.get(0).getService().getUcloud().getService_start();

                }

            }

            @Override
            public void onFailure(String error_msg, Throwable e) {

            }

        });
    }
    private void getDeviceService2(){
        ObservableOnSubscribe<ResultBase<DeviceServiceNewJsonBean>> listBackgroundTask = new ObservableOnSubscribe<ResultBase<DeviceServiceNewJsonBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ResultBase<DeviceServiceNewJsonBean>> emitter) throws IOException {
                // Uids are sent in batches of size 20: with 45 devices, requests go out when i
                // reaches 20 and 40, and the trailing 5 are sent after the loop.
                int i=0;
                int size = 20;
                List<String> uidsList = new ArrayList<>();
                List<CameraDevice> cameraDeviceList = DeviceManager.devices;
                for (CameraDevice d : cameraDeviceList) {
                    // getViewPassword supplies the value sent in the "uids" list.
                    uidsList.add(d.getViewPassword());
                    i++;

                    if (i % size == 0) {
                        Map<String, Object> urlParams = new LinkedHashMap<String, Object>();
                        urlParams.put("uids", uidsList);
                        ResultBase<DeviceServiceNewJsonBean> result = ApiClient.getInstance().getDeviceServices(urlParams);
                        if (result != null) {
                            // Code 10004 shows the login-failure dialog and emits nothing for that
                            // batch; a null result is dropped without signalling an error.
                            if (result.getCode().intValue() == 10004) {
                                DialogHelper.getInstance().showLoginFailDialog(DeviceServiceListActivity.this);
                            } else {
                                emitter.onNext(result);
                            }
                        }
                        // Clearing after each request lets the same list collect the next batch.
                        uidsList.clear();
                    }
                }
                if (uidsList.size() > 0) {
                    Map<String, Object> urlParams = new LinkedHashMap<String, Object>();
                    urlParams.put("uids", uidsList);
                    ResultBase<DeviceServiceNewJsonBean> result = ApiClient.getInstance().getDeviceServices(urlParams);
                    if (result != null) {
                        if (result.getCode().intValue() == 10004) {
                            DialogHelper.getInstance().showLoginFailDialog(DeviceServiceListActivity.this);
                        } else {
                            emitter.onNext(result);
                        }
                    }
                }
                emitter.onComplete();
            }
        };
        // Requests run on the IO scheduler while results are delivered on the main thread, so
        // adapter updates happen on the UI thread.
        Observable.create(listBackgroundTask).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBase<DeviceServiceNewJsonBean>>() {
            @Override
            public void onSubscribe(Disposable temp) {
                disposable = temp;
                showWaitDialog();
            }

            @Override
            public void onNext(ResultBase<DeviceServiceNewJsonBean> result) {
                // Batches without data are skipped; the rest are appended, so the list grows batch
                // by batch rather than being replaced.
                if (result.getData() == null) return;
                serviceItems.addAll(result.getData().getItems());
                adapter.setData(serviceItems);
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
            }

            @Override
            public void onComplete() {
                dismissWaitDialog();
            }
        });
    }//查看是否需要同步流量
    /**
     * Queries the device's 4G card by iccid and decides whether the user should top up traffic
     * before paying for the cloud service; if the response code is not 0, or parsing throws,
     * nothing further happens.
     */
    private void getFlowInfo(CameraDevice cameraDevice, DeviceServiceNewJsonBean.ItemsBean model){
        Card4GInfo qur = new Card4GInfo();
        qur.setIcc_id(cameraDevice.deviceInfo.iccid);
        qur.setToken(getHelper().getConfig("TOKEN"));

        httpClient.queryCard4G(this, qur, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();
                if(response.optInt("code") == 0) {
                    try {
                        Gson gson = new Gson();
                        Card4GInfo.Resp dd = gson.fromJson(response.toString(), Card4GInfo.Resp.class);
                        Card4GInfo.Resp.DataBean dataBean = dd.getData();
                        if (dataBean != null) {
                            double surplusFlow = dataBean.getData_left();
                            // Only the date part before the first space of expired_at is passed to
                            // DateUtil.
                            String datestr = dataBean.getExpired_at().split(" ")[0];
                            long dateCloud = DateUtil.formatToCloudSaveDateStyleMs(datestr);
                            long secondsCloud = System.currentTimeMillis() / 1000;
                            boolean needSyncFlow = false;
                            if (surplusFlow < 200) {
                                needSyncFlow = true;
                            }
                            // 7 * 24 * 3600 = 604800; if the expiry value minus the current time
                            // in seconds is below this, say 3 days, giving 259200, the prompt is
                            // shown.
                            long days = 7 * 24 * 3600;
                            if (dateCloud - secondsCloud < days) {// less than 7 days left
                                needSyncFlow = true;
                            }
                            // Either condition, less than 200 data left or near expiry, triggers
                            // the confirm dialog; only its continue action opens
                            // SimCardServiceActivity, so payment is not reached from this branch.
                            if (needSyncFlow) {
                                showComfirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(DeviceServiceListActivity.this, getString(R.string.top_up_your_traffic_first), getString(R.string._continue), getString(R.string.cancel), null,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(DeviceServiceListActivity.this, SimCardServiceActivity.class);
                                                intent.putExtra("uid", cameraDevice.getViewPassword());
                                                intent.putExtra("iccid", cameraDevice.deviceInfo.iccid);
                                                startActivity(intent);
                                                showComfirmDialog.dismiss();
                                            }
                                        }, null);
                            } else {
                                gotoPayService(model);
                            }
                        }else{
                            // With no card data in the response, the traffic check is skipped and
                            // payment proceeds.
                            gotoPayService(model);
                        }
                    } catch (Exception t) {
                        t.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_cloud);
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        String title=this.getString(R.string.my_cloud);
        setTitle(title);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any batch loading still running so results are not delivered after the screen is
        // gone.
        if(disposable!=null) disposable.dispose();
    }

    /**
     * Passes the item as the serializable "slist" extra; Chinese-language setups, and apps without
     * subscription support, use PayServiceActivity, and all others use PayServiceMainActivity.
     */
    private void gotoPayService(DeviceServiceNewJsonBean.ItemsBean model) {
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("slist", model);
        intent.putExtras(bundle);
        if (UbiaUtil.isLanguageCns() || !UbiaApplication.isSupportSubscription) {
            intent.setClass(this, PayServiceActivity.class);
        } else {
            intent.setClass(this, PayServiceMainActivity.class);
        }
        // Checked after the intent is built, so a rapid second tap returns without starting a
        // second screen.
        if(UbiaUtil.isDoubleClick()) return;
        startActivity(intent);
    }

    private void initView() {
        uid=getIntent().getStringExtra("uid");

        adapter=new ServiceDeviceListAdapter(this);
        deviceLv.setAdapter(adapter);
        deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local device nickname, when the device is known, overwrites the name from
                // the server before the item is passed on.
                DeviceServiceNewJsonBean.ItemsBean model = serviceItems.get(position);
                CameraDevice tempData=DeviceManager.getDevice(model.getUid());
                if (tempData != null) model.setName(tempData.deviceInfo.nickName);

                CameraDevice info= DeviceManager.getDevice(serviceItems.get(position).getUid());
                // The traffic check runs only for a known device whose policy flag suggests
                // syncing traffic and outside the Chinese-language setting.
                if(info!=null&& info.deviceInfo.policy_suggest_sync_traffic&&!UbiaUtil.isLanguageCns()){
                    getFlowInfo(info,model);
                }else {
                    // Devices marked no_cloud == 1 get an explanatory dialog and never reach the
                    // payment screen.
                    if (info != null && info.deviceInfo.no_cloud == 1) {

                        showTipDialog = DialogHelper.getInstance().showTitledDialog(DeviceServiceListActivity.this, getString(R.string.no_support_cloudvideo_by_law), getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showTipDialog.dismiss();
                            }
                        });

                        return;
                    }
                    gotoPayService(model);
                }
            }
        });

        setRightTitle(getString(R.string.my_cloud_pay_record));
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(DeviceServiceListActivity.this, PayHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disposing and clearing before reloading means returning to this screen rebuilds the list
        // instead of appending duplicates.
        if(disposable!=null) disposable.dispose();
        serviceItems.clear();
        getDeviceService2();
    }


}
