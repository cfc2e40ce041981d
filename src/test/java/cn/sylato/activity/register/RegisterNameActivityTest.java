/*
 * Walks through registration under Robolectric against a local back end that setUp starts and
 * points the app at. Every screen is built through open, which keeps its controller on a stack so
 * tearDown can close the screens newest first before stopping the back end. setUp leaves the first
 * registration screen open, showing the country the back end guessed. submit fills in the account,
 * ticks the terms and returns the next screen's intent, which the e-mail and phone tests follow to
 * the login screen using the code the back end sent. binding, nextStarted and tapLink read
 * data-bound views, wait for started screens and tap links inside text.
 */
package cn.sylato.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.activity.CountryListActivity;
import cn.sylato.activity.WebActivity;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.mv.ui.register.RegisterEmailMvActivity;
import cn.sylato.mv.ui.register.RegisterPasswordMvActivity;
import cn.sylato.mv.ui.register.RegisterValidateMvActivity;
import cn.sylato.ubox.databinding.ActivityMvRegisteEmilBinding;
import cn.sylato.ubox.databinding.ActivityMvRegistePasswordBinding;
import cn.sylato.ubox.databinding.ActivityMvRegisteValidateBinding;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;
import cn.welvefen.ybox.Start;

import com.facebook.FacebookActivity;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;


