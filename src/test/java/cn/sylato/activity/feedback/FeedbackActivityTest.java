package cn.sylato.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.ubox.databinding.ActivityMvLoginBinding;
import cn.welvefen.ybox.Start;
import cn.welvefen.ybox.R;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/** The support chat, opened as a guest from the login screen: a text sent there shows in the conversation as sent. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackActivityTest {
    private final BackendStandIn backend = new BackendStandIn();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void guestOpensTheSupportChatAndSendsAText() throws Exception {
        backend.start();
        backend.pointAppHere();
        Start.installProviders();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityMvLoginBinding binding = DataBindingUtil.findBinding(login.findViewById(R.id.main_login));
        binding.tvVcs.performClick();
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        // Before the chat the guest leaves an e-mail address for the staff to answer to.
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(contact.getWindow().getDecorView(), EditText.class)).setText("guest@example.com");
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        LoggedIn.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(FeedbackActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(3, OpenIMClient.getInstance().getLoginStatus());

        FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class, next[0]).setup().get();
        assertEquals(chat.getString(R.string.tourist), ((TextView) chat.findViewById(R.id.title)).getText().toString());
        EditText input = chat.findViewById(R.id.chatInput);
        input.setText("My camera does not connect");
        Taps.tap(chat, chat.getString(R.string.send));
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        LoggedIn.waitFor(() -> Taps.shows(list, "My camera does not connect"));

        Message sent = ((MessageAdapter) list.getAdapter()).getMessages().get(0);
        assertEquals("My camera does not connect", sent.getTextElem().getContent());
        assertEquals(MessageAdapter.Send_State.SEND_SUCCESS, sent.getStatus());
        assertEquals(OpenIMClient.getInstance().getLoginUserID(), sent.getSendID());
        assertEquals("", input.getText().toString());
    }

    private static View find(View view, Class<?> type) {
        return find(view, type, null);
    }

    /** The first view of the type in the tree (with the text, when one is given). */
    public static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
