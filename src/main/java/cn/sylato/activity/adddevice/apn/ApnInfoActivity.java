/*
 * Collects an APN name, user, password and auth type, and delivers them to a camera over BLE or,
 * when BleUtil.isBle is false, as a text string handed to QrCodeAPNActivity. In BLE mode, gotoApn
 * resets the state of the attempt, then either opens a GATT link and advertises the bytes from
 * BleGattModel.setAPNInfo, or advertises an 11-byte header plus payload built by
 * getApnAdvertisingData. Device replies come back through onScanResult into onReceiveData, or
 * through the RxBus BleAPNDataEvent subscription. A zero status ends the attempt, while a non-zero
 * status on the scan path requests another 16-byte segment. UI work from these callbacks goes
 * through uiHandler, and onDestroy drops both the subscription and the callback registration.
 */
package cn.sylato.activity.adddevice.apn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.activity.adddevice.AddCameraInfoActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.ble.BleGattModel;
import cn.sylato.ble.busevent.BleAPNDataEvent;
import cn.sylato.interfaceManager.BleResultCallbackInterface;
import cn.sylato.interfaceManager.BleResultCallbackInterface_Manager;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BleUtil;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import ble.BleManager;
import ble.HexUtil;
import com.blankj.utilcode.util.ToastUtils;

import device.CameraDevice;

import app.dialog.DialogHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * APN 设置
 */
public class ApnInfoActivity extends BaseActivity implements View.OnClickListener, BleResultCallbackInterface {
    @BindView(R.id.set_apn_name_et)
    public EditText apnNameEt;
    @BindView(R.id.set_apn_username_et)
    public EditText apnUserNameEt;
    @BindView(R.id.set_apn_password_et)
    public EditText apnPwdEt;
    @BindView(R.id.set_apn_auth_et)
    public TextView apnAuthEt;
    @BindView(R.id.add_btn)
    public Button okBtn;

    /**
     * Holds the empty-APN confirm dialog so that its own button listener can dismiss it before
     * calling gotoApn.
     */
    Dialog apnDialog;
    /**
     * The six fields below are read from the launching Intent in initData and passed on unchanged
     * to QrCodeAPNActivity.
     */
    private String uid;
    private String devPwd;
    private int pkg;
    private String user;
    private String apn;
    private String issues;

