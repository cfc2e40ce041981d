/*
 * Edits a device's schedule of up to four tasks, each with a seven-bit day mask, an on/off flag
 * and up to four start/end time slots, and sends changes through setPirSchedule. onCreate finds
 * the device by the intent's uid, wires the task list and the four-row editor, registers with
 * IoCtrlListenerProxy and asks for the schedule with setPlayMode. IOCtrlResultCallback parses each
 * schedule reply into tasks, which both the list adapter and the editor read, and each write reply
 * makes it query again, so the screen is refilled from the device after every change. Editor rows
 * keep their values in the startHour1 to endMin4 fields until OK hands them to saveTasks.
 */
package com.cysatec.activity.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.PirTime;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DefenceListAdapter;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.LogUtils;

import device.CameraDevice;
import app.cache.DeviceDatabase;
import app.command.DeviceAdvancedSettings;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements the IoCtrl reply listener and the adapter's check and swipe callbacks itself, so
 * device replies and row events all arrive in this class.
 */
public class DefenceSettingActivity extends BaseActivity implements View.OnClickListener, IoCtrlListener, DefenceListAdapter.onCheckBoxListener, DefenceListAdapter.onSwipeListener {

    private String logTag = "guo..WifiSettings";
    @BindView(R.id.start_time_1)
    public TextView startTimeTv1;

    @BindView(R.id.end_time_1)
    public TextView endTimeTv1;

    @BindView(R.id.start_time_2)
    public TextView startTimeTv2;

    @BindView(R.id.end_time_2)
    public TextView endTimeTv2;

    @BindView(R.id.start_time_3)
    public TextView startTimeTv3;

    @BindView(R.id.end_time_3)
    public TextView endTimeTv3;

    @BindView(R.id.start_time_4)
    public TextView startTimeTv4;

    @BindView(R.id.end_time_4)
    public TextView endTimeTv4;


    @BindView(R.id.ll_time_1)
    public LinearLayout timeLl1;
    @BindView(R.id.ll_time_2)
    public LinearLayout timeLl2;
    @BindView(R.id.ll_time_3)
    public LinearLayout timeLl3;
    @BindView(R.id.ll_time_4)
    public LinearLayout timeLl4;

    @BindView(R.id.img_delete_1)
    public ImageView deleteImg1;
    @BindView(R.id.img_delete_2)
    public ImageView deleteImg2;
    @BindView(R.id.img_delete_3)
    public ImageView deleteImg3;
    @BindView(R.id.img_delete_4)
    public ImageView deleteImg4;

    @BindView(R.id.ok_btn)
    public TextView btnOk;

    @BindView(R.id.add_time_btn)
    public ImageView addTimeBtn;


    /**
     * The device's recordController; every schedule query and write goes through it, and its
     * firmwareVersion and sleepMode also steer initView.
     */
    private DeviceAdvancedSettings deviceManager;
    /**
     * Null only when the uid matched no device, and onCreate then finishes at once.
     */
    private CameraDevice deviceHolder;
    /**
     * Slots built by saveTasks from the visible editor rows; resetTasks sends this same list as it
     * stands.
     */
    private List<PirTime> slotTimes = new ArrayList<PirTime>();
    /**
     * Tasks parsed from the last schedule reply plus any added locally; a list position is not a
     * device record index, which each task keeps in num.
     */
    private List<PirTime.Task> tasks = new ArrayList<PirTime.Task>();
    private DefenceListAdapter taskAdapter;
    /**
     * Editor values, one set per row: loadSelectedTask and addTimeSlot fill them, the time dialogs
     * change them, and saveTasks reads only the sets of visible rows.
     */
    int startHour1, endHour1, startMin1, endMin1;
    int startHour2, endHour2, startMin2, endMin2;
    int startHour3, endHour3, startMin3, endMin3;
    int startHour4, endHour4, startMin4, endMin4;
    /**
     * Set when a slot deletion is sent, so the next reply's message 1 keeps the editor open once
     * and clears the flag.
     */
    private boolean awaitingDelete;
    /**
     * Seven "0"/"1" strings; saveTasks refills all seven, most significant day bit first, before
     * joining them into a binary number.
     */
    String[] dayFlags = new String[7];

    @BindView(R.id.cb_1)
    public CheckBox weekCb_1;
    @BindView(R.id.cb_2)
    public CheckBox weekCb_2;
    @BindView(R.id.cb_3)
    public CheckBox weekCb_3;
    @BindView(R.id.cb_4)
    public CheckBox weekCb_4;
    @BindView(R.id.cb_5)
    public CheckBox weekCb_5;
    @BindView(R.id.cb_6)
    public CheckBox weekCb_6;
    @BindView(R.id.cb_7)
    public CheckBox weekCb_7;

