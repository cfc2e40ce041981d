/*
 * Drives the cloud-recording screen for one camera: it picks the device, works out the start of
 * that device's local day, asks the server for that day's recordings and exposes them in
 * cloudFileList. getCloudSaveList passes a CloudSaveListResponseHandler, whose parse thread fills
 * cloudFileList and calls asyncGetImgUrl to load thumbnails; the view learns of each step only
 * through the SingleLiveEvent fields of uc. getTodayStartTime sets currTime and dateStr, which
 * getStartTime and the batch delete rely on. The device field must be set before getCloudSaveList
 * or getCalendarFlag, which read its time offset. Calendar marks, a free trial, single and batch
 * deletes and a scan of the local cache directory follow the same pattern of a request followed by
 * an event.
 */
package cn.sylato.mv.ui.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;

import app.net.ApiClient;
import app.net.ResultHandler;

import app.cache.DeviceDatabase;
import app.callback3.CloudDownloadListenerProxy;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import device.CameraDevice;

import manager.DeviceManager;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.my.cloudservice.pay.PayServiceActivity;
import cn.sylato.activity.my.cloudservice.pay.PayServiceMainActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.CalendarJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.entity.DemoEntity;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.DateUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;
import org.json.JSONObject;

public class LiveCloudListViewModel extends BaseAbViewModel {
    public ObservableField<DemoEntity.ItemsEntity> entity = new ObservableField<>();
    Disposable checkMessageDisposable;
    public CloudVideoAdapter mCloudVideoAdapter;
    public CameraDevice device;
    public DeviceInfo deviceInfo = null;
    public int currTime;
    public long fileDate;
    public long currCelTime;
    public int startTime;
    public int endTime;
    /**
     * Server page for the next list request; chooseDate resets it to 1, and the parse thread may
     * restore it from fromPage.
     */
    public int page = 1;
    public long CelTime;
    public int listCount = 0;
    public boolean isRefreshing = false;
    public boolean isShowDate;
    public boolean isGetLocatViedoSuccess = false;// 本地图片内容获取完毕
    public boolean isFormAlumb = false;
    public boolean isFromLiveView = false;
    /**
     * Shared by the parse thread, the thumbnail loader, the deletes and the adapter.
     * deleteFile(int) indexes it by adapter position, so its order must match what the adapter
     * shows.
     */
    public List<FileInfo> cloudFileList = new ArrayList<>();
    public List<FileInfo> locatFileList = new ArrayList<>();
    /**
     * Total count from the last list reply; it can differ from listCount, which is the size of
     * cloudFileList.
     */
    public int allCount;
    public Handler aliHandler;
    public int mYear;
    public int mMonth;
    public int mDay;
    public String dateStr;
    public String[] uids;
    public int lastItem;
    public long lastClickTime;
    public DeviceServiceNewJsonBean.ItemsBean sList;
    public String mDevUID;
    /**
     * Calendar markers, rebuilt by each code-0 getCalendarFlag reply before dialogCalendarEvent is
     * posted.
     */
    List<com.haibin.calendarview.Calendar> schemes;
    public ApiClient httpClient = new ApiClient();
    public DeviceDatabase deviceDB = new DeviceDatabase(getApplication());
    public UIChangeObservable uc = new UIChangeObservable();//界面改变的观察者

