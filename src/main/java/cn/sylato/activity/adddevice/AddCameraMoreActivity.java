/*
 * Shows a fixed page of five Wi-Fi setup tips under the add_wifi title. Each tip string is
 * appended in array order to one text view, followed by a blank line.
 */
package cn.sylato.activity.adddevice;

import android.os.Bundle;
import android.widget.TextView;

import cn.sylato.base.BaseActivity;
import cn.welvefen.ybox.R;

/**
 * "More" on the Wi-Fi step: what the camera needs from the Wi-Fi and the router.
 */
public class AddCameraMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_camera_more);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_wifi));
        int[] tips = {R.string.wifi_device_detail_set_tip_1, R.string.wifi_device_detail_set_tip_2,
                R.string.wifi_device_detail_set_tip_3, R.string.wifi_device_detail_set_tip_4,
                R.string.wifi_device_detail_set_tip_5};
        TextView tipTv = findViewById(R.id.tip_tv);
        for (int tip : tips) {
            // append adds after any text the view already holds from the layout, so the tips
            // follow that text.
            tipTv.append(getString(tip) + "\n\n");
        }
    }
}
