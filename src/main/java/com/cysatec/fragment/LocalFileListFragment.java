/*
 * Shows the MP4 recordings saved on the phone for one device, whose uid comes from the fragment's
 * arguments. FileLoadTask scans the DCIM/YBox folder on a pool thread into scannedInfos, sorts it
 * and copies it. On the main thread that copy becomes fileInfos, which the adapter shows and which
 * taps and deletes index by position. A tap passes the FileInfo to FileListenerProxy, and a swipe
 * delete asks for confirmation before removing the file. The list reloads whenever the view is
 * created and on each LIVE_LOCALFILELIST_REFRESH_EVENT from RxBus, and an empty list also asks the
 * server for a help link.
 */
package com.cysatec.fragment;

import io.reactivex.disposables.Disposable;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.base.BaseFragment;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultDeviceAddInfo;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.CloudVideoAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

import app.dialog.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.callback3.FileListenerProxy;

public class LocalFileListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CloudVideoAdapter.onSelectListener, CloudVideoAdapter.onSwipeListener, Serializable {

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tipTextView;
    private LinearLayout emptyLayout;
    private TextView apTipTextView;
    private ListView videoListView;
    public CloudVideoAdapter videoAdapter;
    private Dialog deleteDialog;
    public String deviceUid;
    private Disposable subscription;
    /**
     * Main-thread list shown by videoAdapter; it is replaced whole on each load, so click and
     * delete positions refer to the latest load.
     */
    private List<FileInfo> fileInfos = new ArrayList<>();
    /**
     * Worker-side results, and also the lock that keeps two loads from filling it at once.
     */
    private final List<FileInfo> scannedInfos = new ArrayList<>();

    private View rootView;
    /**
     * Holds only the latest task; older ones started by loadFiles are not tracked.
     */
    private FileLoadTask fileLoadTask = null;

    /**
     * Each call starts a new task on the shared pool, so a refresh event during a load runs a
     * second one. They take turns on scannedInfos, and the last to finish sets the list.
     */
    private void loadFiles() {
        fileLoadTask = new FileLoadTask();
        fileLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Rebuilds scannedInfos from the folder. An invalid card or a missing folder leaves it empty,
     * and file.list returns null when the path is not a readable directory.
     */
    private void getAPPImages() {
        scannedInfos.clear();
        if (!getHelper().isSDCardValid()) {
            return;
        }
        // 只显示该文件夹下的文件，不显示子文件夹中的。
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
        if (file.exists()) {
            String[] files = file.list();
            if (files != null) {
                for (String fileName : files) {
                    FileInfo img = new FileInfo();
                    img.setFileName(fileName);
                    img.setFileLocatPath(file.getAbsolutePath() + "/" + fileName);
                    img.setTimestamp(new File(img.getFileLocatPath()).lastModified());
                    img.setUid(deviceUid);
                    img.setRealName("");
                    img.setDownloadStates(1);
                    if (img.getFileName().endsWith(".mp4")) {
                        // Each MP4 is opened to read its length before the name filter runs, so
                        // files dropped below are probed too. The duration in ms is truncated to
                        // seconds, e.g. 65432 ms gives 65 and "65", and status 2 is set only when
                        // prepare succeeds.
                        MediaPlayer player = new MediaPlayer();
                        try {
                            player.setDataSource(img.getFileLocatPath());
                            player.prepare();
                            int datatime = player.getDuration() / 1000;
                            img.setFileTimeLength(datatime);
                            img.setDuration(datatime + "");
                            img.setStatus(2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Released on every path, after success or an IOException.
                            player.release();
                        }
                    }
                    Log.d("dev..", "mDevUID=" + deviceUid);
                    //本地可能存有其他的mp4,按文件名过滤
                    if (img.getFileName().contains(deviceUid)
                            && !img.getFileName().endsWith(".hwbk")
                            && img.getFileName().endsWith(".mp4")
                            && !img.getFileName().contains("rear") &&!isTrashedFile(img.getFileName())
                            ) {
                        // Kept only when the name holds the device uid, ends in .mp4 and contains
                        // neither "rear" nor ".trashed"; for uid ABC1, "ABC1_01.mp4" stays and
                        // "ABC1_rear.mp4" does not.
                        scannedInfos.add(img);
                        LogUtils.dTag("dev2", "path = " + img.getFileLocatPath());
                    }
                }
            }
        }
    }



    /**
     * Runs after initView in onCreateView, so deviceUid is still unset while the views are built.
     */
    private void initData() {
        deviceUid = getArguments().getString("uid");
    }

    private void initView() {
        rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);
        swipeRefreshLayout = ((SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout));
        tipTextView = (TextView) rootView.findViewById(R.id.video_tip_txt);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.video_empty_ll);
        apTipTextView = (TextView) rootView.findViewById(R.id.ap_video_tip);
        swipeRefreshLayout.setEnabled(false);
        videoListView = (ListView) rootView.findViewById(R.id.video_list);
        videoListView.setOnItemClickListener(this);
        videoAdapter = new CloudVideoAdapter(getContext(),true,new Handler());
        videoListView.setAdapter(videoAdapter);
        videoAdapter.setOnDelListener(this);
        setSwipeEnable(false);
    }


