/*
 * Shows one device's cloud recordings for a chosen day, or a device-picker view when no device UID
 * is passed, and lets the user change day, select, delete, download and play clips. The view model
 * holds the list state; `handler` switches the progress bar and the list, empty and no-service
 * panels, while `aliHandler` reacts to load results, thumbnails, finished downloads and playback
 * of downloaded files. LiveData events observed in initViewObservable let the view model call into
 * both handlers, edit mode, titles and dialogs. initData calls initView first, because it fills
 * the view model's device fields and every view reference that later callbacks use. initFileList
 * then builds the adapter and starts the service query whose answer chooses the day to load.
 */
package cn.sylato.mv.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.schedulers.Schedulers;
import app.cache.DeviceDatabase;
import calendar.DateSelection;
import app.callback3.FileListenerProxy;
import app.device.DeviceCapabilities;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.GpsMp4PlayActivity;
import cn.sylato.activity.LiveView;
import cn.sylato.activity.LiveViewGps;
import cn.sylato.activity.LiveViewNew;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.Mp4PlayActivity;
import cn.sylato.activity.MyMp4PlayActivity;
import cn.sylato.activity.SplitMp4PlayActivity;
import cn.sylato.activity.my.cloudservice.DeviceServiceListActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.mvvm.base.BaseFragment;
import com.blankj.utilcode.util.ConvertUtils;
import cn.sylato.ubox.databinding.FragmentLiveCloudListMvBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DeviceSelAdapter;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.CalendarView;

import device.CameraDevice;

import app.dialog.DialogHelper;

import easily.tech.guideview.lib.GuideViewFragment;

import manager.DeviceManager;

import app.net.ApiClient;

import io.reactivex.disposables.Disposable;

import screen.ScreenUtil2;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 云回放列表 fragment
 */
