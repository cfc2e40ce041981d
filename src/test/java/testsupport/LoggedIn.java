package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import app.net.ApiClient;
import android.util.Base64;
import app.net.CloudApiClient;
import app.net.HmacSha1Util;

import cn.sylato.activity.MainActivity;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.ubox.databinding.ActivityMvLoginBinding;
import cn.welvefen.ybox.R;
import cn.welvefen.ybox.Start;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendStandIn;

/**
 * Leaves the app logged in as a user who registered and signed in would: the back-end stand-in
 * runs and the app points at it, the manifest's providers are installed, the account is registered
 * there as the e-mail registration screens register it, and the login screen signs it in and
 * stores the session its own way.
 */
public final class LoggedIn {
    public static final String ACCOUNT = "tester@example.com";
    public static final String PASSWORD = "Secret123";

    private LoggedIn() {
    }

    /** Starts the stand-in, registers ACCOUNT and logs it in; stop the returned stand-in after the test. */
    public static BackendStandIn start() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        backend.pointAppHere();
        Start.installProviders();
        register(backend, ACCOUNT, PASSWORD);
        logIn(ACCOUNT, PASSWORD);
        return backend;
    }

    /** Registers an account by e-mail: temporary token, captcha (as the stand-in "sent" it), registerV3. */
    public static void register(BackendStandIn backend, String account, String password) {
        Context context = RuntimeEnvironment.getApplication();
        String tempToken = reply(h -> ApiClient.getInstance().getTempToken(context, "ybox", h)).optString("Token");
        RegisterJsonBean captcha = new RegisterJsonBean();
        captcha.setAccount(account);
        captcha.setToken(tempToken);
        captcha.setType(1);
        captcha.setApp("ybox");
        reply(h -> ApiClient.getInstance().getVerificationImage(context, captcha, h));
        RegisterJsonBean register = new RegisterJsonBean();
        register.setAccount(account);
        register.setTemp_token(tempToken);
        register.setLbs_code("E2");
        register.setApp("ybox");
        register.setPassword(CloudApiClient.getInstance().toUrlSafe(new String(Base64.encode(HmacSha1Util.hmacSha1Raw(password, ""), Base64.NO_WRAP))));
        register.setCaptcha(backend.codeSentTo(account));
        assertEquals(0, reply(h -> ApiClient.getInstance().registerV3(context, register, h)).optInt("code", -1));
    }

    /** Binds a camera to the logged-in account on the back end, as the add-device flow ends. */
    public static void bind(String uid, String name) {
        DeviceAddBean device = new DeviceAddBean();
        device.setDevice_uid(uid);
        device.setName(name);
        assertEquals(0, reply(h -> ApiClient.getInstance().addDevice(RuntimeEnvironment.getApplication(), device, h)).optInt("code", -1));
    }

    /** Logs in through the login screen and returns the MainActivity intent it started. */
    public static Intent logIn(String account, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ActivityMvLoginBinding binding = DataBindingUtil.findBinding(login.findViewById(R.id.main_login));
        Intent[] next = new Intent[1];
        // Robolectric keeps one list of started screens for the whole app: earlier ones go first.
        while (shadowOf(login).getNextStartedActivity() != null) {
            continue;
        }
        binding.loginNameEdit.setText(account);
        binding.loginPwdEdit.setText(password);
        Taps.tap(login, login.getString(R.string.login));
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        controller.pause().stop().destroy();
        return next[0];
    }

    /** Sends a request and runs the main looper until its JSON reply has come. */
    public static JSONObject reply(Consumer<JsonHttpResponseHandler> request) {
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
        waitFor(() -> reply[0] != null || failure[0] != null);
        assertNotNull("no reply: " + failure[0], reply[0]);
        return reply[0];
    }

    /**
     * Runs the main looper until the condition holds (the app's HTTP replies come from other
     * threads); fails when it has not held within 30 s, ample for a slow machine.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("waited in vain", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
