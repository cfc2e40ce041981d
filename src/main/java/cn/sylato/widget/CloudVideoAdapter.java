/*
 * Binds a list of FileInfo records, which are cloud or local event videos and pictures, to
 * swipeable list rows. Each row shows a thumbnail, a time parsed from the file name, the device
 * nickname and an event label taken either from recognition data or from a type marker in the file
 * name. In edit mode the checked positions in deletemImageInfos also act as a download queue.
 * downloadFile() takes the queue head and hands it to the file's oss downloader, which reports
 * back through updateDownloadState. That method posts messages to the internal handler, which
 * draws progress on the views registered when the row was checked and then moves the queue on.
 * aliHandler receives 6 for each finished or skipped item and 5 when the queue is empty.
 */
package cn.sylato.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.sylato.activity.AnimalRemarkActivity;
import cn.sylato.activity.BirdRemarkActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;


import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.DeviceDatabase;

public class CloudVideoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned list that every position refers to; setData replaces its contents, not the reference,
     * so any position held elsewhere is only valid until the next setData.
     */
    private List<FileInfo> cloudFileList = new ArrayList<FileInfo>();
    /**
     * Pattern read by strToDate: four digits, hours then minutes, so "0930" is parsed and then
     * shown as "09:30".
     */
    public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";
    public Fragment fragment;
    /**
     * Positions, not ids, checked in edit mode; downloadFile() consumes them from the front, so
     * the same list is both the selection and the pending download queue.
     */
    public List<Integer> deletemImageInfos = new ArrayList<>();
    /**
     * When true, rows show the check icon instead of the split dot, and tapping a recognised event
     * does not open the remark screen.
     */
    public boolean isEditing = false;
    public boolean isFormLive = false;
    public boolean isAllSelect = false;
    /**
     * Set when a download starts and cleared only when downloadFile() finds the queue empty; while
     * it is true, downloadFile(int) starts nothing.
     */
    public boolean isDownloading = false;
    /**
     * Applied to every row's SwipeMenuLayout on each bind, fresh or recycled, so changing it and
     * refreshing the list takes effect on all visible rows.
     */
    public boolean isSwipeEnable = false;
    /**
     * Position of the most recently started download, read back by getDownloadFile and
     * getDownloadFileIndex.
     */
    private int downloadFileIndex;
    private onSelectListener mOnSelectListener;
    private onSwipeListener mOnSwipeListener;

    /**
     * Rows are inflated with the fragment's activity when a fragment is given; the other
     * constructors leave fragment null, so mContext is used.
     */
    public CloudVideoAdapter(Context mContext, Fragment fragment, Handler aliHandler, boolean isSwipeEnable) {
        super();
        this.mContext = mContext;
        this.fragment = fragment;
        this.aliHandler = aliHandler;
        this.isSwipeEnable = isSwipeEnable;
    }

    public CloudVideoAdapter(Context mContext, Handler aliHandler) {
        super();
        this.mContext = mContext;
        this.aliHandler = aliHandler;
    }

    public CloudVideoAdapter(Context mContext, boolean isFormLive, Handler aliHandler) {
        super();
        this.aliHandler = aliHandler;
        this.mContext = mContext;
        this.isFormLive = isFormLive;
    }

    /**
     * Reuses convertView through its ViewHolder, then rebinds every view from the FileInfo at
     * position. Click listeners are recreated on each bind so they capture the current position
     * rather than the one the recycled row last showed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            if (fragment == null) {
                view = View.inflate(mContext, R.layout.item_cloud_video_file, null);
            } else {
                view = View.inflate(fragment.getActivity(), R.layout.item_cloud_video_file, null);
            }
            holder.thumbnailImg = (ImageView) view.findViewById(R.id.thumbnail_img);
            holder.eventNameTv = (TextView) view.findViewById(R.id.event_name_tv);
            holder.maybeTv = (TextView) view.findViewById(R.id.maybe_tv);
            holder.deviceNameTv = (TextView) view.findViewById(R.id.device_name_tv);
            holder.timeTxt = (TextView) view.findViewById(R.id.time_txt);
            holder.selectCb = (ImageView) view.findViewById(R.id.select_cb);
            holder.splitDot = (ImageView) view.findViewById(R.id.split_dot);
            holder.downloadProgressTv = (TextView) view.findViewById(R.id.download_progress_tv);
            holder.playIcon = (ImageView) view.findViewById(R.id.play_icon);
            holder.eventLengthTv = (TextView) view.findViewById(R.id.event_length_tv);
            holder.downloadProgressBar = view.findViewById(R.id.download_progress_bar);
            holder.downloadFlagIv = (ImageView) view.findViewById(R.id.download_flag_iv);
            holder.btnDelete = (Button) view.findViewById(R.id.btnDelete);
            holder.swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.swipe_layout);
            holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            holder.infoRl = (RelativeLayout) view.findViewById(R.id.info_rl);
            holder.birdConfidenceDetails = (TextView) view.findViewById(R.id.bird_confidence_details);
            // Swipe state is set in both branches because a recycled row may have been built while
            // isSwipeEnable had another value.
            holder.swipeLayout.setSwipeEnable(isSwipeEnable);
            holder.tvConfidence = (TextView) view.findViewById(R.id.tv_confidence);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
            holder.swipeLayout.setSwipeEnable(isSwipeEnable);

        }
        FileInfo fo = cloudFileList.get(position);
        if (fo != null) {
            // Only status values 2 and 3 show the play overlay.
            if (fo.getStatus() == 3 || fo.getStatus() == 2) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
            // A local copy counts when DCIM/YBox holds a name containing the file name without
            // ".txt". Download state 2 then selects the "downloaded" flag icon below.
            if (isExist(fo.getFileName().replace(".txt", ""))) {
                fo.setDownloadStates(2);
            }
            holder.deviceNameTv.setVisibility(View.VISIBLE);
            holder.deviceNameTv.setText(getDeviceName(fo.getUid()));
            holder.maybeTv.setVisibility(View.GONE);
            holder.tvConfidence.setVisibility(View.GONE);
            // A new listener per bind binds the current position and holder, which the checkbox
            // uses to register this row's progress views.
            holder.selectCb.setOnClickListener(new CheckBoxClickListener(position, holder));
            fo.getOss();
            //时间显示
            try {
                // Five underscore parts means the second part is HHmmss: "093015" becomes "09:30"
                // and then "09:30:15", and the cut at the last colon leaves "09:30".
                String[] split = fo.getFileName().split("_");
                if (split.length == 5) {
                    String date = fo.getFileName().split("_")[1];
                    StringBuilder sbDate = new StringBuilder(date);
                    sbDate.insert(2, ":");
                    sbDate.insert(5, ":");
                    holder.timeTxt.setText(sbDate.substring(0, sbDate.lastIndexOf(":")));
                } else {
                    // Otherwise any 8-character part is read as yyyyMMdd followed by an HHmmss
                    // part, shown as "yy-MM-dd HH:mm". If no part follows, the exception is caught
                    // and the time text keeps its previous value.
                    for (int i = 0; i < split.length; i++) {

                        if (split[i].length() == 8) {
                            String date = split[i];
                            StringBuilder sbDate = new StringBuilder(date);
                            sbDate.insert(4, "-");
                            sbDate.insert(7, "-");
                            String time = split[i + 1];
                            StringBuilder sbTime = new StringBuilder(time);
                            sbTime.insert(2, ":");
                            sbTime.insert(5, ":");
                            holder.timeTxt.setText(sbDate.substring(2, sbDate.length()) + " " + sbTime.substring(0, sbTime.lastIndexOf(":")));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The default label is cloud type E. An empty cloud image URL marks a local file,
            // which is labelled as local video and loads its thumbnail from the local path with
            // Glide's disk cache off.
            String eventName = mContext.getString(R.string.cloud_type_E);
            if (!TextUtils.isEmpty(fo.getCloud_image_url())) {
                Glide.with(mContext).load(fo.getThumbnailImg()).placeholder(R.mipmap.camera_thumbnail).error(R.mipmap.camera_thumbnail).into(holder.thumbnailImg);
            } else {
                eventName = mContext.getString(R.string.local_video);
                Glide.with(mContext).load(fo.getFileLocatPath()).placeholder(R.mipmap.camera_thumbnail).error(R.mipmap.camera_thumbnail).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(holder.thumbnailImg);
            }

            // A bitmap already held by the record is set directly over the Glide request. A cloud
            // item without one gets a gray background and no image until its bitmap arrives.
            if (fo.getThumbnailImg() != null) {
                holder.thumbnailImg.setBackgroundResource(R.color.transparent);
                holder.thumbnailImg.setImageBitmap(fo.getThumbnailImg());
            } else if (!TextUtils.isEmpty(fo.getCloud_image_url())) {
                holder.thumbnailImg.setImageBitmap(null);
                holder.thumbnailImg.setBackgroundResource(R.color.gray_color);
            }
            holder.birdConfidenceDetails.setVisibility(View.GONE);
            // Download state 0 gives a gray flag, or blue when getCloud() is 1. Any other state,
            // downloading or downloaded, gives the duoxuan icon.
            if (fo.getDownloadStates() == 0) {
                if (fo.getCloud() != 1) {
                    holder.downloadFlagIv.setBackgroundResource(R.mipmap.event_flag_gary);
                } else {
                    holder.downloadFlagIv.setBackgroundResource(R.mipmap.event_flag_blue);
                }

            } else {
                holder.downloadFlagIv.setBackgroundResource(R.mipmap.duoxuan);
            }
            // A bird name with a non-empty wiki URL takes the recognition path; a bird name with
            // no wiki URL keeps the default label and acts like an ordinary event.
            if (fo.getBirdName() != null) {
                if (!StringUtils.isEmpty(fo.getBirdWikiUrl())) {
                    holder.eventNameTv.setTextColor(mContext.getResources().getColor(R.color.text_black));
                    if (fo.getDownloadStates() == 0) {
                        // Only rows not yet downloaded swap the flag for an animal icon (no AI
                        // flag string) or a bird icon.
                        if (fo.getAiFlagString() == null) {
                            holder.downloadFlagIv.setBackgroundResource(R.mipmap.animal_icon);
                        } else {
                            holder.downloadFlagIv.setBackgroundResource(R.mipmap.bird_icon);
                        }

                    }
                    Log.d("guo..", "getBirdName=" + fo.getBirdName());

                    // "low" shows the bird tag in blue, or the generic animal-activity text in
                    // black when no tag exists. "medium" shows the tag or name in blue plus the
                    // "maybe" marker. Any other level shows the name in blue. Every level hides
                    // the length text and shows the details text.
                    if (fo.getConfidence_level().equals("low")) {
                        if (TextUtils.isEmpty(fo.getBirdTag())) {
                            eventName = mContext.getString(R.string.animal_activity_present);
                            holder.eventNameTv.setTextColor(mContext.getResources().getColor(R.color.text_black));
                        } else {
                            eventName = fo.getBirdTag();
                            holder.eventNameTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                        }

                        holder.eventLengthTv.setVisibility(View.GONE);
                        holder.birdConfidenceDetails.setVisibility(View.VISIBLE);

                    } else if (fo.getConfidence_level().equals("medium")) {
                        if (TextUtils.isEmpty(fo.getBirdTag())) {
                            eventName = fo.getBirdName();
                        } else {
                            eventName = fo.getBirdTag();
                        }
                        holder.maybeTv.setVisibility(View.VISIBLE);
                        holder.eventLengthTv.setVisibility(View.GONE);
                        holder.birdConfidenceDetails.setVisibility(View.VISIBLE);
                        holder.eventNameTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                    } else {
                        eventName = fo.getBirdName();
                        holder.eventLengthTv.setVisibility(View.GONE);
                        holder.birdConfidenceDetails.setVisibility(View.VISIBLE);
                        holder.eventNameTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                    }

                    // Outside edit mode, opens BirdRemarkActivity, or AnimalRemarkActivity when
                    // there is no AI flag string, passing the wiki URL, name, confidence, image
                    // URL, uid and event uuid.
                    holder.infoRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isEditing) {
                                Intent intent = new Intent(mContext, BirdRemarkActivity.class);
                                if (fo.getAiFlagString() == null) {
                                    intent = new Intent(mContext, AnimalRemarkActivity.class);
                                }
                                intent.putExtra("url", fo.getBirdWikiUrl());
                                intent.putExtra("title", fo.getBirdName());
                                intent.putExtra("confidence", fo.getConfidence());
                                if (fo.getConfidence_level().equals("low")) {
                                    if (!TextUtils.isEmpty(fo.getBirdName())) {
                                        intent.putExtra("bird_name", fo.getBirdName());
                                    }
                                } else {
                                    if (TextUtils.isEmpty(fo.getBirdName())) {
                                        intent.putExtra("bird_name", fo.getBirdName());
                                    } else {
                                        intent.putExtra("bird_name", fo.getBirdName());
                                    }
                                }
                                intent.putExtra("confidence_level", fo.getConfidence_level());
                                intent.putExtra("img", fo.getCloud_image_url());
                                intent.putExtra("uid", fo.getUid());
                                intent.putExtra("event_id", fo.getUuid());
                                mContext.startActivity(intent);
                            }
                        }
                    });


                } else {
                    // With no wiki URL the length text comes back and a tap on the info area is
                    // handled like a row tap.
                    holder.eventLengthTv.setVisibility(View.VISIBLE);
                    holder.birdConfidenceDetails.setVisibility(View.GONE);
                    holder.infoRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnSwipeListener.onItemClick(position);
                        }
                    });

                }
                holder.eventNameTv.setText(eventName);
            } else {
                // Without a bird name the label comes from the first marker found, tested in the
                // order A, P, R, G, E, W, C, D, B, N, M; a name containing both "_P" and "_A" is
                // labelled A. With no marker the default label stays.
                holder.eventLengthTv.setVisibility(View.VISIBLE);
                if (fo.getFileName().contains("_A")) {
                    eventName = mContext.getString(R.string.cloud_type_A);
                } else if (fo.getFileName().contains("_P")) {
                    eventName = mContext.getString(R.string.cloud_type_P);
                } else if (fo.getFileName().contains("_R")) {
                    eventName = mContext.getString(R.string.cloud_type_R);
                } else if (fo.getFileName().contains("_G")) {
                    eventName = mContext.getString(R.string.event_type_G);
                } else if (fo.getFileName().contains("_E")) {
                    eventName = mContext.getString(R.string.cloud_type_E);
                } else if (fo.getFileName().contains("_W")) {
                    eventName = mContext.getString(R.string.cloud_type_W);
                } else if (fo.getFileName().contains("_C")) {
                    eventName = mContext.getString(R.string.event_type_C);
                } else if (fo.getFileName().contains("_D")) {
                    eventName = mContext.getString(R.string.event_type_D);
                } else if (fo.getFileName().contains("_B")) {
                    eventName = mContext.getString(R.string.event_type_B);
                } else if (fo.getFileName().contains("_N")) {
                    eventName = mContext.getString(R.string.event_type_N);
                } else if (fo.getFileName().contains("_M")) {
                    eventName = mContext.getString(R.string.event_type_M);
                }
                holder.eventNameTv.setTextColor(mContext.getResources().getColor(R.color.text_black));
                holder.infoRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnSwipeListener.onItemClick(position);
                    }
                });
            }
            holder.eventNameTv.setText(eventName);
            // Cloud paths ending in "jpg" are labelled as pictures; others show the tip text
            // followed by the length, for example tip plus "12s".
            if (fo.getFileCloudPath().endsWith("jpg")) {
                holder.eventLengthTv.setText(R.string.picture);
            } else {
                String msg = mContext.getString(R.string.get_cloud_video_tip4) + fo.getFileTimeLength() + "s";
                holder.eventLengthTv.setText(msg);
            }
            if (isEditing) {
                // The check icon follows membership in deletemImageInfos, so a recycled row always
                // shows the state of its current position.
                if (deletemImageInfos.contains(position)) {
                    holder.selectCb.setBackgroundResource(R.mipmap.checked);
                } else {
                    holder.selectCb.setBackgroundResource(R.mipmap.check);
                }
                holder.selectCb.setVisibility(View.VISIBLE);
                holder.splitDot.setVisibility(View.GONE);
            } else {
                holder.selectCb.setVisibility(View.GONE);
                holder.splitDot.setVisibility(View.VISIBLE);
            }
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onItemClick(position);
                    }

                }
            });
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {

                        // Closes the swipe menu the library reports as open before reporting the
                        // delete, so no row is left slid open once the list changes.
                        SwipeMenuLayout swipeMenuLayout = SwipeMenuLayout.getViewCache();
                        if (swipeMenuLayout != null) {
                            swipeMenuLayout.smoothClose();
                        }

                        mOnSwipeListener.onDel(position);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Child views looked up once per inflated row and stored as the row's tag; the progress fields
     * are the same objects that get registered in the position maps.
     */
    class ViewHolder {
        TextView deviceNameTv;    //设备名称
        TextView eventLengthTv;    //事件时长
        ImageView thumbnailImg;    //事件缩略图
        ImageView selectCb;     //是否选择
        TextView eventNameTv;     //事件类型
        TextView maybeTv;      //be sure 不确定
        TextView timeTxt;     //事件时间
        RingProgressBar downloadProgressBar;     //下载进度控件
        TextView downloadProgressTv;      //下载进度控件
        Button btnDelete;
        ImageView splitDot;    //锚点
        ImageView playIcon;      //播放控件
        ImageView downloadFlagIv;    //下载标记
        SwipeMenuLayout swipeLayout;
        RelativeLayout relativeLayout;
        RelativeLayout infoRl;
        TextView tvConfidence;//bird confidence
        TextView birdConfidenceDetails;// bird details detail
    }

    /**
     * Passes this adapter to the file's oss downloader so that progress can come back through
     * updateDownloadState with the same position.
     */
    private void download(FileInfo fo, final int position) {
        LogUtils.dTag("guo..oss", "download...." + position);
        fo.getOss().downloadVideoForUrl(fo, this, position);
        downloadFileIndex = position;
    }

    /**
     * Parses from index 0 with DATE_TO_STRING_DETAIAL_PATTERN and reformats as "HH:mm", so "0930"
     * gives "09:30".
     */
    private String strToDate(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
        Date date = simpleDateFormat.parse(str, new ParsePosition(0));
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * Row views keyed by position. They are filled when a checkbox is checked and emptied when it
     * is unchecked or on setData, and the handler uses them to draw download progress.
     */
    private Map<Integer, RingProgressBar> progressMap = new HashMap<Integer, RingProgressBar>();
    private Map<Integer, TextView> progressTvMap = new HashMap<Integer, TextView>();
    private Map<Integer, ImageView> imageViewMap = new HashMap<Integer, ImageView>();

    /**
     * Turns a downloader callback into a handler message so view changes run on the handler's
     * looper. 100 starts the next queued file at once and then posts 256 for this one. -1 posts an
     * empty 4 with no position. Any other value, for example 40, posts what 7 with arg2 40.
     */
    public void updateDownloadState(final int position, final int progress) {
        Message message = new Message();
        message.arg1 = position;
        message.arg2 = progress;
        message.what = 256;
        if (progress == 100) {
            message.what = 256;
            downloadFile();
        } else if (progress == -1) {
            handler.sendEmptyMessage(4);
            return;
        } else {
            message.what = 7;
        }
        handler.sendMessage(message);

    }

    /**
     * Looks in DCIM/YBox on external storage for a name containing "Cloud_" and the given text but
     * not "trashed". A missing directory makes listFiles return null, and the caught
     * NullPointerException yields false.
     */
    public boolean isExist(String file) {
        try {
            File f = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
            File[] filesname = f.listFiles();
            for (int i = 0; i < filesname.length; i++) {
                if (filesname[i].getName().indexOf("Cloud_") != -1 && filesname[i].getName().contains(file) && !filesname[i].getName().contains("trashed")) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
        }
        return false;
    }

    /**
     * Toggles a position in the selection. Adding also registers the row's progress bar, progress
     * text and flag icon so later download messages can reach them; removing unregisters them.
     * Either way it reports the new selection count.
     */
    class CheckBoxClickListener implements View.OnClickListener {
        int position;
        ViewHolder holder;

        public CheckBoxClickListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (!deletemImageInfos.contains(position)) {
                LogUtils.dTag("guo..", "onItemClick VISIBLE position =" + position);
                deletemImageInfos.add(position);
                progressMap.put(position, holder.downloadProgressBar);
                imageViewMap.put(position, holder.downloadFlagIv);
                progressTvMap.put(position, holder.downloadProgressTv);
                holder.selectCb.setBackgroundResource(R.mipmap.checked);
            } else {
                LogUtils.dTag("guo..", "onItemClick GONE position =" + position);
                removeSelectedPosition(position);
                if (progressMap.get(position) != null) {
                    progressMap.remove(position);
                }
                if (imageViewMap.get(position) != null) {
                    imageViewMap.remove(position);
                }
                if (progressTvMap.get(position) != null) {
                    progressTvMap.remove(position);
                }
                holder.selectCb.setBackgroundResource(R.mipmap.check);
            }

            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(deletemImageInfos.size());
            } else {
                LogUtils.dTag("tag", "mOnSelectListener is null");
            }
        }
    }

    /**
     * Removes the first entry equal to position, by index, and stops; the checkbox never adds a
     * position twice.
     */
    private void removeSelectedPosition(Integer position) {
        int length = deletemImageInfos.size();
        for (int i = 0; i < length; i++) {
            if (position.equals(deletemImageInfos.get(i))) {
                deletemImageInfos.remove(i);
                return;
            }
        }
    }


    /**
     * Reads the device from DeviceDatabase on every bind. Any exception during the lookup, or a
     * null deviceInfo, yields the fallback "Device".
     */
    private String getDeviceName(String uid) {
        try {
            DeviceDatabase deviceDatabase = new DeviceDatabase(mContext);
            deviceInfo = deviceDatabase.getDevice(uid).deviceInfo;
            if (deviceInfo != null) {
                return deviceInfo.nickName;
            }
        } catch (Exception e) {
        }
        return "Device";
    }

    /**
     * Holds the last looked-up device; only getDeviceName writes and reads it.
     */
    private DeviceInfo deviceInfo;

    @Override
    public int getCount() {
        return cloudFileList.size();
    }

    @Override
    public Object getItem(int position) {
        return cloudFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change whenever setData reorders the list.
        return position;
    }

    private Handler aliHandler;
    /**
     * Created without an explicit looper, so it runs on the looper of the thread that builds the
     * adapter. 7 shows the ring and percent text in place of the flag, and only for rows
     * registered by the checkbox. 4, a failure, moves on to the next queued file. 256 restores the
     * flag as the duoxuan icon, hides the ring and notifies aliHandler with 6.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int position = message.arg1;
            int progress = message.arg2;
            RingProgressBar progressView = progressMap.get(position);
            ImageView downloadFlagView = imageViewMap.get(position);
            TextView downloadTv = progressTvMap.get(position);
            switch (message.what) {
                case 7:
                    if (progressView != null) {
                        progressView.setProgress(progress);
                        progressView.setVisibility(View.VISIBLE);
                        downloadTv.setVisibility(View.VISIBLE);
                        downloadTv.setText(progress + "");
                        downloadFlagView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    LogUtils.dTag("guo..oss", "下载失败");
                    downloadFile();
                    break;
                case 256:
                    if (downloadFlagView != null) {
                        downloadFlagView.setBackgroundResource(R.mipmap.duoxuan);
                    }
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                        downloadTv.setVisibility(View.GONE);
                        downloadFlagView.setVisibility(View.VISIBLE);
                    }
                    aliHandler.sendEmptyMessage(6);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public void setDownloadFileIndex(int index) {
        downloadFileIndex = index;
    }

    /**
     * Starts a single download outside the queue unless one is running. An empty list does
     * nothing; an index out of range throws, the exception is caught and a failure toast is shown.
     * isDownloading stays true until downloadFile() later finds the queue empty.
     */
    public void downloadFile(int downloadFileIndex) {
        try {
            Log.d("guo..", "downloadFile...");
            if (!isDownloading) {
                if (cloudFileList != null && cloudFileList.size() > 0) {
                    isDownloading = true;
                    FileInfo file = cloudFileList.get(downloadFileIndex);
                    file.setDownloadStates(1);
                    download(file, downloadFileIndex);
                }
            }
        } catch (Exception e) {
            if (mContext != null) {
                Toast.makeText(mContext, mContext.getString(R.string.fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes the queue head. A file in state 0 is marked 1, started and removed from the queue. Any
     * other state is removed, reported with 6 and skipped by recursing. For queue [3, 5] with 3
     * already downloaded, 3 is skipped and 5 starts. An empty queue clears isDownloading and sends
     * 5.
     */
    public void downloadFile() {
        if (deletemImageInfos.size() > 0) {
            isDownloading = true;
            int position = deletemImageInfos.get(0);
            FileInfo file = cloudFileList.get(position);
            if (file.getDownloadStates() == 0) {  //未下载过才下载
                file.setDownloadStates(1);
                download(file, position);
                deletemImageInfos.remove(0);
            } else {
                deletemImageInfos.remove(0);
                aliHandler.sendEmptyMessage(6);
                downloadFile();
            }
        } else {
            LogUtils.dTag("guo..oss", "下载完毕");
            isDownloading = false;
            aliHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Clears the position-keyed view maps because their positions no longer match the new list;
     * deletemImageInfos is left as it is.
     */
    public void setData(List<FileInfo> cloudFileList) {
        Log.d("guo..", "setData=" + cloudFileList.size());
        progressMap.clear();
        progressTvMap.clear();
        imageViewMap.clear();
        this.cloudFileList.clear();
        this.cloudFileList.addAll(cloudFileList);
        notifyDataSetChanged();
    }

    /**
     * Returns null when downloadFileIndex is past the end of the current list.
     */
    public FileInfo getDownloadFile() {
        if (cloudFileList != null && cloudFileList.size() > downloadFileIndex) {
            return cloudFileList.get(downloadFileIndex);
        }
        return null;
    }

    public int getDownloadFileIndex() {
        return downloadFileIndex;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * Receives the number of checked positions after each checkbox toggle.
     */
    public interface onSelectListener {
        void onSelect(int num);
    }

    public void setOnDelListener(onSwipeListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    /**
     * onDel comes from the swipe delete button; onItemClick comes from taps on the row or on an
     * info area without a remark screen.
     */
    public interface onSwipeListener {


        void onDel(int position);


        void onItemClick(int position);
    }

}