import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * Registration: account, country and terms on RegisterNameActivity, then the e-mail (captcha) or
 * the phone (SMS code) screens, ending on the login screen with an account that logs in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterNameActivityTest {
    private BackendStandIn backend;
    private RegisterNameActivity screen;
    /**
     * Controllers of every screen the test opened, with the newest on top.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn();
        backend.start();
        // Makes the app's network calls go to this local back end.
        backend.pointAppHere();
        Start.installProviders();
        // the app drops a tap that comes within 500 ms of the one before (UbiaUtil.isDoubleClick)
        Thread.sleep(600);
        screen = open(RegisterNameActivity.class, null);
        // the country comes from the back end's guess by IP
        LoggedIn.waitFor(() -> screen.countryTv.getText().length() > 0);
    }

    @After
    public void tearDown() {
        // the screens close as the user leaves them: a window left open is laid out again when a
        // late reply or image reaches it, which may come while the next test is being set up
        while (!screens.isEmpty()) {
            // Each screen is paused, stopped and destroyed in lifecycle order, newest first.
            screens.pop().pause().stop().destroy();
        }
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the screen through create, start and resume, so the returned screen is
        // showing.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.push(controller);
        return controller.get();
    }

    @Test
    public void registersByEmailWithTheCaptchaAndLogsIn() {
        // An e-mail address leads to the e-mail screen, where the captcha is typed together with
        // the password.
        Intent next = submit("anna@example.com");
        assertEquals(RegisterEmailMvActivity.class.getName(), next.getComponent().getClassName());

        RegisterEmailMvActivity email = open(RegisterEmailMvActivity.class, next);
        ActivityMvRegisteEmilBinding binding = binding(email);
        binding.regPasswordEdit.setText("Secret123");
        binding.regRepeatPasswordEdit.setText("Secret123");
        // codeSentTo gives the code the back end sent to this address, so the test types what the
        // user would have received.
        binding.regValidateEdit.setText(backend.codeSentTo("anna@example.com"));
        Taps.tap(email, email.getString(R.string.register));
        // Waits for the notice dialog, recognised by its text_title view.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_title) != null);
        // the success notice has a single button, labelled OK
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), email.getString(R.string.ok));

        assertEquals(LoginActivity.class.getName(), shadowOf(email).getNextStartedActivity().getComponent().getClassName());
        // The new account is saved as the last user name for the login screen.
        assertEquals("anna@example.com", PreferenceUtil.getInstance().getString("LAST_USER_NAME"));
        // Logging in proves the account now exists with this password.
        LoggedIn.logIn("anna@example.com", "Secret123");
    }

    @Test
    public void registersByPhoneWithTheSmsCodeAndLogsIn() {
        // An all-digit account leads to the SMS code screen instead.
        Intent next = submit("13800138000");
        assertEquals(RegisterValidateMvActivity.class.getName(), next.getComponent().getClassName());

        RegisterValidateMvActivity validate = open(RegisterValidateMvActivity.class, next);
        ActivityMvRegisteValidateBinding code = binding(validate);
        code.regValidateEdit.setText(backend.codeSentTo("13800138000"));
        Taps.tap(validate, validate.getString(R.string.next));
        // The code is checked by the back end before the password screen starts, so the start is
        // polled.
        next = nextStarted(validate);
        assertEquals(RegisterPasswordMvActivity.class.getName(), next.getComponent().getClassName());

        RegisterPasswordMvActivity password = open(RegisterPasswordMvActivity.class, next);
        ActivityMvRegistePasswordBinding binding = binding(password);
        binding.regPasswordEdit.setText("Secret123");
        binding.regRepeatPasswordEdit.setText("Secret123");
        Taps.tap(password, password.getString(R.string.register));
        // Registering by phone also ends on the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(password).getComponent().getClassName());
        LoggedIn.logIn("13800138000", "Secret123");
    }

    @Test
    public void refusesAnAccountThatIsTakenAndAWrongCode() {
        // The account already exists before the screen submits it.
        LoggedIn.register(backend, "taken@example.com", "Secret123");
        screen.regNameEdit.setText("taken@example.com");
        // Tapping the terms title ticks the terms box, so the only refusal left is the taken
        // account.
        Taps.tap(screen, screen.getString(R.string.register_protocol_title));
        Taps.tap(screen, screen.getString(R.string.next));
        LoggedIn.waitFor(() -> screen.getString(R.string.register_exist_tip).equals(Toasts.latest()));
        assertEquals(screen.getString(R.string.register_exist_tip), Toasts.latest());
        // No next screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());

        Intent next = submit("bob@example.com");
        RegisterEmailMvActivity email = open(RegisterEmailMvActivity.class, next);
        ActivityMvRegisteEmilBinding binding = binding(email);
        binding.regPasswordEdit.setText("Secret123");
        binding.regRepeatPasswordEdit.setText("Secret123");
        // A code the back end did not send.
        binding.regValidateEdit.setText("0000");
        Taps.tap(email, email.getString(R.string.register));
        LoggedIn.waitFor(() -> screen.getString(R.string.reset_validate_err).equals(Toasts.latest()));
        assertEquals(screen.getString(R.string.reset_validate_err), Toasts.latest());
        assertNull(shadowOf(email).getNextStartedActivity());
    }

    @Test
    public void choosesTheCountryFromThePicker() {
        // The country label shows the back end's guess, and tapping it opens the picker for a
        // result.
        Taps.tap(screen, "United States"); // the country the back end guessed for the phone
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CountryListActivity.class.getName(), pick.getComponent().getClassName());

        CountryListActivity list = open(CountryListActivity.class, pick);
        // Typing Fran filters the list so that France is its first row.
        list.searchEt.setText("Fran");
        ListView countries = list.countryLv;
        Taps.tapRow(countries, 0);
        // Picking a row finishes the picker.
        assertTrue(list.isFinishing());

        // The picker's result is handed back to the registration screen by hand.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("France", screen.countryTv.getText().toString());
        String code = PreferenceUtil.getInstance().getString("COUNTRYCODE");
        // The country code is stored as a hexadecimal string; parsed back into a number, it maps
        // to the ISO code FR.
        assertEquals("FR", StringUtils.getCurrentLocaltionISOCountryCodeString(Integer.parseInt(code, 16)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is measured as drawn, so a finger finds the link where it shows
    public void termsMustBeAcceptedAndOpenInTheBrowser() {
        screen.regNameEdit.setText("anna@example.com");
        // Next without the terms ticked is refused with a toast and starts nothing.
        Taps.tap(screen, screen.getString(R.string.next));
        assertEquals(screen.getString(R.string.register_protocol_tip), Toasts.latest());
        assertNull(shadowOf(screen).getNextStartedActivity());

        tapLink(screen.protocolTv, screen.getString(R.string.register_protocol_title_1));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = open(WebActivity.class, web);
        // The web view loaded the terms page address.
        assertEquals("https://www.example.com/ybox/terms", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void facebookSignInIsAskedAndItsCancelLeavesTheUserHere() {
        Taps.tap(screen, screen.getString(R.string.login_facebook));
        Intent facebook = shadowOf(screen).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());

        // A cancelled sign-in starts no screen and keeps this one open.
        shadowOf(screen).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** Enters the account, accepts the terms, goes on and returns the screen the app opens next. */
    private Intent submit(String account) {
        screen.regNameEdit.setText(account);
        // Tapped only while unticked, since a second tap would untick it.
        if (!screen.protocolCb.isChecked()) {
            Taps.tap(screen, screen.getString(R.string.register_protocol_title));
        }
        Taps.tap(screen, screen.getString(R.string.next));
        return nextStarted(screen);
    }

    /** Taps the link with these words in the text, with a finger on the text where they show. */
    private static void tapLink(TextView text, String words) {
        // Lets a frame pass so the text is laid out before it is measured.
        Taps.nextFrame();
        // Scrolls the whole text into view, then waits a frame for the scroll to take effect.
        text.requestRectangleOnScreen(new Rect(0, 0, text.getWidth(), text.getHeight()), true);
        Taps.nextFrame();
        // The text must be showing on screen for the touch to land.
        assertTrue(text.isShown() && text.getGlobalVisibleRect(new Rect()));
        // The offset of the middle of the words: five-letter words found at index 11 give 11 + 2 =
        // 13. The words have to occur in the text.
        int at = text.getText().toString().indexOf(words) + words.length() / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(at);
        // x is the character's horizontal position plus the left padding; y is the middle of its
        // line plus the top padding.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap that reaches the link's click
        // handler.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Taps.nextFrame();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Polled, because the next screen may start only after a reply from the back end.
        LoggedIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends ViewDataBinding> T binding(Activity activity) {
        // The data-bound root is the first child of the content view, and getBinding returns the
        // binding made for it.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
