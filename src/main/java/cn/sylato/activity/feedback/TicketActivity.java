/*
 * Runs the customer-service ticket screen for one device. The user picks an issue type from a
 * drop-down, then either an LED status (shown as an animated GIF) or a recorded video, and submits
 * to open FeedbackActivity. On create it reads group_id and device_id from the launching intent,
 * loads support contact details and fetches the issue-type and light-state lists; when that data
 * arrives, the issue list opens at once. The fields mIssueTypesPosition, ledStatusPos,
 * hasLightState and videoPath hold the user's choices and are read when the intent for
 * FeedbackActivity is built. Camera and storage permission flags are refreshed in onResume and
 * decide how video recording starts.
 */
package cn.sylato.activity.feedback;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.SupportInfo;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultDeviceAddInfo;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.bean.result.ResultTypeAndDevLightState;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.LedStatusAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

import manager.DeviceManager;

/**
 * 反馈问题界面
 */
public class TicketActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TicketActivity";
    /**
     * Request code that onActivityResult matches to pick out the video capture result.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;

    /**
     * IM group id taken from the intent in initView; when it is empty, getIMGroup fills it before
     * goToFeedback forwards it as group_id.
     */
    private String groupid;
    private TextView titleEt;
    private Button submitBtn;
    private TextView uidEt;
    private EditText input_details;
    private String deviceId;
    private ImageView statusImg;
    private GifView statusGifImg;
    /**
     * Index of the row chosen in the LED status dialog, or -1 until a row is picked; it indexes
     * both mData's light states and the ledStatus GIF table.
     */
    private int ledStatusPos = -1;
    private Dialog bottomLedStatusDialog;

    /**
     * Index into mData's issue types of the row chosen in the issue drop-down; it starts at 0, the
     * first type, until a row is picked.
     */
    private int mIssueTypesPosition;
    /**
     * Set only by getIssueLightState; while it is null, taps on the title or status views refetch
     * it instead of opening a list.
     */
    private ResultTypeAndDevLightState mData; // 类型和灯指示数据 返回接口
    /**
     * Once true, picking an issue type no longer opens the LED dialog by itself.
     */
    private boolean hasLightState;  // 是否已选择灯状态

    /**
     * One GIF per LED status row, indexed by ledStatusPos, e.g. row 0 plays led_status_1, row 10
     * plays led_status_12 and row 11 plays led_status_13, because the table has no led_status_11
     * entry; getIssueLightState also hands this table to the fetched data.
     */
    int ledStatus[] = new int[]{  // 引入Gif
            R.drawable.led_status_1,
            R.drawable.led_status_2,
            R.drawable.led_status_3,
            R.drawable.led_status_4,
            R.drawable.led_status_5,
            R.drawable.led_status_6,
            R.drawable.led_status_7,
            R.drawable.led_status_8,
            R.drawable.led_status_9,
            R.drawable.led_status_10,
            R.drawable.led_status_12,
            R.mipmap.led_status_13,

    };
    /**
     * Shows the recorded video's thumbnail and is made visible in place of the GIF when the
     * upload-video row is chosen.
     */
    private ImageView image_video;  // 反馈问题视频缩略图
    /**
     * Camera and storage grant flags, re-read in each onResume and updated by the permission
     * callbacks in goToShoot.
     */
    boolean hasShoot = false;
    boolean hasStorage = false;
    /**
     * File path of the recorded video read from MediaStore; null until a capture returns, and
     * reset to null whenever an LED row is picked.
     */
    private String videoPath = null;

    /**
     * 获取热点连接教学视频链接并打开
     */
    private void getHotVideoUrl() {
        // model_num is sent only when DeviceManager knows the device; the smart-sentinel flag and
        // device_id are always sent.
        Map<String, Object> map = new LinkedHashMap<>();
        CameraDevice cameraDevice = DeviceManager.getDevice(deviceId);
        if (cameraDevice != null) {
            map.put("model_num", cameraDevice.deviceInfo.modelNum);
        }
        map.put("is_smart_sentinel_camera", true);
        map.put("device_id", deviceId);
        ApiClient.getInstance().getDeviceAddHelpDoc(map, new ResultHandler<ResultDeviceAddInfo>() {
            // The wait dialog shown in onStart is closed in onFinish rather than in the result or
            // failure callbacks.
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onFinish() {
                dismissWaitDialog();
                super.onFinish();
            }

            @Override
            public void onFailure(String var, Throwable e) {

            }

            @Override
            public void onResult(int code, ResultBase<ResultDeviceAddInfo> base) {
                // Only the first item's hot link video URL is used. An empty list or URL opens nothing.
                if (!base.getData().getItems().isEmpty() && !StringUtils.isEmpty(base.getData().getItems().get(0).getHot_link_video_url())) {
                    //隐式intent，由系统选择用哪个浏览器打开
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(base.getData().getItems().get(0).getHot_link_video_url()));
                    startActivity(intent);
                    return;
                }
            }
        });
    }

    /**
     * The device id goes under device_sn when QRcodeUtil treats it as a serial number, and under
     * device_uid otherwise.
     */
    private void getIMGroup() {
        Map<String, String> map = new LinkedHashMap<>();
        if (QRcodeUtil.isSN(deviceId)) {
            map.put("device_sn", deviceId);
        } else {
            map.put("device_uid", deviceId);
        }
        //客服组类型：售后
        map.put("group_type", "AfterSales");
        ApiClient.getInstance().getImGroup(this, map, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onFailure(String var, Throwable e) {
                dismissWaitDialog();
            }

            @Override
            public void onResult(int code, ResultBase<ResultImUserInfos> base) {
                // goToFeedback runs only when the response carries group info; data without group
                // info just closes the wait dialog and leaves the user on this screen.
                if (base.getData() == null) {//未获取到群组ID
                    dismissWaitDialog();
                    return;
                } else {
                    if (base.getData().getUbia_group_info() != null) {
                        groupid = base.getData().getUbia_group_info().getOpenim_group_id();
                        goToFeedback();
                    }
                    dismissWaitDialog();
                }
            }
        });
    }

    /**
     * Incar devices (incar == 1) also send model_dev_type 19, model_num and net_type, which is
     * "4g" for 4G devices and "wifi" otherwise.
     */
    private void getIssueLightState() {
        Map<String, Object> map = new LinkedHashMap<>();
        CameraDevice cameraDevice = DeviceManager.getDevice(deviceId);
        map.put("device_id", deviceId);
        map.put("is_show_video_state", true);
        if (cameraDevice != null && cameraDevice.deviceInfo.incar == 1) {
            String net_type = cameraDevice.deviceInfo.is4GDevice ? "4g" : "wifi";
            map.put("model_dev_type", 19);
            map.put("model_num", cameraDevice.deviceInfo.modelNum);
            map.put("net_type", net_type);
        }
        ApiClient.getInstance().getIssueLightState(new ResultHandler<ResultTypeAndDevLightState>() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onFailure(String var, Throwable e) {
                // A failed request only logs and closes the wait dialog, leaving mData null so the
                // next title or status tap retries.
                Log.i("lxw", "onFailure " + e.toString());
                dismissWaitDialog();
            }

            @Override
            public void onResult(int code, ResultBase<ResultTypeAndDevLightState> base) {
                if (base == null || base.getData() == null) {//未获取到数据
                    dismissWaitDialog();
                    return;
                } else {
                    // The fetched data receives the local ledStatus GIF table, then showDialog
                    // drops down the issue list as soon as it arrives; on first load this follows
                    // directly from onCreate.
                    mData = base.getData();
                    mData.setLed_state(ledStatus);
                    showDialog();
                    dismissWaitDialog();
                }
            }
        }, map);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_new);
        // initView must run first so deviceId is read from the intent before getSupportInfo and
        // getIssueLightState both send it.
        initView();
        getSupportInfo();
        getIssueLightState(); // 获取反馈问题
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so grants made in system settings are picked up; Android 13
        // (TIRAMISU) and above check the media image and video read permissions, older versions
        // the storage group.
        hasShoot = PermissionUtils.isGranted("CAMERA");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasStorage = PermissionUtils.isGranted(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            );
        } else {
            hasStorage = PermissionUtils.isGranted("STORAGE");
        }
    }

    /**
     * Static helper that lets the LED dialog's listener start the recording flow for a given
     * instance.
     */
    static void requestGoToShoot(TicketActivity ticketActivity) { // 去录制视
        ticketActivity.goToShoot();
    }

    static void callShowDialog(TicketActivity ticketActivity) { // 问题类型列表
         ticketActivity.showDialog();
    }

    /**
     * Asks for support contacts using the app name, a one-item list holding the device id, and the
     * default locale's language code, e.g. "en".
     */
    private void getSupportInfo() {
        SupportInfo param = new SupportInfo();
        param.setApp(this.getString(R.string.app_name));
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        param.setUid(list);
        String language = Locale.getDefault().getLanguage();
        param.setLang(language);

        TextView commentTv = findViewById(R.id.contact_tv_3);
        TextView emailTv = findViewById(R.id.contact_tv_1);
        TextView mobileTv = findViewById(R.id.contact_tv_2);

        ApiClient.getInstance().getCustomerSupportInfoV2(this, param, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.dTag("guo..", "getSupportInfoV2 response:" + response.toString());

                // Only code 0 is parsed; on any other code the contact views keep their layout
                // text.
                int code = response.optInt("code");
                if (code == 0) {
                    try {
                        Gson gson = new Gson();
                        SupportInfo.Resp resp =
                                gson.fromJson(response.toString(), SupportInfo.Resp.class);
                        List<SupportInfo.Resp.DataBean.DeviceProductsBean> device_products =
                                resp.getData().getDevice_products();
                        SupportInfo.Resp.DataBean.DefaultSupportInfoBean default_support_info =
                                resp.getData().getDefault_support_info();

                        String comment = default_support_info.getComment();
                        String email = default_support_info.getEmail();
                        String mobile = default_support_info.getMobile();
                        // The first device product's contacts replace the defaults whenever that
                        // list is not empty; any further products are ignored.
                        if (device_products.size() > 0) {
                            comment = device_products.get(0).getComment();
                            email = device_products.get(0).getEmail();
                            mobile = device_products.get(0).getMobile();
                        }

                        //email
                        if (!StringUtils.isEmpty(email)) {
                            // An empty email or comment leaves that view's layout text in place,
                            // whereas an empty mobile hides the mobile view entirely.
                            emailTv.setText(email);
                        }

                        //备注
                        if (!StringUtils.isEmpty(comment)) {
                            commentTv.setText(comment);
                        }

                        //手机号
                        if (!StringUtils.isEmpty(mobile)) {
                            mobileTv.setText(mobile);
                        } else {
                            mobileTv.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // Any exception while parsing or filling, such as a missing data object,
                        // is printed and stops the remaining views from being filled.
                        e.printStackTrace();
                    }
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }
        });
    }

    private void goShootPicker(){
        // Does nothing at all when no installed app can handle video capture.
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);//视频录制的画质:0表示低质量，1表示高质量
            // Google devices cap recording at 6 seconds; all other devices cap the file at 1024 *
            // 1024 * 5 = 5,242,880 bytes.
            if (Build.MANUFACTURER.equals("Google")) {//谷歌手机设置拍摄视频的长度限制,单位是秒
                takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 6);
            } else {// 其他手机设置拍摄的视频文件大小 ，单位是bytes
                takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 5);
            }
            // The result comes back to onActivityResult under REQUEST_VIDEO_CAPTURE.
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    static void launchShootPicker(TicketActivity ticketActivity) { //  intent 去录制视频
        ticketActivity.goShootPicker();
    }

    private void goToFeedback() {
        // kufu defaults to 2 when the launching intent lacks it, and kufu_title may be null; both
        // are passed on unchanged.
        Integer kufu = getIntent().getIntExtra("kufu", 2);
        String kufuTitle = getIntent().getStringExtra("kufu_title");
        Intent intent = new Intent();
        intent.setClass(this, FeedbackActivity.class);
        intent.putExtra("kufu", kufu);
        intent.putExtra("group_id", groupid);
        intent.putExtra("kufu_title", kufuTitle);

        /** 带问题类型和灯状态参数去详情页*/
        if (mData != null && mData.getDev_light_states() != null && mData.getIssue_types() != null) {
            // Issue and light-state extras are added only when both lists were fetched; both
            // positions are then used as list indexes, so ledStatusPos must hold a row picked in
            // the LED dialog and mIssueTypesPosition a valid issue row.
            intent.putExtra("issue_type",
                    mData.getIssue_types().get(mIssueTypesPosition).getType_id());
            intent.putExtra("dev_light_state",
                    mData.getDev_light_states().get(ledStatusPos).getState_id());
            intent.putExtra("issue_type_txt",
                    mData.getIssue_types().get(mIssueTypesPosition).getText_content());
            intent.putExtra("dev_light_state_txt",
                    mData.getDev_light_states().get(ledStatusPos).getText_content());
            // The free-text details and the video path (possibly null) travel with the same
            // extras.
            intent.putExtra("issue_details", input_details.getText().toString());

            /** 视频路径 */
            intent.putExtra("issue_video", videoPath);
        }

        startActivity(intent);
        // finish removes this ticket screen, so going back from FeedbackActivity does not return
        // here.
        this.finish();
    }

    /**
     * Storage is checked first. With both grants the picker opens at once. With storage but no
     * camera, the camera is requested and the picker opens on grant. Without storage, only the
     * storage request runs and its grant merely sets the flag, so the user must start recording
     * again.
     */
    private void goToShoot(){ // 权限问题
        if (hasStorage) {
            // 已授权
            if(hasShoot){
                goShootPicker();
            }else{
                PermissionUtils.permission("CAMERA")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                LogUtils.eTag(TAG, "CAMERA onGranted");
                                hasShoot = true;
                                launchShootPicker(TicketActivity.this); // 发起 视频 intent 
                            }

                            @Override
                            public void onDenied() {
                                LogUtils.eTag(TAG, "CAMERA onDenied");
                                hasShoot = false;
                            }
                        })
                        .request();
            }
        } else {
            // Android 13 and above request the media image and video read permissions; older
            // versions request external storage write and read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.permission(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                        )
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                LogUtils.eTag(TAG, "READ_MEDIA_IMAGES READ_MEDIA_VIDEO onGranted");
                                hasStorage = true;
                            }

                            @Override
                            public void onDenied() {
                                LogUtils.eTag(TAG, "READ_MEDIA_IMAGES READ_MEDIA_VIDEO onDenied");
                                hasStorage = false;
                            }
                        })
                        .request();
            } else {
                PermissionUtils.permission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                LogUtils.eTag(TAG, "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onGranted");
                                hasStorage = true;
                            }

                            @Override
                            public void onDenied() {
                                LogUtils.eTag(TAG, "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onDenied");
                                hasStorage = false;
                            }
                        })
                        .request();
            }
        }
    }

    private void initView() {
        // group_id may be null here, which makes submit fetch the IM group; device_id feeds every
        // request and is shown in uidEt.
        groupid = getIntent().getStringExtra("group_id");
        deviceId = getIntent().getStringExtra("device_id");
        this.setTitle(getString(R.string.kefu));
        titleEt = findViewById(R.id.edit_title);
        submitBtn = findViewById(R.id.submit_btn);
        uidEt = findViewById(R.id.edit_uid);
        statusImg = findViewById(R.id.image_status);
        statusGifImg = findViewById(R.id.image_led_status);
        input_details = findViewById(R.id.input_details);
        image_video =  findViewById(R.id.image_video);

        // The status image and its container share one branch in onClick, as do the title field
        // and its icon.
        submitBtn.setOnClickListener(this);
        statusImg.setOnClickListener(this);
        titleEt.setOnClickListener(this);
        findViewById(R.id.image_status_rl).setOnClickListener(this);
        findViewById(R.id.image_title).setOnClickListener(this);
        uidEt.setText(deviceId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit checks in order: an issue title must be set, then either the LED GIF is showing
        // or a video path exists. For example, choosing the upload-video row hides the GIF, so
        // submit passes only after a recording has returned a path.
        if (id == R.id.submit_btn) {
            if (StringUtils.isEmpty(titleEt.getText().toString())) {
                getHelper().showMessage(R.string.kefu_input_question);
                return;
            }
            if (statusGifImg.getVisibility() == View.GONE && TextUtils.isEmpty(videoPath)) {
                getHelper().showMessage(R.string.kefu_light_status_tip);
                return;
            }
            // A known group id skips the IM group request.
            if (!TextUtils.isEmpty(groupid)) {
                goToFeedback();
            } else {
                getIMGroup();
            }
        } else if (id == R.id.image_status || id == R.id.image_status_rl) {
            // While mData is null, both the status tap and the title tap refetch it, and the
            // refetch opens the issue list on arrival, not the LED dialog.
            if(mData == null){
                getIssueLightState();
            } else {
                showLedStatusBottomDialog();
            }
        } else if (id == R.id.edit_title || id == R.id.image_title) {
            if (mData == null) {//未获取到数据
                getIssueLightState(); // 再次去申请
            } else {
                showDialog();
            }
        }
    }

    /***
     * 问题类型 下拉列表
     * */

    private void showDialog() {
        if(mData == null){
            return;
        }
        // Row labels are each issue type's text in list order, so popup row i maps to issue type i
        // and becomes mIssueTypesPosition.
        final String[] strings = new String[mData.getIssue_types().size()];
        for (int i = 0; i < mData.getIssue_types().size(); i++) {
            strings[i] = mData.getIssue_types().get(i).getText_content();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        // Focusable popup (last argument true) with width from R.dimen.x800 and content height,
        // shown below the title field.
        final PopupWindow popupWindow = new PopupWindow(view, (int) getResources().getDimension(R.dimen.x800),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        ListView listView = view.findViewById(R.id.family_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                titleEt.setText(strings[i]);
                mIssueTypesPosition = i;

                // The hot-link connection type, matched by its fixed type id, opens the teaching
                // video instead of the LED dialog; other types open the LED dialog only while no
                // light state has been picked.
                popupWindow.dismiss();
                // 热点连接问题 打开教学视频
                if (mData.getIssue_types().get(i).getType_id().equals("无法通过热点连接设备")) {
                    getHotVideoUrl();
                }else {
                    if(!hasLightState){
                        showLedStatusBottomDialog();
                    }
                }
            }
        });
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, strings));
        popupWindow.showAsDropDown(titleEt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture is handled; a null Uri or a null cursor returns early and
        // leaves videoPath as it was, which the LED row pick has already cleared.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {//录制完成
            Uri mUri = data == null ? null : data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // 查询录制视频的文件路径
            Cursor cursor = mUri == null ? null : getContentResolver().query(mUri, proj, null, null, null);
            if (cursor == null) {
                return;
            }
            //将光标移至开头
            int column_index = cursor.moveToFirst() ? cursor.getColumnIndex(proj[0]) : -1;
            videoPath = column_index >= 0 ? cursor.getString(column_index) : null;
            LogUtils.dTag(TAG, "photo_path= " + videoPath);

            cursor.close();
            // The thumbnail loads only for paths that MediaFileUtil treats as video files.
            if(videoPath != null && MediaFileUtil.isVideoType(videoPath)){
                // 加载视频缩略图
                Glide.with(this).load(videoPath).into(image_video);
            }
        }
    }

    /**
     * Static accessors taking the instance as their first argument, so listeners and helpers can
     * read or set its views and selection state.
     */
    static TextView getTitleEt(TicketActivity ticketActivity) {
        return ticketActivity.titleEt;
    }

    static int getLedStatusPos(TicketActivity ticketActivity) {
        return ticketActivity.ledStatusPos;
    }

    static Dialog getBottomLedStatusDialog(TicketActivity ticketActivity) {
        return ticketActivity.bottomLedStatusDialog;
    }

    static GifView getStatusGifImg(TicketActivity ticketActivity) {
        return ticketActivity.statusGifImg;
    }

    static void setLedStatusPos(TicketActivity ticketActivity, int ledStatusPos) {
        ticketActivity.ledStatusPos = ledStatusPos;
    }

    static void setGroupid(TicketActivity ticketActivity, String groupid) {
        ticketActivity.groupid = groupid;
    }

    static ImageView getImageVideo(TicketActivity ticketActivity) {
        return ticketActivity.image_video;
    }

    static void requestHotVideoUrl(TicketActivity ticketActivity) {
        ticketActivity.getHotVideoUrl();
    }

    static void navigateToFeedback(TicketActivity ticketActivity) {
        ticketActivity.goToFeedback();
    }

    static void setHasLightState(TicketActivity ticketActivity, boolean hasLightState) {
        ticketActivity.hasLightState = hasLightState;
    }

    static boolean getHasLightState(TicketActivity ticketActivity) {
        return ticketActivity.hasLightState;
    }

    static void setIssueTypesPosition(TicketActivity ticketActivity, int issueTypesPosition) {
        ticketActivity.mIssueTypesPosition = issueTypesPosition;
    }

    static ResultTypeAndDevLightState getLightStateData(TicketActivity ticketActivity) {
        return ticketActivity.mData;
    }

    static void setLightStateData(TicketActivity ticketActivity, ResultTypeAndDevLightState resultTypeAndDevLightState) {
        ticketActivity.mData = resultTypeAndDevLightState;
    }

    static void setVideoPath(TicketActivity ticketActivity, String videoPath) {
        ticketActivity.videoPath = videoPath;
    }

    /** 底部状态灯 对话框 */
    public void showLedStatusBottomDialog() {
        // The details field's soft keyboard is shown and then hidden by window token, so it ends
        // up hidden before the dialog opens.
        InputMethodManager inputManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        inputManager.showSoftInput(input_details, 2);
        inputManager.hideSoftInputFromWindow(input_details.getWindowToken(), 0);

        View view = getLayoutInflater().inflate(R.layout.dialog_led_status, null);
        // The adapter receives mData and the current ledStatusPos when the dialog is built.
        final LedStatusAdapter ledStatusAdapter = new LedStatusAdapter(this, mData, ledStatusPos);
        ListView listView = view.findViewById(R.id.status_gv);
        TextView title = view.findViewById(R.id.title);
        ImageView back = view.findViewById(R.id.back);

        title.setText(R.string.kefu_light_status);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomLedStatusDialog != null) {
                    bottomLedStatusDialog.dismiss();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a row records its index, marks a light state as chosen and clears any
                // earlier video path before the GIF or video view is switched.
                ledStatusAdapter.select(i);
                ledStatusPos = i;
                hasLightState = true;
                videoPath = null;
                // The upload-video row, matched by its fixed state id, starts the recording flow
                // and swaps the GIF for the video thumbnail; any other row shows its GIF, e.g. row
                // 3 plays led_status_4.
                if((mData!=null)  && mData.getDev_light_states().get(i).getState_id().equals("上传视频")){
                    requestGoToShoot(TicketActivity.this);
                    getImageVideo(TicketActivity.this).setVisibility(View.VISIBLE);
                    getStatusGifImg(TicketActivity.this).setVisibility(View.GONE);
                }else {
                    getImageVideo(TicketActivity.this).setVisibility(View.GONE);
                    getStatusGifImg(TicketActivity.this).setVisibility(View.VISIBLE);
                    getStatusGifImg(TicketActivity.this).setGifResource(ledStatus[ledStatusPos]);
                }

                if (null != bottomLedStatusDialog && bottomLedStatusDialog.isShowing()) {
                    bottomLedStatusDialog.dismiss();
                }

            }
        });

        listView.setAdapter(ledStatusAdapter);
        // The dialog is created and sized only once and reused on later calls; touches outside do
        // not close it, while the back arrow or a row pick does.
        if (bottomLedStatusDialog == null) {
            bottomLedStatusDialog= new Dialog(this, R.style.Theme_Transparent);
            bottomLedStatusDialog.setContentView(view);
            bottomLedStatusDialog.setCanceledOnTouchOutside(false);
            DisplayMetrics display = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(display);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            // Size comes from the display metrics, e.g. a 1080 x 2340 pixel screen gives a window
            // 1080 wide and 2340 high, centred.
            params.width = display.widthPixels;
            params.height = display.heightPixels;
            bottomLedStatusDialog.getWindow().setAttributes(params);
        }
        bottomLedStatusDialog.show();



    }
}
