/*
 * Lists a device's recorded events for one day and downloads event files and thumbnails from the
 * device's storage card, in one of two layouts: a scrolling list with thumbnails, or a horizontal
 * timeline with a month calendar when device.deviceInfo.timeline is 1. Requests go out through
 * device.recordController, and replies come back through IOCtrlResultCallback, which copies each
 * buffer and posts it to `handler` with the channel value as msg.what. Event records are collected
 * in fileByteList until the announced total has arrived, then parsed on a worker thread into
 * eventFileList. File transfers run through DownloadHandler instances: a file-info reply sizes a
 * buffer and lists 1200-byte segment offsets, data replies fill that buffer, and timed handler
 * messages assemble the packets, re-request missing segments and, at the end, save the file and
 * check its MD5. The fragment's fields are the shared state for all of these steps.
 */
package cn.sylato.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cache.DeviceDatabase;
import app.cache.FileDao;
import cn.sylato.activity.LiveView;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.EventResult;
import cn.sylato.bean.EventVideoQueue;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.FileUtils;
import cn.sylato.util.MD5Util;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.EventVideoAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.OnDateChangeListener;
import com.haibin.calendarview.OnDateSelectedListener;
import com.timeline.MyHorizontalScrollView;
import com.sylato.IOTC.Packet;

import calendar.DateSelection;

import device.CameraDevice;

import app.dialog.DialogHelper;

import timebar.DateBitmapPacket;
import timebar.EventNoteInfo;
import timebar.RollBackToCurrentTimeCallback;
import timebar.TimeLinePlayCallBack;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.callback3.FileListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.TimelineListenerProxy;

import manager.DeviceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Receives device replies as an IoCtrlListener and timeline play callbacks from
 * MyHorizontalScrollView. The gesture, swipe-delete and roll-back callbacks it implements do
 * nothing here. The two onItemClick overloads differ: the adapter's single-argument callback does
 * the work, and the AdapterView one is empty.
 */
public class LiveEventListGpsFragment extends BaseFragment implements View.OnClickListener, IoCtrlListener, AdapterView.OnItemClickListener, EventVideoAdapter.onSwipeListener, GestureDetector.OnGestureListener, TimeLinePlayCallBack, RollBackToCurrentTimeCallback {

    private static final String TAG = "LiveEventListGpsFragment ";
    /**
     * Thumbnail cache keyed by mDevUID + "_" + event start time. Finished thumbnail downloads
     * write to it, and showExistImg reads from it.
     */
    private DeviceDatabase deviceDB;

