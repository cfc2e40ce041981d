/*
 * Shows the cloud-stored snapshots and videos of one camera for one device-local day, and lets the
 * user page through them, change day or device, and select, delete, download or play items.
 * getDeviceCloud resolves the device on a worker thread. initFileList then builds the adapter and
 * posts message 1000, which runs loadDayFiles and then loadCloudList; a worker thread parses each
 * page into fileList. mainHandler merges local downloads through assemblyData and handles download
 * events, while uiHandler switches the loading bar and the panels. All these paths share fileList,
 * page, loading, dayStartTime, dayStartMs and selectedDate.
 */
package com.cysatec.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveView;
import cn.sylato.activity.LiveViewNew;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.Mp4PlayActivity;
import cn.sylato.activity.my.cloudservice.DeviceServiceListActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.CalendarJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBean.CloudList;
import cn.sylato.bean.json.CloudSaveListJsonBean.DeleteCloud;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.oss.OssService;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DeviceSelAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import device.CameraDevice;

import org.apache.http.Header;
import org.json.JSONObject;

import app.cache.DeviceDatabase;

import calendar.DateSelection;

import app.callback3.CloudDownloadListenerProxy;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.FileListenerProxy;

import app.dialog.DialogHelper;

import manager.DeviceManager;

/**
 * The fragment registers itself as the click listener for the toolbar and date views and as the
 * item-click listener of the list. In multi-device mode it is also the adapter's select listener,
 * and in both modes it is the adapter's delete listener (onDel). Rows tapped in the adapter come
 * back through onItemClick(int), which decides between playing, downloading or offering a renewal.
 */
public class LiveCloudListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CloudVideoAdapter.onSelectListener, CloudVideoAdapter.onSwipeListener,  Serializable {


    /**
     * When null, the fragment is in all-devices mode: initView shows the top title with the device
     * picker and hides the date bar. loadDayFiles fills it from the first DeviceManager device's
     * getViewPassword while it is still null.
     */
    public String devUid;
    /**
     * Device whose records are listed. loadCloudList and getTodayStartTime read its
     * deviceInfo.timeDiff and enableDST to build the request window and the date label. The single
     * delete dialog and the download button read its owner and isCloud fields.
     */
    private CameraDevice selectedDevice;
    private LiveView liveView;
    private LiveViewNew liveViewNew;

    // 新云视频参数
    private View rootView;
    public LinearLayout noServiceLayout;
    private TextView openServiceView;
    private TextView titleView;
    private TextView leftTextView;
    public LinearLayout leftLayout;
    private ImageView backView;
    private RelativeLayout bottomLayout;
    private ImageView lastDayView;
    private ImageView nextDayView;
    private TextView selectAllView;
    private TextView deleteView;
    private TextView downloadView;
    /**
     * yearValue, monthValue and dayValue hold the calendar selection, with monthValue 1-based;
     * loadCalendarFlags zero-pads it into "yyyy-MM", so month 3 becomes "03".
     */
    private int yearValue;
    private int monthValue;
    private int dayValue;
    /**
     * timestampStart and timestampEnd are the second-based window of the last list request.
     * loadCloudList caches them so that the scroll listener can ask for the next page of the same
     * window with only page changed.
     */
    private int timestampStart;
    private int timestampEnd;
    private String[] deviceUids;
    /**
     * Index one past the last visible row. The scroll listener compares it with loadedCount to
     * decide that the user has reached the bottom of what is loaded.
     */
    private int visibleEnd;
    /**
     * Total record count reported by the server for the current window. Paging continues only
     * while this is larger than fileList.size().
     */
    private int totalCount;

    /**
     * Every mainHandler message dismisses this dialog first, so any list or download result ends
     * the wait indicator.
     */
    private ProgressDialog deleteProgress;
    /**
     * Row index set by onItemClick before a download starts. assemblyData later sends it as the
     * "position" extra when it opens the player for the finished download.
     */
    private int selectedIndex;
    /**
     * Time of the last accepted onClick, used for the 500 ms guard against repeated taps.
     */
    private long lastClickTime;
    private ImageView rightImageView;
    private TextView eventDateView;
    private Dialog deleteDialog;
    private ListView videoList;
    private ProgressBar loadingBar;

    public CloudVideoAdapter adapter; // 录像列表适配器
    public ImageView fileHiddenView;  // 全屏时隐藏文边列表


    private boolean singleDevice;
    private DialogHelper dialogHelper;
    private Dialog downloadRenewDialog;
    private Dialog itemRenewDialog;
    private DeviceServiceJsonBean.Data.SList selectedService;
    private Dialog singleDeleteDialog;



    private BubbleDialog bubbleDialog;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Second-based UTC instant of midnight, device-local, of the selected day. getTodayStartTime
     * computes it, the day buttons move it by 86400, and updateDateDiff moves it by the distance
     * to the date picked in the calendar. It is passed to loadDayFiles as the window start.
     */
    private int dayStartTime;
    public LinearLayout centerLayout;
    /**
     * Millisecond start of the current day as set by getTodayStartTime. Unlike dayStartMs it is
     * not moved by day navigation, and it is handed to the calendar dialog as its base date.
     */
    private long dayStartMsBase;
    private DateSelection dateSelection;
    /**
     * Millisecond counterpart of dayStartTime, used only to format the date label when stepping a
     * day back or forward or picking a date.
     */
    private long dayStartMs;
    /**
     * Selected day as text with year, month and day separated by "-". updateDateDiff and
     * deleteFile parse it back into a date, and loadCalendarFlags compares days against the clock.
     */
    private String selectedDate;
    /**
     * Days of the shown calendar month that have records and are not in the future.
     * loadCalendarFlags rebuilds the list on each response.
     */
    List<com.haibin.calendarview.Calendar> schemeDates;
    private TextView tipView;
    /**
     * Mutated on the worker thread in loadCloudList (addAll, sort) and on the UI thread (clear,
     * remove). Its reference is also published as UbiaApplication.CloudFileList for the player
     * screen.
     */
    private List<FileInfo> fileList = new ArrayList<>(); // 云录像列表
    /**
     * Filled by scanLocalFiles from the download folder. assemblyData matches entries against
     * cloud records by file name.
     */
    private List<FileInfo> localFiles = new ArrayList<>();  // 下载到本地的文件列表
    private DeviceInfo deviceInfo = null;
    private DeviceDatabase deviceDao = new DeviceDatabase(getActivity());
    /**
     * Set to false when a scan starts and to true when it ends. assemblyData merges local state
     * only while it is true.
     */
    private boolean localScanned = false;
    private final Object lock = new Object();
    /**
     * ApiClient used for every request here. Message 1000 cancels its pending requests for the
     * activity before a new day is loaded.
     */
    private ApiClient cloudApi = new ApiClient();
    private String logTag = "dev..CloudList";
    /**
     * 1-based page number sent with each list request. It is reset to 1 for each new day or date
     * and incremented by the scroll listener.
     */
    private int page = 1;
    /**
     * fileList size after the last page was merged. Bottom detection in the scroll listener
     * compares visibleEnd against it.
     */
    private int loadedCount = 0;
    /**
     * Set when a list request starts. It is cleared on failure, when a non-empty list is shown,
     * and by the 4 s swipe-refresh timeout. While true, the scroll listener does not request
     * another page.
     */
    private boolean loading = false;
    public boolean autoLoad = true;  // 是否自动加载列表
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment. It
     * receives messages from loadCloudList's worker thread, from scanLocalFiles, and from every
     * OssService whose handler was set to it.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // These indicators are reset before the switch, so any message, success or error, ends
            // the delete wait dialog and the pull-to-refresh spinner.
            if (deleteProgress.isShowing()) {
                deleteProgress.dismiss();
            }

