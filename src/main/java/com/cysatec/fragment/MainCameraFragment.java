/*
 * Lists the account's cameras and sends each tap on to live view, SIM recharge, settings, support
 * chat or adding a device. fetchDeviceList turns the server reply into deviceListData, and
 * saveDeviceList writes that to DeviceDatabase. initDeviceList then runs updateDeviceInfo, which
 * merges the database rows and deviceListData into the static DeviceManager.devices that
 * CameraListAdapter draws. fetchDeviceInfo, sent in pages of 20 uids, and fetchDynamicInfo later
 * patch devices already in that shared list and redraw on the UI thread. onResume chooses between
 * the stored list and a server reload. Account notices, pending-share prompts, a one-time push
 * prompt and a guide are shown here too.
 */
package com.cysatec.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.net.ApiClient;
import android.util.Base64;
import app.net.CloudApiClient;
import app.net.HmacSha1Util;
import app.net.ResultHandler;

import app.cache.DeviceDatabase;
import app.cache.LocalInfoDao;
import app.device.DeviceCapabilities;
import app.dialog.DialogHelper;
import app.callback3.SimpleListener;
import app.callback3.SimpleListenerProxy;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveView;
import cn.sylato.activity.LiveViewGps;
import cn.sylato.activity.LiveViewNew;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.SimCardInfoActivity;
import cn.sylato.activity.SimCardServiceActivity;
import cn.sylato.activity.WebActivity;
import cn.sylato.activity.adddevice.AddCameraMainActivity;
import cn.sylato.activity.adddevice.AddCarmeraReadyActivity;
import cn.sylato.activity.adddevice.QRCodeScanActivity;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.activity.local.LocalListActivity;
import cn.sylato.activity.my.friend.MyFriendActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.base.Constants;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.DeviceInfoBean;
import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.AccountLinkJsonBean;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.sylato.bean.json.DynamicJsonBeanV2;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.InfoForAddBean;
import cn.sylato.bean.json.NoticeBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.bean.result.ResultAccount;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.bean.result.ResultNotification;
import cn.sylato.bean.result.ResultNotificationDetail;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BleUtil;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.MyProgressBar;
import cn.sylato.widget.RecycleImageView;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.OfflineSettingActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.steelmate.androidbleadvertisesettings.AppCommonContextUtils;
import com.sylato.IOTC.Packet;
import com.sylato.util.MobileInfoUtils;

import device.CameraDevice;

import easily.tech.guideview.lib.GuideViewFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.sylato.util.ScreenUtil;

import manager.DeviceManager;

public class MainCameraFragment extends BaseFragment implements SimpleListener {

    /**
     * Title bar container, looked up in setupView rather than injected. showSearch hides it while
     * the search row is shown, and exitSearch makes it visible again.
     */
    public View titleBar;

    /**
     * Device list view. setupView attaches footerView to it, and updateListView removes or re-adds
     * that footer as the device count crosses 128.
     */
    @BindView(R.id.cameraListView)
    public ListView listView;


