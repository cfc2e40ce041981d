package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiClient;

import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.welvefen.ybox.R;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;

/**
 * The owner of a camera names the bird its AI found in a recording; the back end keeps the name on
 * the event.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BirdRemarkActivityTest {
    private static final String UID = "SCAM-000001";
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
        CameraList.clear();
    }

    @Test
    public void theOwnerNamesTheDetectedBird() throws Exception {
        backend = LoggedIn.start();
        LoggedIn.bind(UID, "Garden");
        CameraList.add(UID, "Garden", 0, 0);
        backend.addCloudFile(UID, System.currentTimeMillis() / 1000 - 60, "P");
        CloudSaveListJsonBean.CloudList.Result.Data.DataList event = event();

        // What the recording's row hands over when its AI result is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BirdRemarkActivity.class)
                .putExtra("title", "Robin").putExtra("bird_name", "Robin").putExtra("confidence", 87)
                .putExtra("confidence_level", "high").putExtra("img", event.getImg())
                .putExtra("uid", UID).putExtra("event_id", event.getUuid());
        Activity remark = Robolectric.buildActivity(BirdRemarkActivity.class, intent).setup().get();
        assertEquals("Robin", ((TextView) remark.findViewById(R.id.bird_name_tv)).getText().toString());
        assertTrue(((TextView) remark.findViewById(R.id.bird_confidence_tv)).getText().toString().contains("87%"));

        remark.findViewById(R.id.remark_btn).performClick();
        EditText name = remark.findViewById(R.id.bird_name_et);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(false, remark.findViewById(R.id.save_btn).isEnabled());
        name.setText("Blackbird");
        remark.findViewById(R.id.save_btn).performClick();
        LoggedIn.waitFor(remark::isFinishing);
        assertTrue(remark.isFinishing());
        assertEquals("Blackbird", event().getUser_tag().getBird_tags().get(0).getContent());
    }

    /** The camera's recording as the back end lists it. */
    private static CloudSaveListJsonBean.CloudList.Result.Data.DataList event() {
        CloudSaveListJsonBean.CloudList request = new CloudSaveListJsonBean().new CloudList();
        request.setDevice_uid(new String[]{UID});
        request.setPage(1);
        String reply = LoggedIn.reply(h -> ApiClient.getInstance().getCloudSaveList(RuntimeEnvironment.getApplication(), request, h)).toString();
        return new Gson().fromJson(reply, CloudSaveListJsonBean.CloudList.Result.class).getData().getDataList().get(0);
    }
}
