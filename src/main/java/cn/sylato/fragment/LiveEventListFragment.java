/*
 * Shows a camera's recorded events for one day, either as a scrollable list with thumbnails and
 * per-row video download or, when deviceInfo.timeline is 1, as a month calendar plus a horizontal
 * timeline. Requests go out through device.recordController, and each non-null device reply
 * reaches IOCtrlResultCallback, which copies it and posts it to handler. Handler's switch on the
 * message type parses calendar bits, day markers, event lists, file headers and file chunks. Each
 * file transfer runs in a DownloadHandler, one for videos and one for thumbnails: a header reply
 * sizes the buffer and a list of 1200-byte segment offsets, chunk replies fill it, and the
 * handler's own messages drain the queue, re-request missing segments and save the file. A video
 * tap made while a thumbnail is loading is deferred through waitDownload, and the thumbnail's
 * completion sends the video request.
 */
package cn.sylato.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cache.DeviceDatabase;
import app.cache.FileDao;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.FileListenerProxy;
import app.callback3.TimelineListenerProxy;
import app.callback3.IoCtrlListener;
import app.device.DeviceCapabilities;
import cn.sylato.activity.LiveView;
import cn.sylato.activity.LiveViewNew;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.EventVideoQueue;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.MD5Util;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.EventVideoAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.OnDateChangeListener;
import com.haibin.calendarview.OnDateSelectedListener;
import com.timeline.MyHorizontalScrollView;
import com.sylato.IOTC.Packet;

import calendar.DateSelection;

import device.CameraDevice;

import app.dialog.DialogHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import io.reactivex.android.schedulers.AndroidSchedulers;

import manager.DeviceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import timebar.DateBitmapPacket;
import timebar.EventNoteInfo;
import timebar.RollBackToCurrentTimeCallback;
import timebar.TimeLinePlayCallBack;

/**
 * Of the gesture callbacks, each returns false or does nothing, and onDel and the AdapterView
 * onItemClick are empty, so behavior lives in the click, timeline and IO control callbacks.
 */
public class LiveEventListFragment extends BaseFragment implements View.OnClickListener, IoCtrlListener, AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener, TimeLinePlayCallBack, RollBackToCurrentTimeCallback {

    /**
     * Looked up from DeviceManager by the uid argument in onCreateView; it stays null when the
     * arguments carry no uid, and getRecordEvent and onResume then skip their work.
     */
    private CameraDevice device;
    private String mDevUID;
    private String mDevName;

