/*
 * Fills the box settings page from the in-memory DeviceManager.boxes list. Each box whose
 * getViewPassword() equals the "uid" extra writes its nick name, the uid and its firmware version
 * into three text views. If no box matches, the views keep their layout text; if several match,
 * the last one wins.
 */
package cn.sylato.activity.adddevice.box;

import android.os.Bundle;
import android.widget.TextView;

import cn.sylato.base.BaseActivity;
import cn.welvefen.ybox.R;

import device.CameraDevice;
import manager.DeviceManager;

/**
 * Settings page of one relay box, named by the "uid" extra: its name, UID and firmware version.
 */
public class BoxSettings extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_box_settings);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_setting));
        String uid = getIntent().getStringExtra("uid");
        for (CameraDevice box : DeviceManager.boxes) {
            // equals is called on the box's value, so a null "uid" extra simply never matches.
            if (box.getViewPassword().equals(uid)) {
                ((TextView) findViewById(R.id.name_tv)).setText(box.deviceInfo.nickName);
                ((TextView) findViewById(R.id.uid_tv)).setText(uid);
                ((TextView) findViewById(R.id.version_tv)).setText(box.deviceInfo.firmwareVersion);
            }
        }
    }
}
