/*
 * Holds typed references to the views of the activity_ticket layout so callers need not look each
 * one up. A binding is made through inflate, which builds the layout and hands its root to bind,
 * or by calling bind directly on a root that already exists. bind resolves every required child by
 * id in a fixed order and calls the private constructor only after all of them are found. Every
 * field is final and set once, and getRoot returns the same LinearLayout the lookups started from.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

import androidx.viewbinding.ViewBindings;

/**
 * An instance exists only after every listed view was found, so no public field is null. The
 * private constructor forces creation through bind.
 */
public final class ActivityTicketBinding {
    /**
     * Root LinearLayout of the inflated layout. It is private and exposed only through getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Not found by a child lookup: bind fills it by casting the root itself, so it is the same
     * object as rootView.
     */
    public final LinearLayout aboutLayout;

    public final LinearLayout contactLl;

    public final TextView contactTv1;

    public final TextView contactTv2;

    public final TextView contactTv3;

    public final EditText editContent;

    public final EditText editTitle;

    public final EditText editUid;

    /**
     * Declared as the library GifView class, so the view at image_led_status must be that class or
     * a subclass, or bind fails with a ClassCastException.
     */
    public final GifView imageLedStatus;

    public final ImageView imageStatus;

    public final RelativeLayout imageStatusRl;

    public final ImageView imageTitle;

    public final ImageView imageUid;

    public final LinearLayout shopLl;

    public final TextView shopurlTv;

    public final Button submitBtn;

    public final TextView textStatus;

    public final TextView textTitle;

    public final TextView textUid;

    /**
     * uploadImg1 to uploadImg4 and uploadRemove1 to uploadRemove4 are eight separate required
     * ImageViews. bind looks up the four images before the four remove views.
     */
    public final ImageView uploadImg1;

    public final ImageView uploadImg2;

    public final ImageView uploadImg3;

    public final ImageView uploadImg4;

    /**
     * Looked up after upload_img_4 and before upload_remove_1. When several views are absent, this
     * order decides which id the error names.
     */
    public final GridView uploadImgGv;

    public final ImageView uploadRemove1;

    public final ImageView uploadRemove2;

    public final ImageView uploadRemove3;

    public final ImageView uploadRemove4;

    /**
     * Only assigns. All null and type checks already happened in bind, which is why this
     * constructor stays private.
     */
    private ActivityTicketBinding(LinearLayout rootView, LinearLayout aboutLayout,
            LinearLayout contactLl, TextView contactTv1, TextView contactTv2,
            TextView contactTv3, EditText editContent, EditText editTitle,
            EditText editUid, GifView imageLedStatus, ImageView imageStatus,
            RelativeLayout imageStatusRl, ImageView imageTitle, ImageView imageUid,
            LinearLayout shopLl, TextView shopurlTv, Button submitBtn,
            TextView textStatus, TextView textTitle, TextView textUid,
            ImageView uploadImg1, ImageView uploadImg2, ImageView uploadImg3,
            ImageView uploadImg4, GridView uploadImgGv, ImageView uploadRemove1,
            ImageView uploadRemove2, ImageView uploadRemove3, ImageView uploadRemove4) {
        this.rootView = rootView;
        this.aboutLayout = aboutLayout;
        this.contactLl = contactLl;
        this.contactTv1 = contactTv1;
        this.contactTv2 = contactTv2;
        this.contactTv3 = contactTv3;
        this.editContent = editContent;
        this.editTitle = editTitle;
        this.editUid = editUid;
        this.imageLedStatus = imageLedStatus;
        this.imageStatus = imageStatus;
        this.imageStatusRl = imageStatusRl;
        this.imageTitle = imageTitle;
        this.imageUid = imageUid;
        this.shopLl = shopLl;
        this.shopurlTv = shopurlTv;
        this.submitBtn = submitBtn;
        this.textStatus = textStatus;
        this.textTitle = textTitle;
        this.textUid = textUid;
        this.uploadImg1 = uploadImg1;
        this.uploadImg2 = uploadImg2;
        this.uploadImg3 = uploadImg3;
        this.uploadImg4 = uploadImg4;
        this.uploadImgGv = uploadImgGv;
        this.uploadRemove1 = uploadRemove1;
        this.uploadRemove2 = uploadRemove2;
        this.uploadRemove3 = uploadRemove3;
        this.uploadRemove4 = uploadRemove4;
    }

