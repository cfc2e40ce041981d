/*
 * Customer-service tab that lists a general support entry followed by the user's devices, and
 * opens an IM chat for the chosen one. onResume takes a snapshot of DeviceManager.devices and
 * rebuilds the adapter from it, so row n+1 matches devices[n] until the next resume. Choosing a
 * device, or a scanned id arriving through onAddDeviceid, asks the server for that device's
 * after-sales IM group and opens that chat, with a wait dialog shown during the request.
 */
package cn.sylato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.activity.MainActivity;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.util.QRcodeUtil;
import cn.welvefen.ybox.R;

import device.CameraDevice;
import manager.DeviceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Main tab 2, customer service: the first row is general support, then one row per device that
 * opens the after-sales chat of that device. The title button scans a device code for a device
 * that is not in the list (the result comes back through onAddDeviceid).
 */
public class FeedbackListFragment extends BaseFragment {
    /**
     * The snapshot that the list rows index into. It is replaced on every resume.
     */
    private List<CameraDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback_list, container, false);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.kefu);
        // A main tab has no back arrow, as on the other tabs.
        rootView.findViewById(R.id.back).setVisibility(View.GONE);
        ImageView scanImg = rootView.findViewById(R.id.right_image);
        scanImg.setVisibility(View.VISIBLE);
        // The host activity must be a MainActivity, or this cast throws when the scan icon is
        // tapped.
        scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).goQRcode();
            }
        });
        ListView listView = rootView.findViewById(R.id.feedback_lv);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the general support entry, opened with an empty uid and group id. Every
                // other row is offset by one against devices.
                if (position == 0) {
                    IMUtil.goToChat(getActivity(), "", "", getString(R.string.kefu), true);
                } else {
                    CameraDevice device = devices.get(position - 1);
                    getIMGroup(device.getUid(), device.deviceInfo.nickName);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copying keeps the row-to-device mapping fixed even if DeviceManager.devices changes
        // while the tab is visible.
        devices = new ArrayList<>(DeviceManager.devices);
        // Cleared before refilling, or each resume would append the entries again. The adapter is
        // already set because onCreateView runs before onResume.
        adapter.clear();
        adapter.add(getString(R.string.kefu));
        for (CameraDevice device : devices) {
            adapter.add(device.deviceInfo.nickName);
        }
    }

    /**
     * Opens the after-sales chat for a scanned device id or serial number.
     */
    public void onAddDeviceid(String deviceId) {
        // A scanned id comes with no nickname, so the id itself is also used as the chat title.
        getIMGroup(deviceId, deviceId);
    }

    private void getIMGroup(final String deviceUid, final String deviceName) {
        Map<String, String> map = new LinkedHashMap<>();
        // Serial numbers and UIDs are sent under different keys, chosen by the shape of the id.
        if (QRcodeUtil.isSN(deviceUid)) {
            map.put("device_sn", deviceUid);
        } else {
            map.put("device_uid", deviceUid);
        }
        // The LinkedHashMap keeps insertion order, so the device key comes first and group_type
        // second.
        map.put("group_type", "AfterSales");
        ApiClient.getInstance().getImGroup(getContext(), map, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultImUserInfos> result) {
                // Both levels are checked. A reply without data or group info opens nothing and
                // only closes the wait dialog. Example: is_submitted_issue true gives false as the
                // last argument to goToChat.
                if (result.getData() != null && result.getData().getUbia_group_info() != null) {
                    IMUtil.goToChat(getActivity(), deviceUid, result.getData().getUbia_group_info().getOpenim_group_id(),
                            deviceName, !result.getData().getUbia_group_info().isIs_submitted_issue());
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
                // Both failure and finish close the dialog, so it is not left showing when the
                // request fails.
                dismissWaitDialog(getActivity());
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog(getActivity(), 10);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog(getActivity());
            }
        });
    }
}
