/*
 * Decides whether a device lets the current user use one feature, identified by a numeric code
 * string. The user passes if they own the device (owner == 1) or if the device has no permission
 * list; otherwise the feature's code must be in permissions. checkPermission also shows a
 * dismissable tip dialog when access is refused, while isPermission answers silently.
 */
package cn.sylato.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog.DialogHelper;

import cn.sylato.bean.DeviceInfo;
import cn.welvefen.ybox.R;

public class PermissionUtil {

    public static String permission_ptz      = "1";
    public static String permission_talk     = "2";
    public static String permission_playback = "3";
    public static String permission_alarm    = "4";
    public static String permission_recvmsg  = "5";
    public static String permission_lock     = "6";
    public static String permission_setting     = "7";

    /**
     * The device must not be null here, unlike isPermission.
     */
    public static boolean checkPermission(final Context context, DeviceInfo deviceInfo, final String permission){


        if(deviceInfo.owner == 1){
            return true;
        }

        if(deviceInfo.permissions == null){
            return true;
        }

        if(!deviceInfo.permissions.contains(permission)){
            // The OK button dismisses the dialog it belongs to.
            final Dialog[] tipDialog = new Dialog[1];
            tipDialog[0] = DialogHelper.getInstance().showTitledDialog(context, context.getString(R.string.setting_share_permission_tip),context.getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tipDialog[0] != null){
                        tipDialog[0].dismiss();
                    }
                }
            });
            return false;
        }

        return true;
    }

    /**
     * Also returns true for a null device, so a missing device is never refused.
     */
    public static boolean isPermission(DeviceInfo deviceInfo, final String permission){
        if(deviceInfo != null && deviceInfo.permissions !=null){
            if(deviceInfo.owner == 1){
                return true;
            }
            if(!deviceInfo.permissions.contains(permission)){
                return false;
            }
        }
        return true;
    }
}
