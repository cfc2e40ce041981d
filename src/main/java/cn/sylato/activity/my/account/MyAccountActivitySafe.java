/*
 * Account-center screen with two entries, account removal and password change, each started for a
 * result with request code 99. When either one returns RESULT_OK, this screen passes RESULT_OK on
 * to its own caller and finishes, so a completed removal also closes this screen.
 */
package cn.sylato.activity.my.account;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

public class MyAccountActivitySafe extends BaseActivity {

    @OnClick
    public void gotoRemove() {
        // A second tap that isDoubleClick reports as too quick is ignored, so the screen is not
        // opened twice.
        if(UbiaUtil.isDoubleClick()){return;}
        startActivityForResult(new Intent(this, MyAccountActivityRemove.class), 99);
    }

    @OnClick
    public void gotoModify() {
        if(UbiaUtil.isDoubleClick()){return;}
        startActivityForResult(new Intent(this, AccountPasswordActivity.class), 99);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_account_safe);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.account_center));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens share code 99, so RESULT_OK from the removal screen or from the
		// password screen finishes this one.
		if (resultCode == RESULT_OK && requestCode == 99) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
