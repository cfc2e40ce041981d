/*
 * Shows event video records as list rows with a time, a duration, a device name, an event label
 * and, when the camera allows SD download, a download control. Callers fill the rows through
 * setData and then drive the download display with setDownloadProgress, setDownloadState and the
 * reset methods. Each of those stores state in fields and calls notifyDataSetChanged, so getView
 * reads that state on the next redraw. downloadPos, progress and isDownloadFinish describe the one
 * row being downloaded, while downloadFinishMap keeps a done flag per position. Row taps go to an
 * onSwipeListener, and download icon taps go to a shared listener that reads the row position from
 * the icon's tag.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.bean.EventResult;
import cn.sylato.bean.FileInfo;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import device.CameraDevice;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventVideoAdapter extends BaseAdapter {

    private Context mContext;

    private List<EventResult> eventList = new ArrayList<EventResult>();

    /**
     * Camera whose deviceInfo.downloadSd decides, both when a row is inflated and when it is
     * bound, whether the row gets the download icon and progress ring; a null device means no
     * download controls at all.
     */
    private CameraDevice device;

    private boolean isDownloading;

    /**
     * List position of the row whose download progress is drawn, or -1 when there is none; getView
     * sets it back to -1 once it has drawn that row as finished.
     */
    private int downloadPos = -1;

    /**
     * Maps list position to whether the row shows the done icon instead of the download icon.
     * getView overwrites the entry from EventResult.isExist() on every bind, so keys follow
     * positions, not records.
     */
    private Map<Integer, Boolean> downloadFinishMap = new HashMap<Integer, Boolean>();

    private onSwipeListener mOnSwipeListener;

    private View.OnClickListener downloadOnClick;

    /**
     * Latest download percent for the row at downloadPos; the ring it feeds is given a maximum of
     * 100.
     */
    private int progress;

    private boolean isDownloadFinish;

    public String DATE_TO_STRING_DETAIAL_PATTERN = "HH:mm";


    public EventVideoAdapter(Context mContext, CameraDevice device) {
        super();
        this.mContext = mContext;
        this.device = device;
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById. downloadFlag
     * and progressBar stay null if the row was inflated while SD download was off.
     */
    class EventVideoHolder {
        ImageView thumbnail;
        TextView time;
        TextView duration;
        TextView eventName;
        TextView downloadProgressText;
        TextView deviceName;
        LinearLayout cloudLayout;
        LinearLayout sdLayout;
        ImageView downloadFlag;
        Button deleteButton;
        SwipeMenuLayout swipeLayout;
        RingProgressBar progressBar;

        RelativeLayout itemLayout;
    }

    /**
     * onItemClick receives the list position of the tapped row.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onItemClick(int pos);
    }


    /**
     * 设置Adapter数据对象
     */
    public void setData(List<EventResult> list, View.OnClickListener downClick) {
        // A null listener keeps the one from an earlier call, so later refreshes may pass null.
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setData runs again; a null list throws from addAll.
        if (downClick != null)
            downloadOnClick = downClick;
        eventList.clear();
        eventList.addAll(list);
        notifyDataSetChanged();
        LogUtils.dTag("guo..event", "notifyDataSetChanged：" + list.size());
    }

    /**
     * 刷新下載進度
     *
     * @param downloadPos 下载位置
     * @param prog        进度
     * @param fini        是否完成
     */
    public void setDownloadProgress(int downloadPos, int prog, boolean fini) {
        // getView reads these three fields: for example (3, 40, false) draws row 3 with the ring
        // at 40 and its icon hidden, and a later (3, 100, true) draws the done icon and resets
        // downloadPos to -1.
        progress = prog;
        isDownloadFinish = fini;
        this.downloadPos = downloadPos;
        notifyDataSetChanged();
    }

    public void setDownloadState(boolean isDown, int downPos) {
        // Moves the drawn download to downPos while progress and isDownloadFinish keep the values
        // from the last setDownloadProgress call.
        downloadPos = downPos;
        this.isDownloading = isDown;
        notifyDataSetChanged();
    }

    public void resetListDownload() {
        resetListDownloadByIndex(-1);
    }

    /**
     * Index -1 clears every row's done flag, a valid index clears only that row, and any other
     * value clears nothing; downloadPos becomes -1 in every case, so no row shows a progress ring
     * after the redraw.
     */
    public void resetListDownloadByIndex(int index) {
        for (int i = 0; i < eventList.size(); i++) {
            if (index == i)
                downloadFinishMap.put(i, false);
            if (index == -1)
                downloadFinishMap.put(i, false);

        }
        downloadPos = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final EventVideoHolder holder;
        // Views are looked up only when a new row is inflated; a recycled convertView brings its
        // holder in its tag.
        if (convertView == null) {
            holder = new EventVideoHolder();
            convertView = View.inflate(mContext, R.layout.item_cloud_video_file, null);
            // A failed lookup is printed and the partly filled holder is still stored in the tag,
            // which is why each bind step below catches its own exceptions.
            try {
                holder.thumbnail = (ImageView) convertView
                        .findViewById(R.id.thumbnail_img);

                holder.eventName = (TextView) convertView
                        .findViewById(R.id.event_name_tv);

                holder.time = (TextView) convertView
                        .findViewById(R.id.time_txt);

                holder.downloadProgressText = (TextView) convertView
                        .findViewById(R.id.download_progress_tv);

                holder.duration = (TextView) convertView
                        .findViewById(R.id.duration);
                holder.deviceName = (TextView) convertView
                        .findViewById(R.id.device_name_tv);
                holder.cloudLayout = (LinearLayout) convertView.findViewById(R.id.event_cloud_ll);
                holder.sdLayout = (LinearLayout) convertView.findViewById(R.id.event_sd_ll);
                holder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
                holder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_layout);

                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);

                holder.cloudLayout.setVisibility(View.GONE);
                holder.sdLayout.setVisibility(View.VISIBLE);

                holder.swipeLayout.setSwipeEnable(false);

                // Download views are bound only if SD download is on at inflation time, and the
                // row's map entry starts as not done.
                if (device != null && device.deviceInfo.downloadSd == 1) {
                    holder.downloadFlag = (ImageView) convertView
                            .findViewById(R.id.download_flag_iv);
                    holder.progressBar = (RingProgressBar) convertView.findViewById(R.id.download_progress_bar);
                    holder.progressBar.setMax(100);
                    holder.downloadFlag.setBackgroundResource(R.mipmap.file_download);
                    downloadFinishMap.put(position, false);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            convertView.setTag(holder);
        } else {
            holder = (EventVideoHolder) convertView.getTag();
        }

        final EventResult eventResult = eventList.get(position);
        try {
            String time = eventResult.getDisplayTime();
            holder.time.setText(time);
            // For a length of 12, the duration reads the tip text followed by "12s".
            String seconds = String.valueOf(eventResult.getLength()) + "s";
            holder.duration.setText(mContext.getString(R.string.get_cloud_video_tip4) + seconds);
            holder.deviceName.setText(eventResult.getDevName());
            // The default thumbnail is set first so a recycled row does not keep another record's
            // bitmap; the record's own bitmap replaces it further down only when SD download is
            // on.
            holder.thumbnail.setImageResource(R.mipmap.sd_default);

            String event = eventResult.getEvent();

            String typeStr = "unknown";

            // Spaces are removed before matching, so " a " matches "a". Code "4" gets its label
            // from a separate check that the chain after it leaves alone; codes that match nothing
            // show "unknown". A null event throws, the exception is printed, and the row keeps its
            // previous label.
            event = event.replace(" ", "");
            if (event.equals("4")) {
                typeStr = mContext.getString(R.string.cloud_type_P);
            }

            if (event.equals("2")) {
                typeStr = mContext.getString(R.string.event_type_R);
            } else if (event.equals("5")) {
                typeStr = mContext.getString(R.string.event_type_A);
            } else if (event.equals("1")) {
                typeStr = mContext.getString(R.string.event_type_B);
            } else if (event.equals("3")) {
                typeStr = mContext.getString(R.string.event_type_N);
            } else if (event.equals("6")) {
                typeStr = mContext.getString(R.string.event_type_E);
            } else if (event.equals("7")) {
                typeStr = mContext.getString(R.string.event_type_F);
            } else if (event.equals("8")) {
                typeStr = mContext.getString(R.string.cloud_type_W);
            } else if (event.equals("9")) {
                typeStr = mContext.getString(R.string.event_type_G);
            } else if (event.equals("a")) {
                typeStr = mContext.getString(R.string.event_type_C);
            } else if (event.equals("b")) {
                typeStr = mContext.getString(R.string.event_type_D);
            } else if (event.equals("c")) {
                typeStr = mContext.getString(R.string.event_type_M);
            }
            Log.d("guo..", "eventResult.stTime=" + time + ",typeStr=" + typeStr + ",eventType" + event);

            holder.eventName.setText(typeStr);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (device != null && device.deviceInfo.downloadSd == 1) {
                // The position tag lets the one shared click listener find the row; the comparison
                // with downloadPos below reads the same tag back.
                holder.downloadFlag.setOnClickListener(downloadOnClick);
                holder.downloadFlag.setTag(position);
                // The done flag is refreshed from the record on every bind, replacing values set
                // earlier by the reset methods.
                if (eventResult.isExist()) {
                    downloadFinishMap.put(position, true);
                } else {
                    downloadFinishMap.put(position, false);
                }
                if (eventResult.getThumbnail() != null)
                    holder.thumbnail.setImageBitmap(eventResult.getThumbnail());

                // While a download is active, only rows with file type 1 take part in progress
                // drawing; other rows fall through to the last branch.
                if (downloadPos >= 0 && eventResult.getFileType() == 1) {
                    if (downloadPos == (Integer) holder.downloadFlag.getTag()) {
                        // Resetting downloadPos here means later redraws of this row go through
                        // the non-download branches and take their icon from the map.
                        if (isDownloadFinish) {
                            holder.downloadFlag.setVisibility(View.VISIBLE);
                            downloadFinishMap.put(downloadPos, true);
                            holder.downloadFlag.setBackgroundResource(R.mipmap.duoxuan);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.downloadProgressText.setVisibility(View.GONE);
                            downloadPos = -1;
                        } else {
                            LogUtils.dTag("guo..", "getView Download:" + progress + "..downloadPos:" + downloadPos + ".." +
                                    "pb:" + holder.progressBar);
                            downloadFinishMap.put(downloadPos, false);
                            // A value above 90 leaves the ring and the text at their last drawn
                            // value; the ring stays visible until isDownloadFinish is set.
                            if (progress <= 90) {
                                holder.progressBar.setProgress(progress);
                                holder.downloadProgressText.setText("" + progress);
                            }
                            holder.downloadFlag.setVisibility(View.INVISIBLE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.downloadProgressText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Other rows hide the ring and show the icon for their done flag, which
                        // clears progress state left on a recycled view.
                        holder.downloadFlag.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.downloadProgressText.setVisibility(View.GONE);

                        if (downloadFinishMap.get(position) != null) {
                            if (downloadFinishMap.get(position)) {
                                holder.downloadFlag.setBackgroundResource(R.mipmap.duoxuan);
                            } else {
                                holder.downloadFlag
                                        .setBackgroundResource(R.mipmap.file_download);
                            }
                        } else {
                            holder.downloadFlag
                                    .setBackgroundResource(R.mipmap.file_download);
                        }
                    }
                } else {

                    // With no row downloading, the icon follows the done flag set from the record
                    // above.
                    if (downloadFinishMap.get(position) != null) {
                        holder.downloadFlag.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.downloadProgressText.setVisibility(View.GONE);

                        if (downloadFinishMap.get(position)) {
                            holder.downloadFlag.setBackgroundResource(R.mipmap.duoxuan);
                        } else {
                            holder.downloadFlag
                                    .setBackgroundResource(R.mipmap.file_download);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The listener is replaced on every bind so the position it reports belongs to the row
            // now shown, not the row the view was first made for.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSwipeListener != null)
                        mOnSwipeListener.onItemClick(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void clearListItem() {
        if (eventList != null) {
            eventList.clear();
            notifyDataSetChanged();
        }
    }

    private void delete(final FileInfo cloudVidInfo) {
        final String messageTip = mContext.getString(
                R.string.page26_ctxRemoveCamera);
        String title = mContext.getString(R.string.delete_file_tip);

        DialogUtil.getInstance().showYesOrNoDialog(mContext,
                messageTip + "", title + "",
                new DialogUtil.DialogCallback() {
                    @Override
                    public void commit() {

                    }

                    @Override
                    public void commit(String message) {

                    }

                    @Override
                    public void cancel() {

                    }
                });

    }


    private String strToDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                DATE_TO_STRING_DETAIAL_PATTERN);
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * Sets the listener for row taps; this adapter only calls its onItemClick.
     */
    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }


}