public class LiveCloudListMvFragment extends BaseFragment<FragmentLiveCloudListMvBinding, LiveCloudListViewModel> implements CloudVideoAdapter.onSelectListener, CloudVideoAdapter.onSwipeListener, AdapterView.OnItemClickListener {
    /**
     * oss等待对象
     */
    private final Object mWaitObjectForGetFile = new Object();
    /**
     * Public panels. leftLL and centerLL get click listeners only in the device-picker view (no
     * UID). centerLL is also a target of the guide overlay.
     */
    public LinearLayout leftLL, centerLL, noServiceLL;
    private TextView titleTv, leftTv, calendarTitle, openServiceTv,
            selectAllTv, deleteTv, downloadTv, video_tip_txt;
    private TextView topSelectTv, topDelTv;
    private RelativeLayout bottomRl, topRl;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String TAG = "guo..CloudList";
    public boolean isSwipeEnable = true;
    /**
     * The dialogs are kept in fields so that their own confirm click handlers can dismiss them
     * after acting.
     */
    private Dialog deleteDialog, deleteDialog2, showComfirmDialog;
    private ImageView lastDayBtn, nextDaybtn, back_image;
    public ImageView fileHiddenBtn;
    private ImageView right_image;
    private ImageView deleteImg;
    private com.xujiaji.happybubble.BubbleDialog deviceDialog;
    private ListView video_list;
    private View rootView;
    private ProgressDialog progressDialog;
    private ProgressBar mProgressBar;
    /**
     * Set from the first item of the device service response. It picks the label of the
     * open-service text and makes a tap on it start a free trial instead of the service page.
     */
    private boolean isHasTrial;
    /**
     * Created lazily and reused for every calendar dialog, so the last committed day stays
     * selected when the dialog opens again; commit reads its date array as year, month, day.
     */
    private DateSelection dateBean;
    private DialogHelper dialogUtil;
    /**
     * Read once in initData from the current location grants and set to true by
     * requestPermission(); in-car devices need it before the GPS player is chosen.
     */
    private boolean hasLocation;
    /**
     * A single instance serves every clickable view, so the 500 ms guard inside it applies across
     * all of them.
     */
    private MyOnDebouncingClickListener myOnDebouncingClickListener = new MyOnDebouncingClickListener();
    /**
     * Panel and progress control on the thread whose Looper is current when the fragment is
     * constructed; codes arrive from this class, from the adapter it is passed to, and from the
     * view model through setHandlerEvent.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // getData() always yields a Bundle, but only code 0x3c9 puts a byte array in it; for
            // other codes `data` is null and is not read.
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                // Codes 0 and 1 hide and show the inline progress bar around service queries and
                // downloads.
                case 0:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                // No-service state. The law restriction below takes precedence over it.
                case 2:
                    LogUtils.dTag("guo..Oss", "未开通服务:");
                    try {
                        // A device flagged no_cloud shows the empty panel with the legal text and
                        // leaves the switch at once, so the no-service panel never appears for it.
                        if (viewModel.device.deviceInfo.no_cloud == 1) {
                            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                            video_list.setVisibility(View.GONE);
                            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                            video_tip_txt.setText(R.string.no_support_cloudvideo_by_law);
                            break;
                        }
                        // The no-service panel replaces the list only when nothing is loaded; if
                        // files are already listed they stay visible.
                        if (viewModel.cloudFileList.size() == 0) {
                            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                            rootView.findViewById(R.id.no_service_ll).setVisibility(View.VISIBLE);
                            if (isHasTrial) {
                                openServiceTv.setText(R.string.activate_free_trial);
                                openServiceTv.setBackgroundResource(R.drawable.text_underline_blue);
                            } else {
                                openServiceTv.setText(R.string.my_cloud_open);
                                openServiceTv.setBackground(null);
                            }
                            video_list.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 3 resets to the plain list view; initFileList queues it before each load.
                case 3:
                    try {
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                        video_list.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 4 means the account lacks playback permission for this device. getString
                // throws IllegalStateException when the fragment is detached, which is the case
                // caught here.
                case 4:
                    LogUtils.dTag("guo..Oss", "没有权限:");
                    try {
                        video_tip_txt.setText(getString(R.string.cloud_video_permission_tip));
                        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                        video_list.setVisibility(View.GONE);

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 5 updates the labels and, if still editing, leaves edit mode and shows the
                // downloaded message; setEditMode toggles, so it runs only while isEditing is
                // true.
                case 5:
                    updateDeleteTv(viewModel.mCloudVideoAdapter.deletemImageInfos.size());
                    if (viewModel.mCloudVideoAdapter.isEditing) {
                        setEditMode();
                        viewModel.getHelper().showMessage(R.string.downloaded_video);
                    }
                    viewModel.mCloudVideoAdapter.getDownloadFile();
                    break;
                // Code 6 keeps the selection only while editing. For in-car devices the adapter's
                // current download file is handed to splitMp4 by its local path.
                case 6:
                    updateDeleteTv(viewModel.mCloudVideoAdapter.deletemImageInfos.size());

                    if (!viewModel.mCloudVideoAdapter.isEditing) {
                        viewModel.mCloudVideoAdapter.deletemImageInfos.clear();
                    }
                    if (viewModel.deviceInfo.incar == 1) {
                        FileInfo cFileInfo = null;
                        cFileInfo = viewModel.mCloudVideoAdapter.getDownloadFile();
                        viewModel.device.splitMp4(cFileInfo.getFileLocatPath());
                    }

                    break;
                // Code 7 turns swiping off in the adapter.
                case 7:
                    setSwipeEnable(false);
                    break;
                // This code carries a byte array under "data"; the array must hold at least 49
                // bytes for the check at index 48, and a '~' there rebuilds the file list.
                case 0x3c9:
                    if ((char) data[48] == '~') {
                        initOss();
                    }
                    break;

            }

            // Returning false lets the Handler's own handleMessage run too; for a plain Handler
            // that method does nothing.
            return false;
        }
    });
    /**
     * Result handler. Every message first dismisses the progress dialog and stops the
     * pull-to-refresh spinner, so any outcome ends the waiting state.
     */
    private Handler aliHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            swipeRefreshLayout.setRefreshing(false);
            try {
                switch (msg.what) {
                    // Code 1 is a finished list load.
                    case 1:
                        try {
                            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                            // With files present the list is shown and 1001 is queued with no obj,
                            // so assemblyData only matches local copies and never starts playback
                            // from this path.
                            if (viewModel.cloudFileList.size() > 0) {
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                                video_list.setVisibility(View.VISIBLE);

                                aliHandler.sendEmptyMessage(1001);
                                viewModel.isRefreshing = false;
                            } else {
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                video_tip_txt.setText(getString(R.string.cloud_video_empty));
                                video_list.setVisibility(View.GONE);
                            }
                            // Applied after the branches above, so the legal notice overrides both
                            // the list and the empty text.
                            if (viewModel.device.deviceInfo.no_cloud == 1) {
                                rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                video_list.setVisibility(View.GONE);
                                video_tip_txt.setText(R.string.no_support_cloudvideo_by_law);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    //数据加载错误
                    case 2:
                        video_tip_txt.setText(getString(R.string.cloud_video_error_tip));
                        video_tip_txt.setVisibility(View.VISIBLE);
                        video_list.setVisibility(View.GONE);
                        break;
                    // Code 4 comes from a failed service query in getDeviceService.
                    case 4:
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getString(R.string.cloud_video_error_tip), Toast.LENGTH_SHORT).show();
                        break;
                    // Code 5 carries a FileInfo in obj whose thumbnail is ready.
                    case 5:
                        FileInfo fileInfo = (FileInfo) msg.obj;
                        initVideoImg(fileInfo);

                        break;
                    //下载视频列表
                    case 256:
                        LogUtils.dTag("guo..Oss", "DOWNLOADVIDEOLISTSUCCESS:");
                        mProgressBar.setVisibility(View.GONE);
                        viewModel.getAllLocatVideos(true, (FileInfo) msg.obj);
                        break;
                    // Code 1000 starts the service query, then cancels requests that the view
                    // model's httpClient has pending for this activity.
                    case 1000:
                        try {
                            getDeviceService(true);
                            viewModel.httpClient.client.cancelRequests(getActivity(), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Code 1001 merges local copies; obj may be null, which turns off the playback
                    // part of assemblyData.
                    case 1001:
                        assemblyData((FileInfo) msg.obj);
                        break;
                    // Code 8 clears only the adapter's edit flag and redraws, without the bar and
                    // label changes setEditMode makes.
                    case 8:
                        viewModel.mCloudVideoAdapter.isEditing = false;
                        viewModel.mCloudVideoAdapter.notifyDataSetChanged();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    });

    /**
     * Copies a ready thumbnail onto the list entry with the same file name; only the first match
     * is updated. A bitmap is saved under the file's cloud path before it is assigned, so a failed
     * save leaves the entry without it. The adapter is refreshed even when fileInfo is null.
     */
    private void initVideoImg(FileInfo fileInfo) {
        if (fileInfo != null) {
            for (FileInfo cFileInfo : viewModel.cloudFileList) {
                if (cFileInfo.getFileName().equals(fileInfo.getFileName())) {
                    if (fileInfo.getThumbnailImg() != null) {
                        try {
                            BitmapUtil.savePhoto(getActivity(), fileInfo.getThumbnailImg(), fileInfo.getFileCloudPath());
                            cFileInfo.setThumbnailImg(fileInfo.getThumbnailImg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (fileInfo.getFileLocatPath() != null) {
                        // With no bitmap but a local path set, the thumbnail is decoded from the
                        // file's local temp path.
                        cFileInfo.setThumbnailImg(BitmapFactory.decodeFile(fileInfo.getFileLocatTempPath()));
                    }
                    break;
                }
            }
        }
        viewModel.mCloudVideoAdapter.setData(viewModel.cloudFileList);
    }

    /**
     * Runs only after the local scan succeeded. Each cloud entry takes the first local file whose
     * name contains the cloud name, so a local "abc.mp4" matches both "abc.mp4" and "bc.mp4". A
     * copy that MediaMetadataRetriever cannot open is deleted and the entry is reset to unsynced.
     * When cFileInfoTmp is given, its entry is then played or passed on.
     */
    private void assemblyData(FileInfo cFileInfoTmp) {
        if (viewModel.isGetLocatViedoSuccess) {
            for (FileInfo cFileInfoTmp2 : viewModel.cloudFileList) {
                for (FileInfo cFileInfo : viewModel.locatFileList) {
                    try {
                        if (cFileInfo.getFileName().contains(cFileInfoTmp2.getFileName())) {
                            try {
                                cFileInfoTmp2.setSyncState(1);
                                cFileInfoTmp2.setFileLocatPath(cFileInfo.getFileLocatPath());
                                // The retriever only proves the file can be opened; release in
                                // finally frees it even when setDataSource throws, and that
                                // exception still reaches the catch that deletes the file.
                                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                try {
                                    mmr.setDataSource(cFileInfoTmp2.getFileLocatPath());
                                } finally {
                                    mmr.release();
                                }

                            } catch (Exception e) {
                                // The path deleted is the one just copied from the local match.
                                new File(cFileInfoTmp2.getFileLocatPath()).delete();
                                cFileInfoTmp2.setSyncState(0);
                                cFileInfoTmp2.setFileLocatPath(null);

                            }
                            // Stops at the first matching local file.
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Once the target entry is reached, the outer loop breaks, so cloud entries after
                // it are not matched in this pass.
                if (cFileInfoTmp != null) {
                    if (cFileInfoTmp2.getFileName().equals(cFileInfoTmp.getFileName())) {

                        if (viewModel.isFromLiveView) {
                            FileListenerProxy.getInstance().OnLiveCloudVideoFileCallback(cFileInfoTmp2);
                        } else {
                            ActivityManager.isFinishMainActivity = false;
                            Intent intent = new Intent();
                            // The player is chosen in order: split view, then VR types 8 or 9,
                            // then GPS for in-car devices, else the plain MP4 player.
                            if (viewModel.device != null && viewModel.device.deviceInfo.split_view == 1) {
                                intent.setClass(getActivity(), SplitMp4PlayActivity.class);
                            } else if (DeviceCapabilities.isVrType8Or9(viewModel.device.deviceInfo)) {
                                intent.setClass(getActivity(), MyMp4PlayActivity.class);
                            } else {
                                if (viewModel.device.deviceInfo.incar == 1) {
                                    // Without the location flag the permission is requested and
                                    // the method returns, which also skips the adapter refresh at
                                    // its end.
                                    if (!hasLocation) {
                                        requestPermission();
                                        return;
                                    } else {
                                        intent.setClass(getActivity(), GpsMp4PlayActivity.class);
                                    }
                                } else {
                                    intent.setClass(getActivity(), Mp4PlayActivity.class);
                                }
                            }

                            LogUtils.dTag("guo..", "mDevUID=" + viewModel.mDevUID);
                            // The application-wide CloudFileList is replaced by the current list
                            // before launching, alongside the "position" extra.
                            UbiaApplication.CloudFileList.clear();
                            UbiaApplication.CloudFileList.addAll(viewModel.cloudFileList);
                            // fileIndex is the position most recently set by onItemClick(int).
                            intent.putExtra("position", fileIndex);
                            intent.putExtra("dev_uid", viewModel.mDevUID);
                            intent.putExtra("path", cFileInfoTmp2.getFileLocatPath());
                            // fileDate is the midnight of the record day in milliseconds, through
                            // cast0Time.
                            intent.putExtra("fileDate", cast0Time(TimeUtils.date2Millis(cFileInfoTmp2.getRecordTime())));
                            intent.putExtra("page", viewModel.page);
                            // A double tap returns after the intent is built, so the player does
                            // not open twice and the progress bar is not hidden.
                            if (UbiaUtil.isDoubleClick()) {
                                return;
                            }
                            startActivity(intent);
                            handler.sendEmptyMessage(0);
                        }
                        break;
                    }
                }
            }
        }

        viewModel.mCloudVideoAdapter.setData(viewModel.cloudFileList);
        handler.sendEmptyMessage(0);
    }

    /**
     * Drops the time of day by formatting to "yyyy-MM-dd" and parsing back with 00:00:00; a time
     * of 14:30 maps to 00:00:00 of the same day in the default time zone.
     */
    private long cast0Time(long time) {
        String day = TimeUtils.millis2String(time, "yyyy-MM-dd");
        return TimeUtils.string2Millis(day + " 00:00:00");
    }

    //获取设备服务列表
    private void getDeviceService(boolean isRefresh) {
        // Queries the services of mDevUID on an io thread and handles the answer on the main
        // thread. A null result becomes an IOException sent to onError; a result with a non-zero
        // code emits nothing, so no observer callback runs for it.
        Observable.create(new ObservableOnSubscribe<ResultBase<DeviceServiceNewJsonBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ResultBase<DeviceServiceNewJsonBean>> emitter) throws IOException {
                Map<String, Object> paramsMap = new LinkedHashMap<>();
                paramsMap.put("uids", viewModel.mDevUID);
                // The progress bar is shown through the handler because this code runs on the io
                // thread, not the main thread.
                handler.sendEmptyMessage(1);
                ResultBase<DeviceServiceNewJsonBean> result = ApiClient.getInstance().getDeviceServices(paramsMap);
                if (result == null) {
                    // A network error comes back as null; it goes to onError unless disposed.
                    emitter.tryOnError(new IOException("getDeviceServices failed"));
                    return;
                }
                if (result != null && result.getCode() == 0) {
                    emitter.onNext(result);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResultBase<DeviceServiceNewJsonBean>>() {
                    @Override
                    public void onNext(ResultBase<DeviceServiceNewJsonBean> value) {
                        try {
                            // Only the first item is read. Bird or animal detection with a
                            // non-empty start sets birdService to 1, which onItemClick(int) uses
                            // to open the first three rows. An empty item list throws, is caught,
                            // and leaves birdService, isHasTrial and the date unchanged.
                            if ((value.getData().getItems().get(0).getServices().getBirdDetection() != null &&
                                    !StringUtils.isEmpty(value.getData().getItems().get(0).getServices().getBirdDetection().getService_start())) ||
                                    (value.getData().getItems().get(0).getServices().getAnimalDetection() != null &&
                                            !StringUtils.isEmpty(value.getData().getItems().get(0).getServices().getAnimalDetection().getService_start()))) {
                                viewModel.device.deviceInfo.birdService = 1;
                            } else {
                                viewModel.device.deviceInfo.birdService = 0;
                            }
                            isHasTrial = value.getData().getItems().get(0).isHas_trial();
                            // A fileDate from the arguments is in milliseconds and chooseDate
                            // takes seconds, so 1,700,000,000,000 becomes 1,700,000,000; without
                            // one, today's start is used.
                            if (viewModel.fileDate != 0) {
                                viewModel.chooseDate((int) (viewModel.fileDate / 1000));
                            } else {
                                viewModel.chooseDate(viewModel.getTodayStartTime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, including the null-result IOException, is shown as code 4:
                        // hide the progress bar and toast.
                        aliHandler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each call replaces the field, so onDestroy can dispose only the most
                        // recent subscription.
                        disposable = d;
                    }
                });
    }

    Disposable disposable;

    @Override
    public void onDestroy() {
        // Disposing first stops a pending answer from touching views after the fragment is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds a new bubble dialog on every call, anchored under the title. The device list is a
     * copy of DeviceManager.devices taken now, so tapped positions match the rows shown even if
     * the global list changes.
     */
    private void initBubbleDialog() {

        final TextView view = (TextView) rootView.findViewById(R.id.title);

        View qDevice = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_device_sel, null);
        ListView deviceSelLv = (ListView) qDevice.findViewById(R.id.device_sel_lv);
        DeviceSelAdapter deviceSelAdapter = new DeviceSelAdapter(getActivity());
        deviceSelLv.setAdapter(deviceSelAdapter);
        final List<CameraDevice> devices = new ArrayList<>();
        devices.addAll(DeviceManager.devices);
        deviceSelAdapter.setData(devices);
        deviceSelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode is left before switching so a selection does not carry over to another
                // device.
                if (viewModel.mCloudVideoAdapter.isEditing) {
                    setEditMode();
                }
                // With the stored calendar dialog cleared, dialogCalendarEvent no longer pushes
                // marks into it.
                dialogUtil.calendarDialog = null;
                handler.sendEmptyMessage(0);
                viewModel.mDevUID = devices.get(position).deviceInfo.UID;
                // The device is looked up again by UID while deviceInfo comes from the copied
                // list; if the lookup returns null, nothing is loaded.
                viewModel.device = MainCameraFragment.findDevice(viewModel.mDevUID);
                viewModel.deviceInfo = devices.get(position).deviceInfo;
                setTitle(devices.get(position).deviceInfo.nickName);
                if (viewModel.device != null) {
                    // Devices without playback permission get the code 4 panel instead of a
                    // service query.
                    if (PermissionUtil.isPermission(viewModel.device.deviceInfo, PermissionUtil.permission_playback)) {
                        getDeviceService(false);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }

                deviceDialog.dismiss();

            }
        });
        deviceDialog = new com.xujiaji.happybubble.BubbleDialog(getActivity())
                .addContentView(qDevice)
                .setClickedView(view)
                .setTransParentBackground()
                .setOffsetY(-ConvertUtils.dp2px(22))
                .setPosition(com.xujiaji.happybubble.BubbleDialog.Position.BOTTOM)
                .calBar(true);

        deviceDialog.show();
    }

    /**
     * Builds or rebuilds the list. Type 4 devices move the empty and no-service panels from
     * centered to a top margin; others center them. A new adapter replaces any previous one, so
     * selection and edit state reset. The scroll listener loads further pages, then the local scan
     * and, with a device, the service query follow.
     */
    private void initFileList() {
        if (viewModel.device != null && viewModel.device.deviceInfo.vrexttype == 4) {
            // The date row is hidden only when opened from live view with no fileDate and
            // isShowDate false.
            if (viewModel.isFromLiveView && viewModel.fileDate == 0 && !viewModel.isShowDate) {
                rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);
            }
            LinearLayout video_empty_ll = (LinearLayout) rootView.findViewById(R.id.video_empty_ll);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_empty_ll.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.x20);
            video_empty_ll.setLayoutParams(layoutParams);

            LinearLayout no_service_ll = rootView.findViewById(R.id.no_service_ll);
            RelativeLayout.LayoutParams no_service_layoutParams = (RelativeLayout.LayoutParams) no_service_ll.getLayoutParams();
            no_service_layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            no_service_layoutParams.topMargin = (int) getResources().getDimension(R.dimen.x50);
            no_service_ll.setLayoutParams(no_service_layoutParams);
        } else {
            LinearLayout video_empty_ll = (LinearLayout) rootView.findViewById(R.id.video_empty_ll);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_empty_ll.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            video_empty_ll.setLayoutParams(layoutParams);

            LinearLayout no_service_ll = rootView.findViewById(R.id.no_service_ll);
            RelativeLayout.LayoutParams no_service_layoutParams = (RelativeLayout.LayoutParams) no_service_ll.getLayoutParams();
            no_service_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            no_service_ll.setLayoutParams(no_service_layoutParams);
        }
        // Queued, so the panels reset after this method returns.
        handler.sendEmptyMessage(3);
        if (viewModel.isFromLiveView) {
            // From live view the adapter is built without this fragment as listener; otherwise
            // this fragment is passed in.
            viewModel.mCloudVideoAdapter = new CloudVideoAdapter(getActivity(), true, handler);
        } else {
            viewModel.mCloudVideoAdapter = new CloudVideoAdapter(getActivity(), this, handler, false);
        }

        viewModel.mCloudVideoAdapter.setOnSelectListener(this);
        viewModel.mCloudVideoAdapter.setOnDelListener(this);

        video_list.setAdapter(viewModel.mCloudVideoAdapter);
        video_list.setOnItemClickListener(this);

        video_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem is frozen while downloading, so no further page loads during a
                // download.
                if (!viewModel.mCloudVideoAdapter.isDownloading) {
                    viewModel.lastItem = firstVisibleItem + visibleItemCount;
                }
                // Fast scroll is shown only once the list is scrolled away from the first row.
                if (firstVisibleItem == 0) {
                    video_list.setFastScrollAlwaysVisible(false);
                    video_list.setFastScrollEnabled(false);
                } else {
                    video_list.setFastScrollAlwaysVisible(true);
                    video_list.setFastScrollEnabled(true);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!viewModel.mCloudVideoAdapter.isDownloading) {
                    LogUtils.dTag(TAG, "onScrollStateChanged:" + viewModel.lastItem + "." + viewModel.listCount);
                    // A new page loads when the scroll stops with the last visible row at
                    // listCount and the server holds more. With allCount 45, 20 loaded, first
                    // visible 15 and 5 visible, lastItem is 20; if listCount is 20, page goes to
                    // 2.
                    if (viewModel.lastItem == viewModel.listCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        LogUtils.dTag(TAG, "onScrollStateChanged: 到底");
                        if (viewModel.cloudFileList.size() > 0 && viewModel.allCount > viewModel.cloudFileList.size() && !viewModel.isRefreshing) {
                            viewModel.page++;
                            viewModel.getCloudSaveList(viewModel.uids, viewModel.startTime, viewModel.endTime);
                        }
                    }
                }
            }
        });

        // Scans local videos with no target file, so the later merge only marks synced entries.
        viewModel.getAllLocatVideos(false, null);

        if (viewModel.device != null) {
            // Code 1000 runs the service query whose answer chooses the day to load.
            aliHandler.sendEmptyMessage(1000);
        }
    }


    //初始化
    private void initView() {
        // Set first so the view model can post to aliHandler as soon as it loads.
        viewModel.aliHandler = aliHandler;
        rootView = getView();
        Bundle bundle = getArguments();
        try {
            // Arguments mean a single device opened from live view; without them the first stored
            // device is used and mDevUID stays null, which selects the device-picker view below.
            if (bundle != null) {
                viewModel.mDevUID = bundle.getString("uid");
                viewModel.fileDate = bundle.getLong("fileDate", 0);
                viewModel.isShowDate = bundle.getBoolean("isShowDate", false);
                viewModel.isFormAlumb = bundle.getBoolean("isFormAlumb", false);
                viewModel.fromPage = bundle.getInt("page", 0);
                LogUtils.dTag(TAG, "initParam fromPage = " + viewModel.fromPage);

                // currTime holds seconds and currCelTime milliseconds of the same instant; year,
                // month and day are parsed from "yyyy-MM-dd", where a month "07" parses to 7.
                if (viewModel.fileDate > 0) {
                    viewModel.currTime = ((int) (viewModel.fileDate / 1000));
                    viewModel.currCelTime = viewModel.fileDate;
                    viewModel.dateStr = TimeUtils.millis2String(viewModel.fileDate, "yyyy-MM-dd");
                    viewModel.mYear = Integer.parseInt(viewModel.dateStr.split("-")[0]);
                    viewModel.mMonth = Integer.parseInt(viewModel.dateStr.split("-")[1]);
                    viewModel.mDay = Integer.parseInt(viewModel.dateStr.split("-")[2]);
                }
                DeviceDatabase deviceDatabase = new DeviceDatabase(getActivity());
                viewModel.device = deviceDatabase.getDevice(viewModel.mDevUID);
                viewModel.deviceInfo = viewModel.device.deviceInfo;
                // An exception above, such as a device not in the database, skips this assignment
                // and the rest of the block.
                viewModel.isFromLiveView = true;


            } else {
                viewModel.mDevUID = null;
                DeviceDatabase deviceDatabase = new DeviceDatabase(getActivity());
                if (deviceDatabase.getDevices().size() > 0) {
                    viewModel.device = deviceDatabase.getDevices().get(0);
                    if (viewModel.device != null) {
                        viewModel.deviceInfo = viewModel.device.deviceInfo;
                    }
                }
                viewModel.isFromLiveView = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        dialogUtil = new DialogHelper();


        lastDayBtn = rootView.findViewById(R.id.last_day);
        lastDayBtn.setOnClickListener(myOnDebouncingClickListener);
        nextDaybtn = rootView.findViewById(R.id.next_day);
        nextDaybtn.setOnClickListener(myOnDebouncingClickListener);
        fileHiddenBtn = rootView.findViewById(R.id.file_hidden);
        // Prepared once with the delete wait text; every aliHandler message dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.delete_file_wait));

        titleTv = rootView.findViewById(R.id.title);
        titleTv.setText(R.string.cloud_all);
        rootView.findViewById(R.id.title_img).setVisibility(View.VISIBLE);
        back_image = rootView.findViewById(R.id.back);
        back_image.setVisibility(View.GONE);
        leftTv = rootView.findViewById(R.id.left_tv);
        leftTv.setText(R.string.select);
        leftTv.setVisibility(View.VISIBLE);

        selectAllTv = rootView.findViewById(R.id.select_all_tv);
        deleteTv = rootView.findViewById(R.id.delete_tv);
        downloadTv = rootView.findViewById(R.id.download_tv);

        leftLL = rootView.findViewById(R.id.left_ll);

        bottomRl = rootView.findViewById(R.id.bottom_rl);
        topRl = rootView.findViewById(R.id.event_date_rl);
        topSelectTv = rootView.findViewById(R.id.top_select_tv);
        topDelTv = rootView.findViewById(R.id.top_delete_tv);
        noServiceLL = rootView.findViewById(R.id.no_service_ll);
        noServiceLL.setOnClickListener(myOnDebouncingClickListener);
        right_image = rootView.findViewById(R.id.right_image);
        right_image.setBackgroundResource(R.mipmap.cloud_date);
        right_image.setContentDescription(getString(R.string.guild_main_cloud_day_tips));
        right_image.setVisibility(View.VISIBLE);

        calendarTitle = (TextView) rootView.findViewById(R.id.event_date);
        openServiceTv = rootView.findViewById(R.id.open_service_tv);
        openServiceTv.setOnClickListener(myOnDebouncingClickListener);
        video_tip_txt = rootView.findViewById(R.id.video_tip_txt);
        video_list = (ListView) rootView.findViewById(R.id.video_list);
        centerLL = rootView.findViewById(R.id.center_ll);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.MyprogressBar);
        LogUtils.dTag("guo..oss", "mDevUID .." + viewModel.mDevUID);


        topSelectTv.setOnClickListener(myOnDebouncingClickListener);
        topDelTv.setOnClickListener(myOnDebouncingClickListener);

        // Without a UID the top title bar is shown with the device picker, calendar icon and the
        // bottom select, delete and download actions. With a UID the date row and its calendar
        // title are used instead. The previous and next day buttons get listeners in both cases.
        if (viewModel.mDevUID == null) {

            setTitle(getString(R.string.cloud_all));
            rootView.findViewById(R.id.top_title).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);
            right_image.setOnClickListener(myOnDebouncingClickListener);
            leftTv.setOnClickListener(myOnDebouncingClickListener);
            leftLL.setOnClickListener(myOnDebouncingClickListener);
            centerLL.setOnClickListener(myOnDebouncingClickListener);
            titleTv.setOnClickListener(myOnDebouncingClickListener);
            selectAllTv.setOnClickListener(myOnDebouncingClickListener);
            deleteTv.setOnClickListener(myOnDebouncingClickListener);
            downloadTv.setOnClickListener(myOnDebouncingClickListener);
        } else {

            rootView.findViewById(R.id.event_date_rl).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.top_title).setVisibility(View.GONE);
            calendarTitle.setOnClickListener(myOnDebouncingClickListener);
            if (viewModel.device != null) {
                // The initial date text is built from the device's timeDiff.
                viewModel.dateStr = DateUtil.formatToEventDateStyle(viewModel.device.deviceInfo.timeDiff);
                calendarTitle.setText(viewModel.dateStr);
            }

            // The hide button appears only in landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fileHiddenBtn.setVisibility(View.VISIBLE);
            }
        }


        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        // Pull to refresh reloads page 1 of currTime when a device is known. The delayed task
        // clears the refreshing flag and spinner after 4000 ms even without an answer.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.page = 1;
                if (viewModel.device != null && viewModel.deviceInfo != null) {
                    viewModel.chooseDate(viewModel.currTime);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.isRefreshing = false;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 4000);

            }
        });
    }

    /**
     * Rebuilds the list; called from handler code 0x3c9.
     */
    private void initOss() {
        initFileList();
    }

    public TextView getClendarTitle() {
        return calendarTitle;
    }

    public void getDeviceCloud() {
        viewModel.getDeviceCloud();
    }

    //选择自己的下标 arraylist 0开始
    private int fileIndex;

    @Override
    public void initData() {
        initView();
        if (UbiaApplication.isGetCloudList) {
            UbiaApplication.isGetCloudList = false;
        }

        // The title and cloud query are set only when the device is found; otherwise the title
        // stays at the default text.
        if (viewModel.mDevUID != null) {
            CameraDevice cameraDevice = MainCameraFragment.findDevice(viewModel.mDevUID);
            if (cameraDevice != null) {
                setTitle(cameraDevice.deviceInfo.nickName);
                getDeviceCloud();
            }
        }
        // Snapshot of the location grants used by the player choice for in-car devices.
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    @Override
    public void initParam() {
    }

    @Override
    public void initViewObservable() {
        // Observers bound to the view lifecycle stop receiving events once the view is destroyed.
        viewModel.uc.showLoginTimeoutDialogEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                DialogHelper.getInstance().showLoginFailDialog(getActivity());
            }
        });