    /**
     * Runs on whatever thread the device layer calls from. It copies the whole buffer, ignoring
     * len, so the queued message owns its own array, and it posts that copy to `handler`, whose
     * switch on msg.what picks the parser for this reply. A null buffer is dropped, and type and
     * avIndex are not used.
     */
    @Override
    public void IOCtrlResultCallback(int avIndex, int type, int avChannel, byte[] buff, int len) {
        if (buff != null) {
            int length = buff.length;
            byte[] bs = new byte[length];
            System.arraycopy(buff, 0, bs, 0, length);
            Message msg = new Message();
            msg.what = avChannel;
            msg.obj = bs;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onDel(int position) {
    }

    @Override
    public void RollBackToCurrentTimecallback(int time) {
    }

    /**
     * Starts playback only when a timeline bitmap exists and the tapped time lies inside it. For
     * example, with bitmapStartTime 1000 and time 4600 the offset is 3600 / 60 = 60 minutes, so
     * playBitmapRecord runs only if eventEndTime is above 60.
     */
    @Override
    public void TimeLinePlayStatecallback(int time) {
        if (noteInfoData2 != null && noteInfoData2.dataBitMapValue != 0 && (time - noteInfoData2.bitmapStartTime) / 60 < noteInfoData2.eventEndTime) {
            LogUtils.dTag("guo..TimeLinePlayStatecallback", "mTimeUTC=" + time + ",startTime=" + noteInfoData2.bitmapStartTime);
            LogUtils.dTag("guo..TimeLinePlayStatecallback", "overTime=" + (time - noteInfoData2.bitmapStartTime) / 60 + ",evenEndTime=" + noteInfoData2.eventEndTime);
            playBitmapRecord(time);
        }
    }

    /**
     * Holds the state of one file transfer and steps it forward through timed messages. what 0
     * assembles queued packets and then either finishes the file or schedules a re-request. what 1
     * polls: it assembles if packets are queued and otherwise re-polls after 5 s. what 2
     * re-requests missing segments, with arg1 choosing the mode. what 3 starts a video download
     * that was deferred behind a thumbnail. As a non-static inner class it reads and writes the
     * fragment's fields, and it is bound to the looper of the thread that creates it.
     */
    public class DownloadHandler extends Handler {
        /**
         * Sent by downloadFile with a 10 s delay when a thumbnail transfer is busy, so the video
         * request goes out only after that wait.
         */
        public static final int GOTO_DOWNLOAD_VIDEO = 0x03;
        /**
         * Adds the size of every data packet as it arrives. The data-reply handler divides it by
         * fileSize to get the percent shown in the list.
         */
        public int downloadLen; // 已下载的字节数
        /**
         * Payload size of the last packet assembled. The assembly step checks it against 1200 to
         * choose the re-request mode, and downloadFile checks it for 0.
         */
        public int size;
        /**
         * FIFO of received data packets that are waiting to be assembled. The data-reply case
         * appends to it, and case 0 drains it with removeHead until that returns null.
         */
        public EventVideoQueue downloadDates = new EventVideoQueue();
        public int downloadTimeOut = 500;
        public int bigSegmentCount;

        /**
         * Only clears the run flag, so the assembly loop returns after its current packet. Callers
         * also call removeCallbacksAndMessages to drop scheduled steps.
         */
        public void stopDownload() {
            this.isRuningDownload = false;
        }

        /**
         * Re-request payload: up to 600 segment indexes written as 2-byte little-endian values,
         * which fills exactly 1200 bytes. The same array is passed with every sendUpgradeChunk
         * call.
         */
        public byte[] lostBytes = new byte[1200];
        public int offset = 0;
        public int lostLen;// 丢包重发数量，每次最多请求600个包
        /**
         * 1 and 3 take the video/file path through completion, and any other value is treated as a
         * thumbnail. downloadFile sets it first, and then each assembled packet overwrites it with
         * the type carried in that packet.
         */
        public int fileType;
        /**
         * Start time of the event being transferred. It goes into every chunk request and is the
         * string key removed from downloadList when the transfer ends.
         */
        public int downStTime;
        /**
         * Offsets are multiples of 1200. Assembling a packet removes its offset, so a repeated
         * packet finds nothing to remove and is skipped instead of being written again.
         */
        public List<Integer> segmentOffsetList;// 还有哪些包没有下载
        public boolean isRuningDownload = true;
        /**
         * Index into eventFileList of the file being fetched. It is used for progress updates and
         * for finishing that row.
         */
        public int downloadPos;
        /**
         * Set when a video request was queued behind a thumbnail. When the thumbnail finishes, the
         * pending video is requested instead of the next thumbnail.
         */
        public boolean waitDownload;
        /**
         * Target folder for the API 30+ MediaStore write: DCIM by default, or Downloads for a
         * playback temp file.
         */
        public String directory;
        /**
         * Whole-file buffer sized by the file-info reply. Each packet's payload is written at its
         * own offset, so packets may arrive in any order.
         */
        public byte[] downLoadBytes;
        public int fileSize;
        /**
         * Number of segments named in the current request: the segment count of the file, capped
         * at 60000, and later reassigned to the number still missing before a re-request.
         */
        public int downloadSegmentTotal;

        /**
         * Becomes true when the first data packet lands and false on completion or error. While it
         * is true on videoDownloadHandler, new downloads, day changes and item clicks are refused.
         */
        public boolean isDownloading;// 下载开关

        @Override
        public void handleMessage(Message msg) {
            // Every exception in a step is printed and swallowed, so a failed step stops that
            // transfer's chain without crashing the looper.
            try {
                switch (msg.what) {
                    case 0:// 得一个一个取出，然后拼装
                        // Payload bytes start after a 24-byte header in each reply. Only offsets
                        // still listed in segmentOffsetList are copied into the file buffer.
                        while (true) {
                            EventResult eventResult = downloadDates.removeHead();
                            if (eventResult == null) break;
                            LogUtils.dTag(TAG, "下载TF卡 步骤5 遍历拼装数据 " + eventResult.getSize());
                            try {
                                offset = eventResult.getOffset();
                                size = eventResult.getSize();
                                fileType = eventResult.getFileType();
                                LogUtils.dTag(TAG, "下载TF卡 步骤5 遍历拼装数据 segmentOffsetList " + segmentOffsetList.size() + " offset=" + offset);
                                // Boxing the offset makes this remove-by-value; remove(int) would
                                // remove by position instead. A false result means the offset was
                                // already assembled or was never expected, so the packet is
                                // skipped.
                                if (!segmentOffsetList.remove(Integer.valueOf(offset))) {
                                    continue;
                                }
                                byte[] thiByte = eventResult.getData();
                                byte[] redata = new byte[this.size];
                                System.arraycopy(thiByte, 24, redata, 0, this.size);
                                System.arraycopy(redata, 0, this.downLoadBytes, offset, this.size);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Checked after every packet, so stopDownload takes effect within one
                            // packet even if many are queued.
                            if (!isRuningDownload) return;
                        }
                        LogUtils.dTag(TAG, "下载TF卡 步骤5 检查剩下的需要补的 eventResult == null,segmentOffsetList.size()=" + segmentOffsetList.size());
                        // Reset so the next index-list re-request can again name up to 600
                        // segments.
                        lostLen = 0;
                        // Only video/file transfers re-request what is missing, 5 s later. A
                        // thumbnail with gaps falls through to completion. A last packet of
                        // exactly 1200 bytes picks arg1 0, a contiguous range from the first gap;
                        // a shorter one picks arg1 1, an explicit index list. For example, if the
                        // last packet was 500 bytes, arg1 is 1.
                        if (segmentOffsetList.size() > 0) {// 补包
                            if (fileType == 1 || fileType == 3) {
                                if (size == 1200) {// 可能已下载完 继续补最后一个小包
                                    Message msgg = new Message();
                                    msgg.arg1 = 0;
                                    msgg.what = 0x02;
                                    videoDownloadHandler.sendMessageDelayed(msgg, 5000);
                                } else {
                                    Message msgg = new Message();
                                    msgg.arg1 = 1;
                                    msgg.what = 0x02;
                                    videoDownloadHandler.sendMessageDelayed(msgg, 5000);
                                }
                                // Leaves the switch so that completion runs only after a later
                                // assembly pass finds nothing missing.
                                break;
                            }
                        }
                        try {
                            // Thumbnail completion. downloadImgPos points one past the row being
                            // fetched because downloadImage pre-increments it, so the finished row
                            // is downloadImgPos - 1.
                            if (fileType != 1 && fileType != 3) {
                                EventResult eventResult = eventFileList.get(downloadImgPos - 1);
                                LogUtils.dTag("guo..DownloadImg", "下载图片完成！" + eventResult.getThumbnailName() + "=================" + downLoadBytes.length);
                                deviceDB.saveSnapshot(mDevUID + "_" + eventResult.getStTime(), downLoadBytes);
                                eventResult.setThumbnail(BitmapFactory.decodeByteArray(downLoadBytes, 0, downLoadBytes.length));
                                isDownloading = false;
                                // A video that was queued behind this thumbnail now gets its file
                                // request. Otherwise the next visible thumbnail is fetched.
                                if (videoDownloadHandler != null && videoDownloadHandler.waitDownload) {
                                    LogUtils.dTag("guo..DownloadImg", "继续下载视频");
                                    EventResult pendingVideo = eventFileList.get(videoDownloadHandler.downloadPos);
                                    device.recordController.setControlParams(videoDownloadHandler.fileType, pendingVideo.getStTime(), pendingVideo.getLength(), pendingVideo.getSrcEvent(), pendingVideo.getSrcStatus());
                                } else {
                                    LogUtils.dTag("guo..DownloadImg", "继续下载图片");
                                    downloadImageList();
                                }
                            } else {
                                // Files larger than 60000 segments come in blocks. If another
                                // block remains, message 2 with arg1 1 is sent at once. Because
                                // segmentOffsetList is now empty, that message takes the branch
                                // that lists the next block's offsets.
                                bigSegmentCount -= 1;
                                Log.d("guo..getVideoFileData", "大块下完:bigSegmentCount=" + bigSegmentCount);
                                if (bigSegmentCount > 0) {
                                    Message msgg = new Message();
                                    msgg.arg1 = 1;
                                    msgg.what = 0x02;
                                    videoDownloadHandler.sendMessage(msgg);
                                    return;
                                }
                                EventResult eventResult = eventFileList.get(downloadPos);
                                directory = Environment.DIRECTORY_DCIM;
                                String fileMD5String;
                                // On API 30+ the bytes are written through a MediaStore helper,
                                // while the path string is only recorded in fileDB. A playback
                                // download (downloadType 1, fileType 1) is renamed from .mp4 to
                                // .tmp, recorded under fileCachePath and written to Downloads.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (eventResult.getDownloadType() == 1 && fileType == 1) {
                                        directory = Environment.DIRECTORY_DOWNLOADS;
                                        downloadFileName = downloadFileName.replace(".mp4", ".tmp");
                                        eventResult.setFileLocalPath(fileCachePath + mDevUID + "_" + downloadFileName);
                                    } else {
                                        eventResult.setFileLocalPath(filePath + mDevUID + "_" + downloadFileName);
                                    }
                                    fileDB.addFile(eventResult.getStTime() + "", eventResult.getFileLocalPath());
                                    LogUtils.dTag("guo..", "UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成=" + downloadFileName);
                                    BitmapUtil.saveFileByMediaStore(getActivity(), mDevUID + "_" + downloadFileName, directory, downLoadBytes);
                                    BitmapUtil.syncAlbumVideo(getActivity(), mDevUID + "_" + downloadFileName);
                                    // The MD5 of the file at the recorded path is compared with
                                    // the lowercase device MD5. For in-car devices a non-jpg file
                                    // that matches is passed to device.splitMp4.
                                    fileMD5String = MD5Util.getFileMD5String(new File(eventResult.getFileLocalPath()));
                                    if (device.deviceInfo.incar == 1 && !downloadFileName.endsWith("jpg")) {
                                        if ((fromMd5 != null) && fileMD5String.equals(fromMd5.toLowerCase())) {
                                            device.splitMp4(eventResult.getFileLocalPath());
                                        }
                                    }
                                } else {
                                    LogUtils.dTag("guo..", "UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成 2 =" + downloadFileName);
                                    // Below API 30 the file is written directly. filePath is reset
                                    // to the DCIM folder here, or set to fileCachePath for a
                                    // playback temp file, and the same value builds both the
                                    // recorded path and the write location.
                                    filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/";
                                    if (eventResult.getDownloadType() == 1 && fileType == 1) {
                                        filePath = fileCachePath;
                                        downloadFileName = downloadFileName.replace(".mp4", ".tmp");
                                    }
                                    eventResult.setFileLocalPath(filePath + mDevUID + "_" + downloadFileName);
                                    fileDB.addFile(eventResult.getStTime() + "", eventResult.getFileLocalPath());
                                    FileUtils.createFile(getActivity(), filePath, mDevUID + "_" + downloadFileName, downLoadBytes, downLoadBytes.length);
                                    fileMD5String = MD5Util.getFileMD5String(new File(eventResult.getFileLocalPath()));
                                    if (device.deviceInfo.incar == 1 && !downloadFileName.endsWith("jpg")) {
                                        if ((fromMd5 != null) && fileMD5String.equals(fromMd5.toLowerCase())) {
                                            device.splitMp4(eventResult.getFileLocalPath());
                                        }
                                    }
                                }
                                // If there is no device MD5 or it differs, the file is deleted,
                                // the transfer is torn down, its downloadList key is freed and its
                                // row is reset, and then thumbnail fetching resumes. The early
                                // return skips the list refresh below.
                                if (fromMd5 == null || !fileMD5String.equals(fromMd5.toLowerCase())) {
                                    com.blankj.utilcode.util.FileUtils.delete(eventResult.getFileLocalPath());
                                    ToastUtils.showShort(R.string.ijkplayer_error);
                                    LogUtils.dTag(TAG, "下载TF卡 步骤8 验证md5 不一致删除文件 fromMd5 " + fromMd5 + " ======= md5= " + fileMD5String);
                                    videoDownloadHandler.stopDownload();
                                    videoDownloadHandler.removeCallbacksAndMessages(null);
                                    videoDownloadHandler = null;
                                    if (downloadList != null) {
                                        downloadList.remove(String.valueOf(downStTime));
                                    }
                                    mEventVideoAdapter.resetListDownloadByIndex(downloadPos);
                                    downloadImageList();
                                    return;
                                }
                                LogUtils.dTag(TAG, "下载TF卡 步骤8 验证md5 一致 fromMd5 " + fromMd5 + " ======= md5= " + fileMD5String);
                                LogUtils.dTag("guo..", "UBIA_IO_VIDEO_FILE_DATA_REQ...下载完成！" + fileMD5String);
                                // Success: counters and flags are cleared so the UI allows the
                                // next download.
                                downloadLen = 0;
                                isDownloading = false;
                                waitDownload = false;
                                size = 0;
                                eventResult.setFileName(filePath + mDevUID + "_" + downloadFileName);
                                // The timeline layout never creates the adapter, so there the
                                // final progress goes through TimelineListenerProxy instead.
                                if (mEventVideoAdapter != null)
                                    mEventVideoAdapter.setDownloadProgress(downloadPos, 100, true);
                                else
                                    TimelineListenerProxy.getInstance().TimelineDownloadProgressCallback(100, true);
                                // Drops the pending poll and releases the field. The code still
                                // running is this instance's current message, which finishes
                                // normally.
                                videoDownloadHandler.removeMessages(1);
                                videoDownloadHandler = null;
                                // A fileType 3 file, or any playback download, is handed to
                                // FileListenerProxy, and type 3 also posts a sticky local-list
                                // refresh. Other files are only marked as existing.
                                if (fileType == 3 || eventResult.getDownloadType() == 1) {
                                    if (fileType == 3) {
                                        eventResult.setExist(true);
                                        RxBus.getDefault().postSticky(ConstantsEvent.LIVE_LOCALFILELIST_REFRESH_EVENT);
                                    }
                                    FileListenerProxy.getInstance().OnLiveEventVideoFileCallback(eventResult);
                                } else {
                                    eventResult.setExist(true);
                                }
                                // Playback downloads do not restart thumbnail fetching.
                                if (eventResult.getDownloadType() != 1)
                                    downloadImageList();
                            }
                            mEventVideoAdapter.setData(eventFileList, null);
                        } catch (Exception e) {
                            // On failure the transfer frees its downloadList key and clears the
                            // field only if it is still the current video transfer, so a newer
                            // transfer is left untouched.
                            e.printStackTrace();
                            isDownloading = false;
                            if (videoDownloadHandler == this) {
                                if (downloadList != null) {
                                    downloadList.remove(String.valueOf(downStTime));
                                }
                                videoDownloadHandler = null;
                            }
                        }
                        break;
                    case 0x01:
                        // Poll step. downloadFile sends it first after downloadTimeOut, and each
                        // re-request schedules it again 2 s later. It keeps rescheduling itself
                        // until the handler's messages are removed.
                        Log.d("guo..downloadLen", "handleMessage:listData size=" + downloadDates.listData.size());
                        try {
                            if (downloadDates.listData.size() > 0) {
                                videoDownloadHandler.sendEmptyMessage(0);
                            } else {
                                videoDownloadHandler.sendEmptyMessageDelayed(1, 5000);
                            }
                        } catch (Exception e) {
                            LogUtils.e("crash!!", e.getMessage());
                        }
                        break;
                    case 0x02:// 补充遗留数据
                        int state = msg.arg1;
                        LogUtils.dTag(TAG, "下载TF卡 步骤6 补充遗留数据 state=" + state + ",istData.size()= " + downloadDates.listData.size());
                        // Packets still queued are assembled first, and that pass decides again
                        // whether anything is missing.
                        if (downloadDates.listData.size() > 0) {
                            videoDownloadHandler.sendEmptyMessage(0);
                            break;
                        }
                        try {
                            // Nothing to request when the offset list is absent, or when it is
                            // empty and no further block remains.
                            if (segmentOffsetList == null || (segmentOffsetList.size() <= 0 && (state == 0 || bigSegmentCount <= 0))) {
                                break;
                            }
                            downloadSegmentTotal = segmentOffsetList.size();
                            // Contiguous mode requests the remaining count of segments starting at
                            // the first missing offset. For example, 3 gaps starting at 720000
                            // give a request for 3 segments of 3600 bytes from 720000.
                            if (state == 0) {
                                int offset = segmentOffsetList.get(0);
                                LogUtils.dTag(TAG, "下载TF卡 步骤6 补充遗留数据 state= " + state + " 补完：downloadSegmentTotal=" + downloadSegmentTotal
                                        + ",offset = " + offset + ",segmentSize = " + (downloadSegmentTotal * 1200));
                                device.recordController.sendUpgradeChunk(fileType, downStTime, downloadSegmentTotal, offset, (downloadSegmentTotal * 1200), 0, lostBytes);
                            } else if (downloadSegmentTotal != 0) {// 丢包
                                for (int i = 0; i < downloadSegmentTotal; i++) {
                                    if (lostLen == 600) {
                                        break;
                                    }
                                    lostLen += 1;
                                    int segmentOffset = segmentOffsetList.get(i);
                                    int pos = (segmentOffset / 1200);
                                    if (pos > 60000) {
                                        pos = pos - 60000;
                                    }
                                    System.arraycopy(Packet.shortToByteArray_Little((short) pos), 0, lostBytes, i * 2, 2);
                                }
                                int offset = segmentOffsetList.get(0);
                                LogUtils.dTag(TAG, "下载TF卡 步骤6 getVideoFileData 补缺失：downloadSegmentTotal=" + downloadSegmentTotal
                                        + ",offset = " + offset + ",downloadSegmentTotal = " + lostLen + ",segmentSize = " + (lostLen * 1200));
                                // The base offset sent with the index list: 72,000,000, which is
                                // 60000 × 1200, when the first gap lies past the first block, and
                                // 0 otherwise.
                                if (offset > 60000 * 1200) {
                                    offset = 60000 * 1200;
                                } else {
                                    offset = 0;
                                }
                                device.recordController.sendUpgradeChunk(fileType, downStTime, downloadSegmentTotal, offset, (lostLen * 1200), lostLen, lostBytes);
                            } else {
                                // Next block. For example, with fileSize 90,000,000 there are
                                // 75000 segments, and with bigSegmentCount 1 this leaves 75000 -
                                // 60000 = 15000 offsets, added from 72,000,000 upward. The request
                                // starts at segment 60000.
                                downloadSegmentTotal = fileSize / 1200;
                                if (fileSize % 1200 != 0) {
                                    downloadSegmentTotal += 1;
                                }
                                int leftSegmentCount = downloadSegmentTotal - (bigSegmentCount * 60000);
                                if (leftSegmentCount > 60000) {
                                    leftSegmentCount = 60000;
                                }
                                for (int i = 0; i < leftSegmentCount; i++) {
                                    videoDownloadHandler.segmentOffsetList.add((i + 60000) * 1200);
                                }
                                LogUtils.dTag(TAG, "下载TF卡 步骤6 补充遗留数据 state= " + state + " getVideoFileData 补大包：leftSegment=" + leftSegmentCount
                                        + ",bigSegmentCount = " + bigSegmentCount + ",downloadSegmentTotal = " + videoDownloadHandler.downloadSegmentTotal + ",segmentSize = " + (leftSegmentCount * 1200));
                                device.recordController.sendUpgradeChunk(fileType, downStTime, 60000, (60000 * 1200), fileSize, 0, lostBytes);
                            }
                            // Every re-request is followed by a poll 2 s later, which assembles
                            // whatever has arrived.
                            videoDownloadHandler.sendEmptyMessageDelayed(1, 2000);
                        } catch (Exception e) {
                            LogUtils.d("下载TF卡 crash!!", e.getMessage());
                        }
                        break;
                    case GOTO_DOWNLOAD_VIDEO:// 下载视频
                        // The thumbnail transfer is stopped and discarded before the video file
                        // request is sent, so data replies are routed to the video buffer.
                        if (imgDownloadHandler != null) {
                            imgDownloadHandler.stopDownload();
                            imgDownloadHandler.removeCallbacksAndMessages(null);
                            imgDownloadHandler = null;
                        }
                        EventResult eventResult = (EventResult) msg.obj;
                        LogUtils.dTag(TAG, "下载TF卡 步骤7 等待缩略图下载完之后 再下载视频 ");
                        device.recordController.setControlParams(eventResult.getFileType(), eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private CalendarView mCalendarView;
    private ListView video_list;
    private TextView video_tip_txt;
    private TextView service_tip_txt;
    private ProgressBar mProgressBar;
    public DownloadHandler videoDownloadHandler;
    public DownloadHandler imgDownloadHandler;
    /**
     * Advanced by 3 for each timeline play request and truncated to a byte when it is sent.
     */
    public int currentplaySeq = 0;
    private TextView calendarTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    public View rootView;
    private EventVideoAdapter mEventVideoAdapter;
    private ImageView delete_image;
    private ImageView right_image;
    private TextView titleTv;
    /**
     * Delay in ms before the first poll of a new download, and before thumbnail assembly after
     * each thumbnail packet.
     */
    public int downloadTimeOut = 2000;
    private String mDevUID;
    private String mDevName;

    /**
     * Rows shown in the list. Positions in it are shared with the adapter, downloadPos and
     * downloadImgPos. In list mode it holds the parsed records in reverse of the order received.
     */
    private List<EventResult> eventFileList = new ArrayList<EventResult>();
    private CameraDevice device;
    /**
     * Start of the displayed day in epoch seconds. The previous-day and next-day buttons move it
     * by 86400.
     */
    private long currentTime;
    private String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/";
    private String fileCachePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/YBox/";
    private ImageView nextDaybtn;
    private ImageView lastDayBtn;
    /**
     * Month is 1-based. In the timeline layout, mDay 0 means the view follows the current day.
     */
    private int mYear, mMonth, mDay;
    private String date;
    private int timeUnit;
    /**
     * One past the index of the row whose thumbnail is being fetched, because downloadImage
     * increments it before use.
     */
    private int downloadImgPos;
    /**
     * Start times, as strings, of timeline downloads already started. It stops the same event from
     * being fetched twice and is cleared per key on stop, failure or MD5 mismatch.
     */
    private List<String> downloadList;
    private boolean isRefreshing = false;
    /**
     * Days in mMonth. It limits how many bits of the month reply are read.
     */
    private int dayCount;
    private DialogHelper dialogUtil;
    /**
     * Timeline data from the bitmap reply. The record parser adds minute marks to it.
     */
    public EventNoteInfo noteInfoData2;
    public MyHorizontalScrollView myHorizontalScrollView;
    private DateSelection dateBean;
    private ProgressDialog progressDialog;
    /**
     * bitmapCurrTime is the local midnight, in seconds, of the day the timeline shows, and it is
     * the base of the minute offsets.
     */
    private int scrollMonth, bitmapCurrTime;
    public ImageView fileHiddenBtn;
    /**
     * Raw 8-byte event records collected across several replies. It is replaced before each new
     * day request so that totals do not mix.
     */
    private List<byte[]> fileByteList;
    /**
     * File name from the file-info reply, with any directory part removed.
     */
    private String downloadFileName;
    /**
     * Device-reported MD5 as hex with spaces removed. It is compared with the local file's MD5
     * when a download ends.
     */
    private String fromMd5;
    private int fileIndex;
    /**
     * what 0 clears the list and requests today again, then re-sends itself every 10 s. That
     * repeat ends when a record reply or an empty-storage reply clears eventHandler, or when the
     * view is destroyed.
     */
    private Handler eventHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
                    eventFileList.clear();
                    getTodayDeviceEvent();
                    eventHandler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 1:
                    mProgressBar.setVisibility(View.GONE);
                    video_tip_txt.setText(R.string.live_event_empty);
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                    video_list.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });
    /**
     * Parses device replies by msg.what, the channel value from IOCtrlResultCallback. msg.obj is
     * the copied byte array; Runnables posted to this handler run directly and do not reach this
     * callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            byte[] data = (byte[]) msg.obj;
            switch (msg.what) {
                // File data packet: start time at byte 5, type at 10, index at 14, offset at 16,
                // payload size at 20, payload from 24. Removing the thumbnail's pending assembly
                // message and re-posting it makes assembly wait until downloadTimeOut after the
                // latest packet.
                case 263: {
                    try {
                        LogUtils.dTag(TAG, "UBIA_IO_VIDEO_FILE_DATA_RSP");
                        if (imgDownloadHandler != null && imgDownloadHandler.hasMessages(0)) {
                            imgDownloadHandler.removeMessages(0);
                        }
                        short downStTime = Packet.byteArrayToShort_Little(data, 5);
                        byte fileType = data[10];
                        short index = Packet.byteArrayToShort_Little(data, 14);
                        int offset = Packet.byteArrayToInt_Little(data, 16);
                        int size = Packet.byteArrayToInt_Little(data, 20); // 实际大小
                        EventResult eventResult = new EventResult();
                        eventResult.setStTime(downStTime);
                        eventResult.setIndex(index);
                        eventResult.setOffset(offset);
                        eventResult.setFileType(fileType);
                        eventResult.setSize(size);
                        eventResult.setData(data);
                        if (fileType != 1 && fileType != 3) {
                            if (imgDownloadHandler != null) {
                                imgDownloadHandler.isDownloading = true;
                                System.arraycopy(data, 24, imgDownloadHandler.downLoadBytes, offset, size);
                                imgDownloadHandler.downloadDates.addLast(eventResult);
                                imgDownloadHandler.sendEmptyMessageDelayed(0, downloadTimeOut);
                            }
                        } else if (videoDownloadHandler != null) {
                            LogUtils.dTag(TAG, "下载TF卡 步骤4 接收数据 time = " + (int) downStTime + " offset = " + offset + " fileType=" + (int) fileType);
                            videoDownloadHandler.isDownloading = true;
                            if (imgDownloadHandler != null)
                                imgDownloadHandler.isDownloading = false;
                            System.arraycopy(data, 24, videoDownloadHandler.downLoadBytes, offset, size);
                            videoDownloadHandler.downloadDates.addLast(eventResult);
                            videoDownloadHandler.downloadLen = videoDownloadHandler.downloadLen + size;
                            int progress = (int) ((double) videoDownloadHandler.downloadLen / videoDownloadHandler.fileSize * 100.0);
                            if (mEventVideoAdapter != null) {
                                if (progress % 10 == 0)
                                    mEventVideoAdapter.setDownloadProgress(videoDownloadHandler.downloadPos, progress, false);
                            } else {
                                TimelineListenerProxy.getInstance().TimelineDownloadProgressCallback(progress, false);
                            }
                        }
                    } catch (Exception e) {
                        if (imgDownloadHandler != null) imgDownloadHandler.isDownloading = false;
                        if (videoDownloadHandler != null) videoDownloadHandler.isDownloading = false;
                        e.printStackTrace();
                    }
                    break;
                }
                // File-info reply: size as an int at byte 8, type at 5, name length at 6, a
                // 16-byte MD5 at 12 and a name of up to 32 bytes at 28. A name length above 32
                // makes the copy throw, and the reply is then dropped.
                case 261: {
                    int fileSize = Packet.byteArrayToInt_Little(data, 8);
                    byte fileTypeByte = data[5];
                    byte nameLength = data[6];
                    byte[] md5Bytes = new byte[16];
                    byte[] nameBytes = new byte[32];
                    Packet.byteArrayToInt_Little(data, 44);
                    Packet.byteArrayToShort_Little(data, 48);
                    byte extra1 = data[50];
                    byte extra2 = data[51];
                    try {
                        System.arraycopy(data, 12, md5Bytes, 0, 16);
                        System.arraycopy(data, 28, nameBytes, 0, nameLength);
                        fromMd5 = StringUtils.getHex(md5Bytes, 16);
                        if (fromMd5 != null) {
                            fromMd5 = fromMd5.replace(" ", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    downloadFileName = new File(StringUtils.getStringFromByte(nameBytes)).getName();
                    // A name not ending in mp4, while no fileType 3 transfer is active, is treated
                    // as a thumbnail. Its segment count is fileSize / 1200 + 1; for example, 2500
                    // bytes give 3 offsets: 0, 1200 and 2400.
                    if (!downloadFileName.endsWith("mp4") && (videoDownloadHandler == null || videoDownloadHandler.fileType != 3)) {
                        if (imgDownloadHandler != null) {
                            imgDownloadHandler.downLoadBytes = new byte[fileSize];
                            imgDownloadHandler.downloadSegmentTotal = fileSize / 1200 + 1;
                            imgDownloadHandler.segmentOffsetList = new ArrayList<>();
                            imgDownloadHandler.fileSize = fileSize;
                            for (int i = 0; i < imgDownloadHandler.downloadSegmentTotal; i++) {
                                imgDownloadHandler.segmentOffsetList.add(i * 1200);
                            }
                            // The thumbnail request is posted to the thumbnail handler's thread. A
                            // zero size sends no request and instead moves on to the pending video
                            // or the next thumbnail.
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
                                EventResult pendingVideo = eventFileList.get(videoDownloadHandler.downloadPos);
                                device.recordController.setControlParams(1, pendingVideo.getStTime(), pendingVideo.getLength(), pendingVideo.getSrcEvent(), pendingVideo.getSrcStatus());
                                return false;
                            }
                            downloadImageList();
                            return false;
                        }
                        return false;
                    }
                    // Video sizing. For example, 36,000,000 bytes give 30000 segments and
                    // bigSegmentCount stays 0. 80,000,000 bytes give 66667, which is capped at
                    // 60000, and bigSegmentCount becomes 1 and then 2.
                    if (videoDownloadHandler != null) {
                        LogUtils.dTag(TAG, "下载TF卡 步骤2 收到设备回复 UBIA_IO_DOWNLOAD_VIDEO_FILE_RESP 准备接收数据 downloadFileSize = " + fileSize);
                        videoDownloadHandler.downLoadBytes = new byte[fileSize];
                        int segmentTotal = fileSize / 1200;
                        videoDownloadHandler.downloadSegmentTotal = segmentTotal;
                        videoDownloadHandler.fileSize = fileSize;
                        if (fileSize % 1200 != 0) {
                            videoDownloadHandler.downloadSegmentTotal = segmentTotal + 1;
                        }
                        if (videoDownloadHandler.downloadSegmentTotal > 60000) {
                            videoDownloadHandler.downloadSegmentTotal = 60000;
                            videoDownloadHandler.bigSegmentCount = 60000 / 60000;
                        }
                        if (videoDownloadHandler.bigSegmentCount % 60000 != 0) {
                            videoDownloadHandler.bigSegmentCount = videoDownloadHandler.bigSegmentCount + 1;
                        }
                        videoDownloadHandler.segmentOffsetList = new ArrayList<>();
                        for (int i = 0; i < videoDownloadHandler.downloadSegmentTotal; i++) {
                            videoDownloadHandler.segmentOffsetList.add(i * 1200);
                        }
                        videoDownloadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.dTag(TAG, "下载TF卡 步骤3 请求设备发送数据 UBIA_IO_VIDEO_FILE_DATA_REQ ");
                                device.recordController.sendUpgradeChunk(videoDownloadHandler.fileType, videoDownloadHandler.downStTime, videoDownloadHandler.downloadSegmentTotal, 0, fileSize, 0, videoDownloadHandler.lostBytes);
                            }
                        });
                        return false;
                    }
                    break;
                }
                // Timeline bitmap reply. The timeline scrolls to today's local midnight when a day
                // is selected, and otherwise resets to the current time. Then the day's records
                // and the month's calendar marks are requested, with fileByteList reset first.
                case 279: {
                    noteInfoData2 = new EventNoteInfo(data);
                    LogUtils.dTag("guo..BITMAP", "startTime:" + noteInfoData2.startTime);
                    LogUtils.dTag("guo..BITMAP", "year:" + mYear + ",month:" + mMonth + ",day:" + mDay);
                    Calendar calendar = Calendar.getInstance();
                    if (mDay != 0) {
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        myHorizontalScrollView.scrollToTime((int) (calendar.getTimeInMillis() / 1000));
                    } else {
                        myHorizontalScrollView.resetToCurrentTime();
                    }
                    int endTime = bitmapCurrTime + 24 * 60 * 60;
                    noteInfoData2.bitmapStartTime = bitmapCurrTime;
                    fileByteList = new ArrayList<>();
                    device.recordController.setVideoParams(bitmapCurrTime, endTime, 0);
                    getEventCalendar();
                    break;
                }
                case 897:
                    // Byte 5 equal to 100 is treated as format success: the card state becomes 2
                    // and the empty list is shown.
                    if (data != null && data[5] == 100) {
                        device.deviceInfo.TfCardIn = 2;
                        getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
                        video_tip_txt.setText(R.string.live_event_empty);
                        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                        dismissWaitDialog(getActivity());
                    }
                    break;
                case 961: {
                    // A total of 0 or less at byte 40 stops the periodic reload and shows the
                    // empty state.
                    int totalSize = Packet.byteArrayToInt_Little(data, 40);
                    LogUtils.dTag("guo..", "totalSize=" + totalSize);
                    if (totalSize <= 0) {
                        eventHandler.removeCallbacksAndMessages(null);
                        video_tip_txt.setText(R.string.live_event_empty);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                        video_list.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                }
                case 25: {
                    // Status byte 7 picks one of three toasts; any other value shows nothing.
                    byte status = data[7];
                    if (status == 0) {
                        Toast.makeText(getActivity(), R.string.setting_lock_open_succes, Toast.LENGTH_LONG).show();
                    }
                    if (status == 1) {
                        Toast.makeText(getActivity(), R.string.fail_wrong_password, Toast.LENGTH_LONG).show();
                    }
                    if (status == 2) {
                        Toast.makeText(getActivity(), R.string.setting_lock_open_fail, Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case 259: {
                    // 按位解析当月每天是否有事件
                    List<com.haibin.calendarview.Calendar> schemeDates = new ArrayList<>();
                    // Day flags are read most significant bit first: bit 7 of byte 0 is day 1. For
                    // example, 0b10100000 marks days 1 and 3. The count stops at dayCount, and the
                    // marks are shown only while the calendar dialog is open.
                    DateBitmapPacket bitmapPacket = new DateBitmapPacket(data);
                    int day = 0;
                    for (int i = 0; i < bitmapPacket.byteCount; i++) {
                        for (int bit = 0; bit < 8; bit++) {
                            day++;
                            if (day > dayCount) {
                                break;
                            }
                            if ((bitmapPacket.dayBits[i] >> 7 - bit & 1) == 1) {
                                LogUtils.dTag("guo..event", mYear + "-" + mMonth + "-" + day);
                                com.haibin.calendarview.Calendar schemeDate = new com.haibin.calendarview.Calendar();
                                schemeDate.setYear(mYear);
                                schemeDate.setMonth(mMonth);
                                schemeDate.setDay(day);
                                schemeDates.add(schemeDate);
                            }
                        }
                    }
                    if (dialogUtil != null && dialogUtil.calendarDialog != null && dialogUtil.calendarDialog.isShowing()) {
                        CalendarView calendarView = dialogUtil.getCalendarView();
                        if (calendarView != null) {
                            calendarView.setSchemeDate(schemeDates);
                        }
                    }
                    break;
                }
                // Event record reply. The first reply stops the periodic reload. Byte 7 is this
                // reply's record count, bytes 8–9 the total, and records start at byte 12, 8 bytes
                // each: a 4-byte start time, a 2-byte length, an event byte and a status byte.
                case 257: {
                    eventHandler.removeCallbacksAndMessages(null);
                    byte channelByte[] = new byte[4];
                    System.arraycopy(data, 0, channelByte, 0, 4);
                    int channel = Packet.byteArrayToInt_Little(channelByte);
                    LogUtils.eTag("Event", "channel：" + channel);
                    LogUtils.eTag("Event", "IO：" + String.format("%2x", data[4] & 0xff));
                    byte index = data[5];

                    LogUtils.eTag("Event", "index：" + String.format("%2x", index & 0xff));
                    byte deviceEvent = data[6];
                    byte camEventCount = data[7];
                    LogUtils.eTag("Event", "count：" + camEventCount);
                    byte result[] = new byte[2];
                    System.arraycopy(data, 8, result, 0, 2);
                    LogUtils.eTag("Event", "total：" + Packet.byteArrayToInt_Little(result));
                    byte[] ev_data = new byte[data.length - 4 - 4 - 2 - 2];
                    System.arraycopy(data, 12, ev_data, 0, ev_data.length);
                    for (int i = 0; i < camEventCount; ++i) {
                        try {
                            byte[] tmp = new byte[8];
                            System.arraycopy(ev_data, i * 8, tmp, 0, 8);
                            fileByteList.add(tmp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Parsing starts only when the collected count equals the announced total. A
                    // total of 0 with no records matches at once, so an empty list is processed
                    // and shown.
                    if (fileByteList.size() == Packet.byteArrayToInt_Little(result)) {
                        new Thread() {
                            @Override
                            public void run() {
                                final List<EventResult> newList = new ArrayList<>();
                                for (int i = 0; i < fileByteList.size(); i++) {
                                    byte[] bytes = fileByteList.get(i);
                                    EventResult eventResult1 = new EventResult();
                                    byte[] time = new byte[4];
                                    byte[] len = new byte[2];
                                    System.arraycopy(bytes, 0, time, 0, time.length);
                                    System.arraycopy(bytes, 4, len, 0, len.length);
                                    int stTime = Packet.byteArrayToInt_Little(time);
                                    int length = Packet.byteArrayToInt_Little(len);
                                    // Timeline mode keeps only time and length, and event byte 4
                                    // adds minute marks from bitmapCurrTime. For example, a start
                                    // 600 s after it with length 150 gives over 10 and marks 9, 10
                                    // and 11.
                                    if (device.deviceInfo.timeline == 1) {
                                        eventResult1.setStTime(stTime);
                                        eventResult1.setLength(length);
                                        newList.add(eventResult1);
                                        try {
                                            if (bytes[6] == 4) {
                                                int over = (stTime - bitmapCurrTime) / 60;//移动侦测，时间轴显示事件
                                                noteInfoData2.marks.put(over - 1, over - 1);
                                                if (length >= 60) {
                                                    for (int j = 1; j <= length / 60; j++)
                                                        noteInfoData2.marks.put(over - 1 + j, over - 1 + j);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        eventResult1.setStTime(stTime);
                                        eventResult1.setDevName(mDevName);
                                        long milSec = (long) eventResult1.getStTime() * 1000L;
                                        eventResult1.setDisplayTime(DateUtil.formatToEventTimeStyle(LiveEventListGpsFragment.this.getActivity(), milSec));
                                        eventResult1.setThumbnailName(DateUtil.formatToEventFileName(milSec) + ".jpg.txt");
                                        eventResult1.setLength(length);

                                        // A length of 65535 marks the record as fileType 3, the
                                        // type downloadFile and item clicks handle as a jpg file.
                                        if (eventResult1.getLength() == 65535) {
                                            eventResult1.setFileType(3);
                                        }
                                        eventResult1.setEvent(String.format("%2x", bytes[6] & 0xff));
                                        eventResult1.setStatus(String.format("%2x", bytes[7] & 0xff));
                                        eventResult1.setSrcEvent(bytes[6]);
                                        eventResult1.setSrcStatus(bytes[7]);
                                        boolean isMove = eventResult1.getEvent().replace(" ", "").equals("3");
                                        newList.add(eventResult1);
                                    }
                                }

                                // Looks up already-downloaded files in batches. The first query
                                // covers indexes 0–200 and later ones 200 each; for example, 450
                                // records are queried as 0–200, 201–400 and 401–449.
                                if (device.deviceInfo.downloadSd == 1 && device.deviceInfo.timeline != 1) {
                                    List<String> stTimes = new ArrayList<>();
                                    List<Map<String, String>> fileMapList = new ArrayList<>();
                                    for (int i = 0; i < newList.size(); i++) {   //分页求取，防止列表过长
                                        stTimes.add(newList.get(i).getStTime() + "");
                                        if (i != 0 && i % 200 == 0) {
                                            LogUtils.dTag("lxw", "getFileList " + stTimes.size());
                                            fileMapList.add(fileDB.getFileMap(stTimes));
                                            stTimes.clear();
                                        } else if (newList.size() - 1 == i) {
                                            LogUtils.dTag("lxw", "getFileList " + stTimes.size());
                                            fileMapList.add(fileDB.getFileMap(stTimes));
                                        }
                                    }

                                    for (
                                            EventResult tempEventResult : newList) {
                                        String fileName = null;
                                        for (
                                                Map<String, String> fileMap : fileMapList) {
                                            fileName = fileMap.get(tempEventResult.getStTime() + "");
                                            if (!TextUtils.isEmpty(fileName)) {
                                                break;
                                            }
                                        }
                                        // A row counts as downloaded only if its recorded path
                                        // ends with the expected extension (jpg for type 3, mp4
                                        // otherwise) and the file exists.
                                        String fileType = "mp4";
                                        if (tempEventResult.getFileType() == 3) {
                                            fileType = "jpg";
                                        }
                                        if (!TextUtils.isEmpty(fileName) && fileName.endsWith(fileType) && com.blankj.utilcode.util.FileUtils.isFileExists(fileName)) {
                                            tempEventResult.setExist(true);
                                            tempEventResult.setFileName(fileName);
                                        } else {
                                            tempEventResult.setExist(false);
                                        }
                                    }

                                }
                                if (device.deviceInfo.timeline != 1) Collections.reverse(newList);
                                // The merge is posted to `handler`, so eventFileList changes only
                                // on that thread. The list update posted later to the same handler
                                // runs after it in queue order.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        eventFileList.addAll(newList);
                                    }
                                });
                                // Timeline mode with a selected day passes the marks and that
                                // day's midnight to the timeline. If the device is in playback, it
                                // plays from midnight when the bitmap has data and otherwise
                                // reports that playback stopped.
                                if (device.deviceInfo.timeline == 1) {
                                    try {
                                        if (mDay != 0) {
                                            Calendar instance = Calendar.getInstance();
                                            instance.set(Calendar.HOUR_OF_DAY, 0);
                                            instance.set(Calendar.SECOND, 0);
                                            instance.set(Calendar.MINUTE, 0);
                                            instance.set(Calendar.YEAR, mYear);
                                            instance.set(Calendar.MONTH, mMonth - 1);
                                            instance.set(Calendar.DAY_OF_MONTH, mDay);
                                            myHorizontalScrollView.setEventInfo(noteInfoData2, instance);
                                            if (device.isPlayback()) {
                                                LogUtils.dTag("guo..eventlist", "dataBitMapValue=" + (int) noteInfoData2.dataBitMapValue);
                                                if (noteInfoData2.dataBitMapValue != 0) {
                                                    playBitmapRecord((int) (instance.getTimeInMillis() / 1000));
                                                } else
                                                    TimelineListenerProxy.getInstance().TimelinePlayStateCallback(false);
                                            }
                                        } else {
                                            myHorizontalScrollView.setNoteInfoData(noteInfoData2);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // List mode shows the rows after 1 s. Each row's download
                                    // button carries its row index as its tag, which is passed to
                                    // downloadFile with downloadType 0.
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            mProgressBar.setVisibility(View.GONE);
                                            if (eventFileList.size() == 0) {
                                                video_tip_txt.setText(R.string.live_event_empty);
                                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                                                video_list.setVisibility(View.GONE);
                                            } else {
                                                mEventVideoAdapter.setData(eventFileList, new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        LogUtils.dTag("guo..", "start download>>>>");
                                                        int index = (Integer) v.getTag();
                                                        downloadFile(index, 0);
                                                    }
                                                });
                                                video_list.setVisibility(View.VISIBLE);
                                                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.GONE);
                                                showExistImg();
                                                if (device.deviceInfo.downloadSd == 1) downloadImage();
                                            }
                                        }
                                    }, 1000);
                                }
                                super.run();
                            }
                        }.start();

                    }
                    break;
                }
            }
            return false;
        }
    });

    /**
     * The delegate is set before the request so that the reply reaches this fragment. currentTime
     * becomes the base for the previous-day and next-day buttons.
     */
    private void getTodayDeviceEvent() {
        IoCtrlListenerProxy.getInstance().setDelegate(this);//请求前设置答复回调接口;
        int stTime = getTodayStartTime();
        int entTime = stTime + 24 * 60 * 60;
        getRecordEvent(stTime, entTime);
        currentTime = stTime;
        calendarTitle.setText(DateUtil.formatToEventDateStyle(System.currentTimeMillis()));
        LogUtils.dTag("guo..", "getTodayDeviceEvent=" + DateUtil.formatToEventDateStyle(System.currentTimeMillis()));
    }

    /**
     * The sequence is advanced by 3 and truncated to a byte, so a counter value of 129 is sent as
     * -127.
     */
    private void playBitmapRecord(int stTime) {
        try {
            int seq = currentplaySeq += 3;
            device.playRecord(stTime, (short) (byte) seq, 1);
            long milSec = stTime * 1000;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long secondOfDay = (milSec - format.parse(format.format(Long.valueOf(milSec))).getTime()) / 1000L;
            LogUtils.dTag("guo..playBitmapRecord", "stTime=" + stTime);
            TimelineListenerProxy.getInstance().TimelinePlayStateCallback(true);
        } catch (ParseException e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * Rows with no cached bitmap keep a null thumbnail, and downloadImage fetches those later.
     */
    private void showExistImg() {
        try {
            for (EventResult data : eventFileList) {
                Bitmap bitmap = null;
                byte[] dataa = deviceDB.getSnapshot(mDevUID + "_" + data.getStTime());
                if (dataa != null) {
                    bitmap = BitmapUtil.byteToBitmap(dataa);
                    data.setThumbnail(bitmap);
                }
            }
            mEventVideoAdapter.setData(eventFileList, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ';' is not a SimpleDateFormat letter, so it is printed literally between hours and minutes.
     */
    private String strToDate(long time) {
        DateFormat df = new SimpleDateFormat("HH;mm");
        return df.format(new Date(time));
    }

    /**
     * Clicks that arrive within 1000 ms of the last accepted one are ignored.
     */
    private long onItemClickTime; //车机播放双击时间

    /**
     * When UbiaUtil.isAPMode is true, a click needs the write permission. A type 3 row (length
     * 65535) is downloaded if missing and opened if present. Any other row is marked as a playback
     * download: a recorded .tmp or .mp4 file is reused if it exists, otherwise a download starts,
     * and the file callback fires in both cases.
     */
    @Override
    public void onItemClick(int position) {
        if (UbiaUtil.isAPMode(getContext())) {
            LiveView activity = null;
            if (getActivity() instanceof LiveView) {
                activity = (LiveView) getActivity();
                activity.isShowPermission = false;
            }
            long timeCurrent = System.currentTimeMillis();
            if (requestPermission(BaseActivity.CODE_FOR_WRITE_PERMISSION)) {
                if (eventFileList.size() > 0 && timeCurrent - onItemClickTime > 1000) {
                    EventResult eventResult = eventFileList.get(position);
                    LogUtils.dTag("guo..getRecordEvent", eventResult.getStTime() + "");
                    if (eventResult.getFileType() == 3 || eventResult.getLength() == 65535) {
                        if (!eventResult.isExist()) {
                            downloadFile(position, 0);
                        } else {
                            FileListenerProxy.getInstance().OnLiveEventVideoFileCallback(eventResult);
                        }
                    } else {
                        if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
                            ToastUtils.showShort(R.string.download_task);
                        } else {
                            eventResult.setDownloadType(1);
                            String fileName = fileDB.findFileName(eventResult.getStTime() + "", "tmp");
                            if (fileName == null)
                                fileName = fileDB.findFileName(eventResult.getStTime() + "", "mp4");
                            if (fileName == null) {
                                downloadFile(position, 1);
                            } else {
                                File localFile = new File(fileName);
                                if (localFile.exists()) {
                                    eventResult.setFileLocalPath(fileName);
                                } else {
                                    downloadFile(position, 1);
                                }
                            }
                            FileListenerProxy.getInstance().OnLiveEventVideoFileCallback(eventResult);
                        }
                    }
                    onItemClickTime = timeCurrent;
                }
            } else if (activity != null) {
                activity.isShowPermission = true;
            }
        } else {

            // In the other mode nothing is downloaded. A recorded local file is attached if it
            // exists, and the row is handed to the file callback.
            try {
                if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
                    getHelper().showMessage(R.string.download_task);
                } else {
                    long timeCurrent = System.currentTimeMillis();
                    if (eventFileList.size() > 0 && timeCurrent - onItemClickTime > 1000) {
                        EventResult eventResult = eventFileList.get(position);

                        String fileNameD = fileDB.findFileName(eventResult.getStTime() + "", "tmp");
                        if (fileNameD == null)
                            fileNameD = fileDB.findFileName(eventResult.getStTime() + "", "mp4");
                        if (fileNameD != null) {
                            File localFile = new File(fileNameD);
                            if (localFile.exists()) {
                                eventResult.setFileLocalPath(fileNameD);
                            }
                        }
                        LogUtils.dTag("guo..getRecordEvent", eventResult.getStTime() + "");
                        FileListenerProxy.getInstance().OnLiveEventVideoFileCallback(eventResult);
                        onItemClickTime = timeCurrent;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private FileDao fileDB;

    /**
     * Refused while a video transfer is receiving data, and rows already downloaded are skipped.
     * The type comes from the length: 65535 gives 3, anything else 1. If a thumbnail is busy, the
     * request is deferred 10 s through message 3; otherwise it is sent now.
     */
    public void downloadFile(int position, int downloadType) {
        if (null != videoDownloadHandler && videoDownloadHandler.isDownloading) {
            ToastUtils.showShort(R.string.download_task);
        } else {
            fileIndex = position;
            if (eventFileList != null && eventFileList.size() > 0) {
                EventResult eventResult = eventFileList.get(position);
                if (eventResult.isExist()) return;
                if (eventResult.getLength() == 65535)
                    eventResult.setFileType(3);
                else
                    eventResult.setFileType(1);
                LogUtils.dTag("guo..", "start download>>>>" + eventResult.getLength() + ".type=" + eventResult.getFileType());
                eventResult.setDownloadType(downloadType);
                videoDownloadHandler = new DownloadHandler();
                videoDownloadHandler.downloadPos = position;
                videoDownloadHandler.downStTime = eventResult.getStTime();
                videoDownloadHandler.fileType = eventResult.getFileType();
                mEventVideoAdapter.setDownloadProgress(videoDownloadHandler.downloadPos, 0, false);
                if (imgDownloadHandler != null && imgDownloadHandler.isDownloading) {
                    videoDownloadHandler.waitDownload = true;
                    Message msg = new Message();
                    msg.what = DownloadHandler.GOTO_DOWNLOAD_VIDEO;
                    msg.obj = eventResult;
                    videoDownloadHandler.sendMessageDelayed(msg, 10000);
                } else {
                    LogUtils.dTag(TAG, "下载TF卡 步骤1请求设备端下载视频  UBIA_IO_DOWNLOAD_VIDEO_FILE_REQ sttime = " + eventResult.getStTime() + " filetype = " + eventResult.getFileType());
                    device.recordController.setControlParams(eventResult.getFileType(), eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                }
                // A freshly created handler has size 0 and no queued what 0 or 1, so the first
                // poll is scheduled for every new download.
                if (videoDownloadHandler.size == 0 && !videoDownloadHandler.hasMessages(0) && !videoDownloadHandler.hasMessages(0x01)) {
                    videoDownloadHandler.isRuningDownload = true;
                    videoDownloadHandler.sendEmptyMessageDelayed(0x01, downloadTimeOut);
                }
            }
        }
    }

    /**
     * Picks the first event whose span from start to start + length, ends included, holds
     * currTime. For example, start 1000 and length 60 cover 1000 to 1060. An event already in
     * downloadList reports progress -1 and stops.
     */
    public void downloadTimeline(int currTime) {
        LogUtils.dTag("guo..", "downloadTimeline currTime:" + currTime);
        for (EventResult eventResult : eventFileList) {
            try {
                if (currTime < eventResult.getStTime() || currTime > eventResult.getStTime() + eventResult.getLength()) {
                    continue;
                }
                LogUtils.dTag("guo..", "downloadTimeline downloading:" + eventResult.getStTime());
                eventResult.setFileType(1);
                // Only the old transfer's poll is removed before the field is replaced by the new
                // transfer.
                if (videoDownloadHandler != null) {
                    videoDownloadHandler.removeMessages(1);
                }
                if (downloadList == null) {
                    downloadList = new ArrayList<>();
                } else if (downloadList.contains(String.valueOf(eventResult.getStTime()))) {
                    TimelineListenerProxy.getInstance().TimelineDownloadProgressCallback(-1, false);
                    return;
                }
                downloadList.add(String.valueOf(eventResult.getStTime()));
                videoDownloadHandler = new DownloadHandler();
                videoDownloadHandler.downloadPos = eventFileList.indexOf(eventResult);
                videoDownloadHandler.downStTime = eventResult.getStTime();
                videoDownloadHandler.fileType = 1;
                device.recordController.setControlParams(1, eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                TimelineListenerProxy.getInstance().TimelineDownloadProgressCallback(0, false);
                Message msg = new Message();
                msg.obj = eventResult;
                msg.what = 1;
                videoDownloadHandler.sendMessageDelayed(msg, downloadTimeOut);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The failure toast appears only if a video transfer exists.
     */
    public void interruptDownload() {
        if (videoDownloadHandler != null) {
            Toast.makeText(getContext(), getText(R.string.download_tip_failure), Toast.LENGTH_LONG).show();
            stopDownload();
        }
    }

    /**
     * Frees the transfer's downloadList key, stops its loop and messages, resets all list rows and
     * releases the field. onPause also calls this, so leaving the screen cancels a video download.
     */
    public void stopDownload() {
        if (videoDownloadHandler != null) {
            if (downloadList != null) {
                downloadList.remove(String.valueOf(videoDownloadHandler.downStTime));
            }
            videoDownloadHandler.isRuningDownload = false;
            videoDownloadHandler.isDownloading = false;
            videoDownloadHandler.removeCallbacksAndMessages(null);
            if (mEventVideoAdapter != null) {
                mEventVideoAdapter.resetListDownload();
            }
            videoDownloadHandler = null;
        }
    }

    /**
     * Card state 0 or 2 requests the day's records and storage info; this path also clears the
     * rows and shows the spinner unless a pull-to-refresh is running. State 3 shows the format
     * prompt, whose tap runs formatTF. State 1 shows the no-card text, and any other value shows
     * the empty state.
     */
    private void getRecordEvent(int stTime, int entTime) {
        LogUtils.dTag("guo..getRecordEvent", "startTime=" + stTime + ".endTime=" + entTime);
        if (mDevUID != null) {
            fileByteList = new ArrayList<>();
            device = DeviceManager.getDevice(mDevUID);
            if (device != null) {
                if (!PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                    video_tip_txt.setText(getString(R.string.cloud_video_permission_tip));
                    video_list.setVisibility(View.GONE);
                    rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                } else {
                    if (device.deviceInfo.TfCardIn == 0 || device.deviceInfo.TfCardIn == 2) {
                        LogUtils.dTag("guo..event", "mDevUID=" + mDevUID + ",," + device);
                        rootView.findViewById(R.id.no_service_ll).setVisibility(View.GONE);
                        device.recordController.setVideoParams(stTime, entTime, 0);
                        device.recordController.requestStorage();
                        if (!isRefreshing)
                            mProgressBar.setVisibility(View.VISIBLE);
                        eventFileList.clear();
                    } else if (device.deviceInfo.TfCardIn == 3) {
                        rootView.findViewById(R.id.no_service_ll).setVisibility(View.VISIBLE);
                        ((ImageView) rootView.findViewById(R.id.service_img)).setBackgroundResource(R.mipmap.file_empty);
                        service_tip_txt.setText(R.string.tf_card_no_format_in_list);
                        rootView.findViewById(R.id.no_service_ll).setOnClickListener(this);
                        video_list.setVisibility(View.GONE);
                    } else if (device.deviceInfo.TfCardIn == 1) {
                        video_tip_txt.setText(R.string.tf_card_without);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                        video_list.setVisibility(View.GONE);
                    } else {
                        video_list.setVisibility(View.GONE);
                        video_tip_txt.setText(R.string.live_event_empty);
                        rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * The month range runs from 00:00:00 on day 1 to dayCount days later. For example, a 30-day
     * month ends 2,592,000 s after the start.
     */
    public void getEventCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int startTime = (int) (calendar.getTimeInMillis() / 1000);
        int endTime = startTime + (dayCount) * 24 * 60 * 60;
        LogUtils.dTag("guo..event", "startTime:" + startTime + ",endTime=" + endTime);
        device.recordController.setPlaybackRange(startTime, endTime);
    }

    /**
     * A null calendar means today: mDay becomes 0 and the calendar view jumps to now.
     * bitmapCurrTime is set to the day's midnight here, before the bitmap reply reads it. The day
     * range and the month range are sent together.
     */
    public void getEventBitmap(Calendar calendarg) {
        Calendar calendar;
        if (calendarg == null) {
            mDay = 0;
            calendar = Calendar.getInstance();
            mCalendarView.setCurDate(System.currentTimeMillis() / 1000);
        } else
            calendar = calendarg;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int startTime = (int) (calendar.getTimeInMillis() / 1000);
        int endTime = startTime + 24 * 60 * 60;
        bitmapCurrTime = startTime;
        if (mYear == 0 || mMonth == 0) {
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
        }
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int calStartTime = (int) (calendar.getTimeInMillis() / 1000);
        int calEndTime = calStartTime + dayCount * 24 * 60 * 60;
        LogUtils.dTag("guo..event", "startTime:" + startTime + ",endTime=" + endTime + ",calStartTime=" + calStartTime + ",calEndTime=" + calEndTime);
        device.recordController.setDateRange(startTime, endTime, calStartTime, calEndTime);
    }

    /**
     * Depends on DateUtil.formatToEventDateStyle giving year, month and day separated by '-'. It
     * also sets mYear, mMonth and mDay to today.
     */
    public int getTodayStartTime() {
        String today = DateUtil.formatToEventDateStyle(System.currentTimeMillis());

        int year = Integer.valueOf(today.split("-")[0]);
        int month = Integer.valueOf(today.split("-")[1]);
        int day = Integer.valueOf(today.split("-")[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int startTime = (int) (calendar.getTimeInMillis() / 1000);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        return startTime;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.dTag("guo..oss", "eventListFragment ..onActivityCreated.");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A retained rootView is detached from its old parent and returned without running initView,
     * so views and listeners are bound only once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevUID = getArguments().getString("uid");
        mDevName = getArguments().getString("name");
        deviceDB = new DeviceDatabase(getActivity());
        fileDB = new FileDao(getActivity());
        if (mDevUID != null) {
            fileByteList = new ArrayList<>();
            device = DeviceManager.getDevice(mDevUID);
        }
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
     * The timeline layout returns early, so the list views, adapter and dialog helper exist only
     * in list mode. Without the playback permission, the timeline layout shows a tip and binds
     * nothing else.
     */
    private void initView() {
        if (device != null && device.deviceInfo.vrexttype == 4) {
            rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);
        }
        if (device != null && device.deviceInfo.timeline == 1) {
            if (!PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback)) {
                video_tip_txt = (TextView) rootView.findViewById(R.id.video_tip_txt);
                video_tip_txt.setText(getString(R.string.cloud_video_permission_tip));
                rootView.findViewById(R.id.video_list).setVisibility(View.GONE);
                rootView.findViewById(R.id.video_empty_ll).setVisibility(View.VISIBLE);
                return;
            }
            rootView.findViewById(R.id.event_date_rl).setVisibility(View.GONE);
            rootView.findViewById(R.id.event_cal_ll).setVisibility(View.VISIBLE);
            mCalendarView = (CalendarView) rootView.findViewById(R.id.calendarView);
            initTimeLine();
            TextView tvDate = (TextView) rootView.findViewById(R.id.calendar_title);
            ImageView imageNext = (ImageView) rootView.findViewById(R.id.next_month);
            ImageView imageLast = (ImageView) rootView.findViewById(R.id.last_month);
            tvDate.setText(String.format("%s/%s", String.valueOf(mCalendarView.getCurYear()), String.valueOf(mCalendarView.getCurMonth())));
            scrollMonth = mCalendarView.getCurMonth();
            dateBean = new DateSelection();
            // Calendar marks are requested again only when a swipe changes the month.
            mCalendarView.setOnDateChangeListener(new OnDateChangeListener() {
                @Override
                public void onYearChange(int month) {

                }

                @Override
                public void onDateChange(int year, int month, int day, String date, String funcName) {
                    LogUtils.dTag("guo..onDateChange", String.format("%s/%s/%s", String.valueOf(year), String.valueOf(month), String.valueOf(day)));
                    if (mMonth != month) {
                        mMonth = month;
                        mYear = year;
                        tvDate.setText(String.format("%s/%s", String.valueOf(year), String.valueOf(month)));
                        getEventCalendar();
                    }
                }
            });
            imageNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCalendarView.scrollToMonth(++scrollMonth);
                }
            });
            imageLast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCalendarView.scrollToMonth(--scrollMonth);
                }
            });
            // Selecting a day loads that day's bitmap, and its reply then requests the day's
            // records.
            mCalendarView.setOnDateSelectedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day, String data, String funcName) {
                    LogUtils.dTag("guo..onDateChangeSelected", String.format("%s/%s/%s", year, month, day));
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
            return;
        }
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
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.MyprogressBar);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            fileHiddenBtn.setVisibility(View.VISIBLE);
        }
        mEventVideoAdapter = new EventVideoAdapter(getActivity(), DeviceManager.getDevice(mDevUID));
        mEventVideoAdapter.setOnDelListener(this);
        video_list.setAdapter(mEventVideoAdapter);
        video_list.setOnItemClickListener(this);
        // When scrolling stops, thumbnail fetching restarts from the first visible row.
        video_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    int listItem = video_list.getLastVisiblePosition() - video_list.getFirstVisiblePosition() + 1;
                    LogUtils.dTag("LXW", "listItem = " + listItem);
                    downloadImageList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        calendarTitle.setText(DateUtil.formatToEventDateStyle(System.currentTimeMillis()));
        calendarTitle.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // A refresh reloads only when no video transfer exists, and it drops the calendar dialog
        // so that it is built again. The spinner is cleared after 4 s in either case.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (device != null && device.deviceInfo != null) {
                    isRefreshing = true;
                    if (videoDownloadHandler == null) {
                        eventHandler.sendEmptyMessage(0);
                        dialogUtil.calendarDialog = null;
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing = false;
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }

                }, 4000);

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * The month arrows in the dialog request that month's day marks. commit loads the chosen day;
     * the value from formatToEventDateStyleMs is used as seconds, multiplied by 1000 for the title
     * and used directly as the request start.
     */
    public void showChooseDateDialog() {
        if (dateBean == null) {
            dateBean = new DateSelection();
            LogUtils.dTag("guo..oss", mYear + " " + mMonth + " " + mDay);
        }
        dialogUtil.showCalendarDialog(getActivity(), 0L, dateBean, mMonth, new DialogHelper.CalendarCallback() {
            @Override
            public void onLastMonth(DateSelection date) {
                mMonth = date.getDate()[1];
                mYear = date.getDate()[0];
                getEventCalendar();
            }

            @Override
            public void onNextMonth(DateSelection date) {
                mMonth = date.getDate()[1];
                mYear = date.getDate()[0];
                getEventCalendar();
            }

            @Override
            public void commit() {
                try {
                    mYear = dateBean.getDate()[0];
                    mMonth = dateBean.getDate()[1];
                    mDay = dateBean.getDate()[2];
                    String month = mMonth < 10 ? "0" + mMonth : String.valueOf(mMonth);
                    LogUtils.dTag("guo..oss", mYear + " " + month + " " + mDay);
                    long formatDateMs = DateUtil.formatToEventDateStyleMs(mYear + month + mDay, "yyyyMMdd");
                    dateBean.setDate(mYear, mMonth, mDay);
                    currentTime = formatDateMs;
                    calendarTitle.setText(DateUtil.formatToEventDateStyle(formatDateMs * 1000));
                    int stTime = (int) formatDateMs;
                    getRecordEvent(stTime, stTime + 24 * 60 * 60);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getEventCalendar();
    }

    /**
     * Rows that already have a thumbnail are skipped by recursion. Only rows from the first
     * visible row to 5 past the last visible one are fetched; for example, with rows 0–7 visible,
     * fetching stops after row 12.
     */
    private void downloadImage() {
        try {
            if (++downloadImgPos <= eventFileList.size()) {
                EventResult eventResult = eventFileList.get(downloadImgPos - 1);
                int listItem = video_list.getLastVisiblePosition() - video_list.getFirstVisiblePosition() + 1;
                if (eventResult.getThumbnail() == null) {
                    if ((downloadImgPos - 1) >= video_list.getFirstVisiblePosition() && (downloadImgPos - 1) <= video_list.getLastVisiblePosition() + 5) {
                        imgDownloadHandler = new DownloadHandler();
                        imgDownloadHandler.downStTime = eventResult.getStTime();
                        LogUtils.dTag(TAG, "下载TF卡缩略图 步骤1  downloadImgPos =" + (downloadImgPos - 1) + " listItem = " + listItem + ",downStTime=" + imgDownloadHandler.downStTime + " Last = " + video_list.getLastVisiblePosition() + " First = " + video_list.getFirstVisiblePosition() + "====================");
                        eventResult.setFileType(2);
                        device.recordController.setControlParams(2, eventResult.getStTime(), eventResult.getLength(), eventResult.getSrcEvent(), eventResult.getSrcStatus());
                    } else {
                        LogUtils.dTag(TAG, "下载TF卡缩略图 步骤2 暂停下载 图片不在可见范围内不用下载   downloadImgPos =" + (downloadImgPos - 1) + " listItem = " + listItem + ",downStTime=" + imgDownloadHandler.downStTime + " Last = " + video_list.getLastVisiblePosition() + " First = " + video_list.getFirstVisiblePosition() + "====================");
                        return;
                    }
                } else {
                    downloadImage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts from the first visible row unless a thumbnail transfer is receiving data; that
     * transfer calls back here when it finishes.
     */
    private void downloadImageList() {// 从第一个可见项开始下载
        downloadImgPos = video_list.getFirstVisiblePosition();
        if (imgDownloadHandler != null && imgDownloadHandler.isDownloading) {
            LogUtils.dTag("LXW", "downloadImageList");
        } else
            downloadImage();
    }

    /**
     * Shows a wait dialog and requests device info; the reply with byte 5 equal to 100 closes the
     * dialog.
     */
    private void formatTF() {
        showWaitDialog(getActivity());
        device.recordController.requestDeviceInfo();
    }

    /**
     * The timeline layout reloads today's bitmap. The list layout reloads after 200 ms only if it
     * is empty. The delegate is set again in case another screen replaced it.
     */
    @Override
    public void onResume() {
        if (device != null && device.deviceInfo.timeline == 1) {
            if (PermissionUtil.isPermission(device.deviceInfo, PermissionUtil.permission_playback))
                getEventBitmap(null);
        } else {
            if (eventFileList.size() == 0)
                eventHandler.sendEmptyMessageDelayed(0, 200);
        }
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDownload();
    }

    /**
     * Stops the periodic reload, stops receiving replies and halts both transfers. The handler
     * fields are left set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventHandler.removeCallbacksAndMessages(null);
        IoCtrlListenerProxy.getInstance().setDelegate(null);
        if (videoDownloadHandler != null) {
            videoDownloadHandler.stopDownload();
            videoDownloadHandler.removeCallbacksAndMessages(null);
        }
        if (imgDownloadHandler != null) {
            imgDownloadHandler.stopDownload();
            imgDownloadHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_date:
                Calendar calendar = Calendar.getInstance();
                if (mYear == 0) {
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                downloadImgPos = 0;
                showChooseDateDialog();
                break;
            case R.id.last_day:
                // Day changes are refused while a video transfer is receiving data, so it keeps
                // its row index.
                if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
                    break;
                }
                LogUtils.dTag("guo..last_day", "currentTime=" + currentTime);
                // For example, a currentTime of 172800 becomes 86400, and the request covers 86400
                // to 172800.
                currentTime = currentTime - 24 * 60 * 60;
                int endTime = (int) currentTime + 24 * 60 * 60;
                LogUtils.dTag("guo..last_day", "currentTime=" + currentTime + "，endTime=" + endTime);
                downloadImgPos = 0;
                getRecordEvent((int) currentTime, endTime);
                calendarTitle.setText(DateUtil.formatToEventDateStyle(currentTime * 1000));
                break;
            case R.id.next_day:
                if (videoDownloadHandler != null && videoDownloadHandler.isDownloading) {
                    break;
                }
                currentTime = currentTime + 24 * 60 * 60;
                endTime = (int) currentTime + 24 * 60 * 60;
                downloadImgPos = 0;
                LogUtils.dTag("guo..next_day", "currentTime=" + currentTime + "，endTime=" + endTime);
                getRecordEvent((int) currentTime, endTime);
                calendarTitle.setText(DateUtil.formatToEventDateStyle(currentTime * 1000));
                break;
            case R.id.no_service_ll:
                formatTF();
                break;
        }
    }

    /**
     * None of these gesture callbacks consume events; each returns false or does nothing.
     */
    @Override
    public boolean onDown(MotionEvent e) {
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clear event empties the list and reloads today. Checking mEventVideoAdapter also
        // protects dialogUtil, since both exist only in list mode.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (ConstantsEvent.LIVECLOUDLIST_EVENTLIST_ITEM_CLEAR == integer && mEventVideoAdapter != null) {
                            eventFileList.clear();
                            mEventVideoAdapter.clearListItem();
                            eventHandler.sendEmptyMessage(0);
                            dialogUtil.calendarDialog = null;
                        }
                    }
                })
        );
    }

}
