package cn.sylato.activity;

import android.os.Bundle;

import cn.sylato.base.BaseActivity;

/**
 * Base of the recording players. fromPage is the cloud-list page the player was opened from (the
 * "page" extra), handed back to the list it shows.
 */
public class BaseMp4PlayActivity extends BaseActivity {
    protected int fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromPage = getIntent().getIntExtra("page", 0);
    }
}
