/*
 * Hosts a CloudFragment in content_frame and keeps the device uid from the dev_uid intent extra,
 * which getUid and setUid expose.
 */
package cn.sylato.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.sylato.base.BaseActivity;
import cn.sylato.fragment.CloudFragment;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

public class LiveEventActivity extends BaseActivity {

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;
    private CloudFragment mFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frame);
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Read again on every creation, including recreation, so uid follows the intent rather
        // than any value set earlier through setUid.
        uid = getIntent().getStringExtra("dev_uid");
        LogUtils.dTag("guo..oss", "LiveEventActivity ..uid." + uid);
        // Only a fresh start adds the fragment. After recreation the fragment manager has restored
        // it, so it is looked up instead of being added twice.
        if (savedInstanceState == null) {
            mFrag = new CloudFragment();
            transaction.add(R.id.content_frame, mFrag);
            transaction.commit();
        } else {
            mFrag = (CloudFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }
}