    private ListView video_list;
    private TextView video_tip_txt;
    private TextView service_tip_txt;
    private DialogHelper dialogUtil;
    public View rootView;
    private CalendarView mCalendarView;
    private DateSelection dateBean;
    private TextView calendarTitle;
    private ImageView nextDaybtn;
    private ImageView lastDayBtn;
    public ImageView fileHiddenBtn;
    private RelativeLayout topRl;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Start of the shown day in seconds since the epoch, not milliseconds: it is multiplied by
     * 1000L before formatting, and the day arrows shift it by 86400.
     */
    private long currentTime;
    /**
     * Millisecond time of the last accepted row tap, used by onItemClick to drop taps less than
     * 1000 ms apart.
     */
    private long onItemClickTime;
    private EventVideoAdapter mEventVideoAdapter;
    private static final String TAG = "LiveEventListFragment ";
    /**
     * Events of the shown day in display order; adapter positions, downloadPos and downloadImgPos
     * all index into it, so reordering it would point a transfer at the wrong event.
     */
    private List<EventResult> eventFileList = new ArrayList<>();
    /**
     * True from a pull-to-refresh until the 4 s reset; while set, getRecordEvent leaves the
     * progress bar hidden since the swipe spinner is already showing.
     */
    private boolean isRefreshing = false;
    private TextView titleTv;
    private ImageView right_image;
    private ImageView delete_image;
    /**
     * Starts at the calendar's current month; each arrow click moves it by one before calling
     * scrollToMonth.
     */
    private int scrollMonth;
    private String date;
    /**
     * Selected year, month and day. mMonth is 1-based: Calendar.MONTH values get +1 when stored
     * and -1 when applied. mDay 0 means no explicit day was chosen, and the 279 branch then resets
     * the timeline to the current time instead of scrolling to a day.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Walks eventFileList from downloadImgPos, pre-incrementing it so the item looked at is
     * downloadImgPos - 1. Items that already have a thumbnail are skipped by recursing. The first
     * item without one is requested only if it lies from the first visible row to five rows past
     * the last visible one; otherwise the walk stops until the next scroll idle restarts it.
     * Example: rows 10 to 15 visible, index 20 is requested, index 21 is not.
     */
    private void downloadImage() {
        try {
            // Stops once the position passes the list end; an empty list requests nothing.
            if (++downloadImgPos <= eventFileList.size()) {
                EventResult eventResult = eventFileList.get(downloadImgPos - 1);
                int listItem = video_list.getLastVisiblePosition() - video_list.getFirstVisiblePosition() + 1;
                if (eventResult.getThumbnail() == null) {
                    if (downloadImgPos - 1 < video_list.getFirstVisiblePosition() || downloadImgPos - 1 > video_list.getLastVisiblePosition() + 5) {
                        LogUtils.dTag(TAG, "下载TF卡缩略图 步骤2 暂停下载 图片不在可见范围内不用下载   downloadImgPos =" + (downloadImgPos - 1) + " listItem = " + listItem  + ",downStTime="+imgDownloadHandler.downStTime
                                + " Last = " + video_list.getLastVisiblePosition() + " First = " + video_list.getFirstVisiblePosition() + "====================");
                    } else {
                        // A fresh handler per thumbnail, so the buffer, offsets and queued chunks
                        // of the previous image are not reused; the 261 and 263 branches of
                        // handler fill it.
                        imgDownloadHandler = new DownloadHandler();
                        imgDownloadHandler.downStTime = eventResult.getStTime();
                        LogUtils.dTag(TAG, "下载TF卡缩略图 步骤1  downloadImgPos =" + (downloadImgPos - 1) + " listItem = " + listItem  + ",downStTime="+imgDownloadHandler.downStTime
                                + " Last = " + video_list.getLastVisiblePosition() + " First = " + video_list.getFirstVisiblePosition() + "====================");
                        // Type 2 is the value this code uses for the thumbnail path, both on the
                        // event and as the request type below.
                        eventResult.setFileType(2);
                        device.recordController.setControlParams(2, eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                    }
                } else {
                    // Recursion depth grows by one for each consecutive item that already has a
                    // thumbnail.
                    downloadImage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the thumbnail walk at the first visible row unless a thumbnail transfer is in
     * progress; it is called on scroll idle, after the list is filled, and after each thumbnail
     * finishes or turns out empty.
     */
    private void downloadImageList() {
        if (imgDownloadHandler != null && imgDownloadHandler.isDownloading) {
            LogUtils.dTag("LXW", "downloadImageList");
            return;
        }
        downloadImgPos = video_list.getFirstVisiblePosition();
        downloadImage();
    }

    @Override
    public void onDel(final int position) {

    }

    /**
     * State and message loop for one file transfer. Message 0 drains the chunk queue and then
     * either asks for missing pieces or saves the file; 1 polls the queue every 2 s; 2 re-requests
     * missing segments; 3 re-sends a video request made by a row tap. Built with no Looper
     * argument, each instance runs on the looper of the thread that creates it.
     */
    public class DownloadHandler extends android.os.Handler {
        /**
         * Whole-file buffer sized from the 261 header; each chunk is written at its byte offset.
         */
        public byte downLoadBytes[];
        /**
         * Start time of the event being transferred; sent back in chunk requests and used as the
         * downloadList key.
         */
        public int downStTime;
        /**
         * Count of chunks received, the numerator of the progress percentage.
         */
        public int downloadLen;
        /**
         * Set to fileSize / 1200 + 1 by the 261 branch; message 2 later reuses it for the count of
         * missing segments.
         */
        public int downloadSegmentTotal;
        public int fileSize;
        public int fileType;
        /**
         * Payload size of the last chunk drained; message 0 compares it with 1200, and the row-tap
         * listener treats 0 as no data drained yet.
         */
        public int size;
        /**
         * Set when a chunk arrives and cleared on completion, failure or stop; row taps, day
         * changes and the date dialog refuse to act while the video handler has it set.
         */
        public boolean isDownloading;

        /**
         * Chunks received but not yet drained, appended by the 263 branch and removed from the
         * head by message 0.
         */
        public EventVideoQueue downloadDates = new EventVideoQueue();
        public int downloadTimeOut = 500;
        /**
         * Read by the thumbnail completion path and by the empty-thumbnail path of the 261 branch,
         * which then send the deferred video request.
         */
        public boolean waitDownload;//下载视频等待下载图片结束再开启
        /**
         * Byte offsets still missing, all multiples of 1200; removing an offset marks that chunk
         * received, and an empty list means the file is complete.
         */
        public List<Integer> segmentOffsetList;
        /**
         * Index of the video's event in eventFileList, used for row progress and for re-sending
         * the request.
         */
        public int downloadPos;
        /**
         * Room for 600 two-byte segment indices, the cap message 2 applies (600 × 2 = 1200 bytes).
         */
        public byte[] lostBytes = new byte[1200];
        public int lostLen;
        public  int offset = 0;
        /**
         * Cleared by stopDownload; message 0 then returns right after draining, sending no further
         * request and saving nothing.
         */
        public boolean isRuningDownload = true;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    EventResult eventResult = null;
                    // Drains every queued chunk before deciding what is still missing.
                    while (true) {
                        eventResult = downloadDates.removeHead();
                        if (eventResult == null) {
                            break;
                        }
                        try {
                            offset = eventResult.getOffset();
                            size = eventResult.getSize();
                            fileType = eventResult.getFileType();
                            Log.d("guo..", "getVideoFileData eventResult = " + "offset=" + offset);
                            // Removes by Integer value, not by index; a duplicate chunk whose
                            // offset was already removed returns false and is not copied again.
                            if (segmentOffsetList.remove(Integer.valueOf(offset))) {
                                byte[] getData = eventResult.getData();
                                byte[] realData = new byte[size];
                                // 跳过24字节的包头
                                System.arraycopy(getData, 24, realData, 0, size);
                                // Rewrites bytes that the 263 branch already copied into
                                // downLoadBytes when the chunk arrived.
                                System.arraycopy(realData, 0, downLoadBytes, offset, size);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("guo..", "getVideoFileData eventResult = null,segmentOffsetList.size()=" + segmentOffsetList.size());
                    if (!isRuningDownload) return;
                    // lostLen restarts at 0 each round so message 2 builds a fresh missing-index
                    // list.
                    lostLen = 0;
                    // Only types 1 and 3 ask for missing segments; any other type, such as a
                    // thumbnail, goes straight to the completion branch after one drain.
                    if (segmentOffsetList.size() > 0 && (fileType == 1 || fileType == 3)) {//还有数据没下载
                        // A full 1200-byte last chunk leads to a 5 s wait with arg1 0; a shorter
                        // one leads to an immediate message with arg1 1.
                        if (size == 1200) {
                            Message message = new Message();
                            message.arg1 = 0;
                            message.what = 2;
                            sendMessageDelayed(message, 5000);
                        } else {
                            Message message = new Message();
                            message.arg1 = 1;
                            message.what = 2;
                            sendMessage(message);
                        }
                    } else {
                        Log.d("guo..", "getVideoFileData 下载完");
                        try {
                            // Video completion: writes the buffer to shared storage, records the
                            // path in fileDB under the event start time and reports 100 percent.
                            if (fileType == 1 || fileType == 3) {
                                final EventResult curr = eventFileList.get(downloadPos);
                                // From Android 11 (API 30) the file goes through MediaStore into
                                // DCIM; earlier versions write it directly under filePath.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    BitmapUtil.saveFileByMediaStore(getActivity(),"YBox_" + downloadFileName, Environment.DIRECTORY_DCIM, downLoadBytes);
                                } else {
                                    FileUtils.createFile(getActivity(),filePath,"YBox_" + downloadFileName, downLoadBytes, downLoadBytes.length);
                                }
                                curr.setFileLocalPath(filePath + "YBox_" + downloadFileName);
                                // The key is the start time as a string, the same key the 257
                                // branch looks up to mark events that were already downloaded.
                                fileDB.addFile(curr.getStTime() + "", curr.getFileLocalPath());
                                LogUtils.dTag("guo..", "getVideoFileData UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成！" + MD5Util.getFileMD5String(new File(filePath + "YBox_" + downloadFileName)));
                                downloadLen = 0;
                                isDownloading = false;
                                waitDownload = false;
                                curr.setExist(true);
                                if (mEventVideoAdapter != null) {
                                    mEventVideoAdapter.setDownloadProgress(downloadPos, 100, true);
                                } else {
                                    // With no list adapter, as in timeline mode, progress goes to
                                    // the timeline listener instead.
                                    TimelineListenerProxy.getInstance().TimelineDownloadProgressCallback(100, true);
                                }
                                // Clearing the field lets onRefresh and later taps start new
                                // downloads.
                                videoDownloadHandler = null;
                            } else {//文件图片
                                // Thumbnail completion: the event is found at downloadImgPos - 1,
                                // the position downloadImage requested.
                                final EventResult curr = eventFileList.get(downloadImgPos - 1);
                                LogUtils.dTag("guo..DownloadImg", "下载图片完成！" + curr.getThumbnailName() + "=================" + downLoadBytes.length);
                                // Stored under uid and start time, the key showExistImg reads on
                                // the next list load.
                                deviceDB.saveSnapshot(mDevUID + "_" + curr.getStTime(), downLoadBytes);
                                curr.setThumbnail(BitmapUtil.byteToBitmap(downLoadBytes));
                                isDownloading = false;
                                // A video request deferred by waitDownload is sent now and takes
                                // priority over the next thumbnail.
                                if (videoDownloadHandler != null && videoDownloadHandler.waitDownload) {
                                    LogUtils.dTag("guo..DownloadImg", "继续下载视频");
                                    EventResult pos = eventFileList.get(videoDownloadHandler.downloadPos);
                                    device.recordController.setControlParams(1, pos.getStTime(), pos.getLength(), pos.getSrcEvent(), pos.getSrcStatus());
                                } else {
                                    LogUtils.dTag("guo..DownloadImg", "继续下载图片");
                                    downloadImageList();
                                }
                            }
                            // Re-binds eventFileList so the adapter redraws the changed row.
                            mEventVideoAdapter.setData(eventFileList, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            isDownloading = false;
                            // Only the active video handler forgets its downloadList entry, so the
                            // same timeline event can be requested again.
                            if (videoDownloadHandler == this) {
                                if (downloadList != null) {
                                    downloadList.remove(String.valueOf(downStTime));
                                }
                                videoDownloadHandler = null;
                            }
                        }
                    }
                    break;
                case 1:
                    try {
                        // Polling: processes the queue when chunks are waiting, otherwise checks
                        // again in 2 s. The loop ends when message 0 finds nothing missing, since
                        // that path sends neither message 1 nor 2.
                        Log.d("guo..getVideoFileData", "handleMessage:1 downloadDates.listData.size=" + downloadDates.listData.size());
                        if (downloadDates.listData.size() > 0) {
                            sendEmptyMessage(0);
                        } else {
                            sendEmptyMessageDelayed(1, 2000);
                        }
                    } catch (Exception e) {
                        Log.e("carch..", e.getMessage());
                    }
                    break;
                case 2:
                    // arg1 0 asks for the span from the last missing offset onward; any other
                    // value sends the explicit missing-index list.
                    int type = msg.arg1;
                    // Chunks that arrived during the wait are drained first; message 0 comes back
                    // here if pieces are still missing.
                    if (downloadDates.listData.size() > 0) {
                        this.sendEmptyMessage(0);
                    } else {
                        if (segmentOffsetList != null && segmentOffsetList.size() > 0) {
                            // downloadSegmentTotal now becomes the count of missing segments for
                            // the re-request.
                            downloadSegmentTotal = segmentOffsetList.size();
                            if (type != 0) {
                                // 记录缺失分片的序号，最多600个
                                for (int i = 0; i < downloadSegmentTotal; i++) {
                                    if (lostLen == 600) break;
                                    lostLen++;
                                    // Each missing offset becomes a segment index offset / 1200
                                    // written little-endian at position i × 2. Example: missing
                                    // offsets 2400 and 6000 give indices 2 and 5 in bytes 0-1 and
                                    // 2-3, lostLen 2 and a span of 2400 bytes.
                                    System.arraycopy(Packet.shortToByteArray_Little((short) (segmentOffsetList.get(i) / 1200)), 0, lostBytes, i * 2, 2);
                                }
                                Log.d("guo..", "getVideoFileData 补缺失：downloadSegmentTotal=" + downloadSegmentTotal + ",offset = " + String.valueOf(segmentOffsetList.get(0)) + ",downloadSegmentTotal = " + lostLen + ",segmentSize = " + lostLen * 1200);
                                // Sends the missing count, offset 0, the byte span lostLen × 1200
                                // and the index list.
                                device.recordController.sendUpgradeChunk(fileType, downStTime, downloadSegmentTotal, 0, lostLen * 1200 , lostLen, lostBytes);
                            } else {
                                int lastOffset = segmentOffsetList.get(segmentOffsetList.size() - 1);
                                // Asks for the span starting at the last missing offset, with an
                                // index count of 0. Example: missing 2400, 3600 and 4800 give
                                // offset 4800, count 3 and a span of 3600.
                                device.recordController.sendUpgradeChunk(fileType, downStTime, downloadSegmentTotal, lastOffset, downloadSegmentTotal * 1200, 0, lostBytes);
                                Log.d("guo..", "getVideoFileData 补完：downloadSegmentTotal=" + downloadSegmentTotal + ",offset = " + String.valueOf(segmentOffsetList.get(0)) + ",segmentSize = " + downloadSegmentTotal * 1200);
                            }
                            // Resumes polling so the answers are drained in 2 s.
                            this.sendEmptyMessageDelayed(1, 2000);
                        }
                    }
                    break;
                case 3:
                    // Re-sends the video request 20 s after a row tap if no video chunk has
                    // arrived; the 263 branch removes this pending message when a video chunk
                    // comes in.
                    EventResult pos = eventFileList.get(videoDownloadHandler.downloadPos);
                    device.recordController.setControlParams(1, pos.getStTime(), pos.getLength(), pos.getSrcEvent(), pos.getSrcStatus());
                    break;
            }
            super.handleMessage(msg);
        }
        /**
         * Only clears the flag; pending messages stay queued unless the caller also removes them,
         * as onDestroyView does.
         */
        public void stopDownload() {
            isRuningDownload = false;
        }
    }

    /**
     * Delay in ms used by the fragment's handler and listeners for the thumbnail drain debounce
     * and the first video poll; DownloadHandler's own 500 ms field of the same name is a separate
     * value.
     */
    public int downloadTimeOut = 5000;
    /**
     * Loads today's events and arms a 20 s fallback: message 0 clears the list and sends the
     * request, message 1 shows the empty state. The 257 branch cancels the fallback when an event
     * list arrives, and the 961 branch cancels it when it shows the empty state itself.
     */
    private Handler eventHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Calendar.getInstance(TimeZone.getTimeZone("gmt"));
                    eventFileList.clear();
                    getTodayDeviceEvent();

                    eventHandler.sendEmptyMessageDelayed(1, 20000);
                    break;
                case 1:
                    mProgressBar.setVisibility(View.GONE);
                    video_tip_txt.setText(R.string.live_event_empty);
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                    video_list.setVisibility(View.GONE);
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    @Override
    public void IOCtrlResultCallback(int sessionID, int channel, int msgType, byte[] msgData, int size) {
        if (msgData != null) {
            byte[] buf = new byte[msgData.length];
            System.arraycopy(msgData, 0, buf, 0, msgData.length);
            Message msg = new Message();
            msg.what = msgType;
            msg.obj = buf;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void RollBackToCurrentTimecallback(int timeUTC) {
        LogUtils.dTag("guo..RollBackToCurrentTimecallback", "mTimeUTC=" + timeUTC);
    }

    @Override
    public void TimeLinePlayStatecallback(int mTimeUTC) {
        if (noteInfoData2 != null) {
            if (noteInfoData2.dataBitMapValue != 0) {
                int overTime = (mTimeUTC - noteInfoData2.bitmapStartTime) / 60;
                if (overTime < noteInfoData2.eventEndTime) {
                    LogUtils.dTag("guo..TimeLinePlayStatecallback", "mTimeUTC=" + mTimeUTC + ",startTime=" + noteInfoData2.bitmapStartTime);
                    LogUtils.dTag("guo..TimeLinePlayStatecallback", "overTime=" + overTime + ",evenEndTime=" + noteInfoData2.eventEndTime);
                    playBitmapRecord(mTimeUTC);
                }
            }
        }
    }

    /**
     * Thumbnail loading follows scroll stops: each idle state restarts the walk at the first
     * visible row, while onScroll does nothing.
     */
    private ListView.OnScrollListener onScrollListener = new ListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                //停止
                int visibleItemCount = video_list.getLastVisiblePosition() - video_list.getFirstVisiblePosition() + 1;
                LogUtils.dTag("LXW", "listItem = " + visibleItemCount);
                downloadImageList();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    /**
     * One past the index last examined by downloadImage; reset to 0 on day changes and by
     * downloadImageList.
     */
    private int downloadImgPos;
    /**
     * Maps event start times to downloaded file paths, read by the 257 branch and written on video
     * completion.
     */
    private FileDao fileDB;
    /**
     * Holds thumbnail bytes keyed by uid and start time.
     */
    private DeviceDatabase deviceDB;
    /**
     * Marker data for the timeline day, replaced by each 279 reply; the 257 branch adds minute
     * marks to it and TimeLinePlayStatecallback reads it.
     */
    public EventNoteInfo noteInfoData2;
    /**
     * Raw 8-byte event records gathered across 257 replies until their count equals the reported
     * total; recreated before each request so counting starts from zero.
     */
    private List<byte[]> fileByteList;
    /**
     * Each field tracks one transfer; starting a new one replaces it, and a finished or stopped
     * video sets the video field back to null.
     */
    public DownloadHandler videoDownloadHandler;
    public DownloadHandler imgDownloadHandler;
    private LiveView liveViewActivity;
    private LiveViewNew liveViewNewActivity;
    /**
     * External DCIM folder path used for pre-Android 11 writes and stored as each download's local
     * path.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/";
    private String fileCachePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/YBox/";
    /**
     * Name from the latest 261 header; the saved file is this name after a fixed prefix.
     */
    private String downloadFileName;
    /**
     * Handles each reply posted by IOCtrlResultCallback; every case reads fields at fixed
     * little-endian offsets in buf.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final byte[] buf = (byte[]) msg.obj;
            switch (msg.what) {
                case 263://文件数据分片
                    try {
                        // Each new chunk cancels the pending thumbnail drain; the image branch
                        // reschedules it, so message 0 runs once chunks stop arriving for
                        // downloadTimeOut ms.
                        if (imgDownloadHandler != null && imgDownloadHandler.hasMessages(0)) {
                            imgDownloadHandler.removeMessages(0);
                        }
                        // Chunk header: start time at byte 5, file type at byte 10, index at 14,
                        // byte offset at 16 and payload size at 20; the payload itself starts at
                        // byte 24.
                        short st_time = Packet.byteArrayToShort_Little(buf, 5);
                        byte fileType = buf[10];
                        short index = Packet.byteArrayToShort_Little(buf, 14);
                        int offset1 = Packet.byteArrayToInt_Little(buf, 16);
                        int downLoadSize = Packet.byteArrayToInt_Little(buf, 20);
                        EventResult eventResult = new EventResult();
                        eventResult.setStTime(st_time);
                        eventResult.setIndex(index);
                        eventResult.setOffset(offset1);
                        eventResult.setFileType(fileType);
                        eventResult.setSize(downLoadSize);
                        eventResult.setData(buf);

                        // Types 1 and 3 go to the video handler; any other type is handled as a
                        // thumbnail chunk.
                        if (fileType == 1 || fileType == 3) {
                            if(videoDownloadHandler != null) {
                                // A video chunk shows the request got through, so the 20 s re-send
                                // is cancelled.
                                if (videoDownloadHandler.hasMessages(3)) {
                                    videoDownloadHandler.removeMessages(3);
                                }
                                videoDownloadHandler.isDownloading = true;
                                // Marks the thumbnail handler idle, so downloadImageList no longer
                                // returns early while video data flows.
                                if (imgDownloadHandler != null) {
                                    imgDownloadHandler.isDownloading = false;
                                }
                                System.arraycopy(buf, 24, videoDownloadHandler.downLoadBytes, offset1, downLoadSize);
                                videoDownloadHandler.downloadDates.addLast(eventResult);

                                videoDownloadHandler.downloadLen += 1;
                                // Percent of segments received, e.g. 5 of 20 gives 25; the list
                                // row is updated only at multiples of 10, while the timeline
                                // listener gets every value.
                                int per = (int) ((videoDownloadHandler.downloadLen / (double) videoDownloadHandler.downloadSegmentTotal) * 100);
                                Log.d("guo..getVideoFileData", videoDownloadHandler.downloadLen + "/" + videoDownloadHandler.downloadSegmentTotal + "/" + downLoadSize);
                                if (mEventVideoAdapter != null) {
                                    if (per % 10 == 0) {
                                        mEventVideoAdapter.setDownloadProgress(videoDownloadHandler.downloadPos, per, false);
                                    }
                                } else {
                                    TimelineListenerProxy.getInstance().TimelineDownloadProgressCallback(per, false);
                                }
                            }
                        } else {
                            imgDownloadHandler.isDownloading = true;
                            System.arraycopy(buf, 24, imgDownloadHandler.downLoadBytes, offset1, downLoadSize);
                            imgDownloadHandler.downloadDates.addLast(eventResult);
                            // Debounced drain: once no new chunk has come for 5000 ms, message 0
                            // finishes the thumbnail.
                            imgDownloadHandler.sendEmptyMessageDelayed(0, downloadTimeOut);
                        }
                    } catch (Exception e) {
                        // Any parse or copy failure, such as a payload running past the buffer
                        // end, clears both transfer flags so later taps and the thumbnail walk are
                        // not held back.
                        if (imgDownloadHandler != null) {
                            imgDownloadHandler.isDownloading = false;
                        }
                        if (videoDownloadHandler != null) {
                            videoDownloadHandler.isDownloading = false;
                        }
                        e.printStackTrace();
                    }
                    break;
                case 261://文件下载信息
                    // Header reply: file size at byte 8, name length at byte 6 and a name of up to
                    // 32 bytes at byte 28.
                    final int fileSize = Packet.byteArrayToInt_Little(buf, 8);
                    byte byte5 = buf[5];
                    byte nameLength = buf[6];
                    byte[] nameBytes = new byte[32];
                    Packet.byteArrayToInt_Little(buf, 44);
                    Packet.byteArrayToShort_Little(buf, 48);
                    byte byte50 = buf[50];
                    byte byte51 = buf[51];
                    try {
                        // A name length over 32 or past the packet end throws, and the header is
                        // ignored.
                        System.arraycopy(buf, 28, nameBytes, 0, nameLength);
                    } catch (Exception e) {
                        LogUtils.e("guo..", "download Exception!!!!" + e.getMessage());
                        e.printStackTrace();
                        return false;
                    }
                    downloadFileName = StringUtils.getStringFromByte(nameBytes);
                    // The name's ending picks the handler: names ending in mp4 size the video
                    // buffer, all others the thumbnail buffer.
                    if (downloadFileName.endsWith("mp4")) {
                        if (videoDownloadHandler != null) {
                            // A null buffer, from a negative size or lack of memory, ends the
                            // transfer here without any chunk request.
                            byte[] videoBytes = allocateDownloadBuffer(fileSize);
                            if (videoBytes == null) {
                                LogUtils.e("guo..", "download size invalid: " + fileSize);
                                return false;
                            }
                            videoDownloadHandler.downLoadBytes = videoBytes;
                            // One extra segment covers the tail: 3000 bytes gives 3000 / 1200 + 1
                            // = 3 segments at offsets 0, 1200 and 2400.
                            videoDownloadHandler.downloadSegmentTotal = fileSize / 1200 + 1;
                            videoDownloadHandler.segmentOffsetList = new ArrayList<>();
                            for (int i = 0; i < videoDownloadHandler.downloadSegmentTotal; i++) {
                                videoDownloadHandler.segmentOffsetList.add(i * 1200);
                            }
                            // The first chunk request asks for the whole file from offset 0 and
                            // runs on the download handler's queue.
                            videoDownloadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    device.recordController.sendUpgradeChunk(videoDownloadHandler.fileType, videoDownloadHandler.downStTime, videoDownloadHandler.downloadSegmentTotal, 0, fileSize, 0, videoDownloadHandler.lostBytes);
                                }
                            });
                            return false;
                        }
                    } else {
                        if (imgDownloadHandler != null) {
                            byte[] imgBytes = allocateDownloadBuffer(fileSize);
                            if (imgBytes == null) {
                                LogUtils.e("guo..", "download size invalid: " + fileSize);
                                return false;
                            }
                            imgDownloadHandler.downLoadBytes = imgBytes;
                            imgDownloadHandler.downloadSegmentTotal = fileSize / 1200 + 1;
                            imgDownloadHandler.segmentOffsetList = new ArrayList<>();
                            for (int i = 0; i < imgDownloadHandler.downloadSegmentTotal; i++) {
                                imgDownloadHandler.segmentOffsetList.add(i * 1200);
                            }
                            // A zero-size thumbnail requests no data; the code moves on to a
                            // waiting video or to the next thumbnail instead.
                            if (fileSize != 0) {
                                imgDownloadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        device.recordController.sendUpgradeChunk(2, imgDownloadHandler.downStTime, imgDownloadHandler.downloadSegmentTotal, 0, fileSize, 0, imgDownloadHandler.lostBytes);
                                    }
                                });
                                return false;
                            }
                            if (videoDownloadHandler != null && videoDownloadHandler.waitDownload) {
                                LogUtils.dTag("guo..DownloadVideo", "继续下载视频");
                                EventResult pos = eventFileList.get(videoDownloadHandler.downloadPos);
                                device.recordController.setControlParams(1, pos.getStTime(), pos.getLength(), pos.getSrcEvent(), pos.getSrcStatus());
                                return false;
                            }
                            downloadImageList();
                            return false;
                        }
                    }
                    break;
                case 259:
                    // Month calendar reply: the packet holds one bit per day, most significant bit
                    // first, so bit 7 of byte 0 is day 1 and bit 0 of byte 1 is day 16. Days past
                    // dayCount, set for mYear and mMonth by getEventCalendar or getEventBitmap,
                    // are ignored.
                    List<com.haibin.calendarview.Calendar> calanderList = new ArrayList<>();
                    DateBitmapPacket dateBitmapPkt = new DateBitmapPacket(buf);

                    int sp = 0;
                    for (int i = 0; i < dateBitmapPkt.byteCount; i++) {
                        for (int j = 0; j < 8; j++) {
                            sp++;
                            if (sp > dayCount) break;
                            // Shift binds looser than subtraction and tighter than &, so this
                            // reads (dayBits[i] >> (7 - j)) & 1.
                            if ((dateBitmapPkt.dayBits[i] >> 7 - j & 1) == 1) {
                                LogUtils.dTag("guo..event",mYear+"-"+mMonth+"-"+(sp));
                                com.haibin.calendarview.Calendar schemeDate = new com.haibin.calendarview.Calendar();
                                schemeDate.setYear(mYear);
                                schemeDate.setMonth(mMonth);
                                schemeDate.setDay((sp));
                                calanderList.add(schemeDate);
                            }
                        }
                    }
                    // Marked days go both to the dialog's calendar, when it is showing, and to the
                    // inline timeline calendar.
                    if (dialogUtil != null && dialogUtil.calendarDialog != null && dialogUtil.calendarDialog.isShowing()) {
                        CalendarView calendarView = dialogUtil.getCalendarView();
                        if (calendarView != null) {
                            calendarView.setSchemeDate(calanderList);
                        }
                    }
                    if (mCalendarView != null) {
                        mCalendarView.setSchemeDate(calanderList);
                    }
                    break;

                case 279://标记
                    // Timeline day reply: keeps the marker data, moves the timeline to the chosen
                    // day or to now when mDay is 0, then requests that day's events and the
                    // month's calendar bits.
                    noteInfoData2 = new EventNoteInfo(buf);
                    LogUtils.dTag("guo..BITMAP", "startTime:" + noteInfoData2.startTime);
                    LogUtils.dTag("guo..BITMAP","year:" + mYear + ",month:" + mMonth + ",day:" + mDay);
                    Calendar eventCalendar = Calendar.getInstance();
                    if (mDay != 0) {
                        eventCalendar.set(Calendar.YEAR, mYear);
                        eventCalendar.set(Calendar.MONTH, mMonth - 1);
                        eventCalendar.set(Calendar.DAY_OF_MONTH, mDay);
                        eventCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        eventCalendar.set(Calendar.SECOND, 0);
                        eventCalendar.set(Calendar.MINUTE, 0);
                        myHorizontalScrollView.scrollToTime((int) (eventCalendar.getTimeInMillis() / 1000));
                    } else {
                        myHorizontalScrollView.resetToCurrentTime();
                    }
                    // One day after bitmapCurrTime, the day start set by getEventBitmap.
                    int endTime = bitmapCurrTime + (24 * 60 * 60);
                    noteInfoData2.bitmapStartTime = bitmapCurrTime;
                    // Fresh record buffer so the coming 257 replies are counted from zero.
                    fileByteList = new ArrayList<>();
                    device.recordController.setVideoParams(bitmapCurrTime, endTime, 0);
                    getEventCalendar();
                    break;

                case 257://获取事件列表
                    // An event list reply cancels the 20 s empty-state fallback.
                    eventHandler.removeCallbacksAndMessages(null);

                    byte[] bysChannel = new byte[4];     //channel	Byte 0-3	4	1
                    System.arraycopy(buf, 0, bysChannel, 0, 4);
                    LogUtils.eTag("Event", "channel：" + Packet.byteArrayToInt_Little(bysChannel));

                    byte bysEventCode = buf[4];    //Event Code Byte 4	1	4
                    LogUtils.eTag("Event", "IO：" + String.format("%2x", bysEventCode & 0xFF));

                    byte bysEventIndex = buf[5];        //Event index  Byte 5	1	1
                    LogUtils.eTag("Event", "index：" + String.format("%2x", bysEventIndex & 0xFF));

                    byte bysSearchMode = buf[6];        //Search Mode Byte 6	1	0
                    byte bysSearchCount = buf[7];        //Count index Byte 7	1	1
                    LogUtils.eTag("Event", "count：" + bysSearchCount);

                    byte[] bysTotal = new byte[2];    //Total	Byte 8-9	2	1
                    System.arraycopy(buf, 8, bysTotal, 0, 2);
                    LogUtils.eTag("Event", "total：" + Packet.byteArrayToInt_Little(bysTotal));

                    // Records start at byte 12, eight bytes each: a 4-byte start time, a 2-byte
                    // length, an event byte and a status byte.
                    byte[] remainArray = new byte[buf.length - 12];    //remain	Byte 12-end	2	1
                    System.arraycopy(buf, 12, remainArray, 0, remainArray.length);
                    // A count larger than the packet holds makes arraycopy throw for the records
                    // past its end, and those records are skipped.
                    for (int i = 0; i < bysSearchCount; i++) {
                        try {
                            byte[] dataArray = new byte[8];
                            System.arraycopy(remainArray, i * 8, dataArray, 0, dataArray.length);
                            fileByteList.add(dataArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    LogUtils.dTag("guo..", "fileByteList:" + fileByteList.size());
                    // Records from several replies accumulate; the result list is built only when
                    // their count equals the reported total.
                    if (fileByteList.size() == Packet.byteArrayToInt_Little(bysTotal)) {
                        new Thread() {
                            @Override
                            public void run() {
                                // Filled here off the UI thread and handed to eventFileList on it.
                                final List<EventResult> resultList = new ArrayList<>();
                                boolean isFilterOpen = false;
                                // isFilterOpen is set when the device's model number appears in
                                // DeviceCapabilities.knownModelCodes; for those models, events
                                // whose code formats as 3 are left out below.
                                for (int j = 0; j < DeviceCapabilities.knownModelCodes.length; j++) {
                                    if (DeviceCapabilities.knownModelCodes[j] == device.deviceInfo.modelNum) {
                                        isFilterOpen = true;
                                        break;
                                    }
                                }
                                for (int i = 0; i < fileByteList.size(); i++) {
                                    byte[] recordBuf = fileByteList.get(i);
                                    EventResult eventResult = new EventResult();
                                    byte[] startBuf = new byte[4];
                                    byte[] endBuf = new byte[2];
                                    System.arraycopy(recordBuf, 0, startBuf, 0, 4);
                                    System.arraycopy(recordBuf, 4, endBuf, 0, 2);
                                    int st_time = Packet.byteArrayToInt_Little(startBuf);
                                    int length = Packet.byteArrayToInt_Little(endBuf);

                                    // Timeline mode keeps only start and length, and turns events
                                    // with code 4 into minute marks on noteInfoData2.
                                    if (device.deviceInfo.timeline == 1) {
                                        eventResult.setStTime(st_time);
                                        eventResult.setLength(length);
                                        resultList.add(eventResult);
                                        try {
                                            //用与底部蓝色标识
                                            if (recordBuf[6] == 4) {
                                                // Minute index within the day, less one; each
                                                // further full minute of length adds a mark.
                                                // Example: start 600 s after bitmapCurrTime with
                                                // length 150 gives marks 9, 10 and 11.
                                                int timePoint = (st_time - bitmapCurrTime) / 60 - 1;
                                                noteInfoData2.marks.put(timePoint, timePoint);
                                                if (length >= 60) {
                                                    for (int j = 1; j <= length / 60; j++) {
                                                        noteInfoData2.marks.put(timePoint + j, timePoint + j);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        eventResult.setStTime(st_time);
                                        eventResult.setDevName(mDevName);
                                        long stTime = eventResult.getStTime() * 1000L;
                                        eventResult.setDisplayTime(DateUtil.formatToEventTimeStyle(getActivity(), stTime));
                                        // The thumbnail name comes from the start time in
                                        // milliseconds plus a .jpg.txt ending.
                                        String thumbnailName = DateUtil.formatToEventFileName(stTime) + ".jpg.txt";
                                        eventResult.setThumbnailName(thumbnailName);
                                        eventResult.setLength(length);
                                        // %2x pads to width 2 with a space, so code 3 becomes "
                                        // 3"; the filter below strips the space before comparing.
                                        eventResult.setEvent(String.format("%2x", recordBuf[6] & 0xFF));
                                        eventResult.setStatus(String.format("%2x", recordBuf[7] & 0xFF));
                                        eventResult.setSrcEvent(recordBuf[6]);
                                        eventResult.setSrcStatus(recordBuf[7]);
                                        // An event is kept unless both its code is 3 and the model
                                        // filter is on.
                                        if (!eventResult.getEvent().replace(" ", "").equals("3") || !isFilterOpen) {
                                            resultList.add(eventResult);
                                        }
                                    }
                                }
                                // When the device allows SD downloads and the list is not a
                                // timeline, each event is checked against fileDB for an earlier
                                // download.
                                if (device.deviceInfo.downloadSd == 1 && device.deviceInfo.timeline != 1) {
                                    List<String> fileNameList = new ArrayList<>();
                                    List<Map> files = new ArrayList<>();
                                    for (int i = 0; i < resultList.size(); i++) {
                                        fileNameList.add("" + resultList.get(i).getStTime());
                                        // Start times are looked up in batches: the first batch
                                        // flushes at i = 200 with 201 names, later ones every 200
                                        // names, and the last partial batch at the final index.
                                        if (i != 0 && i % 200 == 0) {
                                            LogUtils.dTag("lxw", "getFileList " + fileNameList.size());
                                            files.add(fileDB.getFileMap(fileNameList));
                                            fileNameList.clear();
                                        } else if ((resultList.size() - 1) == i) {
                                            LogUtils.dTag("lxw", "getFileList " + fileNameList.size());
                                            files.add(fileDB.getFileMap(fileNameList));
                                        }
                                    }

                                    for (EventResult event : resultList) {
                                        String name = null;
                                        // The first batch map holding a non-empty entry for this
                                        // start time supplies the path.
                                        for (Map map : files) {
                                            name = (String) map.get("" + event.getStTime());
                                            if (!TextUtils.isEmpty(name)) {
                                                break;
                                            }
                                        }
                                        String suffix = event.getFileType() == 3 ? "jpg" : "mp4";
                                        // An event counts as downloaded only if its stored path
                                        // has the expected ending and the file still exists.
                                        if (!TextUtils.isEmpty(name) && name.endsWith(suffix) && com.blankj.utilcode.util.FileUtils.isFileExists(name)) {
                                            event.setExist(true);
                                            event.setFileName(name);
                                        } else {
                                            event.setExist(false);
                                        }
                                    }
                                }

                                // Timeline results reach eventFileList through a post to handler,
                                // while the timeline view is updated directly from this background
                                // thread.
                                if (device.deviceInfo.timeline == 1) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            eventFileList.addAll(resultList);
                                        }
                                    });
                                    try {
                                        // With a chosen day, the timeline gets that day's midnight
                                        // and markers; if the device is in playback it starts
                                        // playing from midnight when the day has data, and
                                        // otherwise reports not playing.
                                        if (mDay != 0) {
                                            Calendar eventCalendar1 = Calendar.getInstance();
                                            eventCalendar1.set(Calendar.HOUR_OF_DAY, 0);
                                            eventCalendar1.set(Calendar.SECOND, 0);
                                            eventCalendar1.set(Calendar.MINUTE, 0);
                                            eventCalendar1.set(Calendar.YEAR, mYear);
                                            eventCalendar1.set(Calendar.MONTH, mMonth - 1);
                                            eventCalendar1.set(Calendar.DAY_OF_MONTH, mDay);
                                            myHorizontalScrollView.setEventInfo(noteInfoData2, eventCalendar1);
                                            if (device.isPlayback()) {
                                                LogUtils.dTag("guo..eventlist", "dataBitMapValue=" + (int) noteInfoData2.dataBitMapValue);
                                                if (noteInfoData2.dataBitMapValue != 0) {
                                                    playBitmapRecord((int) (eventCalendar1.getTimeInMillis() / 1000));
                                                } else {
                                                    TimelineListenerProxy.getInstance().TimelinePlayStateCallback(false);
                                                }
                                            }
                                        } else {
                                            myHorizontalScrollView.setNoteInfoData(noteInfoData2);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }

                                try {
                                    // The list shows events in the reverse of the order the device
                                    // sent them.
                                    Collections.reverse(resultList);
                                    // Posted 1 s later; the list update and adapter binding run on
                                    // handler's thread.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            eventFileList.addAll(resultList);
                                            mProgressBar.setVisibility(View.GONE);
                                            if (eventFileList.size() == 0) {
                                                video_tip_txt.setText(R.string.live_event_empty);
                                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                                video_list.setVisibility(View.GONE);
                                            } else {
                                                mEventVideoAdapter.setData(eventFileList, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            LogUtils.dTag("guo..", "start download>>>>");
                                                            // Row download button, whose tag holds the row
                                                            // position. A second download is refused while a
                                                            // video is transferring, and events already
                                                            // downloaded are ignored.
                                                            if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
                                                                getHelper().showMessage(R.string.download_task);
                                                                return;
                                                            }
                                                            final int position = (int) v.getTag();
                                                            final EventResult eventResult = eventFileList.get(position);
                                                            if (eventResult.isExist()) return;
                                                            eventResult.setFileType(1);
                                                            videoDownloadHandler = new DownloadHandler();
                                                            videoDownloadHandler.downloadPos = position;
                                                            videoDownloadHandler.downStTime = eventResult.getStTime();
                                                            videoDownloadHandler.fileType = 1;
                                                            mEventVideoAdapter.setDownloadProgress(videoDownloadHandler.downloadPos, 0, false);
                                                            // While a thumbnail transfers, the video request is
                                                            // deferred through waitDownload; otherwise it is
                                                            // sent now with a 20 s re-send (message 3) armed.
                                                            if (imgDownloadHandler != null && imgDownloadHandler.isDownloading) {
                                                                videoDownloadHandler.waitDownload = true;
                                                            } else {
                                                                device.recordController.setControlParams(1, eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                                                                videoDownloadHandler.removeMessages(1);
                                                                Message message = new Message();
                                                                message.obj = eventResult;
                                                                message.what = 3;
                                                                videoDownloadHandler.sendMessageDelayed(message, 20000);
                                                            }
                                                            // Starts the polling loop after downloadTimeOut ms
                                                            // unless it is already running; a fresh handler has
                                                            // size 0, so this holds on first use.
                                                            if (videoDownloadHandler.size == 0 && !videoDownloadHandler.hasMessages(0) && !videoDownloadHandler.hasMessages(1)) {
                                                                videoDownloadHandler.isRuningDownload = true;
                                                                videoDownloadHandler.sendEmptyMessageDelayed(1, downloadTimeOut);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                                try {
                                                    video_list.setVisibility(View.VISIBLE);
                                                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                                                    // Cached thumbnails are applied first, then missing
                                                    // ones are fetched from the device when SD download
                                                    // is allowed.
                                                    showExistImg();
                                                    if (device.deviceInfo.downloadSd == 1) {
                                                        downloadImageList();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                super.run();
                            }
                        }.start();
                    }

                    break;
                case 897:
                    if (buf == null) break;
                    // Byte 5 equal to 100 sets TfCardIn to 2, a state getRecordEvent treats as
                    // ready to list, then shows the empty list and closes the wait dialog opened
                    // by formatTF.
                    if(buf[5] == 100) {//卡片格式化结果100
                        try {
                            device.deviceInfo.TfCardIn = 2;
                            getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
                            video_tip_txt.setText(R.string.live_event_empty);
                            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                            rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                            dismissWaitDialog(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 961://文件总数
                    // File total at byte 40; zero or less cancels the fallback and shows the empty
                    // state at once instead of after 20 s.
                    int totalSize = Packet.byteArrayToInt_Little(buf, 40);
                    LogUtils.dTag("guo..", "totalSize=" + totalSize);
                    if (totalSize <= 0) {
                        eventHandler.removeCallbacksAndMessages(null);
                        video_tip_txt.setText(R.string.live_event_empty);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                        video_list.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case 25:
                    // Shows one of three toasts chosen by byte 7 being 0, 1 or 2; any other value
                    // shows nothing.
                    if (buf[7] == 0) {
                        Toast.makeText(getActivity(), R.string.setting_lock_open_succes, Toast.LENGTH_LONG).show();
                    }
                    if (buf[7] == 1) {
                        Toast.makeText(getActivity(), R.string.fail_wrong_password, Toast.LENGTH_LONG).show();
                    }
                    if (buf[7] == 2) {
                        Toast.makeText(getActivity(), R.string.setting_lock_open_fail, Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    // Replies not handled here go to the hosting activity when its class is
                    // exactly LiveView or LiveViewNew; getClass().equals does not match
                    // subclasses.
                    if (getActivity() != null) {
                        if (getActivity().getClass().equals(LiveView.class)) {
                            liveViewActivity = (LiveView) getActivity();
                            liveViewActivity.IOCtrlResultCallback(0, 0, msg.what, buf, buf.length);
                        } else if (getActivity().getClass().equals(LiveViewNew.class)) {
                            liveViewNewActivity = (LiveViewNew) getActivity();
                            liveViewNewActivity.IOCtrlResultCallback(0, 0, msg.what, buf, buf.length);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Returns null instead of throwing for a negative size or when the heap cannot hold the
     * buffer; a size of 0 gives an empty array.
     */
    private static byte[] allocateDownloadBuffer(int size) {
        if (size < 0) {
            return null;
        }
        try {
            return new byte[size];
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Start of the timeline day in seconds: the timeline's centre time at setup, then midnight of
     * the chosen day once getEventBitmap runs.
     */
    private int bitmapCurrTime;
    private int timeUnit;
    public MyHorizontalScrollView myHorizontalScrollView;

    /**
     * Binds the timeline view, takes its centre time as the initial day start and registers this
     * fragment for its play and roll-back callbacks.
     */
    private void initTimeLine() {
        myHorizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.myHorizontalScrollView);
        bitmapCurrTime = myHorizontalScrollView.getCenterTime();
        myHorizontalScrollView.setTimeLinePlayCallBackInterface(this);
        myHorizontalScrollView.setRollBackToCurrentTimeCallbackInterface(this);
        myHorizontalScrollView.setEventColor(R.color.color_less_blue_timeline);
        timeUnit = myHorizontalScrollView.timeRuler.getTimeUnit();
        myHorizontalScrollView.invalidate();
    }

    /**
     * Days in mMonth of mYear, the bound the 259 branch applies to calendar bits.
     */
    private int dayCount;

    /**
     * Builds one of two layouts: deviceInfo.timeline 1 shows the calendar and timeline, any other
     * value the day list with date arrows, pull-to-refresh and the download adapter. Views of the
     * layout not chosen stay unbound.
     */
    private void initView() {
        if (device != null && device.deviceInfo.vrexttype == 4) {
            rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);
        }
        if (device != null && device.deviceInfo.timeline == 1) {
            rootView.findViewById(R.id.event_list_rl).setVisibility(View.GONE);
            rootView.findViewById(R.id.event_cal_ll).setVisibility(View.VISIBLE);
            mCalendarView = rootView.findViewById(R.id.calendarView);
            initTimeLine();
            // A local TextView, separate from the calendarTitle field used by the list layout.
            TextView calendarTitle = rootView.findViewById(R.id.calendar_title);
            ImageView nextDay = rootView.findViewById(R.id.next_month);
            ImageView lastDay = rootView.findViewById(R.id.last_month);
            calendarTitle.setText(String.format("%s/%s", String.valueOf(mCalendarView.getCurYear()), String.valueOf(mCalendarView.getCurMonth())));
            scrollMonth = mCalendarView.getCurMonth();
            dateBean = new DateSelection();

            mCalendarView.setOnDateChangeListener(new OnDateChangeListener() {
                @Override
                public void onYearChange(int timeUTC) {

                }

                @Override
                public void onDateChange(int year, int month, int day, String mondayStr, String sundayStr) {
                    LogUtils.dTag("guo..onDateChange", String.format("%s/%s/%s", String.valueOf(year), String.valueOf(month), String.valueOf(day)));
                    // Only a month change sends a new calendar request; moving within the month
                    // does nothing.
                    if (mMonth != month) {
                        mMonth = month;
                        mYear = year;
                        calendarTitle.setText(String.format("%s/%s", String.valueOf(year), String.valueOf(month)));
                        getEventCalendar();
                    }
                }
            });
            nextDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCalendarView.scrollToMonth(++scrollMonth);
                }
            });

            lastDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCalendarView.scrollToMonth(--scrollMonth);
                }
            });

            mCalendarView.setOnDateSelectedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day, String mondayStr, String sundayStr) {
                    LogUtils.dTag("guo..onDateChangeSelected", String.format("%s/%s/%s", year, month, day));
                    // Selecting a day sets mYear, mMonth and mDay and asks for that day's range
                    // through getEventBitmap.
                    Calendar calendar = Calendar.getInstance();
                    mMonth = month;
                    mYear = year;
                    mDay = day;
                    calendar.set(Calendar.YEAR, mYear);
                    calendar.set(Calendar.MONTH, mMonth - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, mDay);
                    LogUtils.dTag("guo..timeline", "onDateSelected:" + (int) (calendar.getTimeInMillis() / 1000));
                    getEventBitmap(calendar);
                }
            });
        } else {
            dialogUtil = new DialogHelper();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.delete_file_wait));
            calendarTitle = (TextView) rootView.findViewById(R.id.event_date);
            video_tip_txt = (TextView) rootView.findViewById(R.id.video_tip_txt);
            service_tip_txt = (TextView) rootView.findViewById(R.id.open_service_tv);
            video_list = (ListView) rootView.findViewById(R.id.video_list);
            rootView.findViewById(R.id.top_title).setVisibility(View.GONE);
            rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
            lastDayBtn = (ImageView) rootView.findViewById(R.id.last_day);
            lastDayBtn.setOnClickListener(this);
            nextDaybtn = (ImageView) rootView.findViewById(R.id.next_day);
            nextDaybtn.setOnClickListener(this);
            fileHiddenBtn = (ImageView) rootView.findViewById(R.id.file_hidden);
            mProgressBar = rootView.findViewById(R.id.MyprogressBar);
            topRl = (RelativeLayout) rootView.findViewById(R.id.event_date_rl);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fileHiddenBtn.setVisibility(View.VISIBLE);
            }

            mEventVideoAdapter = new EventVideoAdapter(getActivity(), DeviceManager.getDevice(mDevUID));
            mEventVideoAdapter.setOnDelListener(this);
            video_list.setAdapter(mEventVideoAdapter);
            video_list.setOnItemClickListener(this);
            video_list.setOnScrollListener(onScrollListener);
            calendarTitle.setText(DateUtil.formatToEventDateStyle(System.currentTimeMillis()));
            calendarTitle.setOnClickListener(this);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
            // 设置下拉刷新监听器
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Reloads the shown day unless a video transfer exists; in every case the
                    // spinner is cleared 4 s later.
                    if (device != null && device.deviceInfo != null) {
                        isRefreshing = true;
                        if (videoDownloadHandler == null) {
                            int endTime = (int) (currentTime + (60 * 60 * 24));
                            getRecordEvent((int) currentTime, endTime);
                            dialogUtil.calendarDialog = null;
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefreshing = false;
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }, 4000);
                }
            });
        }
    }

    /**
     * Start times of timeline downloads already requested; a repeat gets progress -1 instead of a
     * second request, and the entry is removed on failure or stop.
     */
    private List<String> downloadList;
    /**
     * Finds the first event whose span, start through start plus length inclusive, holds the
     * timestamp, and starts its video download. Example: an event at T with length 60 matches T
     * through T + 60. Polling begins with message 1 after downloadTimeOut ms.
     */
    public void downloadTimeline(int timeMstamp) {
        LogUtils.dTag("guo..", "downloadTimeline currTime:" + timeMstamp);
        for (EventResult eventResult : eventFileList) {
            try {
                if (timeMstamp >= eventResult.getStTime() && timeMstamp <= eventResult.getStTime() + eventResult.getLength()) {
                    LogUtils.dTag("guo..", "downloadTimeline downloading:" + eventResult.getStTime());
                    eventResult.setFileType(1);
                    if (videoDownloadHandler != null) {
                        videoDownloadHandler.removeMessages(1);
                    }
                    if (downloadList == null) {
                        downloadList = new ArrayList<>();
                    } else {
                        if (downloadList.contains(String.valueOf(eventResult.getStTime()))) {
                            TimelineListenerProxy.getInstance().TimelineDownloadProgressCallback(-1, false);
                            return;
                        }
                    }
                    downloadList.add(String.valueOf(eventResult.getStTime()));
                    videoDownloadHandler = new DownloadHandler();
                    videoDownloadHandler.downloadPos = eventFileList.indexOf(eventResult);
                    videoDownloadHandler.downStTime = eventResult.getStTime();
                    videoDownloadHandler.fileType = 1;
                    device.recordController.setControlParams(1, eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                    TimelineListenerProxy.getInstance().TimelineDownloadProgressCallback(0, false);
                    Message message = new Message();
                    message.obj = eventResult;
                    message.what = 1;
                    videoDownloadHandler.sendMessageDelayed(message, downloadTimeOut);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for the month range of mYear and mMonth, from local midnight of the 1st for dayCount
     * days; a 30-day month spans 2,592,000 s. The 259 branch reads dayCount when the bits arrive.
     */
    public void getEventCalendar() {
        Calendar eventCalendar = Calendar.getInstance();
        eventCalendar.set(Calendar.YEAR, mYear);
        eventCalendar.set(Calendar.MONTH, mMonth - 1);
        dayCount = eventCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        eventCalendar.set(Calendar.DAY_OF_MONTH, 1);

        eventCalendar.set(Calendar.HOUR_OF_DAY, 0);
        eventCalendar.set(Calendar.MINUTE, 0);
        eventCalendar.set(Calendar.SECOND, 0);

        int startTime = (int) (eventCalendar.getTimeInMillis() / 1000);
        int endTime = startTime + 60 * 60 * 24 * dayCount;
        LogUtils.dTag("guo..event", "startTime:" + startTime + ",endTime=" + endTime);
        device.recordController.setPlaybackRange(startTime, endTime);
    }

    /**
     * A null argument selects today and sets mDay to 0 so the 279 branch resets to now. The passed
     * calendar is moved to midnight for a one-day range, then changed in place to the 1st of mYear
     * and mMonth for the month range; both ranges go out in one setDateRange call.
     */
    public void getEventBitmap(Calendar startCalendar) {
        if (startCalendar == null) {
            mDay = 0;
            startCalendar = Calendar.getInstance();
            mCalendarView.setCurDate(System.currentTimeMillis()/1000);
        }

        Calendar c1 = startCalendar;
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);

        int startTime = (int) (c1.getTimeInMillis() / 1000);
        int endTime = startTime + 60 * 60 * 24;

        // The day start that the 279 and 257 branches measure minutes from.
        bitmapCurrTime = startTime;


        // A zero year or month means nothing was chosen yet, so the day's own year and month are
        // used.
        if (mYear == 0 || mMonth == 0) {
            mYear = c1.get(Calendar.YEAR);
            mMonth = c1.get(Calendar.MONTH) + 1;
        }

        c1.set(Calendar.YEAR, mYear);
        c1.set(Calendar.MONTH, mMonth - 1);
        dayCount = c1.getActualMaximum(Calendar.DAY_OF_MONTH);
        c1.set(Calendar.DAY_OF_MONTH, 1);
        int calStartTime = (int) (c1.getTimeInMillis() / 1000);
        int calEndTime = calStartTime + 60 * 60 * 24 * dayCount;

        LogUtils.dTag("guo..event", "startTime:" + startTime + ",endTime=" + endTime + ",calStartTime=" + calStartTime + ",calEndTime=" + calEndTime);
        device.recordController.setDateRange(startTime, endTime, calStartTime, calEndTime);

    }

    @Override
    public void onItemClick(int position) {
        try {
            if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
                getHelper().showMessage(R.string.download_task);
            } else {
                long currentTime = System.currentTimeMillis();
                if (eventFileList.size() > 0 && currentTime - onItemClickTime > 1000) {
                    EventResult eventResult = eventFileList.get(position);
                    LogUtils.dTag("guo..getRecordEvent",""+eventResult.getStTime());
                    FileListenerProxy.getInstance().OnLiveEventVideoFileCallback(eventResult);
                    onItemClickTime = currentTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the wait dialog and queries the device; the 897 branch closes the dialog when byte 5
     * of its reply is 100.
     */
    private void formatTF() {
        showWaitDialog(getActivity());
        device.recordController.requestDeviceInfo();
    }

    /**
     * Each call advances currentplaySeq by 3 and passes only its low 8 bits, sign-extended, to
     * playRecord: 300 becomes 44 and 129 becomes -127. A parse failure in the block below skips
     * the play-state report.
     */
    private void playBitmapRecord(int mTimeUTC) {
        currentplaySeq += 3;
        device.playRecord(mTimeUTC, (short) (byte) currentplaySeq, 1);

        try {
            long millisec = ((long) mTimeUTC) * 1000L;
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd");

            java.util.Date dayStart = formatter.parse(formatter.format(millisec));
            long start = dayStart.getTime();
            int target = (int) ((millisec - start) / 1000);
            LogUtils.dTag("guo..playBitmapRecord", "stTime=" + mTimeUTC);
            TimelineListenerProxy.getInstance().TimelinePlayStateCallback(true);
        } catch (ParseException e) {
            e.printStackTrace();
            System.gc();
        }
    }

    public int currentplaySeq = 0;

    /**
     * Requests one day's events and clears the shown list when TfCardIn is 0 or 2; the reply
     * arrives as 257 messages in handler. Value 3 shows the panel whose click runs formatTF, while
     * value 1 and any other value show the empty view with different texts.
     */
    private void getRecordEvent(int startTime, int endTime) {
        LogUtils.dTag("guo..getRecordEvent", "startTime=" + startTime + ".endTime=" + endTime);
        if (device != null) {

            // Fresh record buffer so the 257 count starts from zero.
            fileByteList = new ArrayList<>();
            switch (device.deviceInfo.TfCardIn) {
                case 0:case 2:
                    LogUtils.dTag("guo..event", "mDevUID=" + mDevUID + ",," + device);
                    rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                    /**
                     * 获取一天事件列表
                     */
                    device.recordController.setVideoParams(startTime, endTime, 0);
                    device.recordController.requestStorage();
                    if (!isRefreshing) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    eventFileList.clear();
                    break;
                case 3:
                    rootView.findViewById(R.id.no_service_ll).setVisibility(View.VISIBLE);
                    ImageView serviceImg = (ImageView) rootView.findViewById(R.id.service_img);
                    serviceImg.setBackgroundResource(R.mipmap.file_empty);
                    service_tip_txt.setText(R.string.tf_card_no_format_in_list);
                    rootView.findViewById(R.id.no_service_ll).setOnClickListener(LiveEventListFragment.this);
                    video_list.setVisibility(View.GONE);
                    break;
                case 1:
                    video_tip_txt.setText(R.string.tf_card_without);
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                    video_list.setVisibility(View.GONE);
                    break;
                default:
                    video_list.setVisibility(View.GONE);
                    video_tip_txt.setText(R.string.live_event_empty);
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 显示存在的图片
     */
    private void showExistImg() {
        // Reads cached thumbnails for every listed event on an io thread, then re-binds the
        // adapter on the main thread.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                for (final EventResult result : eventFileList) {
                    byte[] imabesource = deviceDB.getSnapshot(mDevUID + "_" + result.getStTime());
                    if (imabesource != null) {
                        result.setThumbnail(BitmapUtil.byteToBitmap(imabesource));
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mEventVideoAdapter.setData(eventFileList, null);
                    }
                });
    }

    private String strToDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH;mm");
        return sdf.format(new Date(time));
    }

    /**
     * 上一天
     */
    private void getPreDayEvent() {
        // Moves currentTime back 86400 s and reloads that day; refused while a video transfers.
        // downloadImgPos restarts at 0 for the new list.
        try {
            if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
                getHelper().showMessage(R.string.download_task);
            } else {
                LogUtils.dTag("guo..last_day", "currentTime=" + currentTime);
                currentTime += -(60 * 60 * 24);
                int endTime = (int) (currentTime + (60 * 60 * 24));
                LogUtils.dTag("guo..last_day", "currentTime=" + currentTime + "，endTime=" + endTime);
                downloadImgPos = 0;
                getRecordEvent((int) currentTime, endTime);
                calendarTitle.setText(DateUtil.formatToEventDateStyle(currentTime * 1000L));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves currentTime forward 86400 s and reloads, with the same refusal and reset as
     * getPreDayEvent.
     */
    private void getNextDayEvent() {
        try {
            if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
                getHelper().showMessage(R.string.download_task);
            } else {
                currentTime += (60 * 60 * 24);
                int endTime = (int) (currentTime + (60 * 60 * 24));
                downloadImgPos = 0;
                LogUtils.dTag("guo..next_day", "currentTime=" + currentTime + "，endTime=" + endTime);
                getRecordEvent((int) currentTime, endTime);
                calendarTitle.setText(DateUtil.formatToEventDateStyle(currentTime * 1000L));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Date dialog callbacks: commit loads the picked day, and the month arrows ask for the new
     * month's calendar bits.
     */
    private DialogHelper.CalendarCallback calendarCallback = new DialogHelper.CalendarCallback() {

        @Override
        public void commit() {
            try {
                mYear = dateBean.getDate()[0];
                mMonth = dateBean.getDate()[1];
                mDay = dateBean.getDate()[2];


                // Month is zero-padded to two digits for the yyyyMMdd pattern.
                String month = mMonth < 10 ? "0" + mMonth : String.valueOf(mMonth);

                LogUtils.dTag("guo..oss", mYear + " " + month + " " + mDay);
                long stTime = DateUtil.formatToEventDateStyleMs(mYear + month + mDay, "yyyyMMdd");
                dateBean.setDate(mYear, mMonth, mDay);
                // currentTime takes the picked day's start so the arrows and refresh continue from
                // it.
                currentTime = stTime;
                calendarTitle.setText(DateUtil.formatToEventDateStyle(stTime * 1000L));
                int endTime = (int) stTime + (60 * 60 * 24);
                getRecordEvent((int) stTime, endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNextMonth(DateSelection date) {
            mMonth = date.getDate()[1];
            mYear = date.getDate()[0];
            getEventCalendar();
        }

        @Override
        public void onLastMonth(DateSelection date) {
            mMonth = date.getDate()[1];
            mYear = date.getDate()[0];
            getEventCalendar();
        }
    };

    /**
     * Opens the date dialog and asks at once for the month's calendar bits; the 259 branch fills
     * the dialog's calendar if it is showing by then. Refused while a video transfers.
     */
    public void showChooseDateDialog() {
        if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
            getHelper().showMessage(R.string.download_task);
        } else {
            if (dateBean == null) {
                dateBean = new DateSelection();
                int curDay = mYear;
                LogUtils.dTag("guo..oss", "" + curDay + " " + mMonth + " " + mDay);
            }

            dialogUtil.showCalendarDialog(getActivity(), 0L, dateBean, mMonth, calendarCallback);
            getEventCalendar();
        }
    }

    /**
     * Posting runs the change on handler's thread, whichever thread calls.
     */
    public void hiddenTopRl() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                topRl.setVisibility(View.GONE);
            }
        });
    }
    public void showTopRl() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                topRl.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    }

    //------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the uid and name arguments, so the fragment needs arguments set before it is
        // shown.
        mDevUID = getArguments().getString("uid");
        mDevName = getArguments().getString("name");
        deviceDB = new DeviceDatabase(getActivity());
        fileDB = new FileDao(getActivity());
        if(mDevUID != null) {
            fileByteList = new ArrayList<>();
            device = DeviceManager.getDevice(mDevUID);
        }
        // A retained rootView is detached from its old parent and reused, so initView runs once
        // per fragment instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.cloud_save_video_list, null);
            LogUtils.dTag("guo..oss", "eventListFragment ..onCreateView.");
            initView();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.dTag("guo..oss", "eventListFragment ..onActivityCreated.");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.last_day://上一天
                getPreDayEvent();
                break;
            case R.id.next_day://下一天
                getNextDayEvent();
                break;
            case R.id.no_service_ll:
                formatTF();
                break;
            case R.id.event_date:
                try {
                    Calendar calendar = Calendar.getInstance();
                    if (mYear == 0) {
                        mYear = calendar.get(Calendar.YEAR);
                        mMonth = calendar.get(Calendar.MONTH) + 1;
                        mDay = calendar.get(Calendar.DATE);
                    }
                    downloadImgPos = 0;
                    showChooseDateDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens on RxBus for the clear signal; when the list layout exists, it empties the list
        // and reloads today's events through eventHandler.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (ConstantsEvent.LIVECLOUDLIST_EVENTLIST_ITEM_CLEAR == integer) {
                            if (mEventVideoAdapter != null) {
                                eventFileList.clear();
                                mEventVideoAdapter.clearListItem();
                                eventHandler.sendEmptyMessage(0);
                                dialogUtil.calendarDialog = null;
                            }
                        }
                    }
                }));
    }

    /**
     * Shows a failure toast and stops the video transfer, if there is one.
     */
    public void interruptDownload() {
        if (videoDownloadHandler != null) {
            Toast.makeText(getContext(), getText(R.string.download_tip_failure), Toast.LENGTH_LONG).show();
            stopDownload();
        }
    }
    /**
     * Cancels the video transfer fully: forgets its downloadList entry, stops its loop, drops its
     * pending messages, resets row progress and clears the field.
     */
    public void stopDownload() {
        if (videoDownloadHandler != null) {
            if (downloadList != null) {
                downloadList.remove(String.valueOf(videoDownloadHandler.downStTime));
            }
            videoDownloadHandler.isRuningDownload = false;
            videoDownloadHandler.isDownloading = false;
            videoDownloadHandler.removeCallbacksAndMessages(null);
            if(mEventVideoAdapter != null)
                mEventVideoAdapter.resetListDownload();
            videoDownloadHandler = null;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventHandler.removeCallbacksAndMessages(null);
        IoCtrlListenerProxy.getInstance().setDelegate(null);
        if(videoDownloadHandler != null) {
            videoDownloadHandler.stopDownload();
            videoDownloadHandler.removeCallbacksAndMessages(null);
        }
        if(imgDownloadHandler != null) {
            imgDownloadHandler.stopDownload();
            imgDownloadHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDownload();
    }

    @Override
    public void onResume() {
        if (device != null) {
            if (device.deviceInfo.timeline == 1) {
                getEventBitmap(null);
            } else {
                if (eventFileList.size() == 0) {
                    eventHandler.sendEmptyMessage(0);
                }
            }
        }
        IoCtrlListenerProxy.getInstance().setDelegate(this);

        super.onResume();
    }

    private ProgressDialog progressDialog;
    /**
     * Registers as the reply delegate before requesting today's events, then makes today the
     * current day for the arrows and refresh.
     */
    private void getTodayDeviceEvent() {
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        int startTime = getTodayStartTime();
        getRecordEvent(startTime, startTime + (24 * 60 * 60));
        currentTime = startTime;
        String today = DateUtil.formatToEventDateStyle(System.currentTimeMillis());
        calendarTitle.setText(today);
        LogUtils.dTag("guo..", "getTodayDeviceEvent=" + today);
    }
    /**
     * Takes today's date from formatToEventDateStyle, which has to yield year, month and day
     * separated by hyphens for the split below, builds local midnight and returns it in seconds.
     * It also sets mYear, mMonth and mDay to today.
     */
    public int getTodayStartTime() {

        String today = DateUtil.formatToEventDateStyle(System.currentTimeMillis());
        int year = Integer.valueOf(today.split("-")[0]);
        int month = Integer.valueOf(today.split("-")[1]);
        int day = Integer.valueOf(today.split("-")[2]);
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, year);
        ca.set(Calendar.MONTH, month - 1);
        ca.set(Calendar.DAY_OF_MONTH, day);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.MILLISECOND, 0);
        int startTime = (int) (ca.getTimeInMillis() / 1000);
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH) + 1;
        mDay = ca.get(Calendar.DATE);
        return startTime;
    }
}
