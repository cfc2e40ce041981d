/*
 * Reports add-device failures to ApiClient as add_dev_fail events. uploadLog gathers details of
 * BleUtil.currDevice into a LogExtraInfo JSON string and an AddDevFailBean. updateBeanLog then
 * flattens that bean into the string map that sendUpdateLog takes. One shared instance is reached
 * through getInstance.
 */
package cn.sylato.activity.adddevice;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.net.ApiClient;

import cn.sylato.bean.AddDevFailBean;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.BleUtil;
import cn.sylato.util.DateUtil;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class UploadLogUtil {
    /**
     * Created lazily on the first getInstance call; later calls return the same object.
     */
    static UploadLogUtil uploadLogUtil;
    public static UploadLogUtil getInstance(){
        if (null == uploadLogUtil) {
            uploadLogUtil = new UploadLogUtil();
        }
        return uploadLogUtil;
    }

    /**
     * Every key except err_scope_e is put even when the bean's value is null or empty; err_scope_e
     * is added only when non-empty. Any exception while building or sending is caught and printed,
     * so callers never see it.
     */
    public void updateBeanLog(AddDevFailBean bean){
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("uid", bean.getUid());//摄像头uid
            param.put("err_code", bean.getErr_code());//错误码
            param.put("err_desc", bean.getErr_desc());//错误码描述
            param.put("net_type_e", bean.getNet_type_e());//绑定方式
            param.put("temp_token", bean.getTemp_token());//绑定临时token
            param.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));//当前时间
            param.put("extra_info", bean.getExtra_info());
            param.put("firm_modelnum", bean.getFirm_modelnum());
            param.put("firm_ver", bean.getFirm_ver());
            param.put("mver_4g", bean.getMver_4g());
            param.put("mver_wifi", bean.getMver_wifi());
            if (!TextUtils.isEmpty(bean.getErr_scope_e())) {
                param.put("err_scope_e", bean.getErr_scope_e());//错误的范围
            }
            param.put("_e", "add_dev_fail");//事件码
            ApiClient.getInstance().sendUpdateLog(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * errop becomes the error code and errorScope is optional. Callers must have
     * BleUtil.currDevice and its deviceInfo set, since the model, firmware and module-version
     * lines after the bean is built read them without a check.
     */
    public void uploadLog(Context context, String uid, int errop, String errDesc, String bindtype, String tempToken, String errorScope) {
        LogExtraInfo logExtraInfo = new LogExtraInfo();
        logExtraInfo.setBindType("ble");
        // Produces "YBox1.1.251/Android" followed by the OS release, e.g. "YBox1.1.251/Android13".
        logExtraInfo.setApp_version(String.format("%s%s/%s%s", "YBox", "1.1.251", "Android", android.os.Build.VERSION.RELEASE));
        if(BleUtil.currDevice!=null &&BleUtil.currDevice.deviceInfo!=null){
            logExtraInfo.setIs4GDevice(BleUtil.currDevice.deviceInfo.is4GDevice);
            logExtraInfo.setModelnum(BleUtil.currDevice.deviceInfo.modelNum);
            logExtraInfo.setDeviceType(BleUtil.currDevice.deviceInfo.deviceType);
            logExtraInfo.setSimStatus(BleUtil.currDevice.deviceInfo.status);
        }
        logExtraInfo.setUser_loginID(new ActivityHelper(context).getConfig("LAST_USER_NAME"));
        String extra_info = new GsonBuilder().disableHtmlEscaping().create().toJson(logExtraInfo);
        AddDevFailBean bean = new AddDevFailBean();
        bean.setErrCode(errop).setErr_desc(errDesc).setNet_type_e(bindtype).setTemp_token(tempToken).setExtra_info(extra_info).setErr_scope_e(errorScope).setUid(uid);
        int modelNum = BleUtil.currDevice.deviceInfo.modelNum;
        // Optional fields are filled only when meaningful: a model number above 0, a non-empty
        // firmware version and a module version above 0.
        if(modelNum>0){
            bean.setFirm_modelnum(String.valueOf(modelNum));
        }
        if(!TextUtils.isEmpty(BleUtil.currDevice.deviceInfo.firmwareVersion)){
            bean.setFirm_ver(String.valueOf(BleUtil.currDevice.deviceInfo.firmwareVersion));
        }
        // The one fwVer4G value is reported as mver_4g for a 4G device and as mver_wifi otherwise,
        // after formatting by recordController.formatIpAddress.
        if(BleUtil.currDevice.deviceInfo.fwVer4G>0){
            if(BleUtil.currDevice.deviceInfo.is4GDevice){
                bean.setMver_4g(BleUtil.currDevice.recordController.formatIpAddress(context, BleUtil.currDevice.deviceInfo.fwVer4G, false, null));
            }else {
                bean.setMver_wifi(BleUtil.currDevice.recordController.formatIpAddress(context, BleUtil.currDevice.deviceInfo.fwVer4G, false, null));
            }
        }
        updateBeanLog(bean);
    }
}