    /**
     * Static, so the last handled reply is shared across instances and outlives this activity; it
     * is cleared when a new attempt starts.
     */
    public static byte[] lastData;
    private Disposable mSubscription;
    /**
     * Registers this activity as the BLE result callback, so scan replies reach onScanResult. It
     * also subscribes, on the main thread, to BleAPNDataEvent, which carries the same outcome
     * already decoded. Unlike onReceiveData, this path does no duplicate check, does not call
     * bleReset on a failure, and never requests segments.
     */
    private void initBle() {
        BleResultCallbackInterface_Manager.getInstance().setCallback(this);
        mSubscription = RxBus.getDefault().toObservable(BleAPNDataEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BleAPNDataEvent>() {
                    @Override
                    public void accept(BleAPNDataEvent d) {
                        // This path finishes or toasts like onReceiveData.
                        int type = d.getConfigStatus();
                        int status = d.getStatus();
                        Log.d("guo..receive","onReceiveData type = 0xfd,status="+status+",apnStatus="+type);

                        // A non-zero status is ignored on this path. Type 1 moves on to camera
                        // info, and type 2 clears the segment state so that the next attempt
                        // rebuilds it.
                        if (status == 0) {
                            uiHandler.sendEmptyMessage(dismissWaitDialogCode);
                            BleUtil.stopAdvertising();
                            BleUtil.stopScanBle();
                            if (type == 1) {
                                Intent intent = new Intent();
                                intent.setClass(ApnInfoActivity.this, AddCameraInfoActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (type == 2) {
                                apnSeg = null;
                                segnum = 0;
                                uiHandler.sendEmptyMessage(showToastCode);
                            }
                        }
                    }
                });
    }
    @Override
    public void onScanResult(int type, byte[] data) {
        onReceiveData(type,data);
    }

    @Override
    public void onScanStatus(String uuid, int status) {

    }

    public final int dismissWaitDialogCode = 1;
    public final int showToastCode = 2;
    /**
     * BLE callbacks post here instead of touching views directly. Returning false leaves the
     * message open to default handling.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case dismissWaitDialogCode:
                    dismissWaitDialog();
                    break;
                case showToastCode:
                    ToastUtils.showShort(getString(R.string.fail));
                    break;
                default:
                    break;
            }

            return false;
        }
    });
    /**
     * 配网成功后,app通过 fd返回是否成功存储APN信息
     */
    private  void onReceiveData(int type,byte[] data){
        // Reply layout as read here: byte 11 is the APN store result, byte 12 is the status, and
        // byte 13, only when the status is non-zero, is the segment number the device wants next.
        // Shorter frames are dropped.
        if(type == BleUtil.PREFIX_RECEIVE_FD){
            if (data == null || data.length < 13) return;
            // Scan callbacks repeat the same advertisement, so a frame whose hex matches the last
            // handled one is ignored. gotoApn clears lastData so that a new attempt is not blocked
            // by the old reply.
            if(HexUtil.bytesToHex(data).equals(HexUtil.bytesToHex(lastData))) return;
            lastData = data;
            byte status = data[12];
            byte apnStatus= data[11];
            Log.d("guo..receive","onReceiveData type = 0xfd,status="+status+",apnStatus="+apnStatus);

            if (status == 0) {
                uiHandler.sendEmptyMessage(dismissWaitDialogCode);
                BleUtil.stopAdvertising();
                BleUtil.stopScanBle();
                // A value of 1 means the device stored the APN, and the flow continues to
                // AddCameraInfoActivity. A value of 2 means it failed: the device is reset and the
                // segment list is cleared, so the next try re-splits the current fields.
                if (apnStatus == 1) {
                    Intent intent = new Intent();
                    intent.setClass(ApnInfoActivity.this, AddCameraInfoActivity.class);
                    startActivity(intent);
                    finish();
                } else if (apnStatus == 2) {
                    BleUtil.bleReset(BleUtil.currUidPrefix);
                    apnSeg = null;
                    segnum = 0;
                    uiHandler.sendEmptyMessage(showToastCode);
                }
            }else{
                if (data.length < 14) return;
                // The device chooses which segment to resend. For example, a reply with byte 13 =
                // 1 makes the next advertisement carry bytes 16 to 31 of the APN payload.
                segnum = data[13];
                byte[] advertisingData =  getApnAdvertisingData();
                Log.d("guo..","advertisingData="+HexUtil.bytesToHex(advertisingData)+",length="+advertisingData.length);
                BleManager.getInstance().startAdvertising(advertisingData);
            }

        }
    }

    /**
     * Builds a frame of 11 header bytes followed by a payload: 0xFC, mode 0x01, the first 6 bytes
     * of currUidPrefix, a running sequence byte, the total payload length, and the segment number.
     * A payload of up to 16 bytes is sent whole; for example, 5 bytes gives a 16-byte frame. A
     * longer payload always gives a 27-byte frame carrying only segment segnum, left zero if
     * segnum is out of range. Returns null when currUidPrefix is null.
     */
    private byte[] getApnAdvertisingData() {
        byte[] advertisingData = null;
        byte[] apnInfoBytes = null;
        if(BleUtil.currUidPrefix != null){
            apnInfoBytes = getApnInfo();
            Log.d("guo..","apnInfoBytes length="+apnInfoBytes.length);
            if(apnInfoBytes.length>16){
                advertisingData = new byte[11+16];
                getApnSeg(apnInfoBytes);
                if(apnSeg!=null&&apnSeg.size()>0&&segnum>=0&&segnum<apnSeg.size()) {
                    //配网命令后的参数（byte） 模式  UID 包次顺序 报总长度 包编号 数据
                    byte[] seg = apnSeg.get(segnum);
                    System.arraycopy(seg, 0, advertisingData,11, seg.length);
                    Log.d("guo..","apnSeg="+HexUtil.bytesToHex(seg)+",length="+seg.length);
                }
            }else{
                advertisingData = new byte[11 + apnInfoBytes.length];
                System.arraycopy(apnInfoBytes, 0, advertisingData, 11, apnInfoBytes.length);
            }
            advertisingData[0] = (byte) 0xFC; // AD 类型 Data
            advertisingData[1] = 0x01; // 模式
            // getBytes must yield at least 6 bytes, or arraycopy throws.
            System.arraycopy(BleUtil.currUidPrefix.getBytes(), 0, advertisingData, 2, 6); // UID
            // Incremented on every frame; the cast keeps the low 8 bits, so 256 is sent as 0.
            advertisingData[8] = (byte)seq++; // 包次
            // The cast keeps only the low 8 bits of the length, so payloads longer than 255 bytes
            // are not represented exactly.
            advertisingData[9] = (byte)apnInfoBytes.length; // 总长度
            advertisingData[10] = (byte)segnum; // 包编号 有可能 摄像机主动发送续包
            return advertisingData;
        }
        return advertisingData;

    }

    /**
     * seq counts frames across attempts. segnum is the segment being sent. apnSeg is the cached
     * split of the payload, where null means it must be rebuilt.
     */
    private int seq=0x00;
    private int segnum=0;
    private List<byte[]> apnSeg;
    /**
     * Splits the payload into 16-byte arrays, zero-padding the last one, and builds them only once
     * while apnSeg is null. For example, a 20-byte payload gives 20/16+1 = 2 segments: bytes 0 to
     * 15, then bytes 16 to 19 followed by 12 zero bytes.
     */
    private void getApnSeg(byte[] apnInfo) {
        if (apnInfo != null&&apnSeg==null) {
            apnSeg = new ArrayList<>();
            for (int i = 0; i < apnInfo.length / 16 + 1; i++) {
                int len = apnInfo.length - (16 * i) > 16 ? 16 : apnInfo.length - (16 * i);
                byte[] data = new byte[16];
                System.arraycopy(apnInfo, (16 * i), data, 0, len);
                apnSeg.add(data);
            }
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(StringUtils.isEmpty(s.toString())){
                okBtn.setBackgroundResource(R.drawable.semicircle_button_gary_backgroud);
                okBtn.setEnabled(false);
            }else{
                okBtn.setBackgroundResource(R.drawable.semicircle_button_theme_backgroud);
                okBtn.setEnabled(true);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_apn_info);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_4g_set_apn));
        // initData must run before initView, because initView reads apn and the other extras.
        initData();
        initView();
        // The BLE callback and subscription are set up only in BLE mode. In the other mode,
        // replies never reach this activity.
        if(BleUtil.isBle){
            initBle();
        }
    }
    private void initData() {
        uid = getIntent().getStringExtra("selectUID");
        devPwd = getIntent().getStringExtra("devpwd");
        pkg = getIntent().getIntExtra("pkg", 0);
        user = getIntent().getStringExtra("user");
        apn = getIntent().getStringExtra("apn");
        issues = getIntent().getStringExtra("issues");

    }
    private void initView() {
        okBtn.setOnClickListener(this);
        apnAuthEt.setOnClickListener(this);
        findViewById(R.id.auth_ll).setOnClickListener(this);
        // When the launcher already supplies an APN, the name is prefilled and QrCodeAPNActivity
        // starts at once with hasApnInfo set. The user and password fields are still empty at this
        // point, so getApnInfo produces the name-only form.
        if (apn != null) {
            apnNameEt.setText(apn);
            Intent intent = new Intent();
            intent.putExtra("selectUID", uid);
            intent.putExtra("devpwd", devPwd);
            intent.putExtra("pkg", pkg);
            intent.putExtra("user", user);
            intent.putExtra("apnInfo", new String(getApnInfo()));
            intent.putExtra("issues", issues);
            intent.putExtra("hasApnInfo", true);
            intent.setClass(this.getApplicationContext(), QrCodeAPNActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                // Proceeds only when the user name and password are both filled or both empty. A
                // half-filled pair shows the completion tip instead.
                if (!StringUtils.isEmpty(apnPwdEt.getText().toString())
                        && !StringUtils.isEmpty(apnPwdEt.getText().toString())
                        && !StringUtils.isEmpty(apnUserNameEt.getText().toString()) ||
                        (StringUtils.isEmpty(apnPwdEt.getText().toString())
                                && StringUtils.isEmpty(apnPwdEt.getText().toString())
                                && StringUtils.isEmpty(apnUserNameEt.getText().toString()))) {
                    // An empty APN name is allowed, but only after the user confirms the warning
                    // dialog.
                    if(StringUtils.isEmpty(apnNameEt.getText().toString())){
                        apnDialog = DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.ok)
                                , getString(R.string.apn_null_tip), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        apnDialog.dismiss();
                                        gotoApn();
                                    }
                                });
                    }else{
                        gotoApn();
                    }

                } else {
                    getHelper().showMessage(R.string.add_4g_apn_user_input_complete_tip);
                }
                break;
            case R.id.auth_ll:
            case R.id.set_apn_auth_et:
                showAreaDialog();
                break;
        }
    }

    /**
     * In BLE mode, this shows the wait dialog and clears the reply and segment state of the
     * previous attempt. It then takes the GATT path when the current device's streamIndex equals
     * CameraDevice.qualityTwo, or the advertising path otherwise, and starts scanning in both
     * cases so that replies can arrive. In the other mode, it hands the text form of getApnInfo to
     * QrCodeAPNActivity.
     */
    private void gotoApn() {
        if(BleUtil.isBle){
            showWaitDialog(20, getString(R.string.fail));
            lastData = null;
            apnSeg = null;
            segnum = 0;
            if(BleUtil.currDevice.streamIndex==CameraDevice.qualityTwo){
                uiHandler.post(mStartBleScanRunable);
            }else{
                byte[] data = getApnAdvertisingData();
                BleManager.getInstance().startAdvertising(data);
            }
            BleUtil.startScanBle();

        }else {
            Intent intent = new Intent();
            intent.putExtra("selectUID", uid);
            intent.putExtra("devpwd", devPwd);
            intent.putExtra("pkg", pkg);
            intent.putExtra("user", user);
            intent.putExtra("issues", issues);
            intent.putExtra("apnInfo", new String(getApnInfo()));
            intent.setClass(this.getApplicationContext(), QrCodeAPNActivity.class);
            startActivity(intent);
        }
    }
    private Runnable mStartBleScanRunable = () -> {
        // Connects only when no GATT link exists or is pending. If the link is not up after 2000 ms,
        // nothing is sent and nothing is retried here.
        if (BleUtil.btGattStep == 0 && !BleUtil.bleConnecting) {
            BleUtil.connectGattDevice(BleUtil.currUidPrefix);
        }
        this.mHandler.postDelayed(() -> {
            if (BleUtil.btGattStep != 0) {
                // GATT 连接成功后下发APN账号密码
                String apnName = apnNameEt.getText().toString();
                String apnUser = apnUserNameEt.getText().toString();
                String apnPwd = apnPwdEt.getText().toString();
                // This path sends the three fields through BleGattModel.setAPNInfo. It ignores the
                // auth type and does not use the segmented frames.
                byte[] data = BleGattModel.getInstance().setAPNInfo(apnName,apnUser,apnPwd);
                BleManager.getInstance().startAdvertising(data);
            }
        }, 2000);
    };

    /**
     * A separate plain Handler used only for the 2000 ms delayed send after the GATT connect.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Disposing the subscription and clearing the callback stop later BLE events from reaching
        // this finished activity. The manager also no longer holds a reference to it.
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.dispose();
        }
        BleResultCallbackInterface_Manager.getInstance().setCallback(null);
    }

    /**
     * Shows a drop-down of PAP, CHAP and cancel under the auth field. Choosing cancel, at position
     * 2, clears the field instead of writing the cancel label into it.
     */
    private void showAreaDialog() {
        View diaView = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow popupWindow = new PopupWindow(diaView, (int) getResources().getDimension(R.dimen.x800), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(diaView);
        ListView areaLv = (ListView) diaView.findViewById(R.id.family_lv);
        final String[] items = {"PAP", "CHAP", getString(R.string.cancel)};
        areaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 2) {
                    apnAuthEt.setText("");
                } else {
                    apnAuthEt.setText(items[position]);
                }
                popupWindow.dismiss();
            }
        });

        areaLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        popupWindow.showAsDropDown(findViewById(R.id.set_apn_auth_et));
    }

    /**
     * Encodes the fields in one of four forms. With user and password both empty in BLE mode, it
     * returns "0" when there is no name, or the decimal byte length followed by the name, such as
     * "8internet". In the other mode, it returns "apn:" plus the name. Otherwise, BLE mode gets
     * length-prefixed fields in the order name, user, password, auth; for example, name "ab", user
     * "u", password "" and auth "PAP" gives 2,a,b,1,u,0,3,P,A,P. The other mode gets
     * "apn:ab,auth:PAP,user:u,passwd:".
     */
    private byte[] getApnInfo() {
        String apnName = apnNameEt.getText().toString();
        // Strips the cancel label in case it ended up in the auth field, so that only PAP, CHAP or
        // an empty string is encoded.
        String apnAuth = apnAuthEt.getText().toString().replace(getString(R.string.cancel), "");
        String apnUser = apnUserNameEt.getText().toString();
        String apnPass = apnPwdEt.getText().toString();
        StringBuffer apnStr = new StringBuffer("");
        if (StringUtils.isEmpty(apnUser) && StringUtils.isEmpty(apnPass)) {
            if(StringUtils.isEmpty(apnName)) {
                if(BleUtil.isBle){
                    return "0".getBytes();

                }else {
                    return "apn:".getBytes();
                }
            }else{
                if(BleUtil.isBle){
                    String mark = apnName.getBytes().length+"";
                    return (mark+apnName).getBytes();
                }else {
                    return ("apn:" + apnNameEt.getText().toString()).getBytes();
                }
            }
        } else {
            if(BleUtil.isBle){
                byte[] data = new byte[1+apnName.getBytes().length+1+apnUser.getBytes().length+1+apnPass.getBytes().length+1+apnAuth.getBytes().length];

                // Each length is stored in a single byte, so a field longer than 255 bytes has its
                // length truncated while its full bytes are still copied.
                data[0] = (byte)apnName.getBytes().length;
                System.arraycopy(apnName.getBytes(),0,data,1,apnName.getBytes().length);

                data[apnName.getBytes().length+1] = (byte)apnUser.getBytes().length;
                System.arraycopy(apnUser.getBytes(),0,data,(apnName.getBytes().length+1)+1,apnUser.getBytes().length);

                data[apnName.getBytes().length+1+1+apnUser.getBytes().length] = (byte)apnPass.getBytes().length;
                System.arraycopy(apnPass.getBytes(),0,data,apnName.getBytes().length+1+1+apnUser.getBytes().length+1,apnPass.getBytes().length);
                data[apnName.getBytes().length+1+1+apnUser.getBytes().length+1+apnPass.getBytes().length] = (byte)apnAuth.getBytes().length;
                System.arraycopy(apnAuth.getBytes(),0,data,apnName.getBytes().length+1+1+apnUser.getBytes().length+1+apnPass.getBytes().length+1,apnAuth.getBytes().length);
                return data;

            }else {
                return apnStr.append("apn:").append(apnName).append(",").append("auth:").append(apnAuth).append(",").append("user:").append(apnUser).append(",").append("passwd:").append(apnPass).toString().getBytes();
            }
        }
    }
}