    /**
     * Once initView fills it, index j holds the checkbox for day-mask bit j: cb_7 is bit 0 and
     * cb_1 to cb_6 are bits 1 to 6.
     */
    List<CheckBox> dayCheckBoxes = new ArrayList<CheckBox>();
    /**
     * Editor rows 0 to 3; their visibility is the record of which rows are in use, read by
     * saveTasks, deleteTimeSlot and addTimeSlot.
     */
    List<View> timeSlotViews = new ArrayList<View>();
    private String uid;
    private Dialog timeDialog1;
    private Dialog timeDialog2;
    /**
     * Each holds its row's open time dialog so that row's callback can dismiss it.
     */
    private Dialog timeDialog3;
    private Dialog timeDialog4;

    @BindView(R.id.listView)
    public ListView taskLv;

    @BindView(R.id.task_ll)
    public RelativeLayout taskLl;

    /**
     * List footer holding addBtn and resetBtn, inflated in initView.
     */
    private View footerView;
    public Button addBtn;
    public TextView resetBtn;

    /**
     * List position in tasks of the task the editor shows.
     */
    private int selectedTask;
    /**
     * Intent flag passed with every query and write, and one of the conditions for the record
     * title.
     */
    private boolean isRecordPlan;

    /**
     * Built on the thread that creates the activity, so its messages run on the UI thread; the
     * reply callback uses it to reach the adapter and the editor.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // Hands the whole rebuilt tasks list to the adapter.
                    taskAdapter.setData(tasks);

                    break;
                case 1:
                    // Only an open editor reacts, so a reply while just the list shows gives no
                    // success message.
                    if (taskLl.getVisibility() == View.VISIBLE) {
                        getHelper().showMessage(R.string.success);
                        if (awaitingDelete) {
                            awaitingDelete = false;
                        } else {
                            taskLl.setVisibility(View.GONE);

                        }
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The back key goes through back, so an open editor is closed instead of the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If no device matches the uid, the activity finishes before any view or listener is set, so
     * later methods can rely on deviceManager and taskAdapter. initCallback runs after initView
     * because its query's reply fills the views and closes the wait dialog initView opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_setting_defence);
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        initData();
        if (deviceHolder == null) {
            finish();
            return;
        }
        initView();
        initCallback();
    }

    /**
     * Empty override: results from launched activities are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen behind may already have registered itself again in its onResume.
        if (IoCtrlListenerProxy.getInstance().getDelegate() == this) {
            IoCtrlListenerProxy.getInstance().setDelegate(null);
        }

    }

    /**
     * Registering comes before setPlayMode so the delegate is in place when the schedule reply
     * arrives; back and the write-reply branch use the same call to query again.
     */
    private void initCallback() {
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        deviceManager.setPlayMode(isRecordPlan);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the device UI delegate is cleared while paused; the IoCtrl delegate set in
        // initCallback stays until onDestroy.
        DeviceUiListenerProxy.getInstance().setDelegate(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The device is looked up first among those MainCameraFragment holds, then in DeviceDatabase;
     * deviceManager and taskAdapter are created only when one is found, the adapter getting the
     * device's sleepMode.
     */
    private void initData() {
        uid = getIntent().getStringExtra("uid");
        deviceHolder = MainCameraFragment.findDevice(uid);
        isRecordPlan =  getIntent().getBooleanExtra("isRecordPlan",false);
        if (deviceHolder==null)
        {
            deviceHolder=(new DeviceDatabase(this)).getDevice(uid);
        }

        if (deviceHolder != null) {
            deviceManager = deviceHolder.recordController;
            taskAdapter = new DefenceListAdapter(this,deviceHolder.deviceInfo.sleepMode);
        }
    }

    private void initView() {

        setTitle(getString(R.string.setting_pir_set_active_time));
        btnOk.setOnClickListener(this);

        // Added in day-bit order, as dayCheckBoxes describes, not in the order of the view ids.
        dayCheckBoxes.add(weekCb_7);
        dayCheckBoxes.add(weekCb_1);
        dayCheckBoxes.add(weekCb_2);
        dayCheckBoxes.add(weekCb_3);
        dayCheckBoxes.add(weekCb_4);
        dayCheckBoxes.add(weekCb_5);
        dayCheckBoxes.add(weekCb_6);
        footerView=getLayoutInflater().inflate(R.layout.defence_list_foot,null);
        addBtn=(Button)footerView.findViewById(R.id.add_btn);
        resetBtn=(TextView)footerView.findViewById(R.id.reset_btn);
          // Firmware that isOlderVersion judges older than 11.16 gets no reset button and no
          // swipe, so tasks can't be reset or swiped away from the list.
          if (deviceManager.isOlderVersion(deviceManager.firmwareVersion,"11.16"))
          {
              resetBtn.setVisibility(View.GONE);
              taskAdapter.setSwipeEnable(false);
          }

        if (deviceHolder != null )
        {
            // The record title is used when either sleepMode is 1 or the intent asks for the
            // record plan.
            if ( deviceHolder.deviceInfo.sleepMode == 1 || deviceManager.sleepMode == 1 ||  isRecordPlan ){
                setTitle(getString(R.string.setting_pir_set_active_time_record));
            }
        }

        if (deviceHolder != null )
        {
            // These later checks override the record title, so record_plan and defence both 1, or
            // incar 1, bring back the plain active-time title.
            if ( deviceHolder.deviceInfo.record_plan == 1 && deviceHolder.deviceInfo.defence==1 ){
                setTitle(getString(R.string.setting_pir_set_active_time));
            }
        }

        if (deviceHolder != null )
        {
            if ( deviceHolder.deviceInfo.incar == 1  ){
                setTitle(getString(R.string.setting_pir_set_active_time));
            }
        }

        deleteImg1.setOnClickListener(this);
        deleteImg2.setOnClickListener(this);
        deleteImg3.setOnClickListener(this);
        deleteImg4.setOnClickListener(this);
        taskLv.setAdapter(taskAdapter);
        taskAdapter.setOnCheckListener(this);
        taskAdapter.setOnDelListener(this);
        taskLv.addFooterView(footerView);
        // A row tap opens the editor on that task; the tapped position becomes selectedTask.
        taskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                taskLl.setVisibility(View.VISIBLE);
                selectedTask = position;
                loadSelectedTask();
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                addTask();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                resetTasks(selectedTask);
            }
        });

        addTimeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                addTimeSlot();
            }
        });
        // Row order is slot order: loadSelectedTask shows timeList entry i in row i.
        timeSlotViews.add(timeLl1);
        timeSlotViews.add(timeLl2);
        timeSlotViews.add(timeLl3);
        timeSlotViews.add(timeLl4);
        // Shown until the schedule reply that initCallback requests next dismisses it.
        showWaitDialog();
    }
    /**
     * A task whose day mask is still 0 has never been saved, so toggling it opens the editor on it
     * instead of sending a write.
     */
    @Override
    public void onCheck(int position, boolean isChecked) {
        LogUtils.dTag("guo..","onCheck................");
        if (tasks.get(position).day==0)
        {
            selectedTask = position;
            taskLl.setVisibility(View.VISIBLE);
            loadSelectedTask();
            return;
        }
        try {


            showWaitDialog();
            // The local task holds the new valid before the send, so it keeps that value even if
            // the send throws and the catch swallows it.
            tasks.get(position).valid=isChecked?1:0;
            // The whole task is resent with only valid changed, to the device record it came
            // from. The log below throws for a task with no slots, but that happens after the
            // send.
            deviceManager.setPirSchedule(tasks.get(position).num, tasks.get(position).day, tasks.get(position).valid, tasks.get(position).timeList,isRecordPlan);
            LogUtils.dTag("guo..","onCheck................\n"+tasks.get(position).day+"."+tasks.get(position).valid+"\n"+ tasks.get(position).timeList.get(0).endHour+":"+tasks.get(position).timeList.get(0).endMin);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delete icons map to rows 0 to 3, and ok_btn validates and saves the editor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete_1:
                deleteTimeSlot(0);
                break;
            case R.id.img_delete_2:
                deleteTimeSlot(1);
                break;
            case R.id.img_delete_3:
                deleteTimeSlot(2);
                break;
            case R.id.img_delete_4:
                deleteTimeSlot(3);
                break;
            case R.id.ok_btn:
                saveTasks();
                break;
            case R.id.reset_btn:
                resetTasks(selectedTask);
                break;

            default:
                break;
        }
    }

    /**
     * The row's position among the visible rows is used as the timeList index. The device is only
     * told when the removed slot had valid 1, and awaitingDelete then keeps the editor open when
     * the reply arrives.
     */
    private void deleteTimeSlot(int slotIndex) {
        // Example: rows 0, 2 and 3 visible and row 3's delete tapped; rows 0 and 2 before it are
        // visible, so listIndex is 2 and timeList entry 2 is removed.
        int listIndex = 0;
        for (int i = 0; i < slotIndex; i++) {
            if (timeSlotViews.get(i).getVisibility() == View.VISIBLE) {
                listIndex++;
            }
        }
        // The row is hidden and the add button returns whether or not the device is told, since a
        // row is now free.
        timeSlotViews.get(slotIndex).setVisibility(View.GONE);
        addTimeBtn.setVisibility(View.VISIBLE);
        try {
            PirTime.Task task = tasks.get(selectedTask);
            int valid = task.timeList.get(listIndex).valid;
            // The slot is removed before the send so the task goes out without it; a slot with
            // valid other than 1 is only dropped locally and leaves with the next save.
            task.timeList.remove(listIndex);
            if (valid == 1) {
                awaitingDelete = true;
                showWaitDialog();
                deviceManager.setPirSchedule(task.num, task.day, task.valid, task.timeList,isRecordPlan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first hidden row, sets its values and texts to 00:00, and appends an empty PirTime
     * to the selected task's timeList; nothing is sent until OK.
     */
    private void addTimeSlot() {

        for (int i = 0; i < timeSlotViews.size(); i++) {
            if (timeSlotViews.get(i).getVisibility() == View.GONE) {
                timeSlotViews.get(i).setVisibility(View.VISIBLE);
                String str = "00:00";
                // In an Arabic locale the zeros are shown through UbiaUtil.decimalToArabic, as
                // padTimeValue does for other times.
                if (Locale.getDefault().getLanguage().equals("ar")) {

                    str = UbiaUtil.decimalToArabic(String.valueOf(UbiaUtil.decimalToArabic("00") + ":" + UbiaUtil.decimalToArabic("00")));
                }
                switch (i) {
                    case 1:
                        startHour2 = 0;
                        startMin2 = 0;
                        endHour2 = 0;
                        endMin2 = 0;
                        startTimeTv2.setText(str);
                        endTimeTv2.setText(str);
                        break;
                    case 2:
                        startHour3 = 0;
                        startMin3 = 0;
                        endHour3 = 0;
                        endMin3 = 0;
                        startTimeTv3.setText(str);
                        endTimeTv3.setText(str);
                        break;
                    case 3:
                        startHour4 = 0;
                        startMin4 = 0;
                        endHour4 = 0;
                        endMin4 = 0;
                        startTimeTv4.setText(str);
                        endTimeTv4.setText(str);
                        break;

                    default:
                        break;
                }
                // Row 3 is the first hidden row only when rows 0 to 2 are visible, so all four are
                // now in use and the add button hides.
                if (i == 3) {
                    addTimeBtn.setVisibility(View.GONE);
                }
                tasks.get(selectedTask).timeList.add(new PirTime());
                break;
            }
        }
    }

    /**
     * Fills the editor from the task at selectedTask: every row is hidden first, then row i is
     * shown for timeList entry i. An exception, such as a position outside tasks, is caught and
     * leaves the editor only partly filled.
     */
    private void loadSelectedTask() {
        try {

            for (int j = 0; j < timeSlotViews.size(); j++) {

                timeSlotViews.get(j).setVisibility(View.GONE);

            }
            Log.d("guo..", "timeLlList timeLlList.get(0)," + timeSlotViews.get(1).getVisibility());
            for (int i = 0; i < tasks.get(selectedTask).timeList.size(); i++) {
                int startHour = tasks.get(selectedTask).timeList.get(i).startHour;
                int startMin = tasks.get(selectedTask).timeList.get(i).startMin;
                int endHour = tasks.get(selectedTask).timeList.get(i).endHour;
                int endMin = tasks.get(selectedTask).timeList.get(i).endMin;
                int valid = tasks.get(selectedTask).timeList.get(i).valid;
                String startHourStr = padTimeValue(startHour);
                String startMinStr = padTimeValue(startMin);
                String endHourStr = padTimeValue(endHour);
                String endMinStr = padTimeValue(endMin);
                // An all-zero slot hides its row except in row 0, which is shown for any task with
                // at least one slot, so a new task shows one 00:00 row.
                if (startHour == 0 && startMin == 0 && endHour == 0 && endMin == 0 && (i != 0)) {
                    timeSlotViews.get(i).setVisibility(View.GONE);
                } else {
                    Log.d("guo..", "timeLlList.get(i)=" + i + "," + timeSlotViews.get(i).getVisibility());
                    timeSlotViews.get(i).setVisibility(View.VISIBLE);
                }
                switch (i) {
                    case 0:
                        startHour1 = startHour;
                        endHour1 = endHour;
                        startMin1 = startMin;
                        endMin1 = endMin;
                        LogUtils.dTag("guo..", "showTask:" + startHour1 + ":" + startMin1);
                        startTimeTv1.setText(startHourStr + ":" + startMinStr);
                        endTimeTv1.setText(endHourStr + ":" + endMinStr);

                        break;
                    case 1:
                        startHour2 = startHour;
                        endHour2 = endHour;
                        startMin2 = startMin;
                        endMin2 = endMin;
                        startTimeTv2.setText(startHourStr + ":" + startMinStr);
                        endTimeTv2.setText(endHourStr + ":" + endMinStr);
                        break;
                    case 2:
                        startHour3 = startHour;
                        endHour3 = endHour;
                        startMin3 = startMin;
                        endMin3 = endMin;
                        startTimeTv3.setText(startHourStr + ":" + startMinStr);
                        endTimeTv3.setText(endHourStr + ":" + endMinStr);
                        break;
                    case 3:
                        startHour4 = startHour;
                        endHour4 = endHour;
                        startMin4 = startMin;
                        endMin4 = endMin;
                        startTimeTv4.setText(startHourStr + ":" + startMinStr);
                        endTimeTv4.setText(endHourStr + ":" + endMinStr);
                        break;

                    default:
                        break;
                }

            }
            // The add button shows while any row is hidden.
            if (timeSlotViews.get(0).getVisibility() == View.VISIBLE && timeSlotViews.get(1).getVisibility() == View.VISIBLE && timeSlotViews.get(2).getVisibility() == View.VISIBLE && timeSlotViews.get(3).getVisibility() == View.VISIBLE) {
                addTimeBtn.setVisibility(View.GONE);
            } else {
                addTimeBtn.setVisibility(View.VISIBLE);
            }

            // Row 0's delete icon shows only when row 1 is in use, so a lone slot can't be
            // deleted; INVISIBLE keeps its space in the layout.
            if (timeSlotViews.get(1).getVisibility() == View.VISIBLE) {
                deleteImg1.setVisibility(View.VISIBLE);
                Log.d("guo..", "deleteImg1 VISIBLE");
            } else {
                Log.d("guo..", "deleteImg1 GONE");
                deleteImg1.setVisibility(View.INVISIBLE);
            }

            // Bit j of the day mask sets dayCheckBoxes[j]; for day 3 (bits 0 and 1) cb_7 and cb_1
            // are checked and the rest cleared. dayFlags is filled here least significant bit
            // first, but saveTasks refills it before use.
            int dayFlag = tasks.get(selectedTask).day;
            for (int j = 0; j <= 6; j++) {
                int k = (dayFlag >> j) & 0x01;
                if (k == 1) {
                    dayCheckBoxes.get(j).setChecked(true);
                    dayFlags[j] = "1";
                } else {
                    dayCheckBoxes.get(j).setChecked(false);
                    dayFlags[j] = "0";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the editor open, back closes it and queries the schedule again, so the reply rebuilds
     * tasks and drops unsaved edits and unsaved new tasks; otherwise the screen finishes.
     */
    @Override
    public void back(View v) {


        if (taskLl.getVisibility()==View.VISIBLE)
        {
            taskLl.setVisibility(View.GONE);
            deviceManager.setPlayMode(isRecordPlan);
            showWaitDialog();
        }else {
            finish();
        }
    }

    @Override
    public void IOCtrlResultCallback(int resultID, int type, int messageID, byte[] buff, int length) {

        // schedule reply: four tasks, each 4 header bytes followed by 32 bytes of time slots
        if (messageID == 59 || messageID == 8509) {

            // buff must hold at least 152 bytes: the records start at offset 8 and fill 144 bytes,
            // four records of 36; a shorter reply makes arraycopy throw.
            byte[] destbuff = new byte[144];
            System.arraycopy(buff, 8, destbuff, 0, 144);

            // The list is rebuilt from scratch, so tasks added locally and never saved vanish.
            tasks.clear();
            int position = 0;
            // Record j starts at 36 × j in destbuff; for j = 2 that is offset 72, or 80 in buff.
            for (int j = 0; j < 4; j++) {


                PirTime.Task task = new PirTime().new Task();
                // The header bytes are num, day and valid at offsets 0, 1 and 2. Offset 3 is
                // skipped by the "position += 2" below, so the slot block starts at record offset
                // 4. The task keeps its record's index j as num: dropped records leave gaps, so the
                // list position is not the device index that writes take.
                byte num = destbuff[position++];
                byte day = destbuff[position++];
                byte valid = destbuff[position];

                task.num = (byte) j;
                task.day = day;
                task.valid = valid;
                LogUtils.dTag("guo..Pir", "num=" + num);
                LogUtils.dTag("guo..Pir", "day=" + day);
                LogUtils.dTag("guo..Pir", "valid=" + valid);
                LogUtils.dTag("guo..Pir", "-------------");
                byte[] destbuff2 = new byte[32];
                position += 2;
                System.arraycopy(destbuff, position, destbuff2, 0, 32);
                List<PirTime> timeList = new ArrayList<PirTime>();

                int p = 0;
                // For each slot, 4 time bytes are read and then p jumps 4 more, so every slot
                // takes 8 bytes. Four of them fill the 32-byte block.
                for (int i = 0; i < 4; i++) {
                    PirTime timeOne = new PirTime();

                    byte startHour2 = destbuff2[p++];
                    byte startMin2 = destbuff2[p++];
                    byte endHour2 = destbuff2[p++];
                    byte endMin2 = destbuff2[p++];
                    byte dayFlag2 = destbuff2[p];

                    // Hours above 24 become 24 and minutes of 59 or more become 59, so 30:75 reads
                    // as 24:59; every parsed slot gets valid 1.
                    timeOne.startHour = startHour2 > 24 ? 24 : startHour2;
                    timeOne.startMin = startMin2 < 59 ? startMin2 : 59;
                    timeOne.endHour = endHour2 > 24 ? 24 : endHour2;
                    timeOne.endMin = endMin2 < 59 ? endMin2 : 59;
                    timeOne.valid = 1;
                    // All-zero slots are left out, so timeList holds only used slots and the
                    // editor shows the i-th used slot in row i.
                    if (startHour2 == 0 && startMin2 == 0 && endHour2 == 0 && endMin2 == 0) {

                    } else {
                        LogUtils.dTag("guo..Pir", "start=" + startHour2 + ":" + startMin2);
                        LogUtils.dTag("guo..Pir", "end=" + endHour2 + ":" + endMin2);
                        LogUtils.dTag("guo..Pir", "valid=" + valid);
                        timeList.add(timeOne);
                    }
                    p += 4;
                }

                position += 32;
                // A record with both valid and day 0 counts as unused and is left out; one with a
                // day mask but no used slots is kept with an empty timeList.
                if (!(valid == 0 && day == 0)) {
                    task.timeList = timeList;
                    tasks.add(task);

                    LogUtils.dTag("guo..Pir", "=========================" + position);

                }

            }
            // View changes are posted through runOnUiThread. The wait dialog closes with them, so
            // no tap lands between the two: an editor opened there was closed again by message 1.
            // Message 1 closes the editor unless a slot deletion is pending, and message 0
            // refreshes the adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This is the only dismissal of the wait dialog in this class, so every
                    // showWaitDialog call waits for a schedule reply.
                    dismissWaitDialog();
                    // The editor is refilled from the new list at the same selectedTask position.
                    loadSelectedTask();
                    handler.sendEmptyMessage(1);
                    // Four tasks fill all four device records, so no task can be added.
                    if (tasks.size() == 4) {
                        addBtn.setVisibility(View.GONE);
                    } else {
                        addBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
            handler.sendEmptyMessage(0);
        }
        // after a schedule change, query the schedule again
        if (messageID == 57 || messageID == 8507) {

            deviceManager.setPlayMode(isRecordPlan);
        }
    }

    /**
     * Visible rows become slotTimes in row order; a row left at 00:00-00:00 becomes a valid 0 slot
     * and marks the save as empty. Checks run in order: one slot inside another, equal start and
     * end, no day checked, an empty row; the first that fails shows its message and nothing is
     * sent.
     */
    private void saveTasks() {
        try {
            slotTimes.clear();
            boolean isEmtyStartTime = false;
            for (int i = 0; i < timeSlotViews.size(); i++) {
                if (timeSlotViews.get(i).getVisibility() == View.VISIBLE) {

                    switch (i) {
                        case 0:
                            PirTime pitTime1 = new PirTime();
                            // A sum of 0 is taken as the untouched 00:00-00:00 row.
                            if (startHour1 + startMin1 + endHour1 + endMin1 == 0) {
                                isEmtyStartTime = true;
                                pitTime1.valid = 0;

                            } else {
                                pitTime1.startHour = startHour1;
                                pitTime1.startMin = startMin1;
                                pitTime1.endHour = endHour1;
                                pitTime1.endMin = endMin1;
                                pitTime1.valid = 1;
                            }
                            slotTimes.add(pitTime1);
                            break;
                        case 1:
                            PirTime pitTime2 = new PirTime();
                            if (startHour2 + startMin2 + endHour2 + endMin2 == 0) {
                                isEmtyStartTime = true;
                                pitTime2.valid = 0;

                            } else {
                                pitTime2.startHour = startHour2;
                                pitTime2.startMin = startMin2;
                                pitTime2.endHour = endHour2;
                                pitTime2.endMin = endMin2;
                                pitTime2.valid = 1;
                            }
                            slotTimes.add(pitTime2);
                            break;
                        case 2:
                            PirTime pitTime3 = new PirTime();
                            if (startHour3 + startMin3 + endHour3 + endMin3 == 0) {
                                isEmtyStartTime = true;
                                pitTime3.valid = 0;

                            } else {
                                pitTime3.startHour = startHour3;
                                pitTime3.startMin = startMin3;
                                pitTime3.endHour = endHour3;
                                pitTime3.endMin = endMin3;
                                pitTime3.valid = 1;
                            }
                            slotTimes.add(pitTime3);

                            break;
                        case 3:
                            PirTime pitTime4 = new PirTime();
                            if (startHour4 + startMin4 + endHour4 + endMin4 == 0) {
                                isEmtyStartTime = true;
                                pitTime4.valid = 0;

                            } else {
                                pitTime4.startHour = startHour4;
                                pitTime4.startMin = startMin4;
                                pitTime4.endHour = endHour4;
                                pitTime4.endMin = endMin4;
                                pitTime4.valid = 1;
                            }
                            slotTimes.add(pitTime4);

                            break;
                        default:
                            break;
                    }

                }
            }
            LogUtils.dTag("guo..", "startHour2:" + (startHour4 + startMin4 + endHour4 + endMin4));

            for (int i = 0; i < slotTimes.size(); i++) {
                if (slotTimes.get(i).valid == 1) {
                    // Times compare as hour × 100 + minute, so 08:30 is 830 and 12:05 is 1205;
                    // minutes stay below 100, so this orders times as a clock does.
                    int startTime = slotTimes.get(i).startHour * 100 + slotTimes.get(i).startMin;
                    int endTime = slotTimes.get(i).endHour * 100 + slotTimes.get(i).endMin;
                    for (int j = 0; j < slotTimes.size(); j++) {
                        if (j != i && slotTimes.get(j).valid == 1) {
                            int startTmp = slotTimes.get(j).startHour * 100 + slotTimes.get(j).startMin;
                            int endTmp = slotTimes.get(j).endHour * 100 + slotTimes.get(j).endMin;
                            // one slot lies completely inside another
                            if (!(startTmp > startTime || endTmp < endTime)) {
                                // Example: slot i 09:00-10:00 (900-1000) inside slot j 08:00-12:00
                                // (800-1200) fails, since 800 <= 900 and 1200 >= 1000, and the
                                // message names j first. Two identical slots fail the same way.
                                try {
                                    String str = String.format(getString(R.string.setting_include_time)
                                            , padTimeValue(slotTimes.get(j).startHour) + " : " + padTimeValue(slotTimes.get(j).startMin) + " - " + padTimeValue(slotTimes.get(j).endHour) + " : " + padTimeValue(slotTimes.get(j).endMin)
                                            , padTimeValue(slotTimes.get(i).startHour) + " : " + padTimeValue(slotTimes.get(i).startMin) + " - " + padTimeValue(slotTimes.get(i).endHour) + " : " + padTimeValue(slotTimes.get(i).endMin));
                                    DialogHelper.getInstance().showTitledDialog(this, str, getString(R.string.ok), null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                        // This sits inside the j loop, so it runs for each valid slot even when it
                        // is the only one; 10:00-10:00 fails.
                        if (startTime == endTime && startTime != 0) {
                            DialogHelper.getInstance().showTitledDialog(this, getString(R.string.setting_pir_active_same), getString(R.string.ok), null);
                            return;
                        }


                    }
                }
            }

            LogUtils.dTag("guo..", "isEmptyTime:" + isEmtyStartTime);

            // the day bits are collected in reverse checkbox order, then the order is restored
            Collections.reverse(dayCheckBoxes);
            boolean noDaySelect = true;
            // After the reverse, index 0 is cb_6 (bit 6) and index 6 is cb_7 (bit 0), so with cb_1
            // and cb_7 checked dayFlags reads "0000011", which parses as 3.
            for (int i = 0; i <= 6; i++) {
                if (dayCheckBoxes.get(i).isChecked()) {

                    dayFlags[i] = "1";
                    noDaySelect = false;
                } else {
                    dayFlags[i] = "0";
                }
            }
            // The order must be restored because loadSelectedTask indexes the list by bit number.
            Collections.reverse(dayCheckBoxes);

            // A missing day is reported before an empty row when both apply.
            if (noDaySelect) {
                getHelper().showMessage(R.string.setting_pir_active_day_tip);
                return;
            } else if (isEmtyStartTime) {
                getHelper().showMessage(R.string.setting_pir_active_time_tip);
                return;
            } else {
                StringBuffer days = new StringBuffer();
                for (String str : dayFlags) {
                    days.append(str);
                }
                String daysStr = days.toString();
                LogUtils.dTag("guo..", "taskNum=" + selectedTask);
                // The whole task is sent to its device record with valid 1, using the day mask
                // parsed from the seven-character binary string and the slots built above.
                deviceManager.setPirSchedule(tasks.get(selectedTask).num, Integer.valueOf(daysStr, 2), 1, slotTimes,isRecordPlan );
                // The wait dialog stays until the schedule is read back after the write reply.
                showWaitDialog();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * slot is written as the device record index, with day 127 (all seven bits set), valid 2 and
     * slotTimes as the last save left it.
     */
    private void resetTasks(int slot) {

        try {
            showWaitDialog();

            deviceManager.setPirSchedule(slot, 127, 2, slotTimes,isRecordPlan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter row callback, doing the same as the list's item listener in initView.
     */
    @Override
    public void onItemClick(int position) {

        taskLl.setVisibility(View.VISIBLE);
        selectedTask = position;
        loadSelectedTask();
    }

    /**
     * A new task starts with one all-zero slot and day 0. It exists only locally until OK saves it
     * to the first device record that no other task holds.
     */
    private void addTask() {

        try {
            PirTime.Task task = new PirTime().new Task();
            // held[n] marks records used by listed tasks and the loop counts num up to the first
            // free one; a new task starting at num 0, with tasks at 0 and 2 listed, ends at 1.
            boolean[] held = new boolean[4];
            for (PirTime.Task other : tasks) {
                held[other.num] = true;
            }
            while (held[task.num]) {
                task.num++;
            }
            List<PirTime> timeList=new ArrayList<PirTime>();
            PirTime time=new PirTime();
            time.startHour=0;
            time.startMin=0;
            time.endHour=0;
            time.endMin=0;
            timeList.add(time);
            task.timeList=timeList;

            tasks.add(task);
            // The adapter shows the new task at once, and the editor opens on it as the last list
            // position.
            taskAdapter.setData(tasks);
            taskLl.setVisibility(View.VISIBLE);
            selectedTask = tasks.size()-1;
            loadSelectedTask();
            if (tasks.size() == 4) {
                addBtn.setVisibility(View.GONE);
            } else {
                addBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swipe deletion from the adapter.
     */
    @Override
    public void onDel(int position) {
        deleteTask(position);

    }

    /**
     * Pads a one-character value to two, 7 to "07" while 12 stays "12", then converts its digits
     * with UbiaUtil.decimalToArabic in an Arabic locale.
     */
    private String padTimeValue(int value) {
        String tmp = String.valueOf(value);
        if (tmp.length() == 1) {
            tmp = "0" + tmp;
        }
        if (Locale.getDefault().getLanguage().equals("ar")) {

            tmp = UbiaUtil.decimalToArabic(tmp);
        }
        return tmp;
    }

    /**
     * A row's start and end views open the same dialog, seeded with that row's four values; a pick
     * changes only the row's fields and texts, and nothing reaches the device until OK.
     */
    public void showNumberDialog(View v) {
        switch (v.getId()) {
            case R.id.start_time_1:
            case R.id.end_time_1:
                // timeDialog1 holds the dialog showPirTimeDialog returns, so the callback
                // dismisses the dialog it was opened from.
                timeDialog1 = DialogHelper.getInstance().showPirTimeDialog(this, 0, startHour1, startMin1, endHour1, endMin1, new DialogHelper.PirTimeCallback() {

                    @Override
                    public void onTimeSelected(int num, int h1, int m1, int h2, int m2) {
                        startHour1 = h1;
                        startMin1 = m1;
                        endHour1 = h2;
                        endMin1 = m2;
                        String hour1Str = null, min1Str = null, hour2Str = null, min2Str = null;
                        hour1Str = padTimeValue(h1);
                        min1Str = padTimeValue(m1);
                        hour2Str = padTimeValue(h2);
                        min2Str = padTimeValue(m2);
                        startTimeTv1.setText(hour1Str + ":" + min1Str);
                        endTimeTv1.setText(hour2Str + ":" + min2Str);
                        timeDialog1.dismiss();

                    }
                });
                break;
            case R.id.start_time_2:
            case R.id.end_time_2:
                timeDialog2 = DialogHelper.getInstance().showPirTimeDialog(this, 0, startHour2, startMin2, endHour2, endMin2, new DialogHelper.PirTimeCallback() {

                    @Override
                    public void onTimeSelected(int num, int h1, int m1, int h2, int m2) {
                        startHour2 = h1;
                        startMin2 = m1;
                        endHour2 = h2;
                        endMin2 = m2;
                        String hour1Str = null, min1Str = null, hour2Str = null, min2Str = null;
                        hour1Str = padTimeValue(h1);
                        min1Str = padTimeValue(m1);
                        hour2Str = padTimeValue(h2);
                        min2Str = padTimeValue(m2);
                        startTimeTv2.setText(hour1Str + ":" + min1Str);
                        endTimeTv2.setText(hour2Str + ":" + min2Str);
                        timeDialog2.dismiss();

                    }
                });
                break;

            case R.id.start_time_3:
            case R.id.end_time_3:
                timeDialog3 = DialogHelper.getInstance().showPirTimeDialog(this, 0, startHour3, startMin3, endHour3, endMin3, new DialogHelper.PirTimeCallback() {

                    @Override
                    public void onTimeSelected(int num, int h1, int m1, int h2, int m2) {
                        startHour3 = h1;
                        startMin3 = m1;
                        endHour3 = h2;
                        endMin3 = m2;
                        String hour1Str = null, min1Str = null, hour2Str = null, min2Str = null;
                        hour1Str = padTimeValue(h1);
                        min1Str = padTimeValue(m1);
                        hour2Str = padTimeValue(h2);
                        min2Str = padTimeValue(m2);
                        startTimeTv3.setText(hour1Str + ":" + min1Str);
                        endTimeTv3.setText(hour2Str + ":" + min2Str);
                        timeDialog3.dismiss();

                    }
                });
                break;
            case R.id.start_time_4:
            case R.id.end_time_4:
                timeDialog4 = DialogHelper.getInstance().showPirTimeDialog(this, 0, startHour4, startMin4, endHour4, endMin4, new DialogHelper.PirTimeCallback() {

                    @Override
                    public void onTimeSelected(int num, int h1, int m1, int h2, int m2) {
                        startHour4 = h1;
                        startMin4 = m1;
                        endHour4 = h2;
                        endMin4 = m2;
                        String hour1Str = null, min1Str = null, hour2Str = null, min2Str = null;
                        hour1Str = padTimeValue(h1);
                        min1Str = padTimeValue(m1);
                        hour2Str = padTimeValue(h2);
                        min2Str = padTimeValue(m2);
                        startTimeTv4.setText(hour1Str + ":" + min1Str);
                        endTimeTv4.setText(hour2Str + ":" + min2Str);
                        timeDialog4.dismiss();

                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * The task is removed locally first, and then its device record is reset.
     */
    private void deleteTask(int position) {
        // tasks.remove returns the removed task, whose num names the record to reset.
        resetTasks(tasks.remove(position).num);

        // The remaining tasks are rewritten at their own device records.
        for (int i = 0; i < tasks.size(); i++) {
            PirTime.Task task = tasks.get(i);
            // Each write goes out without waiting; every write reply triggers another schedule
            // query.
            deviceManager.setPirSchedule(task.num, task.day, task.valid, task.timeList,isRecordPlan);
        }
    }
}