    /**
     * Returns the same root on every call; it is also the object held in aboutLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout is built detached, and the root's layout attributes are not
     * turned into layout params.
     */
    public static ActivityTicketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTicketBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so that the layout root comes back instead of
        // the parent. parent is still passed so the root gets layout params that match it.
        View root = inflater.inflate(R.layout.activity_ticket, parent, false);
        // Attaching is done by hand. If attachToParent is true, parent must be non-null, or
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a failed lookup leaves the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Works on any root built from this layout, whoever inflated it. It returns a binding only
     * when every lookup succeeds; otherwise it throws.
     */
    public static ActivityTicketBinding bind(View rootView) {
        // Each lookup records its id first so the error can name the missing view.
        int id;
        // The labelled block holds the only success path. Any break skips the return and reaches
        // the throw below, with id still set to the lookup that failed.
        missingId: {
            // This cast comes before any lookup, so a root that is not a LinearLayout fails here
            // with a ClassCastException rather than with the missing-view message.
            LinearLayout aboutLayout = (LinearLayout) rootView;

            id = R.id.contact_ll;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when none has the id. Each cast in this block throws a
            // ClassCastException if the view found has another type.
            LinearLayout contactLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contactLl == null) {
                break missingId;
            }

            id = R.id.contact_tv_1;
            TextView contactTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contactTv1 == null) {
                break missingId;
            }

            id = R.id.contact_tv_2;
            TextView contactTv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contactTv2 == null) {
                break missingId;
            }

            id = R.id.contact_tv_3;
            TextView contactTv3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contactTv3 == null) {
                break missingId;
            }

            id = R.id.edit_content;
            EditText editContent = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.edit_title;
            EditText editTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = R.id.edit_uid;
            EditText editUid = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editUid == null) {
                break missingId;
            }

            id = R.id.image_led_status;
            GifView imageLedStatus = (GifView) ViewBindings.findChildViewById(rootView, id);
            if (imageLedStatus == null) {
                break missingId;
            }

            id = R.id.image_status;
            ImageView imageStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageStatus == null) {
                break missingId;
            }

            id = R.id.image_status_rl;
            RelativeLayout imageStatusRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageStatusRl == null) {
                break missingId;
            }

            id = R.id.image_title;
            ImageView imageTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTitle == null) {
                break missingId;
            }

            id = R.id.image_uid;
            ImageView imageUid = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageUid == null) {
                break missingId;
            }

            id = R.id.shop_ll;
            LinearLayout shopLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shopLl == null) {
                break missingId;
            }

            id = R.id.shopurl_tv;
            TextView shopurlTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (shopurlTv == null) {
                break missingId;
            }

            id = R.id.submit_btn;
            Button submitBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            id = R.id.text_status;
            TextView textStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textStatus == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.text_uid;
            TextView textUid = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textUid == null) {
                break missingId;
            }

            id = R.id.upload_img_1;
            ImageView uploadImg1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadImg1 == null) {
                break missingId;
            }

            id = R.id.upload_img_2;
            ImageView uploadImg2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadImg2 == null) {
                break missingId;
            }

            id = R.id.upload_img_3;
            ImageView uploadImg3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadImg3 == null) {
                break missingId;
            }

            id = R.id.upload_img_4;
            ImageView uploadImg4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadImg4 == null) {
                break missingId;
            }

            id = R.id.upload_img_gv;
            GridView uploadImgGv = (GridView) ViewBindings.findChildViewById(rootView, id);
            if (uploadImgGv == null) {
                break missingId;
            }

            id = R.id.upload_remove_1;
            ImageView uploadRemove1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadRemove1 == null) {
                break missingId;
            }

            id = R.id.upload_remove_2;
            ImageView uploadRemove2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadRemove2 == null) {
                break missingId;
            }

            id = R.id.upload_remove_3;
            ImageView uploadRemove3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadRemove3 == null) {
                break missingId;
            }

            id = R.id.upload_remove_4;
            ImageView uploadRemove4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadRemove4 == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. rootView is cast again for the
            // private field; it is the same object as aboutLayout.
            return new ActivityTicketBinding((LinearLayout) rootView, aboutLayout, contactLl, contactTv1, contactTv2,
                    contactTv3, editContent, editTitle, editUid, imageLedStatus, imageStatus, imageStatusRl,
                    imageTitle, imageUid, shopLl, shopurlTv, submitBtn, textStatus, textTitle, textUid, uploadImg1,
                    uploadImg2, uploadImg3, uploadImg4, uploadImgGv, uploadRemove1, uploadRemove2, uploadRemove3,
                    uploadRemove4);
        }
        // Turns the numeric id into its full resource name so the message is readable. Example: if
        // contact_ll is found but contact_tv_1 is not, id still holds R.id.contact_tv_1, so that
        // name is reported and the later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported per call; once it is restored, the next absent
        // view, if any, surfaces.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