            swipeRefresh.setRefreshing(false);
            try {
                switch (msg.what) {
                    // Sent after a page is parsed. With records, the list is shown, message 1001
                    // merges local downloads, and loading is released so more pages may follow.
                    // With no records, the empty tip replaces the list.
                    case 1:
                        try {
                            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                            if (fileList.size() > 0) {
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                                videoList.setVisibility(View.VISIBLE);
                                mainHandler.sendEmptyMessage(1001);
                                loading = false;

                            } else {
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                tipView.setText(getString(R.string.cloud_video_empty));
                                videoList.setVisibility(View.GONE);
                            }

                            // Checked after both branches, so a device with no_cloud set to 1
                            // always ends with the legal-restriction tip and a hidden list,
                            // whatever was loaded.
                            if (selectedDevice.deviceInfo.no_cloud == 1) {
                                rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                videoList.setVisibility(View.GONE);
                                tipView.setText(R.string.no_support_cloudvideo_by_law);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                    // Shows the generic error tip in place of the list.
                    case 2:

                        tipView.setText(getString(R.string.cloud_video_error_tip));
                        tipView.setVisibility(View.VISIBLE);
                        videoList.setVisibility(View.GONE);

                        break;
                    // Leaves edit mode inside the adapter only. The toolbar, bottom bar and tab
                    // bar stay as setEditMode last left them.
                    case 8:
                        adapter.isEditing = false;
                        adapter.notifyDataSetChanged();
                        break;
                    // Thumbnail result for one record. When cp is 2, the bitmap is read from the
                    // snapshot cached in the device database under the record's cloud path;
                    // otherwise initVideoImg stores or decodes it.
                    case 5:
                        FileInfo info = ((FileInfo) msg.obj);
                        if (info.getCp() == 2) {
                            LogUtils.dTag(UbiaApplication.LOG_TAG, "initVideoImg=" + info.getFileLocatTempPath());
                            info.setThumbnailImg(BitmapUtil.byteToBitmap(deviceDao.getSnapshot(info.getFileCloudPath())));
                            adapter.notifyDataSetChanged();
                        } else {
                            initVideoImg((FileInfo) msg.obj);
                        }
                        break;
                    // Posted by initFileList. It cancels outstanding requests of the shared client
                    // (true allows interrupting running ones) before loading today, so an older
                    // response cannot mix into the new list. loadCloudList callbacks remove any
                    // still-queued copy.
                    case 1000:
                        try {
                            cloudApi.client.cancelRequests(getActivity(), true);
                            loadDayFiles(getTodayStartTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 1001:
                        assemblyData((FileInfo) msg.obj);
                        break;
                    case 4:  // 下载异常
                        loadingBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getString(R.string.cloud_video_error_tip), Toast.LENGTH_SHORT).show();
                        break;
                    // A video download finished. Rescanning with sort=true makes the scan thread
                    // post 1001 with this FileInfo, so assemblyData marks it synced and then opens
                    // it.
                    case 256: // OssService.DOWNLOADVIDEOLISTSUCCESS:
                        LogUtils.dTag("dev..Oss", "DOWNLOADVIDEOLISTSUCCESS:");
                        loadingBar.setVisibility(View.GONE);
                        scanLocalFiles(true, (FileInfo) msg.obj);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });
    private long lastItemClickTime = 0;
    private long previousItemClickTime = 0;


    /**
     * Drives view states: 0 and 1 hide and show the loading bar, 2 no service, 3 list shown, 4 no
     * permission, 5 and 6 come from the adapter, 7 disables row swiping, and 961 starts initOss.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message msg) {
            // getData returns an empty Bundle when none was attached, so data stays null unless
            // the sender put a "data" array; only case 961 reads it.
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");

            switch (msg.what) {
                case 1: // 加载中
                    loadingBar.setVisibility(View.VISIBLE);
                    break;
                case 0: // 取消加载中
                    loadingBar.setVisibility(View.GONE);
                    break;
                case 2:
                    // Reached when the server reports neither cloud nor service. The no-service
                    // panel with its buy button replaces the list only while nothing has been
                    // loaded, and devices with no_cloud set get the legal tip instead.
                    LogUtils.dTag("dev..Oss", "未开通服务:");
                    try {
                        if (selectedDevice.deviceInfo.no_cloud == 1) {
                            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                            videoList.setVisibility(View.GONE);
                            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                            tipView.setText(R.string.no_support_cloudvideo_by_law);
                        } else {
                            // 判断是否有云录像视频数据
                            if (fileList.size() == 0){
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                                rootView.findViewById(R.id.no_service_ll).setVisibility(View.VISIBLE);
                                videoList.setVisibility(View.GONE);
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Shown when the device lacks playback permission, from loadDayFiles,
                // getDeviceCloud or the device picker. getString may throw IllegalStateException
                // once the fragment is detached, which is caught here.
                case 4:  // 没权限
                    LogUtils.dTag("dev..Oss", "没有权限:");
                    try {
                        tipView.setText(getString(R.string.cloud_video_permission_tip));
                        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                        videoList.setVisibility(View.GONE);
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }

                    break;
                case 3:  // 显示列表
                    try {
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                // Adapter-side change of the item set. The delete and download counts are
                // refreshed, edit mode is left if active, and the photo fragment reloads when the
                // host is MainActivity.
                case 5:
                    updateDeleteTv(adapter.deletemImageInfos.size());
                    if (adapter.isEditing) {
                        setEditMode();
                    }
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity)getActivity()).photoFragment.loadPhoto();
                    }
                    break;
                // Refreshes the delete and download counts. A selection left over outside edit
                // mode is discarded so it cannot be acted on later.
                case 6:  // 更新toolbar
                    updateDeleteTv(adapter.deletemImageInfos.size());
                    if (!adapter.isEditing) {
                        adapter.deletemImageInfos.clear();

                    }
                    break;
                case 7:  // 设置 Swipe 可行性
                    setSwipeEnable(false);
                    break;
                case 961:
                    // Needs a "data" array of at least 49 bytes; the character at index 48 decides
                    // whether the list is initialised.
                    if ((char)data[48] == '~') {
                        initOss();
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    });


    /**
     * Looks up purchased services with the login token. When the response has code 0 and msg
     * "success", it searches for the entry whose uid matches and opens PayServiceActivity with it
     * as "slist"; when no entry matches, nothing happens. A non-zero code shows the login-failure
     * dialog. The wait dialog is dismissed on both success and failure.
     */
    private void openPayService(String uid){
        DeviceListJsonBean list = new DeviceListJsonBean();
        list.setToken(getHelper().getConfig("TOKEN"));
        cloudApi.queryFaceId(getActivity(), list, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                dismissWaitDialog(getActivity());
            }

            @Override
            public void onStart() {
                showWaitDialog(getActivity());
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("dev..", "getDeviceService response:" + response.toString());
                int code = response.optInt("code");
                dismissWaitDialog(getActivity());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if(code == 0){
                    DeviceServiceJsonBean serviceList = new Gson().fromJson(response.toString(), DeviceServiceJsonBean.class);
                    if (serviceList.getMsg().equals("success")) {
                        List<DeviceServiceJsonBean.Data.SList> list = serviceList.getData().getList();
                        if (list != null) {
                            boolean found = false;
                            for (DeviceServiceJsonBean.Data.SList deviceService : list){
                                if (deviceService.getUid().equals(uid)){
                                    selectedService = deviceService;
                                    found = true;
                                    LogUtils.dTag("dev..getDeviceService","deviceService=" + selectedService);
                                    break;
                                }
                            }
                            // 没有对应设备的服务记录时不做处理
                            if (!found)
                                return;
                            if (selectedService != null)
                                bundle.putSerializable("slist", selectedService);
                            else{ // 没有购买的云服务
                                if (selectedDevice != null) {
                                    bundle.putSerializable("name", selectedDevice.deviceInfo.nickName);
                                    bundle.putSerializable("uid", selectedDevice.deviceInfo.UID);
                                }
                            }
                            if (getActivity() != null) {
                                // Setting this flag makes onResume call getDeviceCloud when the
                                // user comes back, so the list reflects a new purchase.
                                UbiaApplication.isGetCloudList = true;
                                intent.putExtras(bundle);
                                intent.setClass(getActivity(), PayServiceActivity.class);
                                if (UbiaUtil.isDoubleClick())
                                    return;
                                startActivity(intent);
                            }
                            // In single-device mode the hosting screen is closed after the pay
                            // screen starts, so back navigation skips it.
                            if (singleDevice && getActivity() != null) {
                                getActivity().finish();
                            }

                        }
                    }
                }else{
                    DialogHelper.getInstance().showLoginFailDialog(getActivity());
                }
            }

        });
    }
    /**
    *@method    计算当天的时间差
    */
    private int updateDateDiff(String year2, String month2, String day2) {

        try {

            // Rebuilding from the split keeps only the first three "-" parts, so any suffix on
            // selectedDate is ignored in the diff.
            String selectedDay = selectedDate.split("-")[0] + "-" + selectedDate.split("-")[1] + "-" + selectedDate.split("-")[2];
            String selectedDay2 = year2 + "-" + month2 + "-" + day2;
            long time1 = DateUtil.formatToCloudSaveDateStyleMs(selectedDay);
            long time2 = DateUtil.formatToCloudSaveDateStyleMs(selectedDay2);
            long diff = time2 - time1;
            // 阿拉伯语环境下显示阿拉伯数字
            if (Locale.getDefault().getLanguage().equals("ar")) {
                year2 = UbiaUtil.decimalToArabic(year2);
                month2 = UbiaUtil.decimalToArabic(month2);
                day2 = UbiaUtil.decimalToArabic(day2);
            }
            eventDateView.setText(year2 + "-" + month2 + "-" + day2);
            dayStartTime = (int) (dayStartTime + diff);
            dayStartMs = dayStartMs + diff * 1000;
            LogUtils.dTag("dev..", "diffTime=" + diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayStartTime;
    }
    /**
    *@method    切换到今天
    */
    private void reloadFromToday(){
        page = 1;
        if (selectedDevice != null && selectedDevice.deviceInfo != null) {
            loadDayFiles(getTodayStartTime());
            dialogHelper.calendarDialog= null;
        }
    }
    /**
    *@method    字母排序
    */
    private void sortFilesByName() {
        try {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo file2, FileInfo file1)
                {
                    // 字母顺序排序
                    return file2.getDisplayName().compareToIgnoreCase(file1.getDisplayName()) > 0 ? -1 : 1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch delete of the rows in adapter.deletemImageInfos, which are indices into fileList. The
     * ids and uuids of rows whose device has owner == 1 go into the request arrays; the tmp flag
     * decides whether a share-restriction message is shown or the request is dropped. On code 0
     * the selected day is reloaded from the server; on another code the server's msg is shown.
     */
    private void deleteFile() {
        try {
            final DeleteCloud cloudInfo = new CloudSaveListJsonBean().new DeleteCloud();
            cloudInfo.setToken(getHelper().getConfig("TOKEN"));
            cloudInfo.setType(1);
            DeviceDatabase deviceDao = new DeviceDatabase(getActivity());

            int len = adapter.deletemImageInfos.size();
            int[] deleteId = new int[len];
            String[] deleteUuid = new String[len];

            int tmp = -1; // 1: 有管理员权限 0: 没有管理员权限
            // 提交删除请求
            for (int i = 0; i < len; i++) {
                int position = adapter.deletemImageInfos.get(i);
                // Each selected row is checked against the device that recorded it, not against
                // selectedDevice, so in the all-devices list ownership is per record.
                CameraDevice device = deviceDao.getDevice(fileList.get(position).getUid());

                if (device.deviceInfo.owner == 1) {
                    if (tmp == 1)
                        tmp = 0;

                    deleteId[i] = fileList.get(position).getId();
                    deleteUuid[i] = fileList.get(position).getUuid();
                } else{
                    if (deleteUuid[0] == null)
                        tmp = 1;
                    else
                        tmp = 0;
                }
            }

            if (tmp == 1){  // 没权限
                dismissWaitDialog(getActivity());
                getHelper().showMessage(R.string.delete_file_share_tip);
                return;
            }else if (tmp == 0){
                getHelper().showMessage(R.string.delete_file_share_tip);
            }

            cloudInfo.setDevice_uid(devUid);
            cloudInfo.setId(deleteId);
            cloudInfo.setUuid(deleteUuid);
            cloudApi.deleteCloud(getActivity(), cloudInfo, new JsonHttpResponseHandler() {

                @Override
                public void onFailure(Throwable throwable, JSONObject errorResponse) {
                    dismissWaitDialog(getActivity());

                }

                @Override
                public void onStart() {
                    super.onStart();
                    showWaitDialog(getActivity());
                    // Edit mode is left as soon as the request starts, which also clears the
                    // selection held by the adapter.
                    setEditMode();
                }

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LogUtils.dTag("dev..", "deleteCloud response:" + response.toString());
                    if (response.optInt("code") != 0) {
                        dismissWaitDialog(getActivity());
                        getHelper().showMessage(response.optString("msg"));
                    } else {
                        // The reload starts from the second-based start of the selected date.
                        // loadDayFiles clears fileList at once, so setData shows an empty list
                        // until message 1 brings the fresh page.
                        long lastData = DateUtil.formatToCloudSaveDateStyleMs(selectedDate);

                        loadDayFiles((int)lastData);
                        adapter.setData(fileList);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges local download state into fileList and, when sFileinfo is a just-finished download,
     * opens it. A record whose file name equals a scanned local name gets sync state 1 and the
     * local path. MediaMetadataRetriever probes that the file can be opened; when it cannot, the
     * local file is deleted and the state goes back to 0. The adapter is refreshed in every case.
     */
    private void assemblyData(FileInfo sFileinfo) {

        // When the background scan has not finished, no merge happens; the next 1001 from a
        // completed scan performs it.
        if (localScanned) {
            for (FileInfo fileInfo : fileList) {
                for (FileInfo localFile : localFiles) {

                    try {
                        if (fileInfo.getFileName().equals(localFile.getFileName())) {
                            try {
                                fileInfo.setSyncState(1);
                                fileInfo.setFileLocatPath(localFile.getFileLocatPath());
                                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                                try {
                                    retr.setDataSource(fileInfo.getFileLocatPath());
                                } finally {
                                    retr.release();
                                }
                            } catch (Exception e) {  // 如果文件读取异常，建议删除文件
                                File errorFile = new File(fileInfo.getFileLocatPath());
                                errorFile.delete();
                                fileInfo.setSyncState(0);
                            }
                            // Only the first local file with a matching name is applied to a
                            // record.
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (sFileinfo != null && fileInfo.getFileName().equals(sFileinfo.getFileName())) {
                    // selectedIndex still holds the row tapped before the download, which becomes
                    // the player's start position.
                    final int index = selectedIndex;
                    // Single-device mode hands the file to FileListenerProxy for in-screen
                    // playback. Otherwise Mp4PlayActivity opens with the whole list published in
                    // UbiaApplication.CloudFileList, the row position and the local path.
                    if (singleDevice) {
                        FileListenerProxy.getInstance().OnLiveCloudVideoFileCallback(fileInfo);
                    }else{  // 多设备浏览
                        ActivityManager.isFinishMainActivity = false;

                        Intent intent = new Intent(getActivity(), Mp4PlayActivity.class);
                        LogUtils.dTag("dev..", "mDevUID=" + devUid);
                        UbiaApplication.CloudFileList = fileList;
                        intent.putExtra("position", index);
                        intent.putExtra("dev_uid", devUid);
                        intent.putExtra("path", fileInfo.getFileLocatPath());
                        intent.putExtra("fileDate", fileInfo.getRecordTime());
                        if (UbiaUtil.isDoubleClick())
                            return;
                        startActivity(intent);
                        uiHandler.sendEmptyMessage(0);
                    }

                    // After the requested file has been opened, the remaining records are not
                    // merged during this pass.
                    break;
                }

            }
        }

        adapter.setData(fileList);
    }


    /**
     * Builds a bubble popup under the title that lists the devices stored in DeviceDatabase.
     * Picking one leaves edit mode, drops the calendar dialog, hides the loading bar, switches
     * devUid and the title, then loads today's records if the device has playback permission, or
     * posts message 4 otherwise. A new dialog and adapter are built on every call.
     */
    private void initBubbleDialog() {
        // 初始化设备选择 Dialog ，加载设备列表
        TextView bindBubbleTips = (TextView) rootView.findViewById(R.id.title);

        final List<CameraDevice> devices = new ArrayList<CameraDevice>();
        View bubbleView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_device_sel, null);
        ListView deviceListView = (ListView) bubbleView.findViewById(R.id.device_sel_lv);
        DeviceSelAdapter dasAdapter = new DeviceSelAdapter(getActivity());
        deviceListView.setAdapter(dasAdapter);
        DeviceDatabase dd = new DeviceDatabase(getActivity());
        devices.addAll(dd.getDevices());
        dasAdapter.setData(devices);

        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                if (adapter.isEditing) {
                    setEditMode();
                }
                dialogHelper.calendarDialog = null;
                uiHandler.sendEmptyMessage(0);
                devUid = devices.get(index).deviceInfo.UID;
                // The record comes from MainCameraFragment.findDevice rather than the database
                // list, so when it returns null only the title changes and no list is requested.
                selectedDevice = MainCameraFragment.findDevice(devUid);
                setTitle(devices.get(index).deviceInfo.nickName);
                if (selectedDevice != null) {
                    if (PermissionUtil.isPermission(selectedDevice.deviceInfo, PermissionUtil.permission_playback)) {
                        loadDayFiles(getTodayStartTime());

                    } else {
                        uiHandler.sendEmptyMessage(4);
                    }
                }

                bubbleDialog.dismiss();

            }
        });

        bubbleDialog = new BubbleDialog(getActivity())
                .addContentView(bubbleView)
                .setClickedView(bindBubbleTips)
                .setTransParentBackground()
                .setOffsetY(-30)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .calBar(true);
        bubbleDialog.show();
    }

    /**
     * Runs on the UI thread because getDeviceCloud calls it from a worker thread. Each call
     * creates a new adapter, a singleDevice-specific variant, and attaches it with the click and
     * scroll listeners. It then starts a local scan without merging and posts 1000, which cancels
     * pending requests and loads today. Without an activity nothing is done.
     */
    private void initFileList() {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Devices with vrexttype 4 hide the date bar, and the empty and no-service
                    // panels lose their centring for fixed top margins. Other devices have the
                    // centring rule restored, since the layout params persist across calls.
                    if (selectedDevice != null && selectedDevice.deviceInfo.vrexttype == 4) {
                        rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);

                        LinearLayout video_empty_tv = (LinearLayout) rootView.findViewById(R.id.video_empty_ll);
                        RelativeLayout.LayoutParams empty_layout = (RelativeLayout.LayoutParams)video_empty_tv.getLayoutParams();
                        empty_layout.removeRule(RelativeLayout.CENTER_IN_PARENT);
                        empty_layout.topMargin = (int)getResources().getDimension(R.dimen.x20);
                        video_empty_tv.setLayoutParams(empty_layout);

                        LinearLayout no_service_tv = (LinearLayout) rootView.findViewById(R.id.no_service_ll);
                        RelativeLayout.LayoutParams noservice_layout = (RelativeLayout.LayoutParams)no_service_tv.getLayoutParams();
                        noservice_layout.removeRule(RelativeLayout.CENTER_IN_PARENT);
                        noservice_layout.topMargin = (int)getResources().getDimension(R.dimen.x50);
                        no_service_tv.setLayoutParams(noservice_layout);

                    }else {
                        LinearLayout video_empty_tv = (LinearLayout) rootView.findViewById(R.id.video_empty_ll);
                        RelativeLayout.LayoutParams empty_layout = (RelativeLayout.LayoutParams)video_empty_tv.getLayoutParams();
                        empty_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
                        video_empty_tv.setLayoutParams(empty_layout);

                        LinearLayout no_service_tv = (LinearLayout) rootView.findViewById(R.id.no_service_ll);
                        RelativeLayout.LayoutParams noservice_layout = (RelativeLayout.LayoutParams)no_service_tv.getLayoutParams();
                        noservice_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
                        no_service_tv.setLayoutParams(noservice_layout);

                    }

                    uiHandler.sendEmptyMessage(3);
                    if (singleDevice) {
                        adapter = new CloudVideoAdapter(getActivity(), true, uiHandler);
                    } else {
                        adapter = new CloudVideoAdapter(getActivity(),LiveCloudListFragment.this, uiHandler, false);

                        adapter.setOnSelectListener(LiveCloudListFragment.this);
                    }
                    adapter.setOnDelListener(LiveCloudListFragment.this);
                    videoList.setAdapter(adapter);
                    videoList.setOnItemClickListener(LiveCloudListFragment.this);


                    videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            // A next page is requested only when not downloading, the last visible
                            // row equals loadedCount, scrolling has stopped, the server total
                            // exceeds what is loaded, and no request is running. Example:
                            // totalCount 45 and 20 loaded rows; the user stops at row 20, so page
                            // 2 is requested for the cached window and appended, and loadedCount
                            // becomes the new fileList size.
                            if (!adapter.isDownloading) {
                                LogUtils.dTag(logTag, "onScrollStateChanged:" + visibleEnd + "." + loadedCount);
                                if (visibleEnd == loadedCount) {
                                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                        LogUtils.dTag(logTag, "onScrollStateChanged: 到底");

                                        if (fileList.size() > 0) {
                                            if (totalCount > fileList.size() && !loading) { // 数据未完全加载出来，继续加载
                                                page++;
                                                loadCloudList(deviceUids, timestampStart, timestampEnd);
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            // visibleEnd is frozen during a download so that scrolling cannot
                            // trigger paging.
                            if (!adapter.isDownloading)
                                visibleEnd = firstVisibleItem + visibleItemCount;
                            // The fast-scroll thumb appears only once the list has left its first
                            // row.
                            if (firstVisibleItem == 0) {
                                videoList.setFastScrollAlwaysVisible(false);
                                videoList.setFastScrollEnabled(false);
                            } else {
                                videoList.setFastScrollAlwaysVisible(true);
                                videoList.setFastScrollEnabled(true);
                            }
                        }
                    });

                    // sort=false fills localFiles without posting 1001. The merge happens later
                    // when message 1 reports the loaded list.
                    scanLocalFiles(false, null);
                    if (selectedDevice != null) {
                        // The load goes through message 1000 so that pending requests are
                        // cancelled on the handler's thread first. Without a device no request is
                        // made.
                        mainHandler.sendEmptyMessage(1000);
                    }
                }
            });

    }


    private void initOss() {

            initFileList();
    }

    /**
     * Applies a thumbnail that an OssService reported for the record with the same file name. A
     * provided bitmap is saved through BitmapUtil under the cloud path and attached; otherwise,
     * when the record has a local path, the bitmap is decoded from its temporary local path.
     * Without a match nothing is attached, but the adapter is refreshed either way.
     */
    private void initVideoImg(FileInfo fileInfo) {
        if (fileInfo != null) {
            for (FileInfo info : fileList) {
                if (info.getFileName().equals(fileInfo.getFileName())) {
                    if (fileInfo.getThumbnailImg() != null) {
                        try {
                            BitmapUtil.savePhoto(getActivity(), fileInfo.getThumbnailImg(),
                                    fileInfo.getFileCloudPath());
                            info.setThumbnailImg(fileInfo.getThumbnailImg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (fileInfo.getFileLocatPath() != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(fileInfo.getFileLocatTempPath());
                            info.setThumbnailImg(bitmap);
                        }

                    }
                    break;
                }

            }
        }

        adapter.setData(fileList);
    }


    /**
     * A "uid" argument selects single-device mode with the device read from DeviceDatabase;
     * without arguments the first stored device is used. Views are bound here, and devUid then
     * picks the layout: all-devices mode wires the title, device picker and edit controls, while
     * single-device mode shows today's date bar. A lookup failure is caught and leaves the fields
     * as they were.
     */
    private void initView() {


        BaseBundle bundle = this.getArguments();
        try {
            if (bundle != null) { // 单个设备进入

                devUid = bundle.getString("uid");
                selectedDevice = new DeviceDatabase(getActivity()).getDevice(devUid);
                // If getDevice returns null, this dereference throws before singleDevice is set.
                // The catch then leaves the fragment in multi-device layout even though devUid is
                // set.
                deviceInfo = selectedDevice.deviceInfo;
                singleDevice = true;
            } else {
                DeviceDatabase dd = new DeviceDatabase(getActivity());
                if (dd.getDevices().size() > 0) {
                    selectedDevice = (CameraDevice) dd.getDevices().get(0);
                    if (selectedDevice != null)
                        deviceInfo = selectedDevice.deviceInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialogHelper = new DialogHelper();

        lastDayView = (ImageView) rootView.findViewById(R.id.last_day);
        lastDayView.setOnClickListener(this);
        nextDayView = (ImageView) rootView.findViewById(R.id.next_day);
        nextDayView.setOnClickListener(this);

        fileHiddenView = (ImageView) rootView.findViewById(R.id.file_hidden);

        deleteProgress = new ProgressDialog(getActivity());
        deleteProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        deleteProgress.setMessage(getString(R.string.delete_file_wait));
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(R.string.cloud_all);
        rootView.findViewById(R.id.title_img).setVisibility(View.VISIBLE);
        backView = (ImageView) rootView.findViewById(R.id.back);
        backView.setVisibility(View.GONE);
        leftTextView = (TextView) rootView.findViewById(R.id.left_tv);
        leftTextView.setText(R.string.select);
        leftTextView.setVisibility(View.VISIBLE);
        selectAllView = (TextView) rootView.findViewById(R.id.select_all_tv);
        deleteView = (TextView) rootView.findViewById(R.id.delete_tv);
        downloadView = (TextView) rootView.findViewById(R.id.download_tv);
        leftLayout = (LinearLayout) rootView.findViewById(R.id.left_ll);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_rl);
        noServiceLayout = (LinearLayout) rootView.findViewById(R.id.no_service_ll);
        noServiceLayout.setOnClickListener(this);
        rightImageView = (ImageView) rootView.findViewById(R.id.right_image);
        rightImageView.setBackgroundResource(R.mipmap.cloud_date);
        rightImageView.setVisibility(View.VISIBLE);
        eventDateView = (TextView) rootView.findViewById(R.id.event_date);

        openServiceView = (TextView) rootView.findViewById(R.id.open_service_tv);
        openServiceView.setOnClickListener(this);
        tipView = (TextView) rootView.findViewById(R.id.video_tip_txt);

        videoList = (ListView) rootView.findViewById(R.id.video_list);
        centerLayout = (LinearLayout) rootView.findViewById(R.id.center_ll);
        loadingBar = (ProgressBar)rootView.findViewById(R.id.MyprogressBar);


        LogUtils.dTag("dev..oss", "mDevUID .." + devUid);
        // devUid is null only when no argument was given and the first device was not used to fill
        // it, which is the all-devices layout.
        if (devUid == null) {
            setTitle(getString(R.string.cloud_all));
            rootView.findViewById(R.id.top_title).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);
            rightImageView.setOnClickListener(this);
            leftTextView.setOnClickListener(this);
            leftLayout.setOnClickListener(this);
            centerLayout.setOnClickListener(this);
            titleView.setOnClickListener(this);
            selectAllView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            downloadView.setOnClickListener(this);

        } else {
            rootView.findViewById(R.id.event_date_rl).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.top_title).setVisibility(View.GONE);
            eventDateView.setOnClickListener(this);
            // 展示当天日期
            if (selectedDevice != null) {
                selectedDate = DateUtil.formatToEventDateStyle(selectedDevice.deviceInfo.timeDiff);
                eventDateView.setText(selectedDate);
            }
            // 根据当前视图,判断是否是全屏状态
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fileHiddenView.setVisibility(View.VISIBLE);
            }
        }


        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!adapter.isDownloading) {
                    reloadFromToday();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                // 4s 超时刷新
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (swipeRefresh != null)
                            swipeRefresh.setRefreshing(false);
                    }
                },4 * 1000);
            }
        });


    }


    /**
     *@method    全选或取消全选
     */
    private void selectAll() {
        adapter.deletemImageInfos.clear();

        if (adapter.isAllSelect) {
            adapter.isAllSelect = false;
            selectAllView.setText(R.string.select_all);
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).getCloud() == 1)
                    adapter.deletemImageInfos.add(i);
            }
            selectAllView.setText(R.string.select_inverse);
            adapter.isAllSelect = true;
        }

        updateDeleteTv(adapter.deletemImageInfos.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * @method 编辑模式
     */
    private void setEditMode() {
        if (getActivity() instanceof MainActivity) {
            MainActivity controlActicity = (MainActivity) getActivity();
            if (fileList.size() > 0) {
                if (adapter.isEditing) {
                    swipeRefresh.setEnabled(true);
                    leftTextView.setText(R.string.select);
                    bottomLayout.setVisibility(View.GONE);
                    adapter.isEditing = false;
                    adapter.isDownloading = false;
                    adapter.deletemImageInfos.clear();
                    updateDeleteTv(adapter.deletemImageInfos.size());
                    controlActicity.mTabBar.setVisibility(View.VISIBLE);
                } else {
                    swipeRefresh.setEnabled(false);
                    leftTextView.setText(R.string.cancel);

                    adapter.isEditing = true;
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                    controlActicity.mTabBar.setVisibility(View.GONE);

                    adapter.isAllSelect = false;
                    selectAllView.setText(R.string.select_all);

                }

            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for confirmation before deleteFile runs on the current selection.
     */
    private void showDeleteDialog() {
        deleteDialog = dialogHelper.showConfirmDialog(getActivity(), getString(R.string.delete_file_tip),
                getString(R.string.delete), null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteFile();
                        deleteDialog.dismiss();
                    }
                });
    }


    /**
     * Called from handlers that may run after the fragment detaches, so views and resources are
     * touched only while it is added with a context. A count of 0 shows plain labels in the first
     * colour. Otherwise the count is appended in the second colour, for example 3 selected rows
     * give the delete label followed by "(3)".
     */
    private void updateDeleteTv(int num) {
        if (isAdded() && getContext() != null) {

            if (num == 0) {
                deleteView.setText(R.string.delete);
                deleteView.setTextColor(getResources().getColor(R.color.file_bottom_1));
                selectAllView.setTextColor(getResources().getColor(R.color.file_bottom_1));
                downloadView.setText(R.string.download);
                downloadView.setTextColor(getResources().getColor(R.color.file_bottom_1));
            } else {
                deleteView.setText(String.format(getString(R.string.delete) + "(%s)", String.valueOf(num)));
                deleteView.setTextColor(getResources().getColor(R.color.file_bottom_2));
                selectAllView.setTextColor(getResources().getColor(R.color.file_bottom_2));
                downloadView.setText(String.format(getString(R.string.download) + "(%s)", String.valueOf(num)));
                downloadView.setTextColor(getResources().getColor(R.color.file_bottom_2));
            }
        }
    }


    /**
     * Requests the day starting at beginTime: the window is [beginTime, beginTime + 86400]
     * seconds, so a start X ends at X + 86400. It uses DeviceManager's in-memory list, so with no
     * devices, or when devUid does not resolve, nothing happens. Page and fileList are reset
     * before the request so the new day does not append to the old one.
     */
    private void loadDayFiles(int beginTime) {
        int endTime = beginTime + 24 * 60 * 60;
        if (DeviceManager.devices.size() > 0) {
            if (devUid == null)
                devUid = DeviceManager.devices.get(0).getViewPassword();

            final CameraDevice cameraDevice = DeviceManager.getDevice(devUid);
            if (cameraDevice != null) {
                if (PermissionUtil.isPermission(cameraDevice.deviceInfo, PermissionUtil.permission_playback)) {
                    String[] devUids = new String[]{devUid};
                    page = 1;
                    if (fileList != null)
                        fileList.clear();
                    setTitle(cameraDevice.deviceInfo.nickName);
                    loadCloudList(devUids, beginTime, endTime);
                } else {
                    uiHandler.sendEmptyMessage(4);
                }
            }

        }
    }


    /**
     * @method 扫描本地文件
     */
    private void scanLocalFiles(final boolean sort, final FileInfo fileInfo) {
        localScanned = false;
        new Thread() {

            public void run() {
                String sdcardPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS +  "/YBox";
                File sdcardFile = new File(sdcardPath);
                if (!sdcardFile.exists())
                    sdcardFile.mkdirs();

                File[] files = sdcardFile.listFiles();

                if (files != null)
                    for (File f : files) {
                        if (!f.isDirectory() && f.isFile())
                            try {
                                FileInfo info = new FileInfo();
                                info.setFileName(f.getName());
                                info.setFileLocatPath(f.getAbsolutePath());
                                info.setFileLocatUri("file://" + f.getAbsolutePath());
                                localFiles.add(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }

                    }

                localScanned = true;
                if (sort) {
                    Message m = new Message();
                    m.what = 1001;
                    m.obj = fileInfo;
                    mainHandler.sendMessage(m);
                }
            }

        }.start();
    }


    /**
     * Asks the server which days of yearValue and monthValue have records, with the device's time
     * difference. Each returned day whose start, in seconds, is not after the phone's current time
     * becomes a marked calendar day. The marks are applied only while the calendar dialog is
     * showing, and an empty result clears them with null. Code 10004 opens the login-failure
     * dialog. Failures are logged or silently dropped.
     */
    private void loadCalendarFlags() {
        try {
            final CalendarJsonBean calendarJsonBean = new CalendarJsonBean();
            calendarJsonBean.setToken(getHelper().getConfig("TOKEN"));
            String month = "";
            if (monthValue < 10) {
                month = "0" + monthValue;
            } else
                month = "" + monthValue;
            String date = yearValue + "-" + month;
            calendarJsonBean.setDate(date);
            calendarJsonBean.setDevice_uid(devUid);
            calendarJsonBean.setTime_diff(selectedDevice.deviceInfo.timeDiff);

            cloudApi.getCalendarEvent(getActivity(), calendarJsonBean, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    LogUtils.dTag(logTag, "getCalendarFlag:onFailure=" + throwable.getMessage());
                    super.onFailure(i, headers, bytes, throwable);
                }

                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    String response = new String(responseBody);
                    LogUtils.dTag(logTag, "getCalendarFlag:response=" + response);

                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.optInt("code");

                        if (code == 0) {
                            CalendarJsonBean.Result cloudCanlendarResult = new Gson().fromJson(response,
                                    CalendarJsonBean.Result.class);
                            CalendarJsonBean.Result.Data data = cloudCanlendarResult.getData();
                            schemeDates = new ArrayList<com.haibin.calendarview.Calendar>();
                            if (data != null) {

                                String m = data.getDate().split("-")[1];
                                String y = data.getDate().split("-")[0];
                                String[] days = data.getDays(); // 有记录的日期
                                Calendar cal = Calendar.getInstance();
                                long curTime = cal.getTimeInMillis() / 1000;
                                LogUtils.dTag("dev..", "deviceTime=" + (curTime) + ".cal=" + cal.getTimeInMillis() / 1000);
                                for (String day : days) {

                                    if (DateUtil.formatToCloudSaveDateStyleMs(y + "-" + m + "-" + day) <= (curTime )) {
                                        com.haibin.calendarview.Calendar schemeDate = new com.haibin.calendarview.Calendar();
                                        // The marks use yearValue and monthValue rather than the
                                        // year and month parsed from the response, so they follow
                                        // the month the dialog asked for.
                                        schemeDate.setYear(yearValue);
                                        schemeDate.setMonth(monthValue);
                                        schemeDate.setDay(Integer.valueOf(day));
                                        schemeDates.add(schemeDate);
                                    }
                                }
                            }
                            if (dialogHelper.calendarDialog != null && dialogHelper.calendarDialog.isShowing()) {
                                CalendarView calendarView = dialogHelper.getCalendarView();
                                if (calendarView != null)
                                    if (schemeDates.size() == 0) {
                                        calendarView.setSchemeDate(null);
                                    }else{
                                        calendarView.setSchemeDate(schemeDates);
                                    }
                            }

                        } else if (code == 10004) {
                            DialogHelper.getInstance().showLoginFailDialog(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Sends one page of the record list for the given devices and second-based window, with the
     * device's time difference, DST flag and time_revised set. The response is parsed on a new
     * thread so that Gson and per-record setup stay off the UI thread. Results are appended to
     * fileList, so callers starting a new window must clear it and reset page first, as
     * loadDayFiles does.
     */
    public void loadCloudList(String[] devUids, int startTime, int endTime) {
        deviceUids = devUids;  // 缓存请求参数
        timestampStart = startTime;
        timestampEnd = endTime;
        final CloudList cloudInfo = new CloudSaveListJsonBean().new CloudList();
        cloudInfo.setToken(getHelper().getConfig("TOKEN"));
        cloudInfo.setDevice_uid(devUids);
        this.uiHandler.sendEmptyMessage(1);
        int timeDiff = selectedDevice.deviceInfo.timeDiff;
        LogUtils.dTag(logTag, "getCloudSaveList offset:." + timeDiff);
        cloudInfo.setTimestamp(new int[]{startTime, endTime});
        // 添加分页，触底加载分页
        cloudInfo.setPage(page);
        cloudInfo.setTime_revised(true);
        cloudInfo.setSummer_time(selectedDevice.deviceInfo.enableDST == 1);
        cloudInfo.setTime_diff(timeDiff);

        final List<FileInfo> fileInfos = new ArrayList<FileInfo>();

        cloudApi.getCloudSaveList(getActivity(), cloudInfo, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.dTag("dev..", "getCloudSaveList fail: statusCode=" + i + "  error=" + throwable.getMessage());
                // Removing any queued 1000 keeps a pending reload from cancelling requests after
                // this one has finished. Message 0 hides the loading bar.
                mainHandler.removeMessages(1000);
                uiHandler.sendEmptyMessage(0);
                loading = false;
                super.onFailure(i, headers, bytes, throwable);
            }

            @Override
            public void onStart() {
                loading = true;
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                mainHandler.removeMessages(1000);
                uiHandler.sendEmptyMessage(0);
                final String response = new String(bytes);
                dismissWaitDialog(getActivity());
                Log.d("dev..", "getCloudSaveList response:" + new String(bytes));
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");

                    // 10004 is handled as a failed login; the list is left untouched.
                    if (code == 10004) {
                        DialogHelper.getInstance().showLoginFailDialog(getActivity());
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    CloudList.Result cloudListResult = new Gson().fromJson(response,
                                            CloudList.Result.class);
                                    totalCount = cloudListResult.getData().getCount().getTotal();
                                    int resultCode = cloudListResult.getData().getCloud();
                                    boolean isService = cloudListResult.getData().isService();
                                    if (selectedDevice != null)
                                        selectedDevice.deviceInfo.isCloud = resultCode;
                                    // When the server reports cloud 0 and no service, the
                                    // no-service panel is shown and the page is not merged.
                                    if (resultCode == 0 && !isService) {
                                        uiHandler.sendEmptyMessage(2);
                                        return;
                                    }
                                    OssService oss = null;
                                    List<CloudList.Result.Data.DataList> dataList = cloudListResult.getData().getDataList();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        try {
                                            int status = dataList.get(i).getStatus();
                                            // Records with statuses other than 1, 2, 3, 4 and 6
                                            // are dropped. Each kept record becomes a FileInfo; a
                                            // record that throws while being built is skipped
                                            // alone.
                                            if (status == 1 || status == 2 || status == 3 || status == 4 || status == 6) {
                                                FileInfo info = new FileInfo();
                                                info.setUid(dataList.get(i).getDevice_uid());
                                                info.setFileType(dataList.get(i).getType());
                                                info.setImg(dataList.get(i).getImg());
                                                info.setFileImgCloudPath(dataList.get(i).getImg());
                                                // The media path is derived from the image path.
                                                // Status 1 keeps the image path. Statuses 2, 3 and 6
                                                // swap "/jpg" for "/video" and ".jpg" for ".mp4", so
                                                // "a/jpg/b.jpg" becomes "a/video/b.mp4". Status 4
                                                // then overrides with only "/jpg" replaced by
                                                // "/hdp".
                                                if (status != 1) {
                                                    info.setFileCloudPath(
                                                            dataList.get(i).getImg().replace("/jpg", "/video").replace(".jpg", ".mp4"));
                                                } else {
                                                    info.setFileCloudPath(dataList.get(i).getImg());
                                                }

                                                if (status == 4){
                                                    info.setFileCloudPath(dataList.get(i).getImg().replace("/jpg", "/hdp"));
                                                }
                                                String fileName = "";
                                                // The file name is the last segment of a three- or
                                                // four-part path. The count is taken from the image
                                                // path, but the replacements add no "/", so the
                                                // media path has the same number of segments.
                                                if (dataList.get(i).getImg().split("/").length == 4)
                                                    fileName = info.getFileCloudPath().split("/")[3];
                                                else
                                                    fileName = info.getFileCloudPath().split("/")[2];
                                                // Recognition data is copied only when the result,
                                                // its bird type and the flag string are all present.
                                                if (dataList.get(i).getAi_result() != null && dataList.get(i).getAi_result().getBird_type() != null) {
                                                    if (dataList.get(i).getAi_flag_string() != null) {

                                                        info.setAiFlagString(dataList.get(i).getAi_flag_string());
                                                        info.setBirdName(dataList.get(i).getAi_result().getBird_type().getName());
                                                        info.setBirdWikiUrl(dataList.get(i).getAi_result().getBird_type().getWiki_url());
                                                        info.setConfidence(dataList.get(i).getAi_result().getBird_type().getConfidence());
                                                    }
                                                }
                                                // The "_"-separated name needs at least four fields;
                                                // a shorter one throws here and the record is
                                                // skipped by the per-item catch.
                                                info.setDuration(fileName.split("_")[3]);
                                                info.setCp(dataList.get(i).getCp());
                                                info.setCloud_image_url(dataList.get(i).getCloud_image_url());
                                                // The stored name swaps ".mp4" for ".mp4.txt", and
                                                // assemblyData compares this name with local file
                                                // names.
                                                info.setFileName(fileName.replace(".mp4", ".mp4.txt"));
                                                info.setId(dataList.get(i).getId());
                                                info.setUuid(dataList.get(i).getUuid());
                                                info.setBucket_name(dataList.get(i).getBucket_name());
                                                info.setCloud(dataList.get(i).getCloud());
                                                info.setRealName(dataList.get(i).getRealname());
                                                info.setStatus(status);
                                                info.setEnd_point(dataList.get(i).getEnd_point());
                                                info.setTimestamp(dataList.get(i).getEvent_time());
                                                // Each record gets its OssService for its own
                                                // endpoint, bucket and cp. Its handler is
                                                // mainHandler, so thumbnail and download results
                                                // come back as messages 5, 256 and 4.
                                                oss = getHelper().initOSS(dataList.get(i).getEnd_point(),
                                                        dataList.get(i).getBucket_name(), dataList.get(i).getCp());
                                                oss.setHandler(mainHandler);

                                                info.setOss(oss);

                                                // Field 0 in "yyyyMMdd" form becomes "yyyy/MM/dd"
                                                // after inserts at 4 and 7, and field 1 in "HHmmss"
                                                // form becomes "HH:mm:ss" after inserts at 2 and 5.
                                                // The pair is parsed by the deprecated Date(String)
                                                // constructor in the phone's default time zone.
                                                StringBuilder dateSB = new StringBuilder(fileName.split("_")[0]);
                                                dateSB.insert(4, "/").insert(7, "/");
                                                StringBuilder timeSB = new StringBuilder(fileName.split("_")[1]);
                                                timeSB.insert(2, ":").insert(5, ":");
                                                if (fileName.split("_").length > 3) {
                                                    info.setFileTimeLength(Integer.parseInt(fileName.split("_")[3]));
                                                }
                                                info.setRecordTime(new Date(dateSB.toString() + " " + timeSB.toString()));
                                                FileInfo ff = info;

                                                final CameraDevice	cd = DeviceManager.getDevice(dataList.get(i).getDevice_uid());
                                                if (cd != null)
                                                    PermissionUtil.isPermission(cd.deviceInfo, PermissionUtil.permission_playback);
                                                fileInfos.add(ff);

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }


                                    // The page is appended and the whole list is resorted, so rows
                                    // from earlier pages can move. loadedCount and the shared
                                    // reference are updated before message 1 shows the list.
                                    // Listeners are then told which page finished.
                                    fileList.addAll(fileInfos);
                                    sortFilesByName();
                                    UbiaApplication.CloudFileList = fileList;
                                    loadedCount = fileList.size();
                                    Message m = new Message();
                                    m.what = 1;
                                    mainHandler.sendMessage(m);

                                    CloudLoadCallbackInterface_Manager.getInstance().OnResult(page);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, bytes);
            }
        });

    }


    /**
     * Resolves the device on a new thread. With devUid set, the list is built only if
     * MainCameraFragment finds the device and it has playback permission; without permission
     * message 4 is shown, and an unknown device leaves the screen as it is. Without devUid the
     * first DeviceManager device is taken, row swiping is disabled, and the list is built even
     * when there are no devices. An exception still builds the list.
     */
    public void getDeviceCloud() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    LogUtils.dTag("dev..oss", "cloudListFragment ..mDevUID." + devUid);
                    if (devUid != null) {  // 单设备
                        selectedDevice = MainCameraFragment.findDevice(devUid);
                        if (selectedDevice != null) {
                            if (PermissionUtil.isPermission(selectedDevice.deviceInfo, PermissionUtil.permission_playback)) {
                                deviceInfo = selectedDevice.deviceInfo;
                                initFileList();
                            } else {
                                uiHandler.sendEmptyMessage(4);
                            }
                        }
                    } else {
                        if (DeviceManager.devices.size() > 0) {
                            selectedDevice = (CameraDevice) DeviceManager.devices.get(0);
                            if (selectedDevice != null) {
                                devUid = selectedDevice.getViewPassword();
                                deviceInfo = selectedDevice.deviceInfo;
                            }
                            uiHandler.sendEmptyMessage(7);
                        } else {
                            setTitle(getString(R.string.cloud));
                        }
                        initFileList();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    initFileList();
                }
            }
        }).start();


    }


    /**
     * Returns the UTC second at which the device's current local day began, and sets selectedDate,
     * the day fields and the label for it. It takes UTC midnight, picks that midnight, the next or
     * the previous one by comparing it with the device's local time (timeDiff plus one hour when
     * enableDST is 1), then subtracts the offset. Example: offset 28800 and 20:00 UTC; local time
     * is past the next UTC midnight, so the result is that midnight minus 28800, i.e. 16:00 UTC.
     * Without a device the previous value is returned.
     */
    public int getTodayStartTime() {

        try {
            if (selectedDevice != null) {
                // UTC 云存储当前时间，用来计算当天日期
                DateFormat utcFormatter = new SimpleDateFormat(("yyyy-MM-dd HH:mm:ss"));
                utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Formatting and parsing with the same UTC formatter drops the milliseconds, so
                // nowMillis is the current instant rounded down to a whole second.
                String dateString = utcFormatter.format(new Date());
                long nowMillis = utcFormatter.parse(dateString).getTime();
                //GMT时间的00:00:00时间戳
                String gmt4 = dateString.split(" ")[1];
                String gmt4date = dateString.split(" ")[0];
                int gmt4Hour = Integer.valueOf(gmt4.split(":")[0]);
                int gmt4Min = Integer.valueOf(gmt4.split(":")[1]);
                int gmt4Sec = Integer.valueOf(gmt4.split(":")[2]);
                int gmtMdiffOfSec = gmt4Hour * 3600 + gmt4Min * 60 + gmt4Sec;
                // Seconds since UTC midnight are subtracted from the truncated now, which gives
                // today's UTC midnight as a second-based timestamp.
                int gmt4ZeroTime = (int) (nowMillis / 1000) - gmtMdiffOfSec;
                int gmt4ZeroTime24 = gmt4ZeroTime + 24 * 60 * 60;

                int deviceOffset = selectedDevice.deviceInfo.timeDiff;
                int deviceSummerTime = selectedDevice.deviceInfo.enableDST;
                //设备时间，后面计算当下的当天日期
                long deviceTime = (int) (nowMillis / 1000) + deviceOffset + deviceSummerTime * 3600;

                //调整从零点起始的时间戳
                if (deviceTime >= gmt4ZeroTime) {
                    if (deviceTime > gmt4ZeroTime24)
                        dayStartTime = gmt4ZeroTime24;
                    else
                        dayStartTime = gmt4ZeroTime;

                } else {
                    // Local time before today's UTC midnight, as with a negative offset early in
                    // the UTC day, means the local day began on the previous UTC date. Example:
                    // offset -18000 at 02:00 UTC gives the previous midnight, and after adding
                    // 18000 its 05:00 UTC.
                    dayStartTime = gmt4ZeroTime - 3600 * 24;
                }
                dayStartTime = dayStartTime - deviceOffset - deviceSummerTime * 3600;  //零点时间戳



			/*-------------------------------------------------------------------------------------------
			 *获取当前指定时间戳  ----------- 获取GMT/格式  切换GMT日期--------------------------------------
			 * 并根据时间格式和偏移值  得到对应的GMT-时间戳
			 -------------------------------------------------------------------------------------------*/

                String timezone = "";
                // The zone name takes its sign and its size from timeDiff plus the DST hour.
                // selectedDate is then the current date in that zone.
                if (deviceOffset + deviceSummerTime * 3600 > 0) {
                    timezone = "GMT+" + DateUtil.secondToTime(deviceOffset + deviceSummerTime * 3600);
                } else {
                    timezone = "GMT-" + DateUtil.secondToTime(-(deviceOffset + deviceSummerTime * 3600));
                }
                selectedDate = DateUtil.formatToEventDateStyleGMT(timezone);

                long selectedDateTime = DateUtil.formatToCloudSaveDateStyleMs(selectedDate);
                // formatToCloudSaveDateStyleMs returns seconds here, so both millisecond fields
                // multiply it by 1000; dayStartMsBase keeps this value for the calendar.
                dayStartMs = selectedDateTime * 1000;
                dayStartMsBase = selectedDateTime * 1000;

                monthValue = Integer.valueOf(selectedDate.split("-")[1]);
                yearValue = Integer.valueOf(selectedDate.split("-")[0]);
                dayValue = Integer.valueOf(selectedDate.split("-")[2]);


                eventDateView.setText(selectedDate);

            }


        } catch (Exception e) {

            e.printStackTrace();

        }
        return dayStartTime;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            LogUtils.dTag("dev..oss", "cloudListFragment ..onActivityCreated.");
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The 500 ms guard covers all views together, so a second tap on any view within that time is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < 500) {// 防连点
            return;
        }

        lastClickTime = currentClickTime;
        switch (view.getId()) {

            // With a device, its services are queried and the pay screen opens. Without one, the
            // service list screen opens, or a no-device message is shown when the account has
            // none.
            case R.id.no_service_ll:
            case R.id.open_service_tv:
                if (selectedDevice != null) {
                    openPayService(selectedDevice.getViewPassword());
                } else {
                    if (DeviceManager.devices.size() == 0) {
                        getHelper().showMessage(R.string.no_device);
                    } else {
                        if (UbiaUtil.isDoubleClick())
                            return;
                        startActivity(new Intent(getActivity(), DeviceServiceListActivity.class));
                    }
                }
                break;
            case R.id.last_day:
                LogUtils.dTag("dev..", "last_day response");
                // Steps back one day: 86400 seconds off dayStartTime and 86400000 ms off
                // dayStartMs, then the label and list follow. Example: a start X loads [X - 86400,
                // X]. Without playback permission the tap does nothing.
                if (PermissionUtil.isPermission(selectedDevice.deviceInfo, PermissionUtil.permission_playback)) {
                    dayStartTime = dayStartTime - 24 * 60 * 60;
                    dayStartMs = dayStartMs - 24 * 60 * 60 * 1000;
                    String lastDay = DateUtil.formatToEventDateStyle(dayStartMs);
                    selectedDate = lastDay;
                    eventDateView.setText(selectedDate);

                    loadDayFiles(dayStartTime);
                }
                break;
            case R.id.next_day:
                LogUtils.dTag("dev..", "next_day response");
                if (PermissionUtil.isPermission(selectedDevice.deviceInfo, PermissionUtil.permission_playback)) {
                    // A forward step is taken only when the next day has already begun, so the
                    // selection never passes the current day.
                    if (dayStartTime + 24 * 60 * 60 <= System.currentTimeMillis() / 1000) { // 如果选择的时间大于当前时间，则不能继续选择
                        dayStartTime = dayStartTime + 24 * 60 * 60;
                        dayStartMs = dayStartMs + 24 * 60 * 60 * 1000;
                        String nextDay = DateUtil.formatToEventDateStyle(dayStartMs);
                        selectedDate = nextDay;
                        eventDateView.setText(selectedDate);
                        loadDayFiles(dayStartTime);
                    }
                }
                break;
            // The device picker is blocked during a download, because switching devices would
            // replace the list being downloaded from.
            case R.id.title:
            case R.id.center_ll:
                if (adapter != null)
                    if (adapter.isDownloading) {
                        getHelper().showMessage(R.string.download_ing_tip);
                    } else {

                        initBubbleDialog();
                    }

                break;

            case R.id.left2_ll:
            case R.id.back2:
                getActivity().finish();
                break;

            // The calendar opens only once an adapter exists and no download is running.
            case R.id.right_image:
            case R.id.event_date:
                if (adapter != null)
                    if (adapter.isDownloading) {
                        getHelper().showMessage(R.string.download_ing_tip);
                    } else {
                        showChooseDateDialog();
                    }

                break;
            case R.id.left_ll:
            case R.id.left_tv:
                setEditMode();
                break;
            case R.id.select_all_tv:
                if (!adapter.isDownloading) selectAll();
                else {
                    getHelper().showMessage(R.string.download_ing_tip);
                }
                break;
            case R.id.delete_tv:
                if(adapter.isDownloading){
                    getHelper().showMessage(R.string.download_ing_tip);
                    break;
                }
                // The confirmation is shown only when something is selected.
                if (adapter.deletemImageInfos.size() > 0)
                    showDeleteDialog();
                break;
            case R.id.download_tv:

                // isCloud holds the cloud value of the last list response. At 2, a renew dialog
                // replaces the download, and confirming it opens the pay screen and leaves edit
                // mode.
                if (selectedDevice.deviceInfo.isCloud == 2) {
                    downloadRenewDialog = DialogHelper.getInstance().showConfirmDialog(getActivity(), null, getString(R.string.cloud_delete_renew),
                            getString(R.string.cloud_delete_expired), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (selectedDevice != null) {
                                        openPayService(selectedDevice.getViewPassword());
                                        setEditMode();
                                    }
                                    downloadRenewDialog.dismiss();
                                }
                            });
                    return;
                }

                // requestPermission must return true before anything is saved. The download then
                // starts only with a selection and no running download, and the adapter downloads
                // the selected rows.
                if (requestPermission(BaseActivity.CODE_FOR_WRITE_PERMISSION)) {
                    if (adapter.deletemImageInfos.size() > 0 && !adapter.isDownloading) { // 开始下载
                        getHelper().showMessage(R.string.download_start);
                        adapter.downloadFile();

                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * rootView is kept across view recreation. A cached view is detached from its old parent so
     * the container can add it again, and initView runs only on the first inflation, so listeners
     * and state are not rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (rootView != null) {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.cloud_save_video_list, null);
            LogUtils.dTag("dev..oss", "cloudListFragment ..onCreateView.");
            initView();
        }

        return rootView;
    }


    /**
     * Swipe-delete from the adapter, confirmed per row before deleteCloudFile.
     */
    @Override
    public void onDel(final int position) {
        showDeleteDialog(position);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * When isGetCloudList is set, after a purchase or a single delete, it is cleared and the
     * device is reloaded. Otherwise a loaded list is only redrawn, and an empty one triggers a
     * load. The host is registered with IoCtrlListenerProxy by exact class, so a subclass of
     * LiveView or LiveViewNew is not registered.
     */
    @Override
    public void onResume() {
        LogUtils.dTag("dev..oss", "cloudListFragment ..onResume.");
        if (UbiaApplication.isGetCloudList) {
            UbiaApplication.isGetCloudList = false;
            getDeviceCloud();
        } else {
            if (fileList.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                getDeviceCloud();
            }
            if (devUid != null){
                CameraDevice cd = MainCameraFragment.findDevice(devUid);
                if (cd != null)
                    setTitle(cd.deviceInfo.nickName);
            }
        }
        if (getActivity() != null)
            if (getActivity().getClass().equals(LiveView.class)) {
                liveView = ((LiveView) getActivity());
                IoCtrlListenerProxy.getInstance().setDelegate(liveView);
            } else if (getActivity().getClass().equals(LiveViewNew.class)) {
                liveViewNew = ((LiveViewNew) getActivity());
                IoCtrlListenerProxy.getInstance().setDelegate(liveViewNew);
            }
        super.onResume();
    }

    @Override
    public void onSelect(int num) {
        updateDeleteTv(num);
    }



    /**
     *@method    设置页面可以滑动的权限
     */
    public void setSwipeEnable(boolean enable) {
        if (adapter != null) {
            adapter.isSwipeEnable = enable;
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Worker threads call this, so the update is posted to the UI thread. Without an activity the
     * exception is caught and the title stays unchanged.
     */
    public void setTitle(final String title) {
        try {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setTitle(title, rootView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     *@method    新版云视频筛选日期
     */
    public void showChooseDateDialog() {
        if (dateSelection == null) {
            dateSelection = new DateSelection();
        }

        LogUtils.dTag("dev..oss", "当前  mMonth=" + monthValue);
        if (selectedDevice != null) {
            dialogHelper.showCalendarDialog(getActivity(), dayStartMsBase, dateSelection, monthValue,
                    new DialogHelper.CalendarCallback() {
                        @Override
                        public void onNextMonth(DateSelection dateSelection) {
                            monthValue = dateSelection.getDate()[1];
                            yearValue = dateSelection.getDate()[0];
                            loadCalendarFlags();
                        }

                        @Override
                        public void onLastMonth(DateSelection dateSelection) {
                            monthValue = dateSelection.getDate()[1];
                            yearValue = dateSelection.getDate()[0];
                            loadCalendarFlags();
                        }

                        @Override
                        public void commit() {
                            if (adapter.isEditing) {
                                setEditMode();
                            }

                            try {
                                yearValue = dateSelection.getDate()[0];
                                monthValue = dateSelection.getDate()[1];
                                dayValue = dateSelection.getDate()[2];

                                String year2 = yearValue + "";
                                String mMonth2 = "";
                                if (monthValue < 10) {
                                    mMonth2 = "0" + monthValue;
                                } else
                                    mMonth2 = monthValue + "";
                                String day2 = "";
                                if (dayValue < 10) {
                                    day2 = "0" + dayValue;
                                } else
                                    day2 = dayValue + "";
                                int selDateDiff2 = updateDateDiff(year2, mMonth2, day2);
                                loadDayFiles(selDateDiff2);
                                selectedDate = year2 + "-" + mMonth2 + "-" + day2;
                                page = 1;
                                loadedCount = 0;

                                LogUtils.dTag("dev..onDateChang", "ChooseDate:" + year2 + mMonth2 + day2);
                                LogUtils.dTag("dev..onDateChang", new Date((DateUtil.formatToCloudSaveDateStyleMs(selectedDate) - DateUtil.getTimeDiff() + selectedDevice.deviceInfo.timeDiff)* 1000).toString());
                                dateSelection.setDate(yearValue, monthValue, dayValue);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    });
            // Marks for the shown month are requested right after opening, so the dialog fills in
            // when the response arrives.
            loadCalendarFlags();
        }
    }

    /**
     *@method 新云视频删除云端文件
     */
    public void deleteCloudFile(final int index) {

        try {
            final DeleteCloud cloudInfo = new CloudSaveListJsonBean().new DeleteCloud();
            cloudInfo.setToken(getHelper().getConfig("TOKEN"));
            cloudInfo.setType(1);
            int[] id = new int[1];
            String[] uuid = new String[1];
            id[0] = fileList.get(index).getId();
            uuid[0] = fileList.get(index).getUuid();

            cloudInfo.setId(id);
            cloudInfo.setUuid(uuid);
            cloudInfo.setDevice_uid(devUid);
            cloudApi.deleteCloud(getActivity(), cloudInfo, new JsonHttpResponseHandler() {

                @Override
                public void onFailure(Throwable throwable, JSONObject errorResponse) {
                    dismissWaitDialog(getActivity());
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showWaitDialog(getActivity());
                }

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LogUtils.dTag("dev..", "deleteCloud response:" + response.toString());
                    dismissWaitDialog(getActivity());
                    if (response.optInt("code") != 0) {
                        getHelper().showMessage(response.optString("msg"));
                    } else {
                        fileList.remove(index);
                        adapter.setData(fileList);
                        UbiaApplication.isGetCloudList = true;
                        CloudDownloadListenerProxy.getInstance().OnCloudVideoDownloadState(8, 100);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(int index) {

        LiveView activity = null;
        if (getActivity() instanceof LiveView) {
            activity = ((LiveView) getActivity());
            activity.isShowPermission = false;
        }
        if (requestPermission(BaseActivity.CODE_FOR_WRITE_PERMISSION)) {

            if (adapter.isEditing) {
                return;
            }


            long currentItemClick = System.currentTimeMillis();
            lastItemClickTime = currentItemClick;
            if (currentItemClick - previousItemClickTime < 1000) {// 防连点
                return;
            }

            previousItemClickTime = currentItemClick;

            selectedIndex = index;
            if (fileList.size() > 0) {
                try {
                    final FileInfo file = fileList.get(index);
                    file.setIndex(selectedIndex);

                    // Renewal uses the row's own device uid, which in the all-devices list may
                    // differ from selectedDevice.
                    if (file.getCloud() != 1) { // 过期

                        itemRenewDialog = DialogHelper.getInstance().showConfirmDialog(getActivity(), null, getString(R.string.cloud_delete_renew),
                                getString(R.string.cloud_delete_expired), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPayService(file.getUid());
                                        itemRenewDialog.dismiss();
                                    }
                                });
                        return;
                    }
                    if (file.getStatus() == 4) {
                        Intent intent = new Intent(getActivity(), Mp4PlayActivity.class);
                        intent.putExtra("path", file.getFileCloudPath());
                        intent.putExtra("uid", file.getUid());
                        if (UbiaUtil.isDoubleClick())
                            return;
                        startActivity(intent);
                        return;
                    }

                    if (file.getStatus() == 1) {// 快照
                        if (!singleDevice) {
                            ActivityManager.isFinishMainActivity = false;
                            UbiaApplication.CloudFileList = fileList;
                            Intent intent = new Intent(getActivity(), Mp4PlayActivity.class);
                            intent.putExtra("path", file.getFileImgCloudPath());
                            intent.putExtra("dev_uid", file.getUid());
                            intent.putExtra("position", index);
                            if (UbiaUtil.isDoubleClick())
                                return;
                            startActivity(intent);
                        } else{
                            LogUtils.dTag("dev..", "fileIndex=" + selectedIndex + "..cFileInfo=" + file.getIndex());
                            FileListenerProxy.getInstance().OnLiveCloudVideoFileCallback(file);
                        }

                    } else { // 视频
                        // Rebinding the handler before the download makes its progress and
                        // completion reach this fragment's mainHandler.
                        file.getOss().setHandler(mainHandler);

                        // Sync state 0 starts an OSS download with the loading bar. Message 256
                        // later rescans the folder, and assemblyData marks the file synced and
                        // opens it.
                        if (file.getSyncState() == 0) { // 未同步到本地
                            try {
                                LogUtils.dTag(logTag, "下载oss:" + file.getFileCloudPath());
                                file.getOss().downloadVideoForUrl(file, null, index);
                                uiHandler.sendEmptyMessage(1);
                                Toast.makeText(getActivity(), getActivity().getString(R.string.loading), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (file.getSyncState() == 1) { // 已同步到本地
                            if (!singleDevice) {
                                ActivityManager.isFinishMainActivity = false;
                                Intent intent = new Intent(getActivity(), Mp4PlayActivity.class);
                                UbiaApplication.CloudFileList = fileList;
                                intent.putExtra("dev_uid", devUid);
                                intent.putExtra("path", file.getFileLocatPath());
                                intent.putExtra("position", index);
                                intent.putExtra("fileDate", file.getRecordTime());
                                if (UbiaUtil.isDoubleClick())
                                    return;
                                startActivity(intent);
                            } else {
                                // In single-device mode a synced video is handed over only for
                                // status 2 or 3; a synced status 6 row does nothing.
                                if (file.getStatus() == 3 || file.getStatus() == 2)
                                    FileListenerProxy.getInstance().OnLiveCloudVideoFileCallback(file);
                            }
                        }
                    }
                } catch (Exception e) {

                    reloadFromToday();
                    e.printStackTrace();

                }
            }
        }else{
            if (activity != null)
            activity.isShowPermission = true;
        }
    }



    /**
     *@method 点击删除按钮，弹出单选删除确认框
     */
    private void showDeleteDialog(final int position) {
        singleDeleteDialog = dialogHelper.showConfirmDialog(getActivity(), getString(R.string.delete_file_tip),
                getString(R.string.delete), null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (selectedDevice != null) {
                            if (selectedDevice.deviceInfo.owner == 1) { // 管理员

                                deleteCloudFile(position);
                            } else { // 共享用户 不能删除
                                getHelper().showMessage(R.string.delete_file_share_tip);
                            }
                        }
                        singleDeleteDialog.dismiss();
                    }
                });
    }
}