    /**
     * Each field is a one-shot signal to the view; the code here only posts to them and never
     * reads them back.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Void> showLoginTimeoutDialogEvent = new SingleLiveEvent<>();//登录超时显示
        public SingleLiveEvent<Void> initFileListEvent = new SingleLiveEvent<>();//加载文件列表
        public SingleLiveEvent<String> calendarTitleEvent = new SingleLiveEvent<>();//设置日历title
        public SingleLiveEvent<String> setTitleEvent = new SingleLiveEvent<>();//设置title
        public SingleLiveEvent<Void> setEditModeEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> setHandlerEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> dialogCalendarEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> aliHandlerEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Message> setAliHandlerEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> refreshCloudListEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> dialogWaitEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> toastEvent = new SingleLiveEvent<>();
    }

    @Override
    public void accept(Object o) {
    }

    /**
     * 注入RxBus
     */
    @Override
    public void registerRxBus() {
        // The plain refresh reloads only while the list is empty. The focus event re-queries the
        // day already held in currTime. They run on the main thread, where the list request's
        // reply sets its LiveData.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {

                        LogUtils.iTag(TAG, "LIVECLOUDLIST_REFRESH_EVENT " + integer);
                        if (ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT == integer) {

                            if (cloudFileList.size() == 0) {
                                getDeviceCloud();
                            }
                        }
                        if (ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS == integer) {

                            LogUtils.iTag(TAG, "LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS " + integer);
                            // A payment success does not reload anything here; it asks the view to
                            // refresh through refreshCloudListEvent.
                            uc.refreshCloudListEvent.postCall();
                        }
                        if(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_FCOUS == integer){

                            chooseDate(currTime);
                        }

                    }
                }));
    }

    /**
     * Read and reset only by CloudSaveListParseThread: when positive, the next list reply reuses
     * UbiaApplication.CloudFileList and sets page to this value.
     */
    protected int fromPage = 0;
    private String TAG = "LiveCloudListViewModel";
    /**
     * Looks the bitmap up in CacheDoubleUtils by cloud path, not by URL, and downloads it with
     * Glide only on a miss. submit().get() blocks until the image arrives or the 10000 ms timeout
     * passes, so this must run off the main thread, as it does in asyncGetImgUrl. A downloaded
     * bitmap is cached under the same path, and any failure returns null.
     */
    private Bitmap getBitmapByUrl(final Context context, final String imgUrl, String cloudPath) {
        try {
            Bitmap orgBitmap = null;
            orgBitmap = CacheDoubleUtils.getInstance().getBitmap(cloudPath);
            if (orgBitmap == null) {
                Log.d("guo..", "asyncGetImgUrl=" + imgUrl);
                orgBitmap = (Bitmap) ((RequestBuilder) Glide.with(context)
                        .asBitmap()
                        .load(imgUrl)
                        .timeout(10000))
                        .submit()
                        .get();

                CacheDoubleUtils.getInstance().put(cloudPath, orgBitmap);
            }
            return orgBitmap;
        } catch (Exception e) {
            LogUtils.eTag("lxw", "getBitmapByUrl " + e.getMessage());
            return null;
        }


    }


    public LiveCloudListViewModel(Application application) {
        super(application);
    }

    public long nowTime = 0;
    public long lastTime = 0;


    /**
     * Chooses the device for the screen. With mDevUID set, initFileListEvent is posted only when
     * playback is permitted; otherwise setHandlerEvent gets 4, and if the lookup finds no device
     * nothing is posted. Without mDevUID, the first DeviceManager device is taken and mDevUID is
     * filled from its getViewPassword value, and initFileListEvent is posted even when no device
     * exists.
     */
    public void getDeviceCloud() {

        try {
            LogUtils.dTag("guo..oss", "cloudListFragment ..mDevUID." + mDevUID);
            if (mDevUID != null) {
                device = MainCameraFragment.findDevice(mDevUID);
                if (device != null) {
                    if (!PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                        uc.setHandlerEvent.postValue(4);
                    } else {
                        deviceInfo = device.deviceInfo;
                        uc.initFileListEvent.postCall();
                    }
                }
            } else {
                if (DeviceManager.devices.size() > 0) {
                    device = DeviceManager.devices.get(0);
                    if (device != null) {
                        mDevUID = device.getViewPassword();
                        deviceInfo = device.deviceInfo;

                    }
                    uc.setHandlerEvent.postValue(7);
                } else {
                    uc.setTitleEvent.postValue(getString(R.string.cloud));
                }
                uc.initFileListEvent.postCall();

            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception still posts initFileListEvent, with a null value.
            uc.initFileListEvent.postValue(null);
        }


    }

    /**
     * 获取支持的信息
     */
    public void getDeviceService(final String uid) {
        // Asks for the services of one uid and, on code 0, opens a payment screen for the first
        // matching item.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        List<String> uidList = new ArrayList<>();
        uidList.add(uid);
        params.put("uids", uidList);
        DeviceListJsonBean request = new DeviceListJsonBean();
        request.setToken(getHelper().getConfig("TOKEN"));
        httpClient.getDeviceServices(params, new ResultHandler<DeviceServiceNewJsonBean>() {

            @Override
            public void onFailure(String message, Throwable e) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResult(int statusCode, ResultBase<DeviceServiceNewJsonBean> result) {
                if (result.getCode() == 0) {
                    List<DeviceServiceNewJsonBean.ItemsBean> slist = result.getData().getItems();
                    if (slist != null) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        for (DeviceServiceNewJsonBean.ItemsBean item : slist) {
                            if (item.getUid().equals(uid)) {
                                if (isFromLiveView) {
                                    RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_DEVICESERVICE_EVENT);
                                }
                                sList = item;
                                LogUtils.dTag("guo..getDeviceService", "deviceService=" + sList);
                                if (sList != null) {

                                    // A non-empty bird-detection start marks the current device
                                    // with bird = 2.
                                    if (!StringUtils.isEmpty(sList.getServices().getBirdDetection().getService_start())) {
                                        if (device != null) {
                                            device.deviceInfo.bird = 2;
                                        }
                                    }
                                    sList.setName(device.deviceInfo.nickName);
                                    bundle.putSerializable("slist", sList);
                                } else {
                                    if (device != null) {
                                        bundle.putSerializable("name", device.deviceInfo.nickName);
                                        bundle.putSerializable("uid", device.deviceInfo.UID);
                                    }
                                }

                                // Set before leaving for the payment screen; deleteFile(int) sets
                                // the same flag.
                                UbiaApplication.isGetCloudList = true;
                                intent.putExtras(bundle);
                                // PayServiceMainActivity opens only when isLanguageCns() is false
                                // and isSupportSubscription is true; every other case uses
                                // PayServiceActivity.
                                if (!UbiaUtil.isLanguageCns() && UbiaApplication.isSupportSubscription) {
                                    startActivity(PayServiceMainActivity.class, bundle);
                                } else {
                                    startActivity(PayServiceActivity.class, bundle);
                                }
                                // Only the first item whose uid matches is used.
                                break;
                            }
                        }

                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * 获取某一天的视频
     *
     */
    public void chooseDate(int cTime) {

        // The window spans one day in seconds: a cTime of 1000 gives an endTime of 87400.
        int endTime = cTime + 60 * 60 * 24;
        if (DeviceManager.devices.size() > 0) {
            // With no mDevUID, the first device's getViewPassword value becomes mDevUID, as in
            // getDeviceCloud.
            if (mDevUID == null) {
                mDevUID = DeviceManager.devices.get(0).getViewPassword();
            }
            // This local device only gates permission and the title; getCloudSaveList reads the
            // field device instead, so that field must already hold a device.
            CameraDevice device = DeviceManager.getDevice(mDevUID);
            if (device != null) {
                if (PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                    String[] uids = {mDevUID};
                    // Page and list are reset before the request, so the parse thread appends to
                    // an empty list and paging starts over. Nothing is reset when permission is
                    // missing.
                    page = 1;
                    cloudFileList.clear();
                    uc.setTitleEvent.postValue(device.deviceInfo.nickName);
                    getCloudSaveList(uids, cTime, endTime);
                } else {
                    uc.setHandlerEvent.postValue(4);
                }
            }
        }

    }

    /**
     * Remembers the uids and the time window, then sends one page request. Each call makes a new
     * list for its response handler, so separate requests never share a list until the parse
     * thread merges it into cloudFileList.
     */
    public void getCloudSaveList(String[] uids, final int startTime, int endTime) {
        this.uids = uids;
        this.startTime = startTime;
        this.endTime = endTime;
        CloudSaveListJsonBean.CloudList requestBean = new CloudSaveListJsonBean().new CloudList();
        requestBean.setToken(getHelper().getConfig("TOKEN"));
        requestBean.setDevice_uid(uids);
        uc.setHandlerEvent.postValue(1);
        // The device field must be set first: its timeDiff is sent as time_diff, and an enableDST
        // of 1 is sent as summer_time true.
        int offset = device.deviceInfo.timeDiff;
        LogUtils.dTag(TAG, "getCloudSaveList offset:." + offset);
        requestBean.setTimestamp(new int[]{startTime, endTime});
        requestBean.setPage(page);
        requestBean.setTime_revised(true);
        requestBean.setSummer_time(device.deviceInfo.enableDST == 1 ? true : false);
        requestBean.setTime_diff(offset);
        final List<FileInfo> list = new ArrayList<>();
        httpClient.getCloudSaveList(getApplication(), requestBean, new CloudSaveListResponseHandler(this, list));
    }

    /**
     * Asks which days of mYear and mMonth have events. The month is zero-padded, so an mMonth of 3
     * sends "yyyy-03" and 11 sends "yyyy-11". Any exception while the request is built is dropped
     * silently.
     */
    public void getCalendarFlag() {
        try {
            CalendarJsonBean mCalendarJsonBean = new CalendarJsonBean();
            mCalendarJsonBean.setToken(getHelper().getConfig("TOKEN"));
            String dateS = "";
            if (mMonth < 10) {
                dateS = "0" + mMonth;
            } else {
                dateS = mMonth + "";
            }
            mCalendarJsonBean.setDate(mYear + "-" + dateS);
            mCalendarJsonBean.setDevice_uid(mDevUID);
            mCalendarJsonBean.setTime_diff(device.deviceInfo.timeDiff);
            httpClient.getCalendarEvent(getApplication(), mCalendarJsonBean, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LogUtils.dTag(TAG, "getCalendarFlag:onFailure=" + error.getMessage());
                    super.onFailure(statusCode, headers, responseBody, error);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    LogUtils.dTag(TAG, "getCalendarFlag:" + "response=" + content);
                    try {
                        JSONObject json = new JSONObject(content);
                        int code = json.optInt("code");
                        if (code == 0) {
                            CalendarJsonBean.Result.Data data = new Gson().fromJson(content, CalendarJsonBean.Result.class).getData();
                            // schemes is replaced on every code-0 reply, so a reply with no data
                            // leaves it empty and the dialog still opens.
                            schemes = new ArrayList<>();
                            if (data != null) {
                                String year = data.getDate().split("-")[0];
                                String month = data.getDate().split("-")[1];
                                String[] days = data.getDays();
                                Calendar cal = Calendar.getInstance();
                                // Each day's value from formatToCloudSaveDateStyleMs is compared
                                // with the current time in seconds, and only days not later than
                                // now get a marker.
                                long deviceTime = cal.getTimeInMillis() / 1000;
                                LogUtils.dTag("guo..", "deviceTime=" + deviceTime + ".cal=" + (cal.getTimeInMillis() / 1000));
                                for (String day : days) {
                                    if (DateUtil.formatToCloudSaveDateStyleMs(year + "-" + month + "-" + day) <= deviceTime) {
                                        com.haibin.calendarview.Calendar date = new com.haibin.calendarview.Calendar();
                                        // Markers take their year and month from mYear and mMonth,
                                        // not from the reply's date; only the day comes from the
                                        // reply.
                                        date.setYear(mYear);
                                        date.setMonth(mMonth);
                                        // A non-numeric day makes Integer.valueOf throw, which
                                        // ends the loop through the outer catch, so the dialog
                                        // event is not posted.
                                        date.setDay(Integer.valueOf(day));
                                        schemes.add(date);
                                    }
                                }
                            }
                            uc.dialogCalendarEvent.postCall();
                        } else if (code == 10004) {
                            uc.showLoginTimeoutDialogEvent.call();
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
     * Requests the "Ucloud30" trial for mDevUID, and does nothing while UbiaApplication.context is
     * null.
     */
    public void freeTrial() {
        if (UbiaApplication.context != null) {
            DeviceServiceJsonBean.Request requestBean = new DeviceServiceJsonBean().new Request();
            requestBean.setToken(getHelper().getConfig("TOKEN"));
            requestBean.setDevice_uid(mDevUID);
            requestBean.setService_ident("Ucloud30");
            httpClient.requestServiceTrial(UbiaApplication.context, requestBean, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(Throwable throwable, JSONObject json) {
                    LogUtils.dTag("guo..", "freeTrial onFailure:" + throwable.getMessage());
                    uc.toastEvent.postValue(getString(R.string.connection_fail));
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, JSONObject json) {
                    LogUtils.dTag("guo..", "freeTrial response:" + json.toString());
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    // Both outcomes refresh the list; only the toast differs: the fixed tip on
                    // code 0, the server's msg otherwise.
                    if (code == 0) {
                        uc.refreshCloudListEvent.postCall();
                        uc.toastEvent.postValue(getString(R.string.my_cloud_free_tip));
                    } else {
                        uc.refreshCloudListEvent.postCall();
                        uc.toastEvent.postValue(msg);
                    }
                }
            });
        }
    }

    /**
     * Scans the cache directory on a new thread. Every regular file goes into a new list that
     * replaces locatFileList when the scan ends. isGetLocatViedoSuccess stays false until then. It
     * becomes true even when the directory cannot be listed.
     */
    public void getAllLocatVideos(boolean isReqeustActive, FileInfo fileInfo) {
        isGetLocatViedoSuccess = false;
        new Thread() {
            @Override
            public void run() {
                List<FileInfo> list = new ArrayList<>();
                File cashFile = new File(FileUtils.getCacheDir(UbiaApplication.context));
                if (!cashFile.exists()) {
                    cashFile.mkdirs();
                }
                File[] mFiles = cashFile.listFiles();
                if (mFiles != null) {
                    for (File f : mFiles) {
                        if (!f.isDirectory() && f.isFile()) {
                            try {

                                FileInfo mFileInfo = new FileInfo();
                                mFileInfo.setFileName(f.getName());
                                mFileInfo.setFileLocatPath(f.getAbsolutePath());
                                mFileInfo.setFileLocatUri("file://" + f.getAbsolutePath());
                                list.add(mFileInfo);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The new list replaces the field in one assignment, so a reader sees either the
                // old list or the complete new one.
                locatFileList = list;
                isGetLocatViedoSuccess = true;
                // Only a requested scan posts a Message, with what 1001 and the given fileInfo as
                // obj.
                if (isReqeustActive) {
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = fileInfo;
                    uc.setAliHandlerEvent.postValue(msg);
                }
            }
        }.start();
    }

    /**
     * Moves currTime and currCelTime by the gap between the chosen day and dateStr, and posts the
     * chosen day as the calendar title. dateStr must have three "-"-separated parts, as
     * getTodayStartTime sets it. The same difference is added to currTime and, times 1000, to
     * currCelTime. On any exception currTime is returned unchanged.
     */
    public int getStartTime(String y, String m, String d) {
        try {
            long deviceTime = DateUtil.formatToCloudSaveDateStyleMs(dateStr.split("-")[0] + "-" + dateStr.split("-")[1] + "-" + dateStr.split("-")[2]);
            long newTime = DateUtil.formatToCloudSaveDateStyleMs(y + "-" + m + "-" + d);
            long diffTime = (newTime - deviceTime);
            // For the "ar" language the digits are converted for the title only; the time
            // calculation above has already used the original strings.
            if (Locale.getDefault().getLanguage().equals("ar")) {
                y = UbiaUtil.decimalToArabic(y);
                m = UbiaUtil.decimalToArabic(m);
                d = UbiaUtil.decimalToArabic(d);
            }
            uc.calendarTitleEvent.postValue(y + "-" + m + "-" + d);

            currTime = (int) (currTime + (diffTime));
            currCelTime = currCelTime + (diffTime * 1000);
            LogUtils.dTag("guo..", "diffTime=" + diffTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currTime;
    }

    /**
     * Finds the UTC instant at which the device's local day began, using the device's timeDiff
     * plus enableDST hours as the offset.
     */
    public int getTodayStartTime() {
        try {
            if (device != null) {
                DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String now = utcFormat.format(new Date());
                // Formatting and then parsing in UTC gives the current time truncated to whole
                // seconds.
                long timeStap = utcFormat.parse(now).getTime();
                String timeS = now.split(" ")[1];
                String dateS = now.split(" ")[0];
                int h = Integer.valueOf(timeS.split(":")[0]);
                int m = Integer.valueOf(timeS.split(":")[1]);
                int s = Integer.valueOf(timeS.split(":")[2]);
                int time = (int) (timeStap / 1000);
                int len = (h * 60 * 60) + (m * 60) + (s);
                // todayTime is midnight of the current UTC day: the current time minus the seconds
                // elapsed since that midnight.
                int todayTime = (time - len);
                int currentTime = time + device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600;
                int deviceTodayTime = todayTime + 24 * 60 * 60;
                // Picks the UTC day that holds the device's local now, then subtracts the offset.
                // With an offset of +28800 at 20:00 UTC, local now is past the next UTC midnight,
                // so that midnight minus 8 hours, 16:00 UTC today, is the device's midnight. With
                // an offset of -18000 at 02:00 UTC, local now falls before today's UTC midnight,
                // so the previous UTC midnight plus 5 hours is used.
                if (currentTime >= todayTime) {
                    if (currentTime > deviceTodayTime) {
                        currTime = deviceTodayTime;
                    } else {
                        currTime = todayTime;
                    }
                } else {
                    currTime = todayTime - (24 * 60 * 60);
                }
                currTime = (currTime - device.deviceInfo.timeDiff - device.deviceInfo.enableDST * 3600);

                String timeZone = "";
                // An offset of exactly zero takes the "GMT-" branch, with secondToTime(0).
                if (device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600 > 0) {
                    timeZone = "GMT+" + DateUtil.secondToTime(device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600);
                } else {
                    timeZone = "GMT-" + DateUtil.secondToTime(-(device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600));
                }
                // dateStr, the calendar fields and CelTime and currCelTime all come from this date
                // in the device's zone; getStartTime later measures day changes from dateStr.
                dateStr = DateUtil.formatToEventDateStyleGMT(timeZone);
                long dataTime = DateUtil.formatToCloudSaveDateStyleMs(dateStr);
                CelTime = currCelTime = dataTime * 1000;
                // dateStr is split on "-" into year, month and day, so its format must keep that
                // order.
                mMonth = Integer.valueOf(dateStr.split("-")[1]);
                mYear = Integer.valueOf(dateStr.split("-")[0]);
                mDay = Integer.valueOf(dateStr.split("-")[2]);
                uc.calendarTitleEvent.postValue(dateStr);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // With no device nothing changes, and the previous currTime is returned.
        return currTime;
    }


    /**
     * Deletes one recording by its index in cloudFileList. On code 0 the entry is removed locally
     * and the adapter refreshed without reloading the day; a non-zero code shows the server's msg
     * and keeps the list. An empty list sends nothing.
     */
    public void deleteFile(final int position) {
        if (cloudFileList != null && cloudFileList.size() > 0) {
            CloudSaveListJsonBean.DeleteCloud requestBean = new CloudSaveListJsonBean().new DeleteCloud();
            requestBean.setToken(getHelper().getConfig("TOKEN"));
            requestBean.setType(1);
            int[] id = new int[1];
            String[] uuid = new String[1];
            id[0] = cloudFileList.get(position).getId();
            uuid[0] = cloudFileList.get(position).getUuid();
            requestBean.setId(id);
            requestBean.setUuid(uuid);
            requestBean.setDevice_uid(mDevUID);
            httpClient.deleteCloud(getApplication(), requestBean, new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    showDialog();
                }

                @Override
                public void onSuccess(int statusCode, JSONObject json) {
                    LogUtils.dTag("guo..", "deleteCloud response:" + json.toString());
                    dismissDialog();
                    int code = json.optInt("code");
                    if (code != 0) {
                        getHelper().showMessage(json.optString("msg"));
                    } else {
                        cloudFileList.remove(position);
                        mCloudVideoAdapter.setData(cloudFileList);
                        UbiaApplication.isGetCloudList = true;
                        CloudDownloadListenerProxy.getInstance().OnCloudVideoDownloadState(8, 100);
                    }
                }

                @Override
                public void onFailure(Throwable throwable, JSONObject json) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Deletes the recordings selected in the adapter, whose deletemImageInfos holds positions in
     * cloudFileList. An empty selection returns at once. Only files from devices with owner 1 are
     * sent, and a tip is shown when any selected file belongs to another device.
     */
    public void deleteFile() {
        try {
            int size = mCloudVideoAdapter.deletemImageInfos.size();
            if (size == 0) {
                return;
            }
            CloudSaveListJsonBean.DeleteCloud requestBean = new CloudSaveListJsonBean().new DeleteCloud();
            requestBean.setToken(getHelper().getConfig("TOKEN"));
            requestBean.setType(1);
            int[] id = new int[size];
            String[] uuid = new String[size];
            boolean isShareDevice = true;
            boolean isDeleteing = true;
            // set once any selected file belongs to a device the user does not own
            boolean foundNotOwned = false;
            for (int i = 0; i < size; i++) {
                int position = mCloudVideoAdapter.deletemImageInfos.get(i);
                String uid = cloudFileList.get(position).getUid();
                // Ownership is checked against the device stored in deviceDB for the file's uid,
                // not against the device field.
                CameraDevice device = deviceDB.getDevice(uid);
                isShareDevice = (device.deviceInfo.owner == 1 ? true : false);
                // An unowned file leaves isDeleteing as it was.
                // When every selected file is unowned, it ends true and nothing is sent.
                if (!isShareDevice) {
                    foundNotOwned = true;
                } else {
                    if (isDeleteing == true) {
                        isDeleteing = false;
                    }
                    id[i] = cloudFileList.get(position).getId();
                    uuid[i] = cloudFileList.get(position).getUuid();

                }

            }
            if (isDeleteing == true) {
                dismissDialog();
                getHelper().showMessage(R.string.delete_file_share_tip);
                return;
            }
            if (foundNotOwned) {

                getHelper().showMessage(R.string.delete_file_share_tip);
            }
            requestBean.setDevice_uid(mDevUID);
            requestBean.setId(id);
            requestBean.setUuid(uuid);
            httpClient.deleteCloud(getApplication(), requestBean, new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    showDialog();
                    uc.setEditModeEvent.call();
                }

                @Override
                public void onSuccess(int statusCode, JSONObject json) {
                    LogUtils.dTag("guo..", "deleteCloud response:" + json.toString());
                    dismissDialog();
                    int code = json.optInt("code");
                    if (code != 0) {
                        getHelper().showMessage(json.optString("msg"));
                    } else {
                        // A success reloads the day in dateStr through chooseDate rather than
                        // removing entries locally. The adapter then gets cloudFileList, which
                        // chooseDate clears when it sends the new request.
                        long longTime = DateUtil.formatToCloudSaveDateStyleMs(dateStr);
                        chooseDate((int) longTime);
                        mCloudVideoAdapter.setData(cloudFileList);
                    }
                }

                @Override
                public void onFailure(Throwable throwable, JSONObject json) {
                    dismissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Loads thumbnails on the io scheduler for a snapshot copy of cloudFileList, so later changes
     * to the list do not disturb the loop. Files are handled one at a time, and each may block in
     * getBitmapByUrl. A bitmap that is found becomes the thumbnail. Only files with a non-empty
     * image URL and a bitmap are emitted, and each emission refreshes the whole adapter on the
     * main thread.
     */
    public void asyncGetImgUrl() {
        final List<FileInfo> files = new ArrayList<>(cloudFileList);
        Observable.create(new ObservableOnSubscribe<FileInfo>() {

            @Override
            public void subscribe(ObservableEmitter<FileInfo> emitter) {
                Log.d("guo..", "asyncGetImgUrl cloudFileList:" + files.size());
                for (final FileInfo file : files) {
                    String imgUrl = file.getCloud_image_url();

                    Bitmap bitmap = getBitmapByUrl(UbiaApplication.context, imgUrl, file.getFileCloudPath());
                    if (bitmap != null) {
                        file.setThumbnailImg(bitmap);
                    }

                    // A file with an empty URL can still get a cached thumbnail by its cloud path,
                    // but it emits nothing, so no adapter refresh follows for it.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        if (bitmap != null) {
                            emitter.onNext(file);
                        }
                    }
                }
                emitter.onComplete();
            }


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileInfo>() {

            @Override
            public void onSubscribe(Disposable d) {

                // Only the latest subscription's Disposable is kept, disposed on completion; a new
                // call overwrites the field.
                checkMessageDisposable = d;

            }

            @Override
            public void onComplete() {
                if (checkMessageDisposable != null) {
                    checkMessageDisposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the stream, leaving only a log line.
                LogUtils.iTag("lxw", "checkMessageFile onError " + e.toString());
            }

            @Override
            public void onNext(FileInfo value) {
                mCloudVideoAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Sorts cloudFileList by getDisplayName, descending and ignoring case, so "b" comes before
     * "A". The parse thread calls it before new entries are appended. An exception is only
     * printed.
     */
    void sortList() {
        try {
            Collections.sort(cloudFileList, new Comparator<FileInfo>() {
                public int compare(FileInfo first, FileInfo second) {
                    return second.getDisplayName().compareToIgnoreCase(first.getDisplayName());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only entity is cleared here.
        entity = null;
    }
}
