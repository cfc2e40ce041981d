/*
 * Holds the device lists behind the sorting screen and sends a chosen order to the server.
 * onCreate copies the global DeviceManager.devices into two lists, one for display and one for
 * editing. The activity reads them through the getters and sets isEdit. doDeviceListOrdering sends
 * whatever order deviceEditList holds at that moment.
 */
package cn.sylato.mv.ui.my;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.bean.result.ResultBase;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import manager.DeviceManager;

public class DeviceSortingViewModel extends BaseAbViewModel<DemoRepository> {
    private static final String TAG = "DeviceSortingViewModel";
    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
    }

    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    public boolean isEdit = false;
    public List<CameraDevice> deviceList = new ArrayList<>();
    public List<CameraDevice> deviceEditList = new ArrayList<>();

    public DeviceSortingViewModel(@NonNull Application application, DemoRepository repository) {
        super(application, repository);
    }

    /**
     * Builds a body with group default and items in list order, one map per device holding its
     * view password as uid. For example, edit list C, A gives items with C's uid first, then A's.
     */
    public void doDeviceListOrdering() {
        Map<String,Object> requestMap = new LinkedHashMap<>();
        requestMap.put("group","default");
        List<Map> deviceList = new ArrayList<>();
        for (CameraDevice device:deviceEditList){
            Map<String,String> itemMap = new HashMap<>();
            itemMap.put("uid",device.getViewPassword());
            deviceList.add(itemMap);
        }
        requestMap.put("items",deviceList);
        ApiClient.getInstance().queryDeviceListOrdering(requestMap, new ResultHandler() {
            @Override
            public void onStart() {
                super.onStart();
                DeviceSortingViewModel.this.showDialog();
            }

            @Override
            public void onFailure(String error, Throwable t) {
                // On failure only the progress dialog closes, and the edit list keeps the unsaved
                // order.
                DeviceSortingViewModel.this.dismissDialog();
            }

            @Override
            public void onResult(int statusCode, ResultBase resultBase) {
                // On a result, the global device list becomes this same edit list object, not a
                // copy. A refresh-sort event is posted before the dialog closes and finish is
                // called.
                DeviceManager.devices = deviceEditList;
                RxBus.getDefault().post(ConstantsEvent.DEVICELIST_REFRESH_SORT_EVENT);
                DeviceSortingViewModel.this.dismissDialog();
                DeviceSortingViewModel.this.finish();
            }
        });
    }


    /**
     * Clears and refills from DeviceManager.devices on each call, discarding any order left by a
     * previous edit session.
     */
    public List<CameraDevice> getDeviceEditList() {
        deviceEditList.clear();
        for (CameraDevice d : DeviceManager.devices) {
            deviceEditList.add(d);
        }
        return deviceEditList;
    }

    public List<CameraDevice> getDeviceList() {
        return deviceList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (CameraDevice d : DeviceManager.devices) {
            deviceList.add(d);
        }

        for (CameraDevice d : DeviceManager.devices) {
            deviceEditList.add(d);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
