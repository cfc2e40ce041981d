/*
 * Runs the push settings screen against the logged-in back end. Choosing the second message type
 * goes through the ViewOfSettingSelect picker: the started request is captured, the picker is
 * built from it, a row is tapped and the picker's result is handed back to the screen. The test
 * then checks the label and the local keep-alive flag, and polls the account info until the back
 * end reports type 2. Last, it taps the battery row and checks the system intent that asks to
 * ignore battery optimizations for this package.
 */
package cn.sylato.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.bean.result.ResultAccount;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.welvefen.ybox.R;

import com.cysatec.activity.ViewOfSettingSelect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** Push delivery: the message type the back end uses for the account, and the phone's battery page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushSettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LoggedIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void changesTheMessageTypeOnTheBackEndAndOpensTheBatteryPage() throws Exception {
        String[] types = context.getResources().getStringArray(R.array.messagetype);
        PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // The label starts at entry 0 of the messagetype array, and keep-alive starts checked.
        assertEquals(types[0], screen.callTv.getText().toString());
        assertTrue(screen.keepliveCb.isChecked());

        Taps.tap(screen, screen.getString(R.string.page10_call_alert));
        pick(screen, 1);
        assertEquals(types[1], screen.callTv.getText().toString());
        // Choosing entry 1 also clears the local keep-alive preference.
        assertFalse(SharedPreferencesMaganger.isKeepLive(context));
        // A one-element array lets the lambda keep the last polled value so it can still be
        // asserted after waitFor returns.
        int[] noticeType = new int[1];
        // The back end is updated asynchronously, so the account info is fetched again on each
        // poll until it reports 2.
        LoggedIn.waitFor(() -> (noticeType[0] = noticeType()) == 2);
        assertEquals(2, noticeType[0]);

        Thread.sleep(600); // the rows ignore a second tap within half a second
        Taps.tap(screen, screen.getString(R.string.battery_optimization));
        Intent battery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The data is a package URI for this app: "package:" followed by the application's package
        // name.
        assertEquals("package:" + context.getPackageName(), battery.getDataString());
    }

    /** Picks the entry at index in the picker the screen started, and hands its answer back. */
    private static void pick(Activity screen, int index) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ViewOfSettingSelect.class.getName(), request.intent.getComponent().getClassName());
        ViewOfSettingSelect picker = Robolectric.buildActivity(ViewOfSettingSelect.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.setting_select_list);
        Taps.tapRow(list, index);
        assertTrue(picker.isFinishing());
        // Drops the intents the screen has started so far, so the test's later
        // getNextStartedActivity sees only the battery page intent.
        shadowOf(screen).clearNextStartedActivities();
        // Feeds the picker's result code and intent back to the screen as if the picker had
        // returned normally.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The account's message type as the back end has it, or -1 before it answers. */
    private static int noticeType() {
        // -1 means no answer yet; onResult overwrites it and waitFor blocks until then, while
        // onFailure leaves it at -1 and keeps waitFor waiting.
        int[] type = {-1};
        ApiClient.getInstance().getAccountInfo(new ResultHandler<ResultAccount>() {
            @Override
            public void onResult(int statusCode, ResultBase<ResultAccount> result) {
                type[0] = result.getData().getNotice_type();
            }

            @Override
            public void onFailure(String error, Throwable throwable) {
            }
        });
        LoggedIn.waitFor(() -> type[0] != -1);
        return type[0];
    }
}