    /**
     * Search icon in the title bar. setupView makes it visible and wires it to showSearch.
     */
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.add_btn)
    public RelativeLayout addBtn;
    @BindView(R.id.back_iv)
    public ImageView homeBtn;
    /**
     * Search input. Every text change re-filters the adapter through filterDevices, and exitSearch
     * empties it.
     */
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    public TextView tvSearchCancel;
    /**
     * Search row. It takes the title bar's place while isSearching is true.
     */
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    /**
     * Pull-to-refresh container. Its listener starts fetchDeviceList, and stopRefreshing turns off
     * its spinner.
     */
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.add_note)
    public TextView addNote;
    /**
     * Clear button inside the search field. It is visible only while the field holds text.
     */
    @BindView(R.id.ic_txt_cancel)
    public ImageView icTxtCancel;
    /**
     * Add button in the title bar. updateListView hides it together with the footer row once 128
     * or more devices are listed, and shows it again below that.
     */
    @BindView(R.id.right_img)
    public ImageView rightIco;
    //列表notice
    @BindView(R.id.ll_notice)
    public LinearLayout ll_notice;
    /**
     * Notice banner text. showNoticeText clips it to two lines with an ellipsis when it is longer,
     * and otherwise shows it in full with a tappable detail link.
     */
    @BindView(R.id.notice_context)
    public TextView notice_context;
    /**
     * Expand toggle for the banner. Its R.id.edit_key tag holds whether the notice is expanded.
     * The click listener in setupView reads that tag, and showNoticeText sets it back to false.
     */
    @BindView(R.id.notice_expand)
    public TextView notice_expand;
    /**
     * Close button of the banner. It runs dismissNotice, which hides the notice and remembers that
     * this account dismissed it.
     */
    @BindView(R.id.notice_cancel)
    public ImageView notice_cancel;

    @BindView(R.id.progress_bar)
    public ProgressBar loadPb;

    @BindView(R.id.add_tv)
    public TextView addTv;

    private String logTag = "MainCameraFragment ";
    private final int initialValue = 1;
    /**
     * Root view of the fragment. It is kept so that updateListView can find the empty-state layout
     * R.id.empty_ll inside it.
     */
    private ViewGroup contentView;
    /**
     * Add-device row attached as the list footer. The ListView reports taps on it at the position
     * after the last data row, and itemClickListener sends those into the add-device flow.
     */
    private View footerView;
    /**
     * Adapter over the shared device list, or over a filtered copy while a search is active.
     */
    private CameraListAdapter adapter;
    /**
     * Cloud client whose credentials updateTokens sets in onCreate. addDeviceToServer uses it.
     */
    private CloudApiClient deviceApi = CloudApiClient.getInstance();
    private ApiClient apiClient = ApiClient.getInstance();
    /**
     * Device chosen by the last list tap or by a tap on a row's data label. showSimRechargeDialog
     * reads its uid and iccid when the recharge button is pressed, so it must be set before that
     * dialog opens.
     */
    private CameraDevice selectedDevice = null;
    /**
     * Local device store. onCreateView creates it, and saveDeviceList and updateDeviceInfo create
     * it themselves if it is still null.
     */
    private DeviceDatabase deviceDb;

    /**
     * Timestamps for the list tap debounce. A tap counts only when more than 1500 ms have passed
     * since the last accepted tap.
     */
    private long lastClickTime = 0, clickTime = 0;
    /**
     * Guard against overlapping pull-to-refresh fetches. The refresh listener sets it when it
     * starts fetchDeviceList, and stopRefreshing clears it.
     */
    private boolean refreshing = false;
    /**
     * Index of the next page of 20 devices that loadNextPage will request. It returns to 0 after
     * the last page has been sent.
     */
    private int pageIndex = 0;//page index start with 0
    private Dialog bleDialog;
    private Dialog simRechargeDialog;
    /**
     * Popup form of the current notice. It is held so its close listener can dismiss it.
     */
    Dialog noticePopupDialog;
    /**
     * Tip shown when more than one share invitation is pending. It is held so both of its buttons
     * can dismiss it.
     */
    Dialog shareTipDialog;

    private MyProgressBar loadingBar;
    /**
     * Whether BLUETOOTH_CONNECT has been granted. Below API level S no runtime grant is needed, so
     * checkBluetoothPermission sets it to true.
     */
    private boolean hasBluetoothConnect;
    /**
     * Flattened copy of the last server device list, filled by fetchDeviceList. saveDeviceList
     * stores its entries, updateDeviceInfo copies their live fields onto devices, and loadNextPage
     * pages through their uids.
     */
    private List<DeviceListJsonBean.DeviceList.Result.DData.DList> deviceListData = new ArrayList<>();
    /**
     * Walks the shared DeviceManager.devices and compares UIDs with equals. updateDeviceInfo uses
     * the answer to decide whether a database row is added as a new device or copied onto the
     * existing one.
     */
    public static boolean hasExistDevice(String uid) {
        Iterator<CameraDevice> it = DeviceManager.devices.iterator();
        while (it.hasNext()) {
            CameraDevice device = it.next();
            if (device.deviceInfo.UID.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Start of the add-device flow, reached from the title add icon, the add button and the footer
     * row. On API level S and newer, a missing BLUETOOTH_CONNECT grant is requested and the method
     * returns. onRequestPermissionsResult then calls it again on a grant, or opens the scanner
     * directly on a refusal. With the grant in place, a disabled adapter leads to
     * showBleOpenDialog, and otherwise the QR scanner opens at once.
     */
    private void checkBluetoothPermission() {
        // Closes any wait dialog still showing before a permission request or another dialog takes
        // the screen.
        dismissWaitDialog(getActivity());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasBluetoothConnect = getActivity().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            if (!hasBluetoothConnect) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH_CONNECT}, BaseActivity.CODE_FOR_BLUETOOTH_CONNECT);
                return;
            }
        } else {
            hasBluetoothConnect = true;
        }
        // hasBluetoothConnect is true on every path that gets this far, so only the adapter state
        // picks the branch.
        if (!isBluetoothEnabled() && hasBluetoothConnect) {
            showBleOpenDialog();
        } else {
            openQrScan();
        }
    }

    /**
     * Opens the live view for the adapter's device at position on a new thread. The live-view
     * screen is chosen from the device's kind. The activity is started with request code 224, and
     * when it returns with RESULT_OK, onActivityResult refreshes that one device's dynamic info.
     */
    private void openLiveView(final int position) {
        if (position < DeviceManager.devices.size()) {
            final CameraDevice device = adapter.devices.get(position);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DeviceInfo deviceInfo = device.deviceInfo;
                        Bundle bundle = new Bundle();
                        bundle.putString("device_uid", deviceInfo.UID);
                        bundle.putBoolean("isUnlockScreen", false);
                        // A DBID of 0 is replaced with the id that DeviceDatabase stores for this
                        // UID before the live view starts.
                        if (deviceInfo.DBID == 0) {
                            DeviceDatabase db = new DeviceDatabase(getActivity());
                            long id = db.getDeviceId(deviceInfo.UID);
                            deviceInfo.setDBID(id);
                        }
                        // Cleared before leaving the main screen. onResume sets the flag back to
                        // true when this fragment returns.
                        ActivityManager.isFinishMainActivity = false;
                        Intent livingIntent = new Intent();
                        livingIntent.putExtras(bundle);
                        // Devices with incar 1 or deviceType 25 use the GPS live view. Devices
                        // accepted by isVrExtType4789 use LiveViewNew, and all others use
                        // LiveView.
                        if (deviceInfo.incar == 1 || deviceInfo.deviceType == 25) {
                            livingIntent.setClass(getActivity(),
                                    LiveViewGps.class);
                        } else if (DeviceCapabilities.isVrExtType4789(deviceInfo)) {
                            livingIntent.setClass(getActivity(), LiveViewNew.class);
                        } else {
                            livingIntent.setClass(getActivity(),
                                    LiveView.class);

                        }
                        startActivityForResult(livingIntent, 224);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Handles taps on list rows and on the footer. A tap within 1500 ms of the last accepted one
     * is dropped. The footer starts the add-device flow. A device row whose SIM looks expired,
     * disabled, out of data or out of days first has its card queried through fetchSimCardInfo.
     * Any other device row opens live view directly.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, final int positionnew,
                                long arg3) {
            try {
                clickTime = System.currentTimeMillis();
                LogUtils.dTag("alex..", "position=" + positionnew);
                // Example: with taps at 1000 ms and 2200 ms, the second tap is ignored because
                // 1200 is not above 1500, and lastClickTime stays at 1000.
                if (clickTime - lastClickTime > 1500L) {
                    lastClickTime = clickTime;
                    // A nonzero position at or past getCount() is the footer row. For example,
                    // with 3 devices the footer is at position 3.
                    if (positionnew != 0 && positionnew >= adapter.getCount()) {
                        ActivityManager.isFinishMainActivity = false;
                        checkBluetoothPermission();
                    } else {
                        final int position = positionnew;
                        selectedDevice = adapter.devices.get(position);
                        try {
                            if (selectedDevice.deviceInfo.isExpire) {
                                fetchSimCardInfo(position, selectedDevice);
                            } else if (!StringUtils.isEmpty(selectedDevice.deviceInfo.simDisableReason)) {
                                if (selectedDevice.deviceInfo.simDisableReason.equals("expired")) {
                                    fetchSimCardInfo(position, selectedDevice);
                                } else if (selectedDevice.deviceInfo.simDisableReason.equals("overflow")) {
                                    fetchSimCardInfo(position, selectedDevice);
                                }
                            } else if (selectedDevice.deviceInfo.traffic_remain != null
                                    && Double.valueOf(selectedDevice.deviceInfo.traffic_remain) <= 0) {
                                fetchSimCardInfo(position, selectedDevice);
                            } else if (selectedDevice.deviceInfo.traffic_end != null
                                    && Integer.valueOf(selectedDevice.deviceInfo.traffic_end) <= 0) {//到期天數
                                fetchSimCardInfo(position, selectedDevice);
                            } else {
                                openLiveView(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registers this fragment as the SimpleListenerProxy delegate so that onEvent can reload
     * devices. It then merges the database into DeviceManager.devices and redraws the list. Last,
     * it posts DEVICELIST_REFRESH_EVENT as a sticky event, so subscribers that start later still
     * receive the latest refresh.
     */
    private void initDeviceList() {
        SimpleListenerProxy.getInstance().setDelegate(this);

        updateDeviceInfo();
        updateListView();
        RxBus.getDefault().postSticky(ConstantsEvent.DEVICELIST_REFRESH_EVENT);
    }

    /**
     * Kept in a field so the anonymous listener can remove itself on its first callback.
     */
    private ViewTreeObserver.OnGlobalLayoutListener noticeLayoutListener;
    /**
     * Notice currently shown in the banner or popup. fetchAccountNotices sets it, and
     * DetailUrlSpan, ExpandSpan, the expand toggle and dismissNotice read it.
     */
    ResultAccount.NoticesDTO currentNotice;
    /**
     * Account data loaded by fetchAccountNotices. Its account name is part of the key that
     * dismissNotice writes for each notice.
     */
    ResultAccount accountInfo;

    /**
     * Puts the banner into its collapsed form. The plain text, plus the see-more suffix when the
     * notice has a detail URL, is set first so the TextView can measure its lines. More than two
     * lines clips it to two and shows the expand toggle. Otherwise the text is replaced by a
     * spannable whose suffix opens the detail page, and the toggle is hidden. ExpandSpan also
     * calls this to collapse the expanded text.
     */
    private void showNoticeText() {
        // Marks the notice as collapsed, so the next tap on the expand toggle takes its expand
        // branch.
        notice_expand.setTag(R.id.edit_key, false);
        notice_context.setMovementMethod(null);
        notice_context.setEllipsize(TextUtils.TruncateAt.END);
        // moreText is empty when the notice has no detail URL. The span code below then adds no
        // link.
        String moreText = TextUtils.isEmpty(currentNotice.getDetail_url()) ? "" : getString(R.string.see_more);
        String content = currentNotice.getContent();
        if (!TextUtils.isEmpty(currentNotice.getDetail_url())) {
            notice_context.setText(content + moreText);
        } else {
            notice_context.setText(content);
        }

        // After the first layout pass the line count can be read right away. Before it, the count
        // is not measured yet, so the decision waits for the layout listener.
        if (isNoticeLayoutReady) {
            notice_context.setVisibility(View.VISIBLE);
            LogUtils.dTag(logTag, "count ====== " + notice_context.getLineCount());
            // Example: a notice that wraps to three lines keeps two visible lines ending in an
            // ellipsis, and the expand toggle appears.
            if (notice_context.getLineCount() > 2) {
                notice_expand.setVisibility(View.VISIBLE);
                notice_context.setMaxLines(2);
            } else {
                // The link span covers only the suffix. With content of length 40 and a suffix of
                // length 8, characters 40 to 48 become the detail link.
                SpannableStringBuilder ssb = new SpannableStringBuilder(content + moreText);
                if (moreText.length() > 0) {
                    ssb.setSpan(new DetailUrlSpan(), content.length(), content.length() + moreText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // LinkMovementMethod is what passes taps on to the ClickableSpan. The transparent
                // highlight color keeps a tapped link from flashing a selection background.
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setMaxLines(Integer.MAX_VALUE);
                notice_context.setEllipsize(TextUtils.TruncateAt.END);
                notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                notice_context.setHighlightColor(
                        UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
                notice_context.setText(ssb);
                notice_expand.setVisibility(View.GONE);
            }
        } else {
            // line count is only known after layout
            noticeLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first callback, so the two-line check runs once per
                    // showNoticeText call and not on every later layout.
                    notice_context.getViewTreeObserver().removeOnGlobalLayoutListener(noticeLayoutListener);
                    isNoticeLayoutReady = true;
                    LogUtils.dTag(logTag, "count ====== " + notice_context.getLineCount());
                    if (notice_context.getLineCount() > 2) {
                        notice_expand.setVisibility(View.VISIBLE);
                        notice_context.setMaxLines(2);
                    } else {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(content + moreText);
                        if (moreText.length() > 0) {
                            ssb.setSpan(new DetailUrlSpan(), content.length(), content.length() + moreText.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                        notice_context.setMaxLines(Integer.MAX_VALUE);
                        notice_context.setEllipsize(TextUtils.TruncateAt.END);
                        notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                        notice_context.setHighlightColor(
                                UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
                        notice_context.setText(ssb);
                        notice_expand.setVisibility(View.GONE);
                    }
                }
            };
            notice_context.getViewTreeObserver().addOnGlobalLayoutListener(noticeLayoutListener);
        }
    }

    /**
     * Set after the banner has been measured once and never reset. Later calls to showNoticeText,
     * such as collapsing through ExpandSpan, can then decide without waiting for another layout
     * pass.
     */
    private boolean isNoticeLayoutReady = false;


    /**
     * True only for the zh-CN and zh-TW tags built by getLocaleTag. Chinese with any other country
     * comes back as plain zh and gives false.
     */
    public static boolean isChineseLocale() {
        String localeTag = getLocaleTag();
        return localeTag != null &&
                (localeTag.trim().equals("zh-CN") || localeTag.trim().equals("zh-TW"));
    }

    /**
     * Reads the adapter state through the application context's BluetoothManager. With no
     * BluetoothManager it reports false, which makes checkBluetoothPermission offer to switch
     * Bluetooth on.
     */
    private boolean isBluetoothEnabled() {
        BluetoothAdapter blueadapter = null;
        BluetoothManager bluemanager = (BluetoothManager) AppCommonContextUtils.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluemanager != null) {
            blueadapter = bluemanager.getAdapter();
            LogUtils.dTag("CaptureActivityopenBle", "isEnabled=" + blueadapter.isEnabled());
            if (!blueadapter.isEnabled()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED. In any other state, such as
     * read-only, loadSnapshot skips the file lookup.
     */
    private static boolean isSdCardMounted() {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Sends a notice setting for one device, with the account token, the device UID, the given
     * type and action 0. Replies and failures are only logged. Code outside the fragment reaches
     * it through triggerSetNoticeEnabled.
     */
    private void setNoticeEnabled(int type, String mDeviceUid) {
        ApiClient apiClient = ApiClient.getInstance();
        NoticeBean bean = new NoticeBean();
        bean.setToken(getHelper().getConfig("TOKEN"));
        bean.setDevice_uid(mDeviceUid);
        bean.setType(type);
        bean.setAction(0);
        apiClient.setDeviceNotice(getActivity(), bean,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String res = response.toString();
                        LogUtils.dTag("alex..noticeSetting", "response=" + res);
                        try {
                            new JSONObject(res).getInt("code");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, JSONArray errorResponse) {
                        super.onFailure(statusCode, error, errorResponse);
                        LogUtils.dTag("alex..noticeSetting", "onFailure=" + error.getMessage());
                    }
                });
    }

    /**
     * Fetches details for pending share events and counts the valid ones that carry share details.
     * Exactly one such event opens the accept dialog for it. More than one shows a tip that leads
     * to the friend page. Zero shows nothing.
     */
    private void fetchShareNotifications(List<String> ids) {
        AbstractMap<String, Object> map = new LinkedHashMap<>();
        map.put("event_ids", ids);
        // The map is built first, but an empty id list returns before any request is sent.
        if (ids.size() == 0) {
            return;
        }
        ApiClient.getInstance().getNotificationDetail(map, new ResultHandler<ResultNotificationDetail>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultNotificationDetail> result) {
                // Example: items that are valid with details, invalid, and valid with details give
                // a count of 2, so the multi-share tip appears in place of an accept dialog.
                int count = 0;
                if (result.getData() != null) {
                    for (ResultNotificationDetail.NotificationItem item : result.getData().getItems()) {
                        if (item.getIs_valid() && item.getShare_detail() != null) {
                            count++;
                        }
                    }
                    if (count == 1) {
                        for (ResultNotificationDetail.NotificationItem item : result.getData().getItems()) {
                            if (item.getIs_valid() && item.getShare_detail() != null) {
                                verifyShareDialog(item.getShare_detail().getFrom_account(), item.getShare_detail().getDevice_name(),
                                        item.getShare_detail().getShare_id());
                            }
                        }
                    } else if (count > 1) {
                        //多個設備邀請共享
                        showShareTipDialog();
                    }
                }

            }

            @Override
            public void onFailure(String message, Throwable e) {

            }
        });
    }

    /**
     * Requests the account's notification summary. A pending_share item anywhere in it posts the
     * badge-show event, and its absence posts badge-hide. Share event ids found in the reply go to
     * fetchShareNotifications for details. verifyShare calls this again after an answer so the
     * badge and prompts match the new state.
     */
    private void fetchNotifications() {
        ApiClient.getInstance().getNotifications(new ResultHandler<ResultNotification>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultNotification> result) {
                if (result.getData() != null) {
                    boolean hasShare = false;
                    for (String item : result.getData().getItems()) {
                        if ("pending_share".equals(item)) {
                            RxBus.getDefault().post(ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4);
                            hasShare = true;
                        }
                    }
                    if (!hasShare) {
                        RxBus.getDefault().post(ConstantsEvent.MAIN_BADGE_HIDE_EVENT_4);
                    }

                    if (result.getData().getShare_event_ids() != null) {
                        List<String> ids = new ArrayList<>();
                        for (String id : result.getData().getShare_event_ids()) {
                            LogUtils.dTag(logTag, "id = " + id);
                            ids.add(id);
                        }
                        if (ids.size() > 0) {
                            fetchShareNotifications(ids);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
            }
        });
    }

    /**
     * True while the search row replaces the title bar. exitSearch does its work only when this is
     * set, so onPause and the sort event can call it without checking first.
     */
    private boolean isSearching = false;

    /**
     * Swaps the title bar for the search row and opens the keyboard on the search field.
     */
    private void showSearch() {
        llSearch.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(etSearch);
        isSearching = true;
    }

    /**
     * Asks the user to switch Bluetooth on before scanning. One listener opens the scanner at
     * once, with the same extras openQrScan uses. The other fires the system enable request under
     * AddCameraMainActivity.BLE, and an OK result for that request opens the scanner from
     * onActivityResult.
     */
    private void showBleOpenDialog() {
        bleDialog = DialogHelper.getInstance().showConfirmDialogWithCancel(getActivity(), getString(R.string.ble_open_tip),
                getString(R.string.page10_u_on), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(getActivity(), QRCodeScanActivity.class);
                intent.putExtra("is4G", true);
                intent.putExtra("hasBle", true);
                intent.putExtra("isPlayQrCodeVoice", true);
                startActivityForResult(intent, 200);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleDialog.dismiss();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, AddCameraMainActivity.BLE);
            }
        });
    }

    /**
     * Starts the QR scanner with request code 200. onActivityResult splits the scanned text it
     * returns.
     */
    private void openQrScan() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), QRCodeScanActivity.class);
        intent.putExtra("is4G", true);
        intent.putExtra("hasBle", true);
        intent.putExtra("isPlayQrCodeVoice", true);
        startActivityForResult(intent, 200);
    }

    /**
     * Queries the SIM card by iccid while a wait dialog shows. On code 0 with data it writes the
     * remaining data and the expiry state back to the device. No data left opens the recharge
     * dialog with the no-data message, and a past expiry opens it with the no-days message.
     * Otherwise live view opens for position and the list is redrawn. Other codes, or a null data
     * block, only close the wait dialog.
     */
    private void fetchSimCardInfo(final int position, CameraDevice device) {
        Card4GInfo cardInfo = new Card4GInfo();
        cardInfo.setIcc_id(device.deviceInfo.iccid);
        cardInfo.setToken(getHelper().getConfig("TOKEN"));
        ApiClient.getInstance().queryCard4G(getActivity(), cardInfo, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog(getActivity());
                super.onStart();
            }

            @Override
            public void onFinish() {
                dismissWaitDialog(getActivity());
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.optInt("code") == 0) {
                    try {
                        Gson gson = new Gson();
                        Card4GInfo.Resp resp = gson.fromJson(response.toString(), Card4GInfo.Resp.class);
                        Card4GInfo.Resp.DataBean data = resp.getData();
                        if (data != null) {
                            double data_left = data.getData_left();
                            boolean isExpired = false;
                            // Example: an expiry of 1700000000 with the current second at
                            // 1700000500 counts as expired. An expiry of 0 never does, because it
                            // fails the lower bound of 160943040.
                            if (data.getExpired_at_utc() > 160943040
                                    && data.getExpired_at_utc() < System.currentTimeMillis() / 1000) {
                                isExpired = true;
                            }
                            // The fresh values are stored on the device, so the row and the next
                            // tap see them.
                            device.deviceInfo.traffic_remain = String.valueOf(data_left);
                            device.deviceInfo.isExpire = isExpired;
                            if (data_left <= 0) {
                                showSimRechargeDialog(R.string.flow_flow_0);
                            } else if (isExpired) {
                                showSimRechargeDialog(R.string.flow_dayleft_0);
                            } else {
                                // Cleared on a healthy card, so the next tap skips the
                                // remaining-data check in itemClickListener.
                                device.deviceInfo.traffic_remain = null;
                                openLiveView(position);
                                adapter.setDevices(DeviceManager.devices);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Rebinds the adapter to DeviceManager.devices on the UI thread. Network callbacks call it
     * after patching device fields. An exception here, such as a null activity after detach, is
     * caught and logged.
     */
    private void refreshAdapter() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null)
                        adapter.setDevices(DeviceManager.devices);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the push prompt only while the NOTIFYMANAGER preference is still false. Every button
     * of that dialog sets it to true, so the prompt appears once. The application-wide ISCLIENTB
     * flag is set just before the prompt.
     */
    private void checkNotificationPermission() {
        Boolean isShown = Boolean.valueOf(PreferenceUtil.getInstance().getBoolean("NOTIFYMANAGER", false));
        if (!isShown) {
            UbiaApplication.ISCLIENTB = true;
            showNotificationDialog2();
        }
    }

    /**
     * Sets up the views after ButterKnife has bound them: the title, the footer row, the adapter
     * over the shared DeviceManager.devices list, and the listeners for adding, home, refresh,
     * search and the notice banner. It must run after ButterKnife.bind because it uses the
     * injected fields.
     */
    private void setupView(View view) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getString(R.string.title_camera));
        titleBar = view.findViewById(R.id.ti);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        ivSearch.setVisibility(View.VISIBLE);

        contentView = (ViewGroup) view;

        // Inflated without a parent. This is the add-device row that itemClickListener sees at a
        // position past the data rows.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.camera_list_foot, null);
        ((TextView) footerView.findViewById(R.id.add_tv)).setText(R.string.add_device);
        // Added before setAdapter. updateListView later removes it at 128 or more devices and adds
        // it back below that.
        listView.addFooterView(footerView);

        loadingBar = new MyProgressBar(getActivity(), contentView);

        // The adapter keeps a reference to the shared list itself, so changes made to
        // DeviceManager.devices show after the next notify or setDevices call.
        adapter = new CameraListAdapter(getActivity(), DeviceManager.devices);

        try {
            listView.setAdapter(adapter);
        } catch (Exception e) {
            getHelper().showMessage("setupView:" + e.getMessage());
        }
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        homeBtn.setBackgroundResource(R.mipmap.home_icon);
        homeBtn.setContentDescription(getString(R.string.guild_main_home_btn_tips));

        rightIco.setBackgroundResource(R.mipmap.add);
        rightIco.setContentDescription(getString(R.string.add_device));
        rightIco.setVisibility(View.VISIBLE);
        rightIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBluetoothPermission();
            }
        });

        contentView.findViewById(R.id.left_ll).setOnClickListener(null);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.isFinishMainActivity = false;
                checkBluetoothPermission();
            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.isFinishMainActivity = false;
                Intent intent = new Intent(getActivity(), LocalListActivity.class);
                // UbiaUtil.isDoubleClick filters a quick second tap, so only one LocalListActivity
                // is started.
                if (!UbiaUtil.isDoubleClick()) {
                    startActivity(intent);
                }
            }
        });

        // A swipe starts fetchDeviceList only when no fetch is already running. Each swipe also
        // schedules stopRefreshing 4 s later, whether or not the reply has arrived. Example: a
        // second swipe at 2 s starts no new fetch but schedules another stop.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!refreshing) {
                    fetchDeviceList();
                    refreshing = true;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopRefreshing();
                    }
                }, 4000);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.dTag(logTag, "beforeTextChanged = " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.dTag(logTag, "onTextChanged = " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.dTag(logTag, "afterTextChanged = " + s.toString());
                // Each edit filters by nickname substring. An empty key matches every name, so
                // clearing the field puts every named device back.
                adapter.setDevices(filterDevices(s.toString()));
                adapter.notifyDataSetInvalidated();
                if (s.length() > 0) {
                    icTxtCancel.setVisibility(View.VISIBLE);
                } else {
                    icTxtCancel.setVisibility(View.INVISIBLE);
                }
            }
        });
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSearch();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        icTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        notice_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissNotice();
            }
        });
        notice_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true tag means the notice is expanded, so the tap collapses it to two lines.
                // Otherwise it expands.
                if (v.getTag(R.id.edit_key) != null && (Boolean) v.getTag(R.id.edit_key)) {
                    notice_context.setMaxLines(2);
                    v.setTag(R.id.edit_key, false);
                } else {
                    // The expanded text is the content, then the see-more link, then a space and a
                    // collapse link handled by ExpandSpan. The toggle stays hidden until
                    // showNoticeText runs again.
                    v.setTag(R.id.edit_key, true);
                    String content = currentNotice.getContent();
                    String moreText = getString(R.string.see_more);
                    String close = getString(R.string.putaway);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(content + moreText + " " + close);
                    ssb.setSpan(new DetailUrlSpan(), content.length(), content.length() + moreText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Example: with content length 40, see-more length 8 and collapse length 6,
                    // the detail span covers 40 to 48 and the collapse span covers 49 to 55. The
                    // space at 48 is left unlinked.
                    ssb.setSpan(new ExpandSpan(), content.length() + moreText.length() + 1, ssb.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    notice_context.setMaxLines(Integer.MAX_VALUE);
                    notice_context.setEllipsize(TextUtils.TruncateAt.END);
                    notice_context.setMovementMethod(LinkMovementMethod.getInstance());
                    notice_context.setHighlightColor(
                            UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
                    notice_context.setText(ssb);
                    notice_expand.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Asks for the login password so the account can be linked. commit with a password runs
     * linkAccount. cancel and commit without a password only show a toast. onResume shows this
     * after a fresh login.
     */
    private void showLinkAuthDialog() {
        DialogUtil.getInstance().showLinkAuthAccount(getActivity(), getHelper().getConfig("USER_NAME"), new DialogUtil.DialogCallback() {
            @Override
            public void cancel() {
                getHelper().showMessage(getString(R.string.login_password));
            }

            @Override
            public void commit(String pass) {
                linkAccount(pass);
            }

            @Override
            public void commit() {
                getHelper().showMessage(getString(R.string.password_confirm_password_toast));
            }
        });
    }

    /**
     * Shown when several share invitations are pending. One button only closes it. The other opens
     * MyFriendActivity and then closes it.
     */
    private void showShareTipDialog() {
        shareTipDialog = DialogHelper.getInstance().showConfirmDialogWithCancel(getActivity(),
                null, getString(R.string.ok),
                getString(R.string.multi_device_share_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareTipDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MyFriendActivity.class));
                        shareTipDialog.dismiss();
                    }
                });
    }

    /**
     * Shows currentNotice as a dialog, with a DetailUrlSpan for its link. Its close action also
     * runs dismissNotice, so this notice is skipped for this account on later loads.
     */
    private void showPopupNotice() {
        noticePopupDialog = DialogHelper.getInstance().showNoticeDialog(getActivity(), currentNotice,
                new DetailUrlSpan(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticePopupDialog.dismiss();
                        dismissNotice();
                    }
                });
    }

    /**
     * Keeps the document dialog in commonDialog so that getCommonDialog can hand it to code that
     * needs to close it. Failures while building it are only logged.
     */
    private void showTipDialog(int resId, String text, View.OnClickListener listener) {
        try {
            commonDialog = DialogHelper.getInstance().showDocDialog(getActivity(), resId, text, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is titled with the given message. Its recharge button opens
     * SimCardServiceActivity for selectedDevice, and the dialog closes only when the tap passes
     * the double-click check.
     */
    private void showSimRechargeDialog(int resId) {
        simRechargeDialog = DialogHelper.getInstance().showConfirmTitleDialog(getActivity(),
                getString(resId), getString(R.string.setting_4g_recharge),
                getString(R.string.cancel),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SimCardServiceActivity.class);
                        intent.putExtra("uid", selectedDevice.getUid());
                        intent.putExtra("iccid", selectedDevice.deviceInfo.iccid);
                        if (!UbiaUtil.isDoubleClick()) {
                            startActivity(intent);
                            simRechargeDialog.dismiss();
                        }
                    }
                }, null);
    }

    /**
     * Last dialog opened by showTipDialog. It is handed out through getCommonDialog.
     */
    private Dialog commonDialog;

    /**
     * Static accessors for the row and diagnosis listeners, taking the fragment as their first
     * argument.
     */
    static Dialog getCommonDialog(MainCameraFragment fragment) {
        return fragment.commonDialog;
    }

    static void openImGroup(MainCameraFragment fragment, String uid, String name, String ticketType) {
        fragment.getIMGroup(uid, name, ticketType);
    }

    static void triggerShowTipDialog(MainCameraFragment fragment, int type, String text, View.OnClickListener listener) {
        fragment.showTipDialog(type, text, listener);
    }

    static void triggerSetNoticeEnabled(MainCameraFragment fragment, int type, String uid) {
        fragment.setNoticeEnabled(type, uid);
    }

    /**
     * Clears the refresh guard and stops the spinner. It is called from the 4 s timeout and from
     * the list and info replies, so a second call does nothing harmful. The null check covers
     * calls made while no views are bound.
     */
    private void stopRefreshing() {
        refreshing = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Links the logged-in account. The password is sent as the URL-safe Base64 of an HMAC-SHA1
     * value computed by HmacSha1Util. Code 0 closes the dialog, stores the password on the current
     * user, and reloads devices and families. Code 20005 shows the wrong-password message, and any
     * other code shows the failure text followed by the code.
     */
    private void linkAccount(String mLoginPassword) {
        AccountLinkJsonBean accountLinkJsonBean = new AccountLinkJsonBean();
        accountLinkJsonBean.setToken(getHelper().getConfig("TOKEN"));
        accountLinkJsonBean.setAccount(getHelper().getConfig("USER_NAME"));
        accountLinkJsonBean.setPassword(new CloudApiClient().toUrlSafe(new String(Base64.encode(HmacSha1Util.hmacSha1Raw(mLoginPassword, ""), Base64.NO_WRAP))));
        accountLinkJsonBean.setDo_link(true);
        ApiClient.getInstance().bindWxAccount(getActivity(), accountLinkJsonBean, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);

                    int code = jsonObject.getInt("code");
                    LogUtils.dTag("alex..", "accountLink response=" + response);
                    if (code == 0) {
                        getHelper().showMessage(getString(R.string.success));
                        DialogUtil.getInstance().getDialog().dismiss();
                        UserManager.getInstance().getUser().setUserPassword(mLoginPassword);
                        reloadDevices();
                        loadFamilyList();
                    } else if (code == 20005) {
                        getHelper().showMessage(getString(R.string.login_pwd_err));
                    } else {
                        getHelper().showMessage(getString(R.string.link_failed) + ":" + code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                super.onSuccess(statusCode, headers, responseBody);
            }

        });
    }

    /**
     * Shows the list when DeviceManager.devices has entries, and the empty-state layout otherwise.
     * The footer add row and the title add icon go away at 128 devices and come back below that.
     * The footer-count checks keep the footer from being added or removed twice. After a device
     * setup the list scrolls back to the top.
     */
    private void updateListView() {
        try {
            if (DeviceManager.devices.size() != 0) {
                listView.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.empty_ll).setVisibility(View.GONE);
                // Example: 128 devices with the footer attached removes the footer. Dropping to
                // 127 devices adds it back and shows the icon again.
                if (listView.getFooterViewsCount() > 0 && DeviceManager.devices.size() >= 128) {
                    listView.removeFooterView(footerView);
                    rightIco.setVisibility(View.GONE);
                } else if (listView.getFooterViewsCount() == 0 && DeviceManager.devices.size() < 128) {
                    listView.addFooterView(footerView);
                    rightIco.setVisibility(View.VISIBLE);
                }
                adapter.setDevices(DeviceManager.devices);
                if (UbiaApplication.isSetupDevice) {
                    UbiaApplication.isSetupDevice = false;
                    listView.setSelection(0);
                }
            } else {
                listView.setVisibility(View.GONE);
                contentView.findViewById(R.id.empty_ll).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Read from the activity intent in onCreateView. onResume uses it once to offer account
     * linking and then clears it.
     */
    boolean isFormLogin;

    /**
     * Collapse link in the expanded notice. Tapping it runs showNoticeText again, which restores
     * the two-line form. It is drawn in the theme color with no underline.
     */
    private class ExpandSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            showNoticeText();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.theme_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Registers a device that is stored locally but unbound with the server. It sends the stored
     * name, location, password, family and iccid, plus the current time-zone offset in seconds.
     * Success reloads the list, and a failure is ignored. checkUnboundDevice calls it for the
     * first unbound device it finds.
     */
    private void addDeviceToServer(final DeviceInfo devInfo) {
        deviceApi.addDeviceDetailed(getHelper().getConfig("USER_NAME"), devInfo.UID, devInfo.nickName, devInfo.location, devInfo.viewPassword,
                "" + UbiaUtil.getTimeZoneDiffSec(), "" + devInfo.familyId, "0", "", devInfo.iccid, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        reloadDevices();
                        LogUtils.dTag("alex..", "addDeviceToServer response:" + new String(responseBody));
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                    }
                });
    }

    /**
     * Answers a share invitation by uuid with the given type; verifyShareDialog passes 1 on
     * accept. It first clears the badge flag stored for this user. Code 0 with msg success
     * refreshes notifications and posts LIVEVIEW_REFRESH_EVENT, which the onCreate subscriber
     * turns into a device list reload. Code 0 with any other msg shows that msg. Code 10010 shows
     * the already-added message and refreshes notifications.
     */
    private void verifyShare(String uuid, final int type) {
        SharedPreferencesMaganger.setBadge(getActivity(), new ActivityHelper(getActivity()).getConfig("USER_NAME"), false);
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.VerifyShare verifyShare = shareJsonBean.new VerifyShare();
        verifyShare.setToken(getHelper().getConfig("TOKEN"));
        verifyShare.setType(type);
        verifyShare.setUuid(uuid);
        ApiClient.getInstance().verifyShare(getActivity(), verifyShare, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Gson gson = new Gson();
                ShareJsonBean.VerifyShare.Result res = gson.fromJson(response.toString(), ShareJsonBean.VerifyShare.Result.class);
                if (res != null) {
                    if (res.getCode() == 0) {
                        if (res.getMsg().equals("success")) {
                            fetchNotifications();
                            RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                        } else {
                            getHelper().showMessage(res.getMsg());
                        }
                    } else if (res.getCode() == 10010) {
                        getHelper().showMessage(R.string.add_repeat);
                        fetchNotifications();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
            }
        });
    }


    /**
     * Hides the banner and saves a flag for this account and notice, which fetchAccountNotices
     * checks before showing a notice. Example: account a with notice id 7 writes the key
     * notice_by_user_a_7.
     */
    private void dismissNotice() {
        ll_notice.setVisibility(View.GONE);
        getHelper().saveConfig("notice_by_user_" + accountInfo.getAccount() + "_" + currentNotice.getId(), true);
    }

    /**
     * Converts the code to an ISO country string and returns the name at the same index in
     * country_name_list. The two string arrays are matched by position, so they must keep the same
     * length and order. A code that does not parse, or an ISO string with no match, gives UNKOWN.
     */
    private String getCountryNameByCode(String countryCode) {
        try {
            // the country code is stored as a hex number
            String isoCode = StringUtils.getCurrentLocaltionISOCountryCodeString(Integer.parseInt(countryCode, 16));
            String[] countryNames = getResources().getStringArray(R.array.country_name_list);
            String[] countryCodes = getResources().getStringArray(R.array.country_code_list);
            for (int i = 0; i < countryNames.length; i++) {
                if (isoCode.equals(countryCodes[i])) {
                    return countryNames[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "UNKOWN";
    }

    /**
     * Holds the row's child views so getView looks them up only when a row is first inflated.
     */
    public final class ViewHolder {
        public RecycleImageView thumbnailImage;
        public TextView nameText;
        public ImageView alarmButton;
        public RelativeLayout alarmLayout;
        public ImageView signalIcon;
        public TextView batteryText;
        public ImageView batteryIcon;
        public RelativeLayout batteryLayout;
        public LinearLayout infoLayout;
        public TextView onlineStateText;
        public LinearLayout onlineStateLayout;
        public ImageView onlineStateTip;
        public TextView cameraStateText;
        public ImageButton settingsButton;
        public ImageButton supportButton;
        public ProgressBar batteryProgress;
        public TextView flowText;
        public TextView rechargeText;
        public TextView reasonText;
    }

    /**
     * Draws DeviceManager.devices, or the filtered list from a search, as camera rows. A row shows
     * the snapshot sized to the screen width, the name, the online state, signal, battery, offline
     * reasons and a SIM data or expiry label. It also wires the row's buttons for settings,
     * support chat, push toggle, diagnosis and recharge. getView also writes derived state such as
     * isExpire and flowAlart back onto the device it draws.
     */
    class CameraListAdapter extends BaseAdapter {
        /**
         * Outer fragment instance, reachable from code that holds only the adapter.
         */
        final MainCameraFragment fragment = MainCameraFragment.this;
        private LayoutInflater inflater;
        /**
         * Indexed by deviceInfo.signal for devices without an iccid. Index 0 is a transparent icon
         * and indices 1 to 4 are the Wi-Fi levels, so valid values are 0 to 4.
         */
        private int wifiIcons[] = {R.mipmap.full_transparent,
                R.mipmap.wifi_white1, R.mipmap.wifi_white2, R.mipmap.wifi_white3,
                R.mipmap.wifi_white4};

        /**
         * Indexed by deviceInfo.signal for devices with an iccid. Index 0 is transparent, and
         * indices 1 to 5 map to the five cellular icons.
         */
        private int signalIcons[] = {R.mipmap.full_transparent,
                R.mipmap.signal_00_white, R.mipmap.signal_01_white,
                R.mipmap.signal_02_white, R.mipmap.signal_03_white,
                R.mipmap.signal_04_white,};

        private List<CameraDevice> devices;
        private DisplayMetrics dm;
        private WindowManager wm;

        /**
         * Reads the activity's window manager, so the adapter must be built while the fragment is
         * attached. The screen metrics are read once here.
         */
        public CameraListAdapter(Context context, List<CameraDevice> devices) {
            inflater = LayoutInflater.from(context);
            this.devices = devices;
            wm = getActivity().getWindowManager();
            dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
        }

        /**
         * A null list keeps the current one. The view is notified in both cases, so this also
         * serves as a plain redraw.
         */
        public void setDevices(List<CameraDevice> devices) {
            if (devices != null) {
                this.devices = devices;
            }
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return DeviceManager.devices.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the ViewHolder stored on convertView when one is given. Listeners are set again
         * on every bind, because a recycled row may last have shown another device. An exception
         * during binding is logged, and the view is returned with whatever was bound so far.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_camera_list,
                            null);
                    holder = new ViewHolder();
                    holder.settingsButton = (ImageButton) convertView.findViewById(R.id.list_settings_btn);
                    holder.supportButton = convertView.findViewById(R.id.list_kefu_btn);
                    holder.alarmButton = (ImageView) convertView.findViewById(R.id.list_alarm_btn);
                    holder.alarmLayout = (RelativeLayout) convertView.findViewById(R.id.list_alarm_rl);
                    holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.list_info_ll);
                    holder.nameText = (TextView) convertView.findViewById(R.id.cameraListItemPrimary);
                    holder.onlineStateText = (TextView) convertView.findViewById(R.id.online_state_tv);
                    holder.thumbnailImage = (RecycleImageView) convertView.findViewById(R.id.cameraListItemThumbnail);
                    holder.batteryText = (TextView) convertView.findViewById(R.id.battery_tv);
                    holder.batteryIcon = (ImageView) convertView.findViewById(R.id.battery_img);
                    holder.batteryLayout = (RelativeLayout) convertView.findViewById(R.id.battery_rl);
                    holder.batteryProgress = (ProgressBar) convertView.findViewById(R.id.battery_pb);
                    holder.signalIcon = (ImageView) convertView.findViewById(R.id.single_img);
                    holder.cameraStateText = (TextView) convertView.findViewById(R.id.camera_state_tv);
                    holder.flowText = (TextView) convertView.findViewById(R.id.flow_tv);
                    holder.rechargeText = (TextView) convertView.findViewById(R.id.tv_recharge);
                    holder.reasonText = (TextView) convertView.findViewById(R.id.reason_tv);
                    holder.onlineStateLayout = convertView.findViewById(R.id.online_state_ll);
                    holder.onlineStateTip = convertView.findViewById(R.id.online_state_tip);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final CameraDevice device = this.devices.get(position);
                final DeviceInfo info = device.deviceInfo;
                if (info != null) {
                    holder.settingsButton.setTag(position);
                    holder.settingsButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityManager.isFinishMainActivity = false;
                                    Intent intent = new Intent();
                                    intent.putExtra("dev_uid",
                                            device.getUid());

                                    intent.setClass(getActivity(),
                                            OfflineSettingActivity.class);

                                    if (!UbiaUtil.isDoubleClick()) {
                                        // The result of request code 1 comes back to
                                        // onActivityResult, which handles only RESULT_OK results.
                                        startActivityForResult(intent, 1);
                                    }
                                }
                            });

                    holder.supportButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UbiaUtil.isDoubleClick()) {
                                getIMGroup(device.getUid(), device.deviceInfo.nickName, "AfterSales");
                            }
                        }
                    });
                    holder.alarmButton
                            .setOnClickListener(new PushToggleClickListener(
                                    this, info, device, holder));
                    holder.alarmLayout
                            .setOnClickListener(new PushToggleClickListenerCopy(
                                    this, info, device, holder));
                    // Only offline rows (status 0) request a diagnosis document. ClickUtils'
                    // debouncing listener drops rapid repeat taps.
                    holder.onlineStateLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                        @Override
                        public void onDebouncingClick(View v) {
                            if (info.status == 0) {
                                requestDiagnoseDoc(device);
                            }
                        }
                    });
                    holder.flowText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedDevice = device;
                            Intent intent = new Intent(getActivity(), SimCardServiceActivity.class);
                            intent.putExtra("uid", device.getUid());
                            intent.putExtra("iccid", selectedDevice.deviceInfo.iccid);
                            if (!UbiaUtil.isDoubleClick()) {
                                startActivity(intent);
                            }
                        }
                    });
                    // Without the receive-message permission the push toggle is drawn closed and
                    // dimmed to 30% opacity. With it, notice 0 draws the closed icon and any other
                    // value the open one, at full opacity.
                    if (PermissionUtil.isPermission(info,
                            PermissionUtil.permission_recvmsg)) {
                        holder.alarmButton.setAlpha(1.f);
                        if (info.notice == 0) {
                            holder.alarmButton
                                    .setBackgroundResource(R.mipmap.list_msg_close);
                        } else {
                            holder.alarmButton
                                    .setBackgroundResource(R.mipmap.list_msg_open);
                        }
                    } else {
                        holder.alarmButton
                                .setBackgroundResource(R.mipmap.list_msg_close);
                        holder.alarmButton.setAlpha(0.3f);
                    }
                    holder.thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Snapshot bytes come from the database by uid. The frame starts at 16:9 of
                    // the screen width.
                    byte[] bytes = deviceDb.getSnapshot(device.getUid());
                    // 调整封面
                    ViewGroup.LayoutParams para = holder.thumbnailImage.getLayoutParams();
                    int width = dm.widthPixels;
                    para.width = width;
                    // Integer division comes first. Example: a width of 1080 gives 1080 / 16 * 9 =
                    // 67 * 9 = 603, not 607.
                    para.height = width / 16 * 9;
                    if (bytes != null) {
                        Bitmap snapshot = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // A non-square snapshot keeps 16:9, except that a device accepted by
                        // isVrExtType4789 gets double the height, 603 to 1206 at width 1080. A
                        // square snapshot gets a square frame of screen width.
                        if (snapshot.getWidth() != snapshot.getHeight()) {
                            if (DeviceCapabilities.isVrExtType4789(info)) {
                                if (para.width > para.height) {
                                    para.width = dm.widthPixels;
                                    para.height *= 2;
                                }
                            } else {
                                para.width = dm.widthPixels;
                                para.height = para.width / 16 * 9;
                            }
                        } else {
                            para.width = dm.widthPixels;
                            para.height = para.width;
                        }
                        holder.thumbnailImage.setLayoutParams(para);
                        holder.thumbnailImage.setImageBitmap(snapshot);
                    } else {
                        para.width = width;
                        para.height = width / 16 * 9;
                        ((RequestBuilder) Glide.with(MainCameraFragment.this)
                                .load(R.mipmap.camera_thumbnail).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                                .into(holder.thumbnailImage);
                    }
                    holder.nameText.setText(info.nickName);
                    holder.cameraStateText.setVisibility(View.GONE);
                    // Status 1 and 2 both read as online, and 3 shows the recording text. 0 and
                    // any unlisted value show offline with the tip icon, and tapping that layout
                    // requests a diagnosis document.
                    switch (info.status) {
                        case 0: //offline
                            holder.onlineStateLayout.setBackgroundResource(R.drawable.offline_text_background);
                            holder.onlineStateText.setText(R.string.status_offline);
                            holder.onlineStateLayout.setVisibility(View.VISIBLE);
                            holder.onlineStateTip.setVisibility(View.VISIBLE);
                            break;
                        case 1: //online
                        case 2:
                            holder.onlineStateLayout.setBackgroundResource(R.drawable.online_text_background);
                            holder.onlineStateText.setText(R.string.status_online);
                            holder.onlineStateLayout.setVisibility(View.VISIBLE);
                            holder.onlineStateTip.setVisibility(View.GONE);
                            break;
                        case 3: //working
                            holder.onlineStateLayout.setBackgroundResource(R.drawable.online_text_background);
                            holder.onlineStateText.setText(R.string.status_recoding);
                            holder.onlineStateLayout.setVisibility(View.VISIBLE);
                            holder.onlineStateTip.setVisibility(View.GONE);
                            break;
                        default: //offline
                            holder.onlineStateLayout.setBackgroundResource(R.drawable.offline_text_background);
                            holder.onlineStateText.setText(R.string.status_offline);
                            holder.onlineStateLayout.setVisibility(View.VISIBLE);
                            holder.onlineStateTip.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Devices without an iccid use the Wi-Fi icon set and others the cellular set,
                    // both indexed by the same signal value.
                    if (StringUtils.isEmpty(device.deviceInfo.iccid)) {
                        holder.signalIcon
                                .setBackgroundResource(wifiIcons[device.deviceInfo.signal]);
                    } else {
                        holder.signalIcon
                                .setBackgroundResource(signalIcons[device.deviceInfo.signal]);

                    }

                    // 电量显示可以设置
                    if (info.long_power == 1) {
                        // long_power 1 hides the whole battery block. Otherwise the block, its
                        // image, text and progress bar are shown.
                        holder.batteryLayout.setVisibility(View.GONE);
                    } else {
                        holder.batteryLayout.setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.image_battery).setVisibility(View.VISIBLE);
                        holder.batteryText.setVisibility(View.VISIBLE);
                        holder.batteryProgress.setVisibility(View.VISIBLE);
                    }
                    // 判断是否显示电量
                    if (!getHelper().getBooleanConfig(
                            "BATTERYDIPSPLAY", false)) {
                        // The percentage text stays hidden unless the BATTERYDIPSPLAY setting is
                        // on, even when the block itself is visible.
                        holder.batteryText.setVisibility(View.GONE);
                    }
                    holder.batteryText
                            .setText(String.valueOf(device.deviceInfo.battery));
                    // The battery icon appears only when battery_flag is set and long_power is 0.
                    if (device.deviceInfo.battery_flag && info.long_power == 0) {
                        holder.batteryIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.batteryIcon.setVisibility(View.GONE);
                    }
                    // The info row shows only for an online device with signal above 0, and also
                    // needs battery above 0 unless long_power is 1. Example: status 1, long_power
                    // 0, signal 3, battery 0 hides it.
                    if (info.status > 0) {
                        if (info.long_power == 1 && device.deviceInfo.signal > 0) {
                            holder.infoLayout.setVisibility(View.VISIBLE);
                        } else if (device.deviceInfo.signal > 0
                                && device.deviceInfo.battery > 0) {
                            holder.infoLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.infoLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.infoLayout.setVisibility(View.GONE);
                    }

                    // For an offline row with a low but nonzero battery or signal, the likely
                    // reasons are listed. Example: battery 15 with signal 4 shows only low power,
                    // and battery 50 with signal 2 shows only weak signal.
                    if (info.status == 0 && (device.deviceInfo.battery < 20 && device.deviceInfo.battery > 0
                            || device.deviceInfo.signal <= 2 && device.deviceInfo.signal > 0)) {
                        holder.reasonText.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        String signalString = getString(R.string.offline_reason_weak_signal);
                        String powerString = getString(R.string.offline_reason_low_power);
                        if (device.deviceInfo.battery < 20) {
                            builder.append(powerString);
                            if (device.deviceInfo.signal <= 2) {
                                builder.append("\n").append(signalString);
                            }
                        } else if (device.deviceInfo.signal <= 2) {
                            builder.append(signalString);
                        }
                        holder.reasonText.setText(builder.toString());
                    } else {
                        holder.reasonText.setVisibility(View.GONE);
                    }

                    // Both SIM labels start hidden, and the branches below reveal at most one of
                    // them.
                    holder.flowText.setVisibility(View.GONE);
                    holder.rechargeText.setVisibility(View.GONE);
                    // An expired disable reason also sets isExpire, so the tap handler treats the
                    // device as expired.
                    if (info.isExpire || "expired".equals(info.simDisableReason)) {
                        if (!info.isExpire) {
                            info.isExpire = true;
                        }
                        holder.flowText.setVisibility(View.VISIBLE);
                        holder.flowText.setText(R.string.flow_has_expired_click_tip);
                    } else if (info.isLeftTimePlan
                            || (info.traffic_end == null && info.traffic_remain == null)) {
                        // With a left-time plan, or with no traffic data at all, only a card with
                        // ourSim 1 gets the recharge link to SimCardInfoActivity, and other cards
                        // show neither label.
                        if (info.ourSim == 1) {
                            holder.flowText.setVisibility(View.GONE);
                            holder.rechargeText.setVisibility(View.VISIBLE);
                            holder.rechargeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), SimCardInfoActivity.class);
                                    intent.putExtra("uid", info.UID);
                                    intent.putExtra("iccid", info.iccid);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            holder.flowText.setVisibility(View.GONE);
                            holder.rechargeText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.flowText.setVisibility(View.VISIBLE);
                        try {
                            // A traffic_end of 0 days marks the device expired. Any other day
                            // count shows the will-expire label and sets flowAlart to 1. Without
                            // traffic_end, remaining data of 0 or less marks it expired.
                            if (info.traffic_end != null) {
                                if (Integer.valueOf(info.traffic_end) == 0) {
                                    info.isExpire = true;
                                    holder.flowText.setText(R.string.flow_has_expired_click_tip);
                                } else {
                                    holder.flowText.setText(R.string.flow_will_expired_click_tip);
                                    device.deviceInfo.flowAlart = 1;
                                }
                            } else {
                                if (Double.valueOf(info.traffic_remain) <= 0) {
                                    info.isExpire = true;
                                    holder.flowText.setText(R.string.flow_has_expired_click_tip);
                                } else {
                                    holder.flowText.setText(R.string.flow_will_expired_click_tip);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The progress bar takes the raw battery value as its progress.
                    holder.batteryProgress.setProgress(device.deviceInfo.battery);
                }

                return convertView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Asks the server for a device's support chat group. The id is sent as device_sn when
     * QRcodeUtil.isSN accepts it and as device_uid otherwise, with group_type set to ticketType.
     * When group info comes back, IMUtil opens the chat and is passed the negation of
     * is_submitted_issue. A wait dialog covers the request.
     */
    private void getIMGroup(String mDeviceUid, String deviceNmae, String ticketType) {
        Map<String, String> map = new LinkedHashMap<>();
        if (QRcodeUtil.isSN(mDeviceUid)) {
            map.put("device_sn", mDeviceUid);
        } else {
            map.put("device_uid", mDeviceUid);
        }
        map.put("group_type", ticketType);
        ApiClient.getInstance().getImGroup(getContext(), map, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultImUserInfos> result) {
                if (result.getData() != null && result.getData().getUbia_group_info() != null) {
                    LogUtils.i("kim", "getIMGroup onSuccess");
                    IMUtil.goToChat(getActivity(), mDeviceUid, result.getData().getUbia_group_info().getOpenim_group_id(),
                            deviceNmae, !result.getData().getUbia_group_info().isIs_submitted_issue());
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
                LogUtils.i("kim", "onFailure Throwable " + e.toString());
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

    /**
     * Requests diagnosis help for a device, using its model number, its uid and an empty status
     * list. DiagHelpDocResponseHandler receives the reply together with this fragment and the
     * device.
     */
    private void requestDiagnoseDoc(CameraDevice selectedDevice) {
        DiagHelpDocJsonBean bean = new DiagHelpDocJsonBean();
        bean.setModel_num(String.valueOf(selectedDevice.deviceInfo.modelNum));
        bean.setUid(selectedDevice.getUid());
        bean.setStatuses(new ArrayList<>());
        ApiClient.getInstance().getDiagHelpDoc(bean, new DiagHelpDocResponseHandler(this, selectedDevice));
    }

    /**
     * Returns the first device in DeviceManager.devices whose UID equals uid. It returns null when
     * none matches or when the walk throws.
     */
    public static CameraDevice findDevice(String uid) {
        try {
            Iterator<CameraDevice> devices = DeviceManager.devices.iterator();
            while (devices.hasNext()) {
                CameraDevice device = devices.next();
                if (device.deviceInfo.UID.equals(uid)) {
                    return device;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the local family and address table with the server's list. On code 0 with msg
     * success, every LocalInfo row is deleted, then one row per family is inserted, with the
     * country name resolved by getCountryNameByCode. A null or empty list leaves the table empty,
     * and any other reply changes nothing.
     */
    private void loadFamilyList() {
        FamilyJsonBean.FamilyList familyList = new FamilyJsonBean().new FamilyList();
        familyList.setToken(getHelper().getConfig("TOKEN"));
        apiClient.getFamilies(getActivity(), familyList, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("alex..", "getFamilyList response:" + response.toString());
                FamilyJsonBean.FamilyList.Result result;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(response.toString(), FamilyJsonBean.FamilyList.Result.class);
                    if (result != null) {
                        if (result.getCode() == 0) {
                            if (result.getMsg().equals("success")) {
                                new LocalInfoDao(getActivity()).deleteAllLocalInfo();
                                List<FamilyJsonBean.FamilyList.Result.Data> localDatas = result.getData();
                                if (localDatas != null && localDatas.size() > 0) {
                                    for (FamilyJsonBean.FamilyList.Result.Data localData : localDatas) {
                                        LocalInfo localInfo = new LocalInfo();
                                        localInfo.setId(localData.getId());
                                        localInfo.setLocalName(localData.getName());
                                        localInfo.setProvince(localData.getProvince());
                                        localInfo.setCity(localData.getCity());
                                        localInfo.setAddr_1(localData.getAddr_1());
                                        localInfo.setAddr_2(localData.getAddr_2());
                                        localInfo.setZip_code(localData.getZip_code());
                                        localInfo.setCountry_code(localData.getCountry_code());
                                        localInfo.setCountryName(getCountryNameByCode(localData.getCountry_code()));
                                        localInfo.setZoneId(localData.getZone_id());
                                        localInfo.setLbsCode(localData.getLbs_code());
                                        if (localData.getGeo_info() != null) {
                                            localInfo.setLatitude(localData.getGeo_info().getLatitude());
                                            localInfo.setLongitude(localData.getGeo_info().getLongitude());
                                        }
                                        new LocalInfoDao(getActivity()).addLocalInfo(localInfo);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests live state, app config, data-plan info and ticket replies for the given uids, or
     * for the first 20 database devices when uids is null. Matching devices in
     * DeviceManager.devices get the values written in place. The share badge and share prompts
     * follow the notification part of the reply, and the adapter is redrawn. Code 10004 shows the
     * login-failure dialog.
     */
    private void fetchDynamicInfo(List<String> uids, boolean wantBatteryAndSignal) {
        DynamicJsonBeanV2 dynamicBean = new DynamicJsonBeanV2();
        if (uids == null) {
            // at most the first 20 local devices
            uids = new ArrayList<>();
            try {
                List<CameraDevice> cameras = deviceDb.getDevices();
                int size = cameras.size();
                // Example: 35 stored devices send only the first 20 uids.
                if (size > 20) {
                    size = 20;
                }
                for (int i = 0; i < size; i++) {
                    uids.add(cameras.get(i).getUid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty uid list, from an empty database or a failed read, sends no request.
        if (uids.size() > 0) {
            DynamicJsonBeanV2.ReqGetDynamicInfoBean reqBean = new DynamicJsonBeanV2().new ReqGetDynamicInfoBean();
            reqBean.setUids(uids);
            reqBean.setWant_app_config(true);
            reqBean.setWant_flow_info(true);
            reqBean.setWant_ticket_new_reply(true);
            reqBean.setWant_battery_and_signal(wantBatteryAndSignal);
            dynamicBean.setReq_get_dynamic_info(reqBean);
            ApiClient.getInstance().getDynamicInfo(getActivity(), dynamicBean, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Throwable error, JSONArray errorResponse) {
                    super.onFailure(statusCode, error, errorResponse);
                }

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    try {
                        LogUtils.dTag("alex..", "appForegroundAggregate resp:" + response.toString());
                        int code = response.optInt("code");
                        if (code == 0) {
                            DynamicJsonBeanV2.Resp resp = new Gson()
                                    .fromJson(response.toString(), DynamicJsonBeanV2.Resp.class);
                            for (DynamicJsonBeanV2.Resp.DataBean.ReplyGetDynamicInfoBean.DynamicStatesBean state : resp.getData()
                                    .getReply_get_dynamic_info().getDynamic_states()) {
                                // Each reply state is checked against every device, so a uid
                                // matches however the two lists are ordered.
                                for (CameraDevice device : DeviceManager.devices) {
                                    try {
                                        if (state.getDevice_uid().equals(device.getUid())) {
                                            device.deviceInfo.battery = state.getBattery();
                                            device.deviceInfo.status = Integer.parseInt(state.getOnline_state());
                                            device.deviceInfo.signal = state.getSignal();
                                            device.deviceInfo.battery_flag = state.isBattery_flag();
                                            device.deviceInfo.expire_utc = state.getExpire_utc();
                                            // Set to the same value that fetchDeviceInfo uses.
                                            // fetchDeviceList's onStart sets it back to 0.
                                            device.deviceInfo.needDynamicInfoStatus = 2;
                                            device.deviceInfo.active_utc = state.getLatest_active_utc();
                                            // A zero traffic value in the reply leaves the
                                            // previous value on the device, so 0 never overwrites
                                            // known data.
                                            if (state.getTraffic_remain() != 0) {
                                                device.deviceInfo.traffic_remain = String.valueOf(state.getTraffic_remain());
                                            }
                                            if (state.getTraffic_end() != 0) {
                                                device.deviceInfo.traffic_end = String.valueOf(state.getTraffic_end());
                                            }
                                            device.deviceInfo.is_freq_pir = state.getIs_freq_pir();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (resp.getData() != null) {
                                // The badge is updated only when the notification part carries
                                // share_event_ids. Otherwise the current badge state stays as it
                                // is.
                                if (resp.getData().getReply_get_notification() != null
                                        && resp.getData().getReply_get_notification().getShare_event_ids() != null) {
                                    boolean hasShare = false;
                                    for (String item : resp.getData().getReply_get_notification().getItems()) {
                                        if ("pending_share".equals(item)) {
                                            RxBus.getDefault().post(ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4);
                                            hasShare = true;
                                        }
                                    }
                                    if (!hasShare) {
                                        RxBus.getDefault().post(ConstantsEvent.MAIN_BADGE_HIDE_EVENT_4);
                                    }
                                }
                                if (resp.getData().getReply_get_notification() != null
                                        && resp.getData().getReply_get_notification().getShare_event_ids() != null) {
                                    List<String> ids = new ArrayList<>();
                                    for (String id : resp.getData().getReply_get_notification().getShare_event_ids()) {
                                        LogUtils.dTag(logTag, "id = " + id);
                                        ids.add(id);
                                    }
                                    if (ids.size() > 0) {
                                        fetchShareNotifications(ids);
                                    }
                                }
                            }
                            refreshAdapter();
                        } else if (code == 10004) {
                            DialogHelper.getInstance().showLoginFailDialog(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onSuccess(statusCode, response);
                }
            });
        }
    }

    /**
     * Hands the saved token and secret to the CloudApiClient singleton. onCreate runs this first,
     * before any request this fragment sends.
     */
    private void updateTokens() {
        String token = getHelper().getConfig("TOKEN");
        String secret = getHelper().getConfig("TOKEN_SECRET");
        deviceApi.setCredentials(token, secret);
    }

    /**
     * Builds a language tag from the default locale. zh and pt get a country suffix only for the
     * countries checked here, and anything else returns the bare language code. Example: zh_HK
     * gives zh, and pt_BR gives pt-BR.
     */
    private static String getLocaleTag() {

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase();

        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                language = "pt-BR";
            } else if ("pt".equals(country)) {
                language = "pt-PT";
            }
        }

        return language;
    }

    /**
     * Loads account info and takes the first notice this account has not dismissed. A top_hint
     * notice shows as the banner and is hidden again after 60 s. A popup notice opens the dialog.
     * Any other show type becomes currentNotice but is not displayed. At most one notice is
     * handled per call.
     */
    private void fetchAccountNotices() {
        ApiClient.getInstance().getAccountInfo(new ResultHandler<ResultAccount>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(int statusCode, ResultBase<ResultAccount> result) {
                accountInfo = result.getData();
                for (ResultAccount.NoticesDTO noticeBean : accountInfo.getNotices()) {
                    if (getHelper().getBooleanConfig("notice_by_user_" + accountInfo.getAccount() + "_" + noticeBean.getId(), false)) {
                        continue;
                    }
                    // only the first notice the user has not dismissed is shown
                    currentNotice = noticeBean;
                    if ("top_hint".equals(noticeBean.getShow_type())) {
                        ll_notice.setVisibility(View.VISIBLE);
                        showNoticeText();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ll_notice.setVisibility(View.GONE);
                            }
                        }, 60 * 1000);
                    } else if ("popup".equals(noticeBean.getShow_type())) {
                        showPopupNotice();
                    }
                    break;
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
            }
        });
    }

    /**
     * Link that opens currentNotice's detail URL and title in WebActivity, drawn blue and
     * underlined. It reads currentNotice when tapped, not when it is created.
     */
    private class DetailUrlSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent activityIntent = new Intent(getActivity(), WebActivity.class);
            activityIntent.putExtra("url", currentNotice.getDetail_url());
            activityIntent.putExtra("title", currentNotice.getTitle());
            startActivity(activityIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }
    }

    /**
     * Picks the push-settings hint by the maker string from MobileInfoUtils. The comparisons are
     * exact and case-sensitive, and any value not listed gets the default text.
     */
    private String getPushTip() {
        if (MobileInfoUtils.getMobileType().equals("samsung")) {
            return getString(R.string.notify_tip_push_samsung);
        } else if (MobileInfoUtils.getMobileType().equals("Xiaomi")) {
            return getString(R.string.notify_tip_push_xiaomi);
        } else if (MobileInfoUtils.getMobileType().equals("huawei")) {
            return getString(R.string.notify_tip_push_huawei);
        } else if (MobileInfoUtils.getMobileType().equals("vivo")) {
            return getString(R.string.notify_tip_push_vivo);
        } else if (MobileInfoUtils.getMobileType().equals("oppo")) {
            return getString(R.string.notify_tip_push_oppo);
        }
        return getString(R.string.notify_tip_push_default);
    }

    /**
     * Looks up a serial number read from a scanned code whose second field is 2. For a 4g device
     * it builds a six-field array ending in the SIM-preinstalled flag, or a five-field one if
     * reading fix_info throws, and passes it to openAddCameraWithParams. Other network types go to
     * the ready screen without parameters. Code 10004 shows the login-failure dialog, and another
     * code with no data shows the scan-failure toast.
     */
    private void queryInfoForAdd(String sn) {
        Map<String, Object> queryMap = new LinkedHashMap<>();
        queryMap.put("sn", sn);

        ApiClient.getInstance().getDeviceInfoForAdd(queryMap, new ResultHandler<InfoForAddBean>() {
            @Override
            public void onStart() {
                showWaitDialog(getActivity());
                super.onStart();
            }

            @Override
            public void onResult(int statusCode, ResultBase<InfoForAddBean> result) {
                if (result.getCode() == 0) {
                    String uid = result.getData().getUid();
                    boolean is4G = result.getData().getNet_type().equals("4g");
                    int pmn = result.getData().getPnum();
                    if (is4G) {
                        try {
                            // Dereferences fix_info, so a missing block throws and the catch
                            // builds the shorter array without the SIM flag.
                            result.getData().getFix_info().getApn_info();
                            // Laid out like a scanned code: prefix, version, uid, wiring letter M
                            // and pnum, so openAddCameraWithParams parses it the same way.
                            String[] cameraStr = {"UBIA", "1", uid, "M", pmn + "", result.getData().isIs_sim_preinstalled() ? "1" : "0"};
                            openAddCameraWithParams(cameraStr);
                        } catch (Exception e) {
                            String[] cameraStr = {"UBIA", "1", uid, "M", pmn + ""};
                            openAddCameraWithParams(cameraStr);
                        }

                    } else {
                        openAddCameraReady();
                    }
                } else if (result.getCode() == 10004) {
                    DialogHelper.getInstance().showLoginFailDialog(getActivity());
                } else if (result.getData() == null) {
                    Toast.makeText(getActivity(), R.string.add_qrcode_scan_alarm_photo, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
                ToastUtils.showLong(R.string.no_network);
            }

            @Override
            public void onFinish() {
                dismissWaitDialog(getActivity());
                super.onFinish();
            }
        });
    }

    /**
     * Finds the first database device with bind 0. It refreshes families, registers that device
     * with the server and returns true, which makes onResume reload from the server. Only one
     * unbound device is handled per call, and a failed database read returns false.
     */
    private boolean checkUnboundDevice() {
        try {
            List<CameraDevice> cameras = deviceDb.getDevices();
            Iterator<CameraDevice> it = cameras.iterator();
            while (it.hasNext()) {
                CameraDevice device = it.next();
                if (device.deviceInfo.bind == 0) {
                    LogUtils.dTag("alex..", "UnboundDevice:" + device.getUid());
                    loadFamilyList();
                    addDeviceToServer(device.deviceInfo);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void openAddCameraReady() {
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), AddCarmeraReadyActivity.class);
        startActivity(mIntent);
    }

    /**
     * Turns split QR fields into extras for the add screen. Prefixed codes need at least five
     * fields: index 2 is the uid, 3 the wiring letter and 4 the pmn. W opens the plain ready
     * screen, M sets pkg 26 and any other letter 19, and a sixth field of 1 marks the SIM as
     * preinstalled. Other codes are read by position as uid, user, password and, at index 4, a
     * numeric pkg value.
     */
    private void openAddCameraWithParams(String[] qrcodeInt) {
        Intent mIntent = new Intent();
        if (qrcodeInt[0].equals("UBIA")) {
            if (qrcodeInt.length < 5) {
                ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                return;
            }
            try {
                String selectUID = qrcodeInt[2];
                String wired = qrcodeInt[3];
                String pmn = qrcodeInt[4];
                if ("W".equals(wired)) {
                    openAddCameraReady();
                    return;
                }
                mIntent.putExtra("selectUID", selectUID);
                mIntent.putExtra("pkg", "M".equals(wired) ? 26 : 19);
                // A pmn that does not parse throws NumberFormatException, which the catch below
                // turns into the scan-failure toast, and no screen opens.
                mIntent.putExtra("pmn", Integer.valueOf(pmn));
                mIntent.putExtra("is4G", true);
                if (qrcodeInt.length > 5) {
                    mIntent.putExtra("is_sim_preinstalled", qrcodeInt[5].equals("1"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                return;
            }
        } else {
            try {
                String selectUID = qrcodeInt[0];
                String userName = qrcodeInt[1];
                String passwd = qrcodeInt[2];
                String companyId = qrcodeInt[3];
                String sensorString = qrcodeInt[4];
                mIntent.putExtra("selectUID", selectUID);
                mIntent.putExtra("devpwd", passwd);
                mIntent.putExtra("pkg", Integer.valueOf(sensorString));
                mIntent.putExtra("user", userName);
                mIntent.putExtra("is4G", true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                return;
            }
        }
        mIntent.setClass(getActivity(), AddCarmeraReadyActivity.class);
        startActivity(mIntent);
    }

    /**
     * Asks the user to allow push notifications, with the maker-specific advice from getPushTip.
     * Every button sets NOTIFYMANAGER so the prompt isn't repeated. cancel and commit(String) then
     * show the first-run guide, while commit() opens the system permission page through
     * IntentUtils.
     */
    private void showNotificationDialog2() {
        DialogUtil.getInstance().showNotificationDialog(getActivity(), getString(R.string.notify_tip_push), getPushTip(),
                getString(R.string.cancel),
                new DialogUtil.DialogCallback() {

                    @Override
                    public void cancel() {
                        showGuide();
                        PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
                    }

                    @Override
                    public void commit(String pass) {
                        showGuide();
                        PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
                    }

                    @Override
                    public void commit() {
                        ActivityManager.isFinishMainActivity = false;
                        PreferenceUtil.getInstance().putBoolean("NOTIFYMANAGER", true);
                        IntentUtils helper = new IntentUtils(getActivity());
                        helper.jumpPermissionPage();
                    }

                });
    }

    /**
     * Same as fetchDeviceList. onResume, onEvent, linkAccount and addDeviceToServer call it.
     */
    public void reloadDevices() {
        fetchDeviceList();
    }

    /**
     * Shows the title bar again, hides the keyboard and clears the field. Clearing triggers
     * afterTextChanged with an empty key, which rebuilds the adapter list with every named device.
     */
    public void exitSearch() {
        if (isSearching) {
            llSearch.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(etSearch);
            etSearch.setText("");
            isSearching = false;
        }
    }

    /**
     * Writes deviceListData into DeviceDatabase, then rebuilds the in-memory list through
     * initDeviceList. With isPack 0 the table is cleared first, unless deviceDb had to be created
     * by this call. isPack 1 stores box entries with fewer fields and skips the model-number
     * parse.
     */
    public void saveDeviceList(
            List<DeviceListJsonBean.DeviceList.Result.DData.FirmwareVer> firmwareVers, int isPack) {
        if (deviceDb == null) {
            deviceDb = new DeviceDatabase(getActivity());
        } else if (isPack == 0) {
            deviceDb.clearDevices();
        }
        // Each entry has its own try, so a bad entry is skipped and the entries after it are still
        // saved. initDeviceList still runs afterwards with whatever was stored.
        try {
            for (int i = 0; i < deviceListData.size(); i++) {
                try {
                String UID = deviceListData.get(i).getDevice_uid();
                String nickName = deviceListData.get(i).getName();
                String loginPwd = deviceListData.get(i).getCam_pwd();
                String location = deviceListData.get(i).getLocation();
                String belong = deviceListData.get(i).getBelong();
                int owner = deviceListData.get(i).getOwner();
                String permissions = deviceListData.get(i).getPermissions();
                String roleName = deviceListData.get(i).getRole_name();
                // Status arrives as a string. A non-numeric value throws and skips this device.
                int deviceStatus = Integer.valueOf(deviceListData.get(i)
                        .getStatus());
                // The country code comes from location and is stored per upper-cased UID. Example:
                // uid abc is saved under COUNTRYCODEABC.
                int countryCode = StringUtils.getCurrentLocaltionISOCountryCodeNumber(location);

                int zoneId = deviceListData.get(i).getZone_id();
                int familyId = deviceListData.get(i).getFamily();
                int alexaStatus = deviceListData.get(i).getAlexa_status();

                String iccid = deviceListData.get(i).getIcc_id();
                long dev_func = deviceListData.get(i).getDev_func();
                int ourSim = deviceListData.get(i).getOur_sim();
                int notice = deviceListData.get(i).getNotice();
                int timeDiff = deviceListData.get(i).getTime_diff();
                int enableDST = deviceListData.get(i).getEnable_dst();
                boolean isImport = deviceListData.get(i).isIsimport();
                String productId = String.valueOf(deviceListData.get(i).getProduct_id());
                int ticketService = deviceListData.get(i).getTicket_service();
                int vrextype = deviceListData.get(i).getType();
                int deviceType = deviceListData.get(i).getModel_dev_type();
                double latitude = 0;
                double longitude = 0;
                if (deviceListData.get(i).getGeo_info() != null) {
                    latitude = deviceListData.get(i).getGeo_info().getLatitude();
                    longitude = deviceListData.get(i).getGeo_info().getLongitude();
                }
                int displayMode = 0;
                try {
                    // little-endian int from the first four dev_func_ex bytes
                    List<Integer> arraylist = deviceListData.get(i).getDev_func_ex();
                    byte[] b = new byte[4];
                    for (byte j = 0; j < 4; j++) {
                        b[j] = (byte) (arraylist.get(j) & 0xff);
                    }
                    // Example: entries 16, 0, 0, 0 give 16, and 0, 1, 0, 0 give 256. A list
                    // shorter than four, or null, throws here, and displayMode stays 0.
                    displayMode = Packet.byteArrayToInt_Little(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The product id and ticket service are saved in two cases: no product id is saved
                // yet and this device has one, or this device has a product id and ticket service
                // and no ticket service is saved. fetchDeviceList resets both settings to 0, so
                // the first device that qualifies sets them.
                if (getHelper().getIntConfig("PRODUCTID") == 0 && Integer.valueOf(productId) > 0
                        || Integer.valueOf(productId) > 0 && ticketService > 0
                        && getHelper().getIntConfig("TICKETSERVICE") == 0) {
                    getHelper().saveConfig("TICKETSERVICE", ticketService);
                    getHelper().saveConfig("PRODUCTID", Integer.valueOf(productId));
                }
                PreferenceUtil.getInstance().putInt("COUNTRYCODE" + UID.toUpperCase(), countryCode);
                // The device's notice flag is also stored as its push state, keyed by UID.
                SharedPreferencesMaganger.setPushState(getActivity(), UID, notice);
                if (isPack == 1) {
                    deviceDb.addBoxDevice(nickName, UID, loginPwd, location, zoneId, familyId);
                } else {
                    // Regular devices also need a numeric model_num. A value that does not parse
                    // throws, and the per-entry catch skips that device.
                    int modelNum = Integer.valueOf(deviceListData.get(i).getModel_num());
                    deviceDb.addDeviceWithFlags(nickName, UID, belong, "admin", loginPwd,
                            2, 3, 19, owner, permissions,
                            roleName,
                            deviceStatus, zoneId, iccid,
                            modelNum, familyId, dev_func, isImport, 0, 0, alexaStatus, ourSim, notice, timeDiff, enableDST, productId, vrextype,
                            latitude, longitude, displayMode, deviceType);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initDeviceList();
    }

    /**
     * Builds the accept/decline dialog for one share invitation from the shared confirm layout,
     * with its extra text fields hidden. Decline only closes it. Accept closes it and calls
     * verifyShare with type 1. Touches outside the dialog don't close it.
     */
    public void verifyShareDialog(String mAccount, String deviceName, String mUuid) {
        LogUtils.dTag("alex..", "getVerifyShareDevice showVerifyShareDeviceDialog");
        final String uuid = mUuid;
        final String text = String.format(getString(R.string.setting_share_tip), mAccount, deviceName);
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_comfirm,
                null);
        dialog.setCanceledOnTouchOutside(false);
        TextView btn_cancel = (TextView) view
                .findViewById(R.id.comfirm_del_device_cancel);
        btn_cancel.setText(R.string.verify_no);
        TextView btn_ok = (TextView) view
                .findViewById(R.id.comfirm_del_device_comfirm);
        btn_ok.setText(R.string.setting_share_accept);
        TextView tv_content = (TextView) view
                .findViewById(R.id.comfirm_del_device_content);
        tv_content.setVisibility(View.GONE);
        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        textTitle.setText(text);
        view.findViewById(R.id.comfirm_del_device_content3).setVisibility(View.GONE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                verifyShare(uuid, 1);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Reached through SimpleListenerProxy once initDeviceList has registered this fragment as its
     * delegate. onDestroy removes that registration.
     */
    @Override
    public void onEvent() {
        reloadDevices();
    }

    /**
     * Brings DeviceManager.devices in line with the database. It first drops in-memory
     * devices the database no longer has. It then adds new ones and refreshes fields on existing
     * ones from the last device list.
     */
    public void updateDeviceInfo() {
        // Removal goes through the iterator, so the shared list can shrink safely while it is
        // being walked.
        Iterator<CameraDevice> it = DeviceManager.devices.iterator();
        if (deviceDb == null)
            deviceDb = new DeviceDatabase(getActivity());
        if (it != null) {
            while (it.hasNext()) {
                CameraDevice device = it.next();
                if (deviceDb.getDevice(device.getUid()) == null) {
                    it.remove();
                }
            }
        }

        try {
            List<CameraDevice> cameras = deviceDb.getDevices();
            LogUtils.dTag("alex..", "deviceList size=" + cameras.size());
            Iterator<CameraDevice> iterator = cameras.iterator();
            while (iterator.hasNext()) {
                CameraDevice device = iterator.next();
                // Every database row gets its snapshot, function bits and ex-function refreshed
                // before the code decides whether to add it or update an existing device.
                device.deviceInfo.snapshot = loadSnapshot(device.deviceInfo);
                device.setFunctionBits(device.deviceInfo.dev_func);
                device.setExFunction1(device.deviceInfo.dev_ex_func_1);
                LogUtils.dTag("alex..", "hasExistDevice(device.getUid())=" + hasExistDevice(device.getUid()));
                // New devices take their fields from the deviceListData entry with the same uid
                // and are inserted at index 0. With several new devices, the last one in database
                // order ends up at the top.
                if (!hasExistDevice(device.getUid())) {
                    LogUtils.dTag("alex..", "hasExistDevice devices=" + deviceListData);
                    if (deviceListData != null) {
                        Iterator<DeviceListJsonBean.DeviceList.Result.DData.DList> iterator1 = deviceListData
                                .iterator();
                        while (iterator1.hasNext()) {
                            DeviceListJsonBean.DeviceList.Result.DData.DList dList = iterator1.next();
                            if (dList.getDevice_uid().equals(device.getUid())) {
                                device.deviceInfo.signal = dList.getSignal();
                                device.deviceInfo.battery = dList.getBattery();
                                device.deviceInfo.battery_flag = dList.getBattery_flag();
                                device.deviceInfo.traffic_remain = dList.getTraffic_remain();
                                device.deviceInfo.traffic_end = dList.getTraffic_end();
                                device.deviceInfo.addTime = dList.getAdd_time();
                                device.deviceInfo.isVRDevice = dList.getType() == 2;
                                device.deviceInfo.productId = String.valueOf(dList.getProduct_id());
                                device.deviceInfo.simDisableReason = dList.getSim_disable_reason();
                                device.deviceInfo.expire_utc = dList.getExpire_utc();
                                // True only for an expiry above 160943040 that is already in the
                                // past in Unix seconds. An expiry of 0 or one in the future gives
                                // false.
                                device.deviceInfo.isExpire = dList.getExpire_utc() > 160943040 && dList.getExpire_utc() < System.currentTimeMillis() / 1000;
                                device.deviceInfo.familyId = dList.getFamily();
                                device.deviceInfo.modelNum = Integer.valueOf(dList.getModel_num());
                                device.deviceInfo.hasTicketService = dList.getTicket_service() == 1;
                                device.deviceInfo.vrexttype = dList.getType();
                                device.deviceInfo.deviceType = dList.getModel_dev_type();
                                device.deviceInfo.isLock = dList.isLock();
                                device.deviceInfo.cloud = dList.getCloud();
                                device.deviceInfo.is_freq_pir = dList.getIs_freq_pir();
                                device.deviceInfo.policy_hint_use_ubia = dList.isPolicy_hint_use_ubia();
                                device.deviceInfo.isLeftTimePlan = dList.isLeftTimePlan();
                                if (dList.getGeo_info() != null) {
                                    device.deviceInfo.latitude = dList.getGeo_info().getLatitude();
                                    device.deviceInfo.longitude = dList.getGeo_info().getLongitude();
                                    device.deviceInfo.lastLatitude = device.deviceInfo.latitude;
                                    device.deviceInfo.lastLongitude = device.deviceInfo.longitude;
                                }
                                if(dList.getDev_func_ex()!=null) {
                                    device.deviceInfo.dev_func_ex = dList.getDev_func_ex();
                                    device.setExFunction1FromList(device.deviceInfo.dev_func_ex);
                                    Log.d("alex..", "getExFunction1=" + String.valueOf(device.deviceInfo.dev_func_ex.get(0)));
                                }
                                if (dList.getCapabilities() != null) {
                                    for (String capabilities : dList.getCapabilities()) {
                                        // Capability strings only turn flags on. geo_pos becomes
                                        // 1, and bird and animal become 1 only if still 0, so a
                                        // different nonzero value already set is kept.
                                        if (capabilities.equals("1_geo_pos")) {
                                            device.deviceInfo.geo_pos = 1;
                                        }
                                        if (capabilities.equals("3_bird")) {
                                            if (device.deviceInfo.bird == 0) {
                                                device.deviceInfo.bird = 1;
                                            }
                                        }
                                        if (capabilities.equals("4_animal")) {
                                            if (device.deviceInfo.animal == 0) {
                                                device.deviceInfo.animal = 1;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    DeviceManager.devices.add(0, device);
                } else {
                    // Existing entries are updated in place, so references held elsewhere, such as
                    // the adapter's list, see the new values. flowAlart is reset here so getView
                    // can set it again.
                    CameraDevice camera = DeviceManager.getDevice(device.getUid());
                    camera.deviceInfo.flowAlart = 0;
                    camera.deviceInfo.status = device.deviceInfo.status;
                    camera.deviceInfo.nickName = device.deviceInfo.nickName;
                    camera.deviceInfo.permissions = device.deviceInfo.permissions;
                    camera.deviceInfo.viewPassword = device.deviceInfo.viewPassword;
                    camera.deviceInfo.isImport = device.deviceInfo.isImport;
                    camera.deviceInfo.iccid = device.deviceInfo.iccid;
                    camera.deviceInfo.zoneid = device.deviceInfo.zoneid;
                    camera.deviceInfo.owner = device.deviceInfo.owner;
                    camera.deviceInfo.belong = device.deviceInfo.belong;
                    camera.deviceInfo.noAI = device.deviceInfo.noAI;
                    camera.deviceInfo.viewPassword = device.deviceInfo.viewPassword;
                    camera.deviceInfo.ourSim = device.deviceInfo.ourSim;
                    camera.deviceInfo.timeDiff = device.deviceInfo.timeDiff;
                    camera.deviceInfo.enableDST = device.deviceInfo.enableDST;
                    camera.deviceInfo.isLock = device.deviceInfo.isLock;
                    camera.deviceInfo.policy_suggest_sync_traffic = device.deviceInfo.policy_suggest_sync_traffic;
                    camera.deviceInfo.vrexttype = device.deviceInfo.vrexttype;
                    LogUtils.dTag("alex..", "hasExistDevice devices 2=" + deviceListData);
                    if (deviceListData != null) {
                        Iterator<DeviceListJsonBean.DeviceList.Result.DData.DList> iterator1 = deviceListData
                                .iterator();
                        while (iterator1.hasNext()) {
                            DeviceListJsonBean.DeviceList.Result.DData.DList dList = iterator1.next();
                            if (dList.getDevice_uid().equals(device.getUid())) {
                                camera.deviceInfo.signal = dList.getSignal();
                                // Battery and battery_flag come from the list only while they are
                                // still 0 or false, so values already set by fetchDynamicInfo or
                                // fetchDeviceInfo are kept. fetchDeviceList's onStart resets both,
                                // so a full reload takes the list values.
                                if (camera.deviceInfo.battery == 0) {
                                    camera.deviceInfo.battery = dList.getBattery();
                                }
                                if (!camera.deviceInfo.battery_flag) {
                                    camera.deviceInfo.battery_flag = dList.getBattery_flag();
                                }
                                if (dList.getCapabilities() != null) {
                                    for (String capabilities : dList.getCapabilities()) {
                                        if (capabilities.equals("1_geo_pos")) {
                                            camera.deviceInfo.geo_pos = 1;
                                        }
                                    }
                                }
                                camera.deviceInfo.policy_hint_use_ubia = dList.isPolicy_hint_use_ubia();
                                camera.deviceInfo.traffic_remain = dList.getTraffic_remain();
                                camera.deviceInfo.traffic_end = dList.getTraffic_end();
                                camera.deviceInfo.isVRDevice = dList.getType() == 2;
                                camera.deviceInfo.addTime = dList.getAdd_time();
                                camera.deviceInfo.productId = String.valueOf(dList.getProduct_id());
                                camera.deviceInfo.simDisableReason = dList.getSim_disable_reason();
                                camera.deviceInfo.expire_utc = dList.getExpire_utc();
                                camera.deviceInfo.isExpire = dList.getExpire_utc() > 160943040 && dList.getExpire_utc() < System.currentTimeMillis() / 1000;
                                camera.deviceInfo.familyId = dList.getFamily();
                                camera.deviceInfo.modelNum = Integer.valueOf(dList.getModel_num());
                                camera.deviceInfo.hasTicketService = dList.getTicket_service() == 1;
                                camera.deviceInfo.deviceType = dList.getModel_dev_type();
                                camera.deviceInfo.isLeftTimePlan = dList.isLeftTimePlan();
                                if (dList.getGeo_info() != null) {
                                    camera.deviceInfo.latitude = dList.getGeo_info().getLatitude();
                                    camera.deviceInfo.longitude = dList.getGeo_info().getLongitude();
                                    camera.deviceInfo.lastLatitude = device.deviceInfo.latitude;
                                    camera.deviceInfo.lastLongitude = device.deviceInfo.longitude;
                                }
                                if(dList.getDev_func_ex()!=null) {
                                    camera.deviceInfo.dev_func_ex = dList.getDev_func_ex();
                                    camera.setExFunction1FromList(camera.deviceInfo.dev_func_ex);
                                    Log.d("alex..", "getExFunction1=" + String.valueOf(camera.deviceInfo.dev_func_ex.get(0)));
                                }
                                if (dList.getCapabilities() != null) {
                                    for (String capabilities : dList.getCapabilities()) {
                                        if (capabilities.equals("1_geo_pos")) {
                                            camera.deviceInfo.geo_pos = 1;
                                        }
                                        if (capabilities.equals("3_bird")) {
                                            if (camera.deviceInfo.bird == 0) {
                                                camera.deviceInfo.bird = 1;
                                            }
                                        }
                                        if (capabilities.equals("4_animal")) {
                                            if (camera.deviceInfo.animal == 0) {
                                                camera.deviceInfo.animal = 1;
                                            }
                                        }
                                    }
                                }
                                camera.deviceInfo.is_freq_pir = dList.getIs_freq_pir();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the uids in deviceListData to fetchDeviceInfo in pages of 20, calling itself once per
     * full page and ending with the remainder, after which pageIndex goes back to 0. Example: 45
     * uids give pageNum 2. Uids 0 to 19 and 20 to 39 are sent, then pageIndex equals 2 and uids 40
     * to 44 are sent.
     */
    public void loadNextPage() {
        int count = deviceListData.size();

        int pageNum = count / 20;
        // start is computed before the increment in the else branch, so each call sends the page
        // it was entered with.
        int start = pageIndex * 20;
        int end = start + 20;
        List<String> uids = new ArrayList<String>();

        LogUtils.dTag("alex..", String.format("size=%s,page=%s,start=%s,end=%s,pageNum=%s", deviceListData.size(),
                pageIndex, start, end, pageNum));

        if (pageNum == pageIndex) {
            for (int i = start; i < count; i++) {
                uids.add(deviceListData.get(i).getDevice_uid());
            }
            LogUtils.dTag("alex..", "uids:" + uids.size());
            fetchDeviceInfo(uids);
            pageIndex = 0;
        } else {
            pageIndex++;
            for (int i = start; i < end; i++) {
                uids.add(deviceListData.get(i).getDevice_uid());
            }
            fetchDeviceInfo(uids);
            LogUtils.dTag("alex..", "uids:" + uids.size());
            this.loadNextPage();
        }
    }

    /**
     * Fetches full details for the given uids. For each reply item, the first device in
     * DeviceManager.devices with that uid gets its fields written in place and is saved with
     * updateDevice, and the adapter is redrawn afterwards. An exception on one item skips the rest
     * of that item's fields, including the database write if the exception comes before it. Code
     * 10004 shows the login-failure dialog.
     */
    public void fetchDeviceInfo(List<String> uids) {
        DeviceInfoBean infoBean = new DeviceInfoBean();
        infoBean.setUids(uids);
        apiClient.getMyDeviceInfo(getActivity(), infoBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The spinner stops whatever the reply code is.
                stopRefreshing();
                int code = response.optInt("code");
                if (code == 0) {
                    try {
                        Gson gson = new Gson();
                        DeviceInfoBean.Resp resp = gson.fromJson(response.toString(), DeviceInfoBean.Resp.class);
                        List<DeviceInfoBean.Resp.DataBean.ItemsBean> items = resp.getData().getItems();
                        Iterator<DeviceInfoBean.Resp.DataBean.ItemsBean> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            DeviceInfoBean.Resp.DataBean.ItemsBean item = iterator.next();
                            Iterator<CameraDevice> deviceIterator = DeviceManager.devices.iterator();
                            while (deviceIterator.hasNext()) {
                                CameraDevice device = deviceIterator.next();
                                if (!device.getUid().equals(item.getDevice_uid())) {
                                    continue;
                                }
                                try {
                                    device.deviceInfo.addTime = item.getAdd_utc();
                                    device.deviceInfo.battery = item.getDynamic_info().getBattery();
                                    device.deviceInfo.belong = item.getBelong_uid();
                                    device.deviceInfo.battery_flag = item.getDynamic_info().isIs_battery_charging();
                                    device.deviceInfo.viewPassword = item.getDevice_pwd();
                                    device.deviceInfo.viewAccount = item.getDevice_name();
                                    device.deviceInfo.cloud = item.isIs_cloud_storage_opened() ? 1 : 0;
                                    device.deviceInfo.dev_func = item.getDev_func();
                                    device.deviceInfo.dev_func_ex = item.getDev_func_ex();
                                    device.deviceInfo.enableDST = item.isIs_dst_enabled() ? 1 : 0;
                                    device.deviceInfo.expire_utc = item.getCard_info().getExpire_utc();
                                    // address_id arrives as a string and must parse as an integer
                                    // to become the family id.
                                    device.deviceInfo.familyId = Integer.valueOf(item.getAddress_id());
                                    device.deviceInfo.iccid = item.getCard_info().getIcc_id();
                                    device.deviceInfo.isImport = (item.getCard_info().getCard_disable_reason() != null
                                            || item.getCard_info().isIs_flag_import());
                                    device.deviceInfo.location = item.getLocation();
                                    device.deviceInfo.vrexttype = item.getDevice_type();
                                    device.deviceInfo.modelNum = Integer.valueOf(item.getModel_num());
                                    device.deviceInfo.notice = item.isIs_notice_enabled() ? 1 : 0;
                                    device.deviceInfo.ourSim = item.getCard_info().isIs_ubia_card() ? 1 : 0;
                                    device.deviceInfo.isLock = item.getCard_info().isIs_lock();
                                    device.deviceInfo.permissions = item.getPermissions();
                                    device.deviceInfo.productId = String.valueOf(item.getProduct_id());
                                    device.deviceInfo.owner = item.isIs_owner() ? 1 : 0;
                                    device.deviceInfo.signal = item.getDynamic_info().getSignal();
                                    device.deviceInfo.simDisableReason = item.getCard_info().getCard_disable_reason();
                                    device.deviceInfo.status = Integer.valueOf(item.getDynamic_info().getOnline_state());
                                    device.deviceInfo.timeDiff = item.getTime_diff();
                                    // A panoramic device is stored as type 2, and any other device
                                    // as 0.
                                    device.deviceInfo.type = item.isIs_panoramic_device() ? 2 : 0;
                                    device.deviceInfo.traffic_end = item.getCard_info().getTraffic_remain_day();
                                    device.deviceInfo.traffic_remain = item.getCard_info().getTraffic_remain_mb();
                                    device.deviceInfo.uConWorkModeCur = item.getCur_work_mode();
                                    device.deviceInfo.uConWorkModeNew = item.getWant_work_mode();
                                    device.deviceInfo.hasTicketService = item.isHas_ticket_service();
                                    device.deviceInfo.vrexttype = item.getDevice_type();
                                    device.deviceInfo.deviceType = item.getModel_dev_type();
                                    device.deviceInfo.policy_hint_use_ubia = item.getCard_info().isPolicy_hint_use_ubia();
                                    device.deviceInfo.policy_suggest_sync_traffic = item.getCard_info().isPolicy_suggest_sync_traffic();
                                    device.deviceInfo.needDynamicInfoStatus = 2;
                                    if (item.getGeo_info() != null) {
                                        device.deviceInfo.latitude = item.getGeo_info().getLatitude();
                                        device.deviceInfo.longitude = item.getGeo_info().getLongitude();
                                    }
                                    for (String capabilities : item.getCapabilities()) {
                                        if (capabilities.equals("1_geo_pos")) {
                                            device.deviceInfo.geo_pos = 1;
                                        }
                                    }
                                    deviceDb.updateDevice(device.deviceInfo.nickName,
                                            device.getUid(),
                                            device.deviceInfo.belong,
                                            "admin",
                                            device.deviceInfo.viewPassword, 2, 3, 19,
                                            device.deviceInfo.owner,
                                            device.deviceInfo.permissions,
                                            "",
                                            device.deviceInfo.status, item.getZone_id(),
                                            device.deviceInfo.iccid,
                                            device.deviceInfo.modelNum,
                                            device.deviceInfo.familyId,
                                            1,
                                            device.deviceInfo.dev_func,
                                            device.deviceInfo.isImport,
                                            device.deviceInfo.uConWorkModeCur,
                                            device.deviceInfo.uConWorkModeNew,
                                            item.getAlexa_status(),
                                            device.deviceInfo.ourSim,
                                            device.deviceInfo.notice,
                                            device.deviceInfo.timeDiff,
                                            device.deviceInfo.enableDST,
                                            device.deviceInfo.productId,
                                            device.deviceInfo.vrexttype,
                                            device.deviceInfo.latitude,
                                            device.deviceInfo.longitude);
                                    for (String capabilities : item.getCapabilities()) {
                                        if (capabilities.equals("3_bird")) {
                                            if (device.deviceInfo.bird == 0) {
                                                device.deviceInfo.bird = 1;
                                            }
                                        }
                                    }
                                    if (item.getDynamic_info() != null) {
                                        device.deviceInfo.is_freq_pir = item.getDynamic_info().getIs_freq_pir();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                        refreshAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 10004) {
                    DialogHelper.getInstance().showLoginFailDialog(getActivity());
                }
            }
        });
    }

    /**
     * Main server reload. onStart shows a wait dialog and resets every device's battery,
     * battery_flag and dynamic-info status, so updateDeviceInfo takes the new list values. On code
     * 0 it builds one entry per item, fills it from the infos entry with the same uid, marks
     * left-time plans, replaces deviceListData and saves through saveDeviceList. Above 20 devices
     * it then pages detailed info through loadNextPage. Code 10004 shows the login-failure dialog.
     */
    public void fetchDeviceList() {
        apiClient.getDeviceListV2(getActivity(), new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                try {
                    showWaitDialog(getActivity(), 6, false);
                    for (int i = 0; i < DeviceManager.devices.size(); i++) {
                        DeviceInfo info = DeviceManager.devices.get(i).deviceInfo;
                        info.needDynamicInfoStatus = 0;
                        info.battery = 0;
                        info.battery_flag = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onStart();
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(logTag, "getMyDeviceList response:" + response.toString());
                stopRefreshing();
                int code = response.optInt("code");

                if (code == 0) {
                    try {
                        dismissWaitDialog(getActivity());
                        // Before the new list is stored, the saved product id and ticket service
                        // are reset to 0 so saveDeviceList can pick them from this list, and the
                        // static group and ticket ids are cleared.
                        if (deviceListData != null) {
                            deviceListData.clear();
                            getHelper().saveConfig("PRODUCTID", 0);
                            getHelper().saveConfig("TICKETSERVICE", 0);
                            Constants.GROUPID = null;
                            Constants.TICKETID = null;
                        }
                        Gson gson = new Gson();
                        DeviceListJsonV2Bean jsonBean = gson.fromJson(response.toString(), DeviceListJsonV2Bean.class);

                        if (jsonBean != null) {
                            List<DeviceListJsonBean.DeviceList.Result.DData.DList> dLists = new ArrayList<>();
                            List<DeviceListJsonV2Bean.DataBean.ItemsBean> items = jsonBean.getData().getItems();
                            for (DeviceListJsonV2Bean.DataBean.ItemsBean dev : items) {
                                try {
                                    DeviceListJsonBean.DeviceList.Result.DData.DList dList = new DeviceListJsonBean().new DeviceList().new Result().new DData().new DList();
                                    dList.setDevice_uid(dev.getDevice_uid());
                                    dList.setAdd_time(dev.getAdd_utc());
                                    dList.setAlexa_status(dev.getAlexa_status());
                                    dList.setName(dev.getDevice_name());
                                    dList.setZone_id(dev.getZone_id());
                                    dList.setGeo_info(dev.getGeo_info());
                                    dLists.add(dList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            List<DeviceListJsonV2Bean.DataBean.InfosBean> infos = jsonBean.getData().getInfos();
                            // Infos are matched to items by uid. An info with no matching item is
                            // dropped, and an item with no info keeps only the basic fields set
                            // above.
                            for (DeviceListJsonV2Bean.DataBean.InfosBean infosBean : infos) {
                                for (DeviceListJsonBean.DeviceList.Result.DData.DList dList : dLists) {
                                    try {
                                        if (infosBean.getDevice_uid().equals(dList.getDevice_uid())) {
                                            dList.setActive_utc(infosBean.getDynamic_info().getLatest_active_utc());
                                            dList.setBattery(infosBean.getDynamic_info().getBattery());
                                            dList.setBelong(infosBean.getBelong_uid());
                                            dList.setBattery_flag(infosBean.getDynamic_info().isIs_battery_charging());
                                            dList.setCam_pwd(infosBean.getDevice_pwd());
                                            dList.setCam_user(infosBean.getDevice_user());
                                            dList.setCloud(infosBean.isIs_cloud_storage_opened() ? 1 : 0);
                                            dList.setDev_func(infosBean.getDev_func());
                                            dList.setEnable_dst(infosBean.isIs_dst_enabled() ? 1 : 0);
                                            dList.setExpire_utc(infosBean.getCard_info().getExpire_utc());
                                            dList.setFamily(Integer.valueOf(infosBean.getAddress_id()));
                                            dList.setIcc_id(infosBean.getCard_info().getIcc_id());
                                            dList.setIsimport(infosBean.getCard_info().getCard_disable_reason() != null
                                                    || infosBean.getCard_info().isIs_flag_import());
                                            dList.setLocation(infosBean.getLocation());
                                            dList.setModel_num(infosBean.getModel_num());
                                            dList.setNotice(infosBean.isIs_notice_enabled() ? 1 : 0);
                                            dList.setOur_sim(infosBean.getCard_info().isIs_ubia_card() ? 1 : 0);
                                            dList.setPermissions(infosBean.getPermissions());
                                            dList.setProduct_id(infosBean.getProduct_id());
                                            dList.setOwner(infosBean.isIs_owner() ? 1 : 0);
                                            dList.setType(infosBean.getDevice_type());
                                            dList.setSignal(infosBean.getDynamic_info().getSignal());
                                            dList.setSim_disable_reason(infosBean.getCard_info().getCard_disable_reason());
                                            dList.setStatus(infosBean.getDynamic_info().getOnline_state());
                                            dList.setTicket_service(infosBean.isHas_ticket_service() ? 1 : 0);
                                            dList.setTime_diff(infosBean.getTime_diff());
                                            dList.setTraffic_end(infosBean.getCard_info().getTraffic_remain_day());
                                            dList.setTraffic_remain(infosBean.getCard_info().getTraffic_remain_mb());
                                            dList.setSim_disable_reason(infosBean.getCard_info().getCard_disable_reason());
                                            dList.setWork_mode_cur(String.valueOf(infosBean.getCur_work_mode()));
                                            dList.setWork_mode_new(String.valueOf(infosBean.getWant_work_mode()));
                                            dList.setPolicy_suggest_sync_traffic(infosBean.getCard_info().isPolicy_suggest_sync_traffic());
                                            dList.setLock(infosBean.getCard_info().isLock());
                                            Log.d("alex..", "infos.getDev_func_ex=" + infosBean.getDev_func_ex());
                                            dList.setDev_func_ex(infosBean.getDev_func_ex());
                                            dList.setModel_dev_type(infosBean.getModel_dev_type());
                                            dList.setPolicy_hint_use_ubia(infosBean.getCard_info().isPolicy_hint_use_ubia());
                                            dList.setCapabilities(infosBean.getCapabilities());
                                            if (infosBean.getDynamic_info() != null) {
                                                dList.setIs_freq_pir(infosBean.getDynamic_info().getIs_freq_pir());
                                                Log.d("alex..", "getDynamic_info Is_freq_pir " + dList.getDevice_uid());
                                            }
                                            // Stops at the first entry with the matching uid.
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            List<DeviceListJsonV2Bean.DataBean.ClaimLifetimePlanItemsBean> claimLifetimePlanItemsBeanList = jsonBean.getData().getClaim_lifetime_plan_items();
                            // uids listed in claim_lifetime_plan_items are flagged as left-time
                            // plans. getView then shows these devices the recharge link in place
                            // of the data label.
                            for (DeviceListJsonV2Bean.DataBean.ClaimLifetimePlanItemsBean infosBean : claimLifetimePlanItemsBeanList) {
                                for (DeviceListJsonBean.DeviceList.Result.DData.DList dList : dLists) {
                                    if (infosBean.getDevice_uid().equals(dList.getDevice_uid())) {
                                        dList.setLeftTimePlan(true);
                                    }
                                }
                            }
                            deviceListData.addAll(dLists);
                            List<DeviceListJsonBean.DeviceList.Result.DData.FirmwareVer> firmwareVers = new ArrayList<>();
                            saveDeviceList(firmwareVers, 0);
                            RxBus.getDefault().postSticky(ConstantsEvent.FEEDBACK_REFRESH_EVENT);
                            // loadNextPage is posted to the handler, so it runs after this
                            // callback has returned.
                            if (DeviceManager.devices.size() > 20) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNextPage();
                                    }
                                });
                            }

                        } else {
                            // When the reply does not parse into a bean, the list is rebuilt from
                            // what the database already holds.
                            initDeviceList();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 10004) {
                    DialogHelper.getInstance().showLoginFailDialog(getActivity());
                }
            }
        });
    }

    /**
     * Created when the fragment object is constructed, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Returns the devices whose nickname contains key, with case counting. When nothing matches it
     * returns the whole shared list, so a search with no hits shows every device. Example: the key
     * Door matches Front Door but not front door.
     */
    public List<CameraDevice> filterDevices(String key) {
        List<CameraDevice> devices = new ArrayList<>();
        try {
            for (CameraDevice cameraDevice : DeviceManager.devices) {
                if (cameraDevice.deviceInfo != null && cameraDevice.deviceInfo.nickName.contains(key)) {
                    devices.add(cameraDevice);
                }
            }
            if (devices.size() > 0) {
                return devices;
            } else {
                return DeviceManager.devices;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DeviceManager.devices;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.dTag(logTag, "onActivityCreated....");
    }

    /**
     * Handles only RESULT_OK. Code 200 parses the scan, 224 refreshes one device after live view,
     * and the BLE code opens the scanner. Any other code sets MainActivity's cloud video fragment
     * to all devices and reloads it.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 200) {
                    // SCAN_RESULT
                    if (data == null) {
                        return;
                    }
                    // The scanner returns its text either as the SCAN_RESULT extra or as a result
                    // string in the extras bundle, and both are split on colons.
                    String qrcodevalue = data.getStringExtra("SCAN_RESULT");
                    Bundle extras = data.getExtras();
                    String[] qrcodeInt;
                    // scanned content is split on ':'
                    if (qrcodevalue == null && extras != null) {
                        // The "result" bundle string is split into fields after spaces and line
                        // breaks are removed; a SCAN_RESULT string is split as it is.
                        qrcodevalue = StringUtils
                                .replaceNewLine(extras.getString("result")
                                        .replace(" ", ""));
                        qrcodeInt = qrcodevalue.split(":");
                    } else {
                        qrcodeInt = qrcodevalue == null ? null : qrcodevalue.split(":");
                    }
                    // Fewer than five fields: a 20-character alphanumeric id goes straight to the
                    // ready screen. A prefixed code whose second field is 2 is resolved on the
                    // server by serial through queryInfoForAdd, and other prefixed codes go to
                    // openAddCameraWithParams. Anything else shows the scan-failure toast. Codes
                    // with five or more fields go to openAddCameraWithParams directly.
                    if (qrcodevalue != null) {
                        // Clears the static BleUtil.currDevice before a new add flow starts.
                        BleUtil.currDevice = null;
                        new AddCarmeraReadyActivity();
                        Log.d("alex..4G", qrcodeInt.length + "." + qrcodeInt[0] + ".");
                        if (qrcodeInt.length < 5) {
                            if (qrcodeInt[0].length() == 20 && RegexUtils.isMatch("[a-zA-Z0-9]+", qrcodeInt[0])) {
                                openAddCameraReady();
                            } else if (qrcodeInt[0].equals("UBIA")) {
                                if (qrcodeInt[1].equals("2")) {
                                    queryInfoForAdd(qrcodeInt[2]);
                                } else {
                                    openAddCameraWithParams(qrcodeInt);
                                }
                            } else {
                                ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                            }
                        } else {
                            openAddCameraWithParams(qrcodeInt);
                        }
                    }
                } else if (requestCode == 224) {
                    // Live view returns the uid it showed, and only that device's dynamic info is
                    // requested, without battery and signal.
                    String uid = data.getStringExtra("uid");
                    List<String> uids = new ArrayList<>();
                    uids.add(uid);
                    fetchDynamicInfo(uids, false);
                } else if (requestCode == AddCameraMainActivity.BLE) {
                    // Bluetooth was turned on from the add-device prompt: the scan follows.
                    openQrScan();
                } else {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.cloudSaveVideoListFragment.setTitle(getString(R.string.cloud_all));
                    activity.cloudSaveVideoListFragment.setUID(null);
                    activity.cloudSaveVideoListFragment.getDeviceCloud();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the cloud credentials, then subscribes on the main thread to integer RxBus events.
     * LIVEVIEW_REFRESH_EVENT reloads the device list. DEVICELIST_REFRESH_SORT_EVENT rebinds the
     * adapter to DeviceManager.devices and leaves search. The subscription is handed to
     * addSubscribe.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTokens();
        addSubscribe(RxBus.getDefault().toObservable(Integer.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                LogUtils.iTag(logTag, "LIVEVIEW_REFRESH_EVENT " + integer);
                if (ConstantsEvent.LIVEVIEW_REFRESH_EVENT == integer) {
                    fetchDeviceList();
                } else if (ConstantsEvent.DEVICELIST_REFRESH_SORT_EVENT == integer) {
                    adapter.setDevices(DeviceManager.devices);
                    adapter.notifyDataSetChanged();
                    exitSearch();
                }
            }
        }));
    }

    /**
     * Inflated once. Later onCreateView calls detach it from its old parent and return it, so
     * binding, setupView and the first fetches run only the first time.
     */
    private View cachedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (cachedView != null) {
            // A view can have only one parent, so it is detached before the new container adds it.
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null) {
                parent.removeView(cachedView);
            }
        } else {
            cachedView = inflater.inflate(R.layout.camera_list, null);
            LogUtils.dTag(logTag, "onCreateView..");
            isFormLogin = getActivity().getIntent().getBooleanExtra("isFormLogin", false);
            // ButterKnife must bind before setupView reads the injected views.
            unbinder = ButterKnife.bind(this, cachedView);
            deviceDb = new DeviceDatabase(getActivity());
            // Runs before the views are set up, so on a first launch the push prompt appears
            // before any device data loads.
            checkNotificationPermission();
            setupView(cachedView);
            LogUtils.dTag("alex..oss", "cloudListFragment ..onCreateView.");
            fetchAccountNotices();
        }
        return cachedView;
    }

    private Unbinder unbinder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the proxy delegate, so onEvent no longer reaches this fragment after it is
        // destroyed.
        SimpleListenerProxy.getInstance().setDelegate(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes search, so the fragment comes back showing the full list.
        exitSearch();
    }

    /**
     * Maps each permission to its result. For the Bluetooth request, a grant runs
     * checkBluetoothPermission again, which now sees the permission and checks whether Bluetooth
     * is on. A refusal opens the scanner without that check. An empty result, as from a cancelled
     * request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        LogUtils.dTag(logTag, "onRequestPermissionsResult ");
        Map<String, Integer> perms = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        if (requestCode == BaseActivity.CODE_FOR_BLUETOOTH_CONNECT) {
            if (perms.get(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                hasBluetoothConnect = true;
                checkBluetoothPermission();
            } else {
                openQrScan();
            }
        }
    }

    /**
     * Sets isFinishMainActivity back to true, then chooses the data source. An unbound device
     * forces a server reload. Otherwise, if the application's isGetDeviceList flag is set or the
     * database is empty, it reloads from the server and refreshes families. With the flag set it
     * first shows the stored list and fetches dynamic info for up to 20 devices. With neither, it
     * only rebuilds the list from the database.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            ActivityManager.isFinishMainActivity = true;
            LogUtils.dTag(logTag, "onResume...." + UbiaApplication.isOppo() + ".." + isFormLogin + ".." + deviceDb.getDevices().size());
            boolean hasDevice = checkUnboundDevice();//检查未绑定的设备
            if (!hasDevice) {
                if (UbiaApplication.isGetDeviceList || deviceDb.getDevices().size() == 0) {
                    if (UbiaApplication.isGetDeviceList) {
                        initDeviceList();
                        fetchDynamicInfo(null, false);
                    }
                    reloadDevices();
                    loadFamilyList();
                } else {
                    initDeviceList();
                }
            } else {
                reloadDevices();
            }
            // After a fresh login with the flag set, the user is offered account linking. Both
            // flags are then cleared, so this happens once.
            if (isFormLogin && UbiaApplication.isGetDeviceList) {
                showLinkAuthDialog();
            }
            isFormLogin = false;
            UbiaApplication.isGetDeviceList = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the last snapshot stored under external storage at LastSnapshot/UID/UID.jpg. Example:
     * uid A1 reads LastSnapshot/A1/A1.jpg. It returns null when storage isn't mounted, the file is
     * missing, or decoding fails.
     */
    public Bitmap loadSnapshot(DeviceInfo device) {
        String username = device.UID;
        Bitmap lastbitmap = null;
        String str = null;
        if (isSdCardMounted()) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/LastSnapshot/" + username + "/" + username + ".jpg");
            if (file.exists()) {
                LogUtils.iTag("images", "snapshot is not null");
                LogUtils.iTag("images", "snapshot:" + file.getAbsoluteFile());
                str = "" + file.getAbsoluteFile();

                LogUtils.iTag("images", "snapshot url:" + str);
                lastbitmap = decodeBitmap(str);
                LogUtils.iTag("images", "lastbitmap====" + lastbitmap);
            }
        }

        return lastbitmap;
    }

    /**
     * try-with-resources closes the stream on every path. An I/O error gives null, and
     * BitmapFactory also returns null for data it cannot decode.
     */
    public Bitmap decodeBitmap(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Shows the first-run guide once, keyed by GUIDE_MAIN. The marker is set before the guide is
     * built, so a failure while building does not retry. The guide highlights the home button and
     * three bottom tabs of MainActivity in turn, and it cannot be cancelled. Errors show a message
     * with the exception text.
     */
    public void showGuide() {
        try {
            if (SharedPreferencesMaganger.isNeedGuile(getActivity(), "GUIDE_MAIN")) {
                SharedPreferencesMaganger.setGuilded(getActivity(), "GUIDE_MAIN");
                MainActivity mainActivity = (MainActivity) getActivity();
                View leftView = View.inflate(getActivity(), R.layout.guideview_left, null);
                View topViewHome = View.inflate(getActivity(), R.layout.guideview_top, null);
                View topViewCloud = View.inflate(getActivity(), R.layout.guideview_top, null);
                View.inflate(getActivity(), R.layout.guideview_top, null);
                View topViewMy = View.inflate(getActivity(), R.layout.guideview_top, null);
                View.inflate(getActivity(), R.layout.guideview_right, null);
                View.inflate(getActivity(), R.layout.guideview_bottom, null);
                DialogUtil.px2dip(getResources().getDimension(R.dimen.x148));
                int guideview_margin = DialogUtil.dip2px(getActivity(), 10);
                ScreenUtil.getScreenWidth(getContext());
                // The tabs belong to MainActivity's layout, so this needs the fragment to be
                // hosted by MainActivity, as the cast above already requires.
                TextView tab1Tv = (TextView) mainActivity.findViewById(R.id.tab_1);
                TextView tab2Tv = (TextView) mainActivity.findViewById(R.id.tab_2);
                TextView tab4Tv = (TextView) mainActivity.findViewById(R.id.tab_4);
                GuideViewFragment.FragmentBuilder builder = new GuideViewFragment.FragmentBuilder();
                builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder().setTargetView(homeBtn).setShape(1)
                        .setTipText(leftView, leftView.findViewById(R.id.textView),
                                getString(R.string.guild_main_home_btn_tips))
                        .setTargetClickable(true).setMargins(0, guideview_margin, 0, 0)
                        .setHighlightPadding(guideview_margin, guideview_margin, guideview_margin, guideview_margin)
                        .setPosition(4).build());
                builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder().setShape(1).setTargetView(tab1Tv)
                        .setTipText(topViewHome, topViewHome.findViewById(R.id.textView),
                                getString(R.string.guild_main_tabbar_main_tips))
                        .setTargetClickable(true).setMargins(0, 0, 0, 0)
                        .setHighlightPadding(0, 0, 0, 0).setPosition(3).build());
                builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder().setShape(1).setTargetView(tab2Tv)
                        .setTipText(topViewCloud, topViewCloud.findViewById(R.id.textView),
                                getString(R.string.guild_main_tabbar_cloud_tips))
                        .setTargetClickable(true).setMargins(0, 0, 0, 0)
                        .setHighlightPadding(0, 0, 0, 0).setPosition(3).build());
                builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder().setShape(1).setTargetView(tab4Tv)
                        .setTipText(topViewMy, topViewMy.findViewById(R.id.textView),
                                getString(R.string.guild_main_tbaber_my_tips))
                        .setTargetClickable(true).setMargins(0, 0, 0, 0)
                        .setHighlightPadding(0, 0, 0, 0).setPosition(3).build());
                builder.setCancelable(false);
                builder.build().show(mainActivity.getSupportFragmentManager(), "hit");
            }
        } catch (Exception e) {
            getHelper().showMessage("showGuide:" + e.getMessage());
        }
    }

}
