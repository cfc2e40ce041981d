/*
 * Opening screen for adding a repeater. It requests fine location at creation, then offers a cable
 * setup and a Wi-Fi setup, each opened for a result. When either setup screen returns RESULT_OK,
 * this screen passes RESULT_OK up to its own caller and closes.
 */
package cn.sylato.activity.adddevice.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cn.sylato.base.BaseActivity;
import cn.welvefen.ybox.R;

public class BoxMain extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_add_box_main);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_repeater));
        findViewById(R.id.cable_btn).setOnClickListener(this);
        findViewById(R.id.wifi_btn).setOnClickListener(this);
        String[] permissions = {
				android.Manifest.permission.ACCESS_FINE_LOCATION
                };
		// Asks for fine location with request code 1 each time the screen is created.
		ActivityCompat.requestPermissions(BoxMain.this, permissions, 1);
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.cable_btn:
			Intent intent = new Intent(this, BoxCableReady.class);
            // Both setup screens use request code 1, and onActivityResult looks only at the result
            // code.
            startActivityForResult(intent, 1);
			break;
		case R.id.wifi_btn:
			Intent intentWireless = new Intent(this, BoxWireReady.class);
            startActivityForResult(intentWireless, 1);
			break;
		default:
			break;
		}
    }

    private void initView() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancel, leaves this screen open so the user can pick again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
