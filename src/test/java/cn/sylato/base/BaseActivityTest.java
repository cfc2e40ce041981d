/*
 * These tests run under Robolectric against a logged-in backend and use MyAccountActivity only as
 * an ordinary screen built on the shared base activity. The first test shows that on resume, a
 * phone joined to a camera's Wi-Fi is sent to LiveViewTemp with the network name, and the current
 * screen finishes. The second shows that a request sent just after one wait dialog is dismissed
 * and another shown still delivers its reply to its handler. That request goes to a MockWebServer
 * whose headers are held back for 500 ms.
 */
package cn.sylato.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.my.account.MyAccountActivity;

import app.net.ApiClient;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.apache.http.Header;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BaseActivityTest {
    /**
     * Assigned inside each test rather than in a setup method, so every test must start it before
     * tearDown stops it.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void joiningACameraWifiSendsAnyScreenToTheLiveView() throws Exception {
        backend = LoggedIn.start();
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity screen = controller.get();
        // Right after setup on the phone's normal network, the screen starts nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // the user switches the phone to the camera's own Wi-Fi and comes back to the app
        controller.pause();
        // The Wi-Fi change is made while the screen is paused, so the check that sends it on runs
        // from resume.
        WifiInfo camera = ShadowWifiInfo.newInstance();
        shadowOf(camera).setSSID("Jarvis-5521");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(camera);
        controller.resume();

        // The live view gets the camera's network name in the "ap_name" extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveViewTemp.class.getName(), next.getComponent().getClassName());
        assertEquals("Jarvis-5521", next.getStringExtra("ap_name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRequestSentAsTheLastOneEndsKeepsItsReply() throws Exception {
        backend = LoggedIn.start();
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        MockWebServer slow = new MockWebServer();
        // Holding the headers for 500 ms makes the reply arrive well after the dialogs have been
        // dismissed and shown again.
        slow.enqueue(new MockResponse().setBody("ok").setHeadersDelay(500, TimeUnit.MILLISECONDS));
        slow.start();
        screen.showWaitDialog();
        // one request ends and the screen sends the next at once, under a new wait dialog
        screen.dismissWaitDialog();
        screen.showWaitDialog();
        String[] reply = new String[1];
        ApiClient.getInstance().getUrl(screen, slow.url("/").toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                screen.dismissWaitDialog();
                reply[0] = new String(body);
            }
        });
        // The handler runs on the main looper, so the loop idles it every 20 ms, for up to 3
        // seconds, until a reply appears.
        long end = System.currentTimeMillis() + 3000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The server shuts down before the assertion, so a failing assert does not leave it
        // running.
        slow.shutdown();
        assertEquals("ok", reply[0]);
    }
}
