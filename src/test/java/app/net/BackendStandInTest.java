/*
 * Runs ApiClient requests end to end against a BackendStandIn that is started before each test and
 * stopped after it. Every request goes through reply, which hands ApiClient a
 * JsonHttpResponseHandler and pumps the main looper until a JSON reply or a failure arrives, so
 * each test reads as a straight sequence of calls. Passwords go out in the form passwordAsSent
 * builds, as the screens send them. The token stored on UserManager's user is shared state: later
 * requests carry whatever is stored there, including null.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import cn.sylato.bean.DeviceListJsonV2Bean;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.LoginJsonBean;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.manager.UserManager;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.function.Consumer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;

/**
 * The app's ApiClient against the back-end stand-in: a new account registers (email flow: temporary
 * token, captcha, registerV3), a wrong password is refused, the right one logs in, and the account's
 * devices list, with the requests and parsers the screens use.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackendStandInTest {
    /**
     * Replies are parsed into the same bean classes the screens use, so a change in the reply
     * shape breaks these tests too.
     */
    private final Gson gson = new Gson();
    private BackendStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new BackendStandIn();
        server.start();
        // Aims the app at the server just started, before any request is made.
        server.pointAppHere();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registersLogsInAndListsItsDevices() {
        String account = "anna@example.com";
        // The temporary token from getTempToken is read from the reply key Token, and both the
        // captcha request and registerV3 carry it.
        JSONObject temp = reply(h -> ApiClient.getInstance().getTempToken(context, "ybox", h));
        RegisterJsonBean captcha = new RegisterJsonBean();
        captcha.setAccount(account);
        captcha.setToken(temp.optString("Token"));
        captcha.setType(1);
        captcha.setApp("ybox");
        JSONObject image = reply(h -> ApiClient.getInstance().getVerificationImage(context, captcha, h));
        // The captcha image URL has to point back at the local server for the screens to load it
        // here.
        assertTrue(gson.fromJson(image.toString(), RegisterJsonBean.Resp.class).getData().getImg().startsWith("http://localhost:"));

        RegisterJsonBean register = new RegisterJsonBean();
        register.setAccount(account);
        register.setTemp_token(temp.optString("Token"));
        register.setLbs_code("E2");
        register.setApp("ybox");
        register.setPassword(passwordAsSent("Secret123"));
        // The code the server would have mailed is read straight from it, in place of the email a
        // user would receive.
        register.setCaptcha(server.codeSentTo(account));
        // A default of -1 makes a reply with no code fail the check, instead of reading as 0,
        // which means success.
        assertEquals(0, reply(h -> ApiClient.getInstance().registerV3(context, register, h)).optInt("code", -1));

        LoginJsonBean login = new LoginJsonBean();
        login.setAccount(account);
        login.setApp("ybox");
        login.setPassword(passwordAsSent("Secret124"));
        // One character off: the refusal still reaches onSuccess as a JSON body, with code 20005
        // for the wrong password.
        assertEquals(20005, reply(h -> ApiClient.getInstance().login(context, login, h)).optInt("code"));
        login.setPassword(passwordAsSent("Secret123"));
        JSONObject loggedIn = reply(h -> ApiClient.getInstance().login(context, login, h));
        assertEquals(0, loggedIn.optInt("code", -1));
        String token = gson.fromJson(loggedIn.toString(), LoginJsonBean.Result.class).getData().getToken();
        // The token from the login reply goes onto the shared user, which is where addDevice and
        // the device list take it from.
        UserManager.getInstance().getUser().setUserToken(token);

        DeviceAddBean device = new DeviceAddBean();
        device.setDevice_uid("UBIA-000001-ABCDE");
        device.setName("Garden");
        device.setLocation("Back yard");
        assertEquals(0, reply(h -> ApiClient.getInstance().addDevice(context, device, h)).optInt("code", -1));

        JSONObject list = reply(h -> ApiClient.getInstance().getDeviceListV2(context, h));
        // The list reply keeps each device in two parallel lists: items holds the uid and name,
        // infos the location, owner flag and cloud-storage flag. With one device added, index 0 of
        // both refers to it.
        DeviceListJsonV2Bean.DataBean data = gson.fromJson(list.toString(), DeviceListJsonV2Bean.class).getData();
        assertEquals(1, data.getItems().size());
        assertEquals("UBIA-000001-ABCDE", data.getItems().get(0).getDevice_uid());
        assertEquals("Garden", data.getItems().get(0).getDevice_name());
        assertEquals("Back yard", data.getInfos().get(0).getLocation());
        assertTrue(data.getInfos().get(0).isIs_owner());
        assertFalse(data.getInfos().get(0).isIs_cloud_storage_opened());
    }

    @Test
    public void aTokenDroppedOnThePhoneIsNoLongerSent() {
        // Creates the account on the server directly, so this test skips the captcha flow of the
        // first one.
        LoggedIn.register(server, "ben@example.com", "Secret123");
        LoginJsonBean login = new LoginJsonBean();
        login.setAccount("ben@example.com");
        login.setApp("ybox");
        login.setPassword(passwordAsSent("Secret123"));
        JSONObject loggedIn = reply(h -> ApiClient.getInstance().login(context, login, h));
        UserManager.getInstance().getUser().setUserToken(gson.fromJson(loggedIn.toString(), LoginJsonBean.Result.class).getData().getToken());
        assertEquals(0, reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).optInt("code", -1));

        // MainActivity.logoutBack drops the token on the phone alone; the back end's session stays open.
        UserManager.getInstance().getUser().setUserToken(null);
        // With no token on the phone, the server answers 10004 even though the session it issued
        // is still open.
        assertEquals(10004, reply(h -> ApiClient.getInstance().getDeviceListV2(context, h)).optInt("code", -1));
    }

    /** The password as the registration and login screens send it. */
    private static String passwordAsSent(String password) {
        // HMAC-SHA1 of the password with an empty key, then Base64 without line breaks, then made
        // URL-safe by CloudApiClient.toUrlSafe.
        return new CloudApiClient().toUrlSafe(new String(Base64.encode(HmacSha1Util.hmacSha1Raw(password, ""), Base64.NO_WRAP)));
    }

    /** Sends a request and runs the main looper until its JSON reply has come. */
    private static JSONObject reply(Consumer<JsonHttpResponseHandler> request) {
        // Single-element arrays let the anonymous handler store its results where this method can
        // read them. reply gets the parsed body and failure gets the status and error as text.
        JSONObject[] reply = new JSONObject[1];
        String[] failure = new String[1];
        request.accept(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                failure[0] = statusCode + " " + error;
            }
        });
        // Waits at most ten seconds. Callbacks delivered through the main looper run only when it
        // is idled here, so the loop has to keep pumping it.
        long end = System.currentTimeMillis() + 10_000;
        while (reply[0] == null && failure[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // yield gives the HTTP worker threads a chance to run between pumps.
            Thread.yield();
        }
        // A timeout and a failure both stop here. The message carries the failure text, or null
        // when time simply ran out.
        assertNotNull("no reply: " + failure[0], reply[0]);
        return reply[0];
    }
}
