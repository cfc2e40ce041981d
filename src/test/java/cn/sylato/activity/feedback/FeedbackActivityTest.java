package cn.sylato.activity.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.mv.ui.login.LoginActivity;
import cn.welvefen.ybox.Start;
import cn.welvefen.ybox.R;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PictureInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;

/**
 * The support chat, opened as a guest from the login screen: a text sent there shows in the
 * conversation as sent; a staff member's picture shows with their avatar.
 */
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
        FeedbackActivity chat = openAsGuest();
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

    @Test
    public void aStaffReplyShowsWithTheStaffsAvatarAndItsPicture() throws Exception {
        FeedbackActivity chat = openAsGuest();
        byte[] avatar = png(16, 16);
        backend.staffAvatar("12", avatar);
        // the staff's picture is a file of the chat service, which the message names by its id
        PictureInfo picture = new PictureInfo();
        picture.setUrl(backend.imFile("image/png", png(40, 30)));
        Message reply = OpenIMClient.getInstance().messageManager.createImageMessageByURL(picture, picture, picture);
        reply.setSendID("12_staff");
        OpenIMClient.getInstance().messageManager.receive(reply, chat.getIntent().getStringExtra("group_id"));
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        Bitmap[] shown = new Bitmap[1];
        LoggedIn.waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(
                    ((MessageAdapter) list.getAdapter()).getMessages().indexOf(reply));
            // the row shows a tenth-size preview of the picture first, until the picture itself is loaded
            return row != null && shown(row.itemView, R.id.avatar) != null
                    && new DrawableImageViewTarget(row.itemView.findViewById(R.id.content)).getRequest().isComplete()
                    && (shown[0] = shown(row.itemView, R.id.content)) != null;
        });
        // the picture, as the row scales it, and the staff's own avatar
        assertEquals(30 * shown[0].getWidth(), 40 * shown[0].getHeight());
        try (InputStream in = new URL(reply.getSenderFaceUrl()).openStream()) {
            assertArrayEquals(avatar, in.readAllBytes());
        }
    }

    @Test
    public void thePhotoButtonAsksTheMediaStoreForAPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        FeedbackActivity chat = openAsGuest();
        Taps.tap(chat, chat.getString(R.string.chat_more));
        Taps.tap(chat, chat.getString(R.string.Photo));
        // the chat reads the picked item's file path from the media store, so the picker lists its items
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    /** What an image view of a chat row shows, once it is no bundled placeholder (no resource id: -1, or 0 in native graphics). */
    private static Bitmap shown(View row, int id) {
        Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
        return drawable instanceof BitmapDrawable && shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId() <= 0
                ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Opens the support chat as a guest from the login screen. */
    private FeedbackActivity openAsGuest() throws Exception {
        backend.start();
        backend.pointAppHere();
        Start.installProviders();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Taps.tap(login, login.getString(R.string.my_contact_us));
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        // Before the chat the guest leaves an e-mail address for the staff to answer to.
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        Taps.shown(contact.getWindow().getDecorView(), "Enter your e-mail address or phone number so that support can reply");
        ((EditText) find(contact.getWindow().getDecorView(), EditText.class)).setText("guest@example.com");
        Taps.tap(contact.getWindow().getDecorView(), login.getString(R.string.ok));
        Intent[] next = new Intent[1];
        LoggedIn.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(FeedbackActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(3, OpenIMClient.getInstance().getLoginStatus());
        return Robolectric.buildActivity(FeedbackActivity.class, next[0]).setup().get();
    }

    /** A picture of the given size, as a PNG file. */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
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