    private void showDeleteDialog(int position) {
        deleteDialog = DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.delete_file_tip), getString(R.string.delete), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile(position);
                deleteDialog.dismiss();

            }
        });
    }

    /**
     * The row leaves fileInfos and the adapter whatever file.delete returns.
     */
    private void deleteFile(final int position) {
        final File file = new File(fileInfos.get(position).getFileLocatPath());
        file.delete();
        fileInfos.remove(position);
        videoAdapter.setData(fileInfos);
    }

    /**
     * Has no effect until initView has created the adapter; after that it redraws the rows with
     * the new swipe setting.
     */
    public void setSwipeEnable(boolean enable) {
        if (videoAdapter!=null) {
            videoAdapter.isSwipeEnable = enable;
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDel(final int position) {
        showDeleteDialog(position);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * The inflated view is kept when the view is recreated. A kept view is first taken off its old
     * parent, since a view can have only one parent, and views and data are set up only on the
     * first inflate. Files reload on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            LogUtils.dTag("dev..oss", "LocalFileListFragment ..onCreateView.2222");
        } else {
            rootView = inflater.inflate(R.layout.cloud_save_video_list, null);
            LogUtils.dTag("dev..oss", "LocalFileListFragment ..onCreateView.111");
            initView();
            initData();

        }
        loadFiles();


        // Disposes the previous subscription, so repeated view creation leaves only one listener.
        if (subscription != null) {
            subscription.dispose();
            RxSubscriptions.remove(subscription);
        }
        subscription = RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        LogUtils.iTag("dev..", "LIVE_LOCALFILELIST_REFRESH_EVENT " + integer);
                        // Other Integer events on the bus are ignored, as are refreshes while the
                        // fragment is being removed.
                        if (ConstantsEvent.LIVE_LOCALFILELIST_REFRESH_EVENT == integer && !isRemoving()) {
                            loadFiles();

                        }
                    }
                });
        RxSubscriptions.add(subscription);

        return rootView;
    }

    /**
     * position indexes fileInfos, the list the adapter was last given.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 打开视频,已经在列表里了拿数据
        FileListenerProxy.getInstance().OnLiveCloudVideoFileCallback(fileInfos.get(position));

    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a pool thread. A
     * cancelled task skips onPostExecute, so the shown list stays as it was.
     */
    public class FileLoadTask extends AsyncTask<Void, Void, Void> {

        private List<FileInfo> loaded;

        @Override
        protected void onPreExecute() {
            showWaitDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Scan, sort and copy happen under one lock, so a second task cannot clear
            // scannedInfos in the middle of a copy; the copy gives the main thread a list of its
            // own.
            synchronized (scannedInfos) {
                getAPPImages();
                sortImages();
                loaded = new ArrayList<>(scannedInfos);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dismissWaitDialog(getActivity());
            swipeRefreshLayout.setRefreshing(false);
            fileInfos = loaded;
            videoAdapter.setData(fileInfos);
            // When the list is empty, shows the no-file tip and asks the server for a help link,
            // which may then hide the list.
            if (fileInfos.size() == 0) {
                tipTextView.setText(R.string.settting_no_local_file);

                emptyLayout.setVisibility(View.VISIBLE);
                showHotLink();
            } else {
                emptyLayout.setVisibility(View.GONE);
                videoListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends device_id and is_smart_sentinel_camera=true in insertion order. Only when the first
     * item has a non-empty hot_link_video_url are the tip shown, the list hidden and a tap wired
     * to open that URL with ACTION_VIEW; failures are ignored.
     */
    private void showHotLink(){
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("device_id",deviceUid);
        params.put("is_smart_sentinel_camera", Boolean.TRUE);

        ApiClient.getInstance().getDeviceAddHelpDoc(params, new ResultHandler<ResultDeviceAddInfo>() {
            @Override
            public void onResult(int resultCode, final ResultBase<ResultDeviceAddInfo> response) {
                if(response != null && response.getData() != null && response.getData().getItems() != null
                        && !response.getData().getItems().isEmpty()
                        && !StringUtils.isEmpty(response.getData().getItems().get(0).getHot_link_video_url())){
                    apTipTextView.setVisibility(View.VISIBLE);
                    videoListView.setVisibility(View.GONE);
                    apTipTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(response.getData().getItems().get(0).getHot_link_video_url());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
                }

            }

            @Override
            public void onFailure(String error_code, Throwable throwable) {

            }
        });
    }

    /**
     * Sorts by file name, case-insensitive and descending, so "b.mp4" comes before "A.mp4"; the
     * comparator never returns 0.
     */
    protected void sortImages() {
        Collections.sort(scannedInfos, new Comparator<FileInfo>() {
            public int compare(FileInfo first, FileInfo second) {
                if (first.getFileName().compareToIgnoreCase(second.getFileName()) > 0) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        LogUtils.dTag("dev..oss", "LocalFileListFragment ..onResume.");
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.dTag("dev..oss", "cloudListFragment ..onActivityCreated.");
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag("dev..oss", "LocalFileListFragment ..onDestroyView.");
        // Disposes the bus subscription so refresh events stop reaching this fragment.
        if (subscription != null){
            subscription.dispose();
            RxSubscriptions.remove(subscription);
        }
    }

    /**
     * False for null or empty names, otherwise true for any name containing ".trashed".
     */
    private boolean isTrashedFile(String name){
        return !TextUtils.isEmpty(name) && name.contains(".trashed");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only the latest task and interrupts its thread; that task's onPostExecute is
        // then skipped.
        if (fileLoadTask != null) {
            fileLoadTask.cancel(true);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.dTag("dev..oss", "LocalFileListFragment ..onDetach.");
    }

    @Override
    public void onSelect(int position) {

    }

    /**
     * Row taps reported by the adapter, handled the same way as list clicks.
     */
    @Override
    public void onItemClick(int position) {
        FileListenerProxy.getInstance().OnLiveCloudVideoFileCallback(fileInfos.get(position));
    }

}
