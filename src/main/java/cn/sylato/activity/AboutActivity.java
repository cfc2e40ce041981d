/*
 * Shows the app version and links to the privacy and terms pages, and hides two tap gestures: a
 * quick double tap that shows a build label, and five quick taps on the logo that open
 * DebugActivity.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dialog.DialogHelper;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;

public class AboutActivity extends BaseActivity {
    /**
     * Time in milliseconds of the tap that opened the current double-tap window; starting at 0
     * makes the first tap only record its time.
     */
    private long firstClickTime = 0;


    private String getVersionName() {
        // Prefixes "v" to the installed version name, so a version name of 2.1 shows as v2.1.
        String version = "v" + UbiaUtil.getLocalVersionName(this);
        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
        TextView textView = (TextView) findViewById(R.id.txtVersion);
        String versionNumber = this.getString(R.string.my_about);
        this.setTitle(versionNumber);
        textView.setText(getVersionName());
        initView();
        LogUtils.d("test11111");
        LogUtils.dTag("INFO", "test22222");
    }

    public void showBuildDate(View view) {
        try {
            long secondClickTime = System.currentTimeMillis();
            // A tap more than 500 ms after the recorded one only records its time. With taps at
            // 1000 and 1300 ms the gap is 300, so the dialog opens. The time is not updated then,
            // so a third tap at 1400 opens it again.
            if (secondClickTime - firstClickTime > 500L) {
                firstClickTime = secondClickTime;
            } else {
                DialogHelper
                        .getInstance()
                        .showTitledDialog(
                                AboutActivity.this,
                                "Build:2506111951", getString(R.string.ok), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Fires onTriggerClick after five taps, each no more than 500 ms after the previous one;
        // earlier taps report their running count to onBeforeTriggerClick.
        findViewById(R.id.txtLogo).setOnClickListener(new ClickUtils.OnMultiClickListener(5, 500) {
            @Override
            public void onBeforeTriggerClick(View v, int count) {
                // 连续点击次数
                LogUtils.iTag("AboutActivity", "count == " + count);
            }

            @Override
            public void onTriggerClick(View v) {
                LogUtils.iTag("AboutActivity", "onTriggerClick");
                Intent intent = new Intent(AboutActivity.this, DebugActivity.class);
                startActivity(intent);
            }

        });
    }

    public void showPrivacy(View view) {
        // The URL resource is a format string whose placeholder is filled with "ybox"; WebActivity
        // gets the URL and title under the "url" and "title" extras. showTermService does the same
        // with the terms resources.
        String webUrl = String.format(this.getString(R.string.privacy_url), "ybox");
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("title", this.getString(R.string.register_protocol_title_2));
        startActivity(intent);
    }

    public void showTermService(View view) {
        String webUrl = String.format(this.getString(R.string.term_service_url), "ybox");
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("title", this.getString(R.string.register_protocol_title_1));
        startActivity(intent);
    }

}