        viewModel.uc.initFileListEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                initFileList();
            }
        });

        viewModel.uc.calendarTitleEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                calendarTitle.setText(s);
            }
        });

        viewModel.uc.setEditModeEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                setEditMode();
            }
        });

        // setHandlerEvent passes a bare code to handler, setAliHandlerEvent passes a whole Message
        // whose obj can carry a FileInfo, and aliHandlerEvent removes pending messages of a code.
        viewModel.uc.setHandlerEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer SetMode) {
                handler.sendEmptyMessage(SetMode);
            }
        });
        viewModel.uc.setAliHandlerEvent.observe(getViewLifecycleOwner(), new Observer<Message>() {
            @Override
            public void onChanged(@Nullable Message msg) {
                aliHandler.sendMessage(msg);
            }
        });
        viewModel.uc.aliHandlerEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer SetMode) {
                aliHandler.removeMessages(SetMode);
            }
        });
        viewModel.uc.dialogCalendarEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Calendar marks are pushed only while the dialog is shown; an empty list is
                // passed as null.
                if (dialogUtil.calendarDialog != null && dialogUtil.calendarDialog.isShowing()) {
                    CalendarView calendarView = dialogUtil.getCalendarView();
                    if (calendarView != null) {
                        if (viewModel.schemes.size() == 0) {
                            calendarView.setSchemeDate(null);
                        } else {
                            calendarView.setSchemeDate(viewModel.schemes);
                        }
                    }
                }
            }
        });
        viewModel.uc.setTitleEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                setTitle(title);
            }
        });
        viewModel.uc.refreshCloudListEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                getDeviceService(false);
            }
        });

        viewModel.uc.dialogWaitEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer isFlag) {
                // 0 dismisses the wait dialog; any other value shows it.
                if(isFlag == 0){
                    dismissDialog();
                }else{
                    showDialog(getString(R.string.com_wait));
                }
            }

        });
        viewModel.uc.toastEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                ToastUtils.showLong(s);
            }

        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.cloud_save_video_mv_list;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    /**
     * count is the adapter's current selection size; the top delete button shows only for a
     * non-empty selection.
     */
    @Override
    public void onSelect(int count) {
        if (count == 0) {
            topDelTv.setVisibility(View.GONE);
        } else {
            topDelTv.setVisibility(View.VISIBLE);
        }
        updateDeleteTv(count);
    }

    /**
     * Zero shows the plain labels in the first color; otherwise the count is appended, so 3
     * selected reads as the delete text followed by "(3)", in the second color.
     */
    private void updateDeleteTv(int count) {
        if (count == 0) {
            deleteTv.setText(R.string.delete);
            deleteTv.setTextColor(getResources().getColor(R.color.file_bottom_1));

            selectAllTv.setTextColor(getResources().getColor(R.color.file_bottom_1));
            downloadTv.setText(R.string.download);
            downloadTv.setTextColor(getResources().getColor(R.color.file_bottom_1));
        } else {
            String deleteLabel = getString(R.string.delete) + "(%s)";
            deleteTv.setText(String.format(deleteLabel, String.valueOf(count)));
            deleteTv.setTextColor(getResources().getColor(R.color.file_bottom_2));
            selectAllTv.setTextColor(getResources().getColor(R.color.file_bottom_2));
            String downloadLabel = getString(R.string.download) + "(%s)";
            downloadTv.setText(String.format(downloadLabel, String.valueOf(count)));
            downloadTv.setTextColor(getResources().getColor(R.color.file_bottom_2));
        }
    }

    /**
     * Both methods post to the handler, so they can be called off the main thread.
     */
    public void hiddenTopRl() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                topRl.setVisibility(View.GONE);
                topSelectTv.setVisibility(View.GONE);
                topDelTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * topDelTv is not restored here; it reappears only on the next onSelect with a non-zero count.
     */
    public void showTopRl() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                topRl.setVisibility(View.VISIBLE);
                topSelectTv.setVisibility(View.VISIBLE);
            }
        });

    }

    public void downloadFile(int index) {
        viewModel.mCloudVideoAdapter.downloadFile(index);
    }

    public String getDateStr() {
        return viewModel.dateStr;
    }

    public void setDateStr(String dateStr) {
        viewModel.dateStr = dateStr;
    }

    public CloudVideoAdapter getAdapter() {
        return viewModel.mCloudVideoAdapter;
    }

    public void setUID(String devUID) {
        viewModel.mDevUID = devUID;
    }

    /**
     * Acts only once the view model and its adapter exist; handler code 7 calls it.
     */
    public void setSwipeEnable(boolean enable) {
        if (viewModel != null) {
            if (viewModel.mCloudVideoAdapter != null) {
                viewModel.mCloudVideoAdapter.isSwipeEnable = false;
                viewModel.mCloudVideoAdapter.notifyDataSetChanged();
            }
        }
    }

    public void notifyDataSetChanged() {
        viewModel.mCloudVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Row taps on the ListView do nothing; playback is driven by onItemClick(int) from the
     * adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Returns true only when the permission for the code is already granted; otherwise it starts
     * the system request and returns false, and the answer goes to the activity's result callback.
     * Unknown codes return false.
     */
    public boolean requestPermission(int requestCode) {
        boolean has = true;
        if (requestCode == BaseActivity.CODE_FOR_RECORD_AUDIO_PERMISSION) {
            has = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (!has) {
                //询问
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, BaseActivity.CODE_FOR_RECORD_AUDIO_PERMISSION);
            } else {
                return true;
            }
        }
        if (requestCode == BaseActivity.CODE_FOR_WRITE_PERMISSION) {
            // On TIRAMISU and later the media images permission is checked in place of write
            // storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                has = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
                if (!has) {
                    //询问
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, BaseActivity.CODE_FOR_WRITE_PERMISSION);
                } else {
                    return true;
                }
            } else {
                has = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!has) {
                    //询问
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BaseActivity.CODE_FOR_WRITE_PERMISSION);
                } else {
                    return true;
                }
            }

        }

        if (requestCode == BaseActivity.CODE_FOR_CAMREA_PERMISSION) {
            has = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!has) {
                //询问
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, BaseActivity.CODE_FOR_CAMREA_PERMISSION);
            } else {
                return true;
            }
        }
        if (requestCode == BaseActivity.CODE_FOR_LOCATION_PERMISSION) {
            has = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!has) {
                //询问
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BaseActivity.CODE_FOR_LOCATION_PERMISSION);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择时间弹出框
     */
    public void showChooseDateDialog() {

        // The calendar opens only for a known device; month arrows update year and month and
        // refetch the marks.
        if (dateBean == null) {
            dateBean = new DateSelection();
        }
        LogUtils.dTag("guo..oss", "当前  mMonth=" + viewModel.mMonth);


        if (viewModel.device != null) {
            dialogUtil.showCalendarDialog(getActivity(), viewModel.CelTime, dateBean, viewModel.mMonth, new DialogHelper.CalendarCallback() {
                @Override
                public void onNextMonth(DateSelection dateSelection) {
                    viewModel.mMonth = dateSelection.getDate()[1];
                    viewModel.mYear = (dateSelection.getDate()[0]);
                    viewModel.getCalendarFlag();
                }

                @Override
                public void onLastMonth(DateSelection dateSelection) {
                    viewModel.mMonth = dateSelection.getDate()[1];
                    viewModel.mYear = (dateSelection.getDate()[0]);
                    viewModel.getCalendarFlag();
                }

                @Override
                public void commit() {
                    // commit leaves edit mode, pads month and day to two digits (3 and 7 become
                    // "03" and "07"), loads that day, and resets page to 1 and listCount to 0.
                    if (viewModel.mCloudVideoAdapter.isEditing) setEditMode();
                    try {
                        viewModel.mYear = (dateBean.getDate()[0]);
                        viewModel.mMonth = dateBean.getDate()[1];
                        viewModel.mDay = dateBean.getDate()[2];
                        String mYearStr = viewModel.mYear + "";
                        String mMonthStr = viewModel.mMonth < 10 ? "0" + viewModel.mMonth : viewModel.mMonth + "";
                        String mDayStr = viewModel.mDay < 10 ? "0" + viewModel.mDay : viewModel.mDay + "";
                        viewModel.chooseDate(viewModel.getStartTime(mYearStr, mMonthStr, mDayStr));
                        viewModel.dateStr = (mYearStr + "-" + mMonthStr + "-" + mDayStr);
                        viewModel.page = 1;
                        viewModel.listCount = 0;
                        LogUtils.dTag("guo..onDateChang", "ChooseDate:" + mYearStr + mMonthStr + mDayStr);
                        LogUtils.dTag("guo..onDateChang", new Date((DateUtil.formatToCloudSaveDateStyleMs(viewModel.dateStr) - DateUtil.getTimeDiff() + viewModel.device.deviceInfo.timeDiff) * 1000L).toString());
                        dateBean.setDate(viewModel.mYear, viewModel.mMonth, viewModel.mDay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Marks are requested right after opening; they arrive through dialogCalendarEvent.
            viewModel.getCalendarFlag();
        }
    }

    @Override
    public void onDel(int position) {
        // Called by the adapter for a single row.
        showDeleteDialog(position);
    }

    /**
     * Only the owner of the device may delete; shared devices get a message. The dialog closes in
     * every case, also with no device.
     */
    private void showDeleteDialog(int position) {

        deleteDialog2 = dialogUtil.showConfirmDialog(getActivity(),
                getString(R.string.delete_file_tip),
                getString(R.string.delete), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewModel.device != null) {
                            if (viewModel.device.deviceInfo.owner == 1) {
                                viewModel.deleteFile(position);
                            } else {
                                viewModel.getHelper().showMessage(R.string.delete_file_share_tip);
                            }

                        }
                        deleteDialog2.dismiss();
                    }
                });
    }

    /**
     * Deletes the current selection; the owner check of the single-row path is not made here.
     */
    private void showDeleteDialog() {
        deleteDialog = dialogUtil.showConfirmDialog(getActivity(),
                getString(R.string.delete_file_tip),
                getString(R.string.delete), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.deleteFile();
                        deleteDialog.dismiss();
                    }
                });
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Toggles selection. The selection is cleared first, so deselecting leaves it empty. Selecting
     * adds only rows whose getCloud() is 1, so values [1, 0, 1] select indexes 0 and 2 and the
     * labels read "(2)".
     */
    private void selectAll() {
        viewModel.mCloudVideoAdapter.deletemImageInfos.clear();
        if (viewModel.mCloudVideoAdapter.isAllSelect) {
            viewModel.mCloudVideoAdapter.isAllSelect = false;
            selectAllTv.setText(R.string.select_all);
        } else {
            for (int i = 0; i < viewModel.cloudFileList.size(); i++) {
                if (viewModel.cloudFileList.get(i).getCloud() == 1) {
                    viewModel.mCloudVideoAdapter.deletemImageInfos.add(i);
                }
            }
            selectAllTv.setText(R.string.select_inverse);
            viewModel.mCloudVideoAdapter.isAllSelect = true;
        }
        updateDeleteTv(viewModel.mCloudVideoAdapter.deletemImageInfos.size());
        viewModel.mCloudVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Only in these four host activities, and only with a non-empty list. MainActivity swaps its
     * tab bar for the bottom action bar and uses leftTv; other hosts change only the top select
     * label. Leaving clears the selection and downloading flag and re-enables pull to refresh;
     * entering disables it.
     */
    private void setEditMode() {
        if (getActivity() instanceof MainActivity || getActivity() instanceof LiveViewNew || getActivity() instanceof LiveView || getActivity() instanceof LiveViewGps) {
            if (viewModel.cloudFileList.size() > 0) {
                if (viewModel.mCloudVideoAdapter.isEditing) {
                    swipeRefreshLayout.setEnabled(true);
                    viewModel.mCloudVideoAdapter.isEditing = false;
                    viewModel.mCloudVideoAdapter.isDownloading = false;
                    viewModel.mCloudVideoAdapter.deletemImageInfos.clear();
                    topDelTv.setVisibility(View.GONE);
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).mTabBar.setVisibility(View.VISIBLE);

                        bottomRl.setVisibility(View.GONE);
                        leftTv.setText(R.string.select);

                        // Labels are reset only in MainActivity, where the bottom bar carries
                        // them.
                        updateDeleteTv(viewModel.mCloudVideoAdapter.deletemImageInfos.size());
                    } else {
                        topSelectTv.setText(R.string.select);
                    }

                } else {
                    swipeRefreshLayout.setEnabled(false);
                    viewModel.mCloudVideoAdapter.isEditing = true;
                    viewModel.mCloudVideoAdapter.notifyDataSetChanged();
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).mTabBar.setVisibility(View.GONE);
                        bottomRl.setVisibility(View.VISIBLE);
                        leftTv.setText(R.string.cancel);
                        viewModel.mCloudVideoAdapter.isAllSelect = false;
                        selectAllTv.setText(R.string.select_all);
                    } else {
                        topSelectTv.setText(R.string.cancel);
                    }
                }
            }
            // The final redraw runs even when the list is empty and nothing was toggled.
            if (viewModel.mCloudVideoAdapter != null) {
                viewModel.mCloudVideoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示引导栏
     */
    public void showGuide() {
        // Shown once: the flag is stored before the guide is built. The host is cast to
        // MainActivity, and the last step's margins use right_image's measured size, so it must
        // run after layout.
        if (SharedPreferencesMaganger.isNeedGuile(getActivity(), "GUIDE_CLOUD")) {
            SharedPreferencesMaganger.setGuilded(getActivity(), "GUIDE_CLOUD");
            View leftTipView = View.inflate(getActivity(), R.layout.guideview_left, null);
            View rightTipView = View.inflate(getActivity(), R.layout.guideview_right, null);
            View bottomTipView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
            View[] tipViews = {leftTipView, rightTipView, bottomTipView};
            int highlight = DialogUtil.dip2px(getActivity(), 10);

            int statusBarHeight = ScreenUtil2.getStatusBarHeight(this.getContext());
            MainActivity mActivity = (MainActivity) getActivity();
            GuideViewFragment.FragmentBuilder guide = new GuideViewFragment.FragmentBuilder();
            guide.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
                    .setTargetView(leftTv)
                    .setShape(1)
                    .setTipText(tipViews[0], tipViews[0].findViewById(R.id.textView), getString(R.string.guild_main_cloud_edit_tips))
                    .setTargetClickable(true)
                    .setMargins(0, highlight, 0, 0)
                    .setHighlightPadding(highlight, highlight, highlight, highlight)
                    .setPosition(4)
                    .build())
                    .addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
                            .setShape(1)
                            .setTargetView(centerLL)
                            .setTipText(tipViews[2], tipViews[2].findViewById(R.id.textView), getString(R.string.guild_main_cloud_device_tips))
                            .setTargetClickable(true)
                            .centerTipOnView(highlight, centerLL)
                            .setHighlightPadding(highlight * 5, 0, highlight * 3, 0)
                            .setMargins(highlight * 2, 0, 0, 0)
                            .setPosition(4)
                            .build())
                    .addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
                            .setShape(1)
                            .setTargetView(right_image)
                            .setTipText(tipViews[1], tipViews[1].findViewById(R.id.textView), getString(R.string.guild_main_cloud_day_tips))
                            .setTargetClickable(true)
                            .setMargins(0, right_image.getHeight() + highlight * 2 - statusBarHeight, -right_image.getWidth(), 0)
                            .setHighlightPadding(highlight, highlight, highlight, highlight)
                            .setPosition(1)
                            .build())
                    .setCancelable(false)
                    .build()
                    .show(mActivity.getSupportFragmentManager(), "hit");

        }
    }

    /**
     * Adds its own 500 ms guard using viewModel.lastClickTime shared by all views: a tap at 300 ms
     * after any earlier tap returns early, one at 600 ms goes through.
     */
    public class MyOnDebouncingClickListener extends ClickUtils.OnDebouncingClickListener {
        @Override
        public void onDebouncingClick(View view) {
            long currTime = System.currentTimeMillis();
            if (currTime - viewModel.lastClickTime < 500) {
                return;
            }
            viewModel.lastClickTime = currTime;
            switch (view.getId()) {
                case R.id.back2:
                case R.id.left2_ll:
                    // Both ids close the host activity.
                    getActivity().finish();
                    break;
                case R.id.center_ll:
                case R.id.title:
                    // The device picker, date dialog, delete and select all are refused while a
                    // download runs.
                    if (viewModel.mCloudVideoAdapter != null) {
                        if (viewModel.mCloudVideoAdapter.isDownloading) {
                            viewModel.getHelper().showMessage(R.string.download_ing_tip);
                            return;
                        }
                        initBubbleDialog();
                    }
                    break;
                case R.id.delete_tv:
                case R.id.top_delete_tv:
                    if (viewModel.mCloudVideoAdapter.isDownloading) {
                        viewModel.getHelper().showMessage(R.string.download_ing_tip);
                        return;
                    }
                    if (viewModel.mCloudVideoAdapter.deletemImageInfos.size() > 0) {
                        showDeleteDialog();
                    }
                    break;
                case R.id.download_tv:
                    // Downloads only when storage permission is already granted; otherwise the
                    // system prompt appears and the user must tap again.
                    if (requestPermission(BaseActivity.CODE_FOR_WRITE_PERMISSION)) {
                        if (viewModel.mCloudVideoAdapter.deletemImageInfos.size() > 0 && !viewModel.mCloudVideoAdapter.isDownloading) {
                            viewModel.mCloudVideoAdapter.downloadFile();
                        }
                    }
                    break;
                case R.id.event_date:
                case R.id.right_image:
                    if (viewModel.mCloudVideoAdapter != null) {
                        if (viewModel.mCloudVideoAdapter.isDownloading) {
                            viewModel.getHelper().showMessage(R.string.download_ing_tip);
                            return;
                        }
                        showChooseDateDialog();
                    }
                    break;
                case R.id.last_day:
                    LogUtils.dTag("guo..", "last_day response");
                    if (viewModel.mCloudVideoAdapter != null) {
                        if (viewModel.mCloudVideoAdapter.isEditing) {
                            setEditMode();
                        }
                    }
                    // Steps back one day: 86400 seconds on currTime and 86400000 ms on currCelTime
                    // keep both in step. There is no lower bound.
                    if (PermissionUtil.isPermission(viewModel.device.deviceInfo, PermissionUtil.permission_playback)) {

                        viewModel.currTime = viewModel.currTime - 86400;
                        viewModel.currCelTime = viewModel.currCelTime - 86400 * 1000L;
                        viewModel.dateStr = (DateUtil.formatToEventDateStyle(viewModel.currCelTime));
                        calendarTitle.setText(viewModel.dateStr);
                        viewModel.chooseDate(viewModel.currTime);
                    }
                    break;
                case R.id.next_day:
                    LogUtils.dTag("guo..", "next_day response");
                    if (viewModel.mCloudVideoAdapter != null) {
                        if (viewModel.mCloudVideoAdapter.isEditing) {
                            setEditMode();
                        }
                    }

                    // With currTime at T and now at T+90000 the step is taken; with now at T+80000
                    // it is not.
                    if (PermissionUtil.isPermission(viewModel.device.deviceInfo, PermissionUtil.permission_playback)) {
                        // A forward step is taken only when the next day has already begun, so the
                        // last reachable day is the one containing now.
                        if (viewModel.currTime + 86400 <= System.currentTimeMillis() / 1000L) {
                            viewModel.currTime = viewModel.currTime + 86400;
                            viewModel.currCelTime = viewModel.currCelTime + 86400 * 1000L;
                            viewModel.dateStr = (DateUtil.formatToEventDateStyle(viewModel.currCelTime));
                            calendarTitle.setText(viewModel.dateStr);
                            viewModel.chooseDate(viewModel.currTime);
                        }
                    }

                    break;
                case R.id.no_service_ll:
                case R.id.open_service_tv:
                    // With a device, a trial starts if one is offered; otherwise the service flow
                    // runs with the device's view password. Without a device, the service list
                    // opens, unless there are no devices.
                    if (viewModel.device != null) {
                        if (isHasTrial) {
                            viewModel.freeTrial();
                            return;
                        }
                        viewModel.getDeviceService(viewModel.device.getViewPassword());
                    } else {
                        if (DeviceManager.devices.size() == 0) {
                            viewModel.getHelper().showMessage(R.string.no_device);
                            return;
                        }
                        if (UbiaUtil.isDoubleClick()) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), DeviceServiceListActivity.class));
                    }

                    break;
                case R.id.select_all_tv:

                    if (viewModel.mCloudVideoAdapter.isDownloading) {
                        viewModel.getHelper().showMessage(R.string.download_ing_tip);
                        return;
                    }
                    selectAll();
                    break;
                case R.id.left_ll:
                case R.id.left_tv:
                case R.id.top_select_tv:
                    setEditMode();

                    break;

            }
        }
    }

    /**
     * hasLocation is set before the request, so the next playback attempt picks the GPS player;
     * the callbacks only log.
     */
    private void requestPermission() {
        LogUtils.dTag(TAG, "requestPermission");

        hasLocation = true;
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.dTag(TAG, "onGranted");
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.dTag(TAG, "onDenied");
                    }
                })
                .request();
    }

    @Override
    public void onItemClick(int position) {
        Log.d("guo..", "onItemClick=" + position);
        LiveView liveView = null;
        // A LiveView host has its permission flag cleared during the check; it is set back when
        // storage permission is missing.
        if (getActivity() instanceof LiveView) {
            liveView = (LiveView) getActivity();
            liveView.isShowPermission = false;
        }
        if (requestPermission(BaseActivity.CODE_FOR_WRITE_PERMISSION)) {
            // Taps in edit mode are left to the adapter's selection.
            if (viewModel.mCloudVideoAdapter.isEditing) return;
            viewModel.nowTime = System.currentTimeMillis();
            // Taps within 1000 ms of the last accepted one are dropped.
            if (viewModel.nowTime - viewModel.lastTime < 1000) {
                return;
            }
            viewModel.lastTime = viewModel.nowTime;
            fileIndex = position;
            if (viewModel.cloudFileList.size() > 0) {

                FileInfo cFileInfo = viewModel.cloudFileList.get(position);
                cFileInfo.setIndex(fileIndex);
                // A row plays if its cloud flag is 1, or if the device has bird service and the
                // row is among the first three: with birdService 1, position 2 opens even with
                // cloud 0, position 3 does not.
                if (cFileInfo.getCloud() == 1 || (viewModel.device.deviceInfo.birdService == 1 && position < 3)) {
                    // Status 4 streams straight from the cloud path with the file's uid; no
                    // position or fileDate extras are sent.
                    if (cFileInfo.getStatus() == 4) {

                        Intent intent = new Intent();
                        if (viewModel.device != null && viewModel.device.deviceInfo.split_view == 1) {
                            intent.setClass(getActivity(), SplitMp4PlayActivity.class);
                        } else if (DeviceCapabilities.isVrType8Or9(viewModel.device.deviceInfo)) {
                            intent.setClass(getActivity(), MyMp4PlayActivity.class);
                        } else {
                            if (viewModel.device.deviceInfo.incar == 1) {
                                if (!hasLocation) {
                                    requestPermission();
                                    return;
                                } else {
                                    intent.setClass(getActivity(), GpsMp4PlayActivity.class);
                                }
                            } else {
                                intent.setClass(getActivity(), Mp4PlayActivity.class);
                            }
                        }
                        intent.putExtra("path", cFileInfo.getFileCloudPath());
                        intent.putExtra("uid", cFileInfo.getUid());
                        intent.putExtra("page", viewModel.page);
                        if (UbiaUtil.isDoubleClick()) {
                            return;
                        }
                        startActivity(intent);
                    } else if (cFileInfo.getStatus() == 1) {
                        if (!viewModel.isFromLiveView) {
                            ActivityManager.isFinishMainActivity = false;
                            UbiaApplication.CloudFileList.clear();
                            UbiaApplication.CloudFileList.addAll(viewModel.cloudFileList);

                            Intent intent = new Intent();
                            if (viewModel.device != null && viewModel.device.deviceInfo.split_view == 1) {
                                intent.setClass(getActivity(), SplitMp4PlayActivity.class);
                            } else if (DeviceCapabilities.isVrType8Or9(viewModel.device.deviceInfo)) {
                                intent.setClass(getActivity(), MyMp4PlayActivity.class);
                            } else {
                                if (viewModel.device.deviceInfo.incar == 1) {
                                    if (!hasLocation) {
                                        requestPermission();
                                        return;
                                    } else {
                                        intent.setClass(getActivity(), GpsMp4PlayActivity.class);
                                    }
                                } else {
                                    intent.setClass(getActivity(), Mp4PlayActivity.class);
                                }
                            }
                            intent.putExtra("path", cFileInfo.getFileImgCloudPath());
                            intent.putExtra("dev_uid", cFileInfo.getUid());
                            intent.putExtra("position", position);
                            intent.putExtra("page", viewModel.page);
                            Log.d("guo..", "onItemClick fileDate" + cFileInfo.getRecordTime());
                            intent.putExtra("fileDate", cast0Time(TimeUtils.date2Millis(cFileInfo.getRecordTime())));
                            if (UbiaUtil.isDoubleClick()) {
                                return;
                            }
                            startActivity(intent);
                        } else {
                            LogUtils.dTag("guo..", "fileIndex=" + fileIndex + "..cFileInfo=" + cFileInfo.getIndex());
                            FileListenerProxy.getInstance().OnLiveCloudVideoFileCallback(cFileInfo);
                        }


                    } else {
                        // Other statuses need a local copy. The file's download object reports to
                        // aliHandler, so its results arrive as aliHandler messages.
                        cFileInfo.getOss().setHandler(aliHandler);
                        if (cFileInfo.getSyncState() == 0) {
                            try {
                                LogUtils.dTag(TAG, "下载oss:" + cFileInfo.getFileCloudPath());
                                // A first tap only starts the download and shows the progress bar
                                // and a loading toast; playback follows from the download result.
                                cFileInfo.getOss().downloadVideoForUrl(cFileInfo, null, position);
                                handler.sendEmptyMessage(1);
                                Toast.makeText(getActivity(), getActivity().getString(R.string.loading), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }


                        } else if (cFileInfo.getSyncState() == 1) {
                            if (!viewModel.isFromLiveView) {
                                ActivityManager.isFinishMainActivity = false;

                                Intent intent = new Intent();
                                if (viewModel.device != null && viewModel.device.deviceInfo.split_view == 1) {
                                    intent.setClass(getActivity(), SplitMp4PlayActivity.class);
                                } else {
                                    if (viewModel.device.deviceInfo.incar == 1) {
                                        if (!hasLocation) {
                                            requestPermission();
                                            return;
                                        } else {
                                            intent.setClass(getActivity(), GpsMp4PlayActivity.class);
                                        }
                                    } else if (DeviceCapabilities.isVrType8Or9(viewModel.device.deviceInfo)) {
                                        intent.setClass(getActivity(), MyMp4PlayActivity.class);
                                    } else {
                                        intent.setClass(getActivity(), Mp4PlayActivity.class);
                                    }
                                }
                                Log.d("guo..", "onItemClick 2222222 fileDate" + cFileInfo.getRecordTime());

                                UbiaApplication.CloudFileList.clear();
                                UbiaApplication.CloudFileList.addAll(viewModel.cloudFileList);
                                intent.putExtra("dev_uid", viewModel.mDevUID);
                                intent.putExtra("path", cFileInfo.getFileLocatPath());
                                intent.putExtra("position", position);
                                intent.putExtra("fileDate", cast0Time(TimeUtils.date2Millis(cFileInfo.getRecordTime())));
                                intent.putExtra("page", viewModel.page);
                                if (UbiaUtil.isDoubleClick()) {
                                    return;
                                }
                                startActivity(intent);
                            } else {
                                // Inside live view only status 2 or 3 is forwarded.
                                if (cFileInfo.getStatus() == 3 || cFileInfo.getStatus() == 2) {
                                    FileListenerProxy.getInstance().OnLiveCloudVideoFileCallback(cFileInfo);

                                }
                            }
                        }
                    }
                } else {
                    // Rows that cannot play prompt to open the service (cloud 0) or renew expired
                    // storage (cloud 2); other values do nothing.
                    if (cFileInfo.getCloud() == 0) {
                        showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(getActivity(),
                                null,
                                getString(R.string.my_cloud_price_open),
                                getString(R.string.my_cloud_save_unopen),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        viewModel.getDeviceService(cFileInfo.getUid());
                                        showComfirmDialog.dismiss();
                                    }
                                });
                    }
                    if (cFileInfo.getCloud() == 2) {
                        showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(getActivity(),
                                null,
                                getString(R.string.cloud_delete_renew),
                                getString(R.string.cloud_delete_expired),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        viewModel.getDeviceService(cFileInfo.getUid());
                                        showComfirmDialog.dismiss();
                                    }
                                });
                    }
                }
            }
        } else {
            // Restores the LiveView permission flag when storage permission was missing.
            if (liveView != null) {
                liveView.isShowPermission = true;
            }
        }
    }
}
