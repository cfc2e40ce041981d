/*
 * Gives typed, non-null access to the views of the activity_ticket_new layout. inflate builds that
 * layout and passes its root to bind. bind can also be called alone on an existing root. bind
 * checks each required child by id in declaration order and builds the immutable binding only if
 * all are present. If one is missing, it throws an exception naming that id instead.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

import androidx.viewbinding.ViewBindings;

/**
 * Created only through bind, so every public field refers to a view that was present when the
 * binding was made.
 */
public final class ActivityTicketNewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as the root: bind casts rootView into it instead of searching for a child.
     */
    public final LinearLayout aboutLayout;

    public final LinearLayout contactLl;

    public final TextView contactTv1;

    public final TextView contactTv2;

    public final TextView contactTv3;

    /**
     * editTitle and editUid are plain TextViews in this layout, so casting them to EditText
     * elsewhere would fail.
     */
    public final TextView editTitle;

    public final TextView editUid;

    public final GifView imageLedStatus;

    public final ImageView imageStatus;

    public final RelativeLayout imageStatusRl;

    public final ImageView imageTitle;

    public final ImageView imageVideo;

    /**
     * The only EditText this binding exposes. The other text fields are TextViews.
     */
    public final EditText inputDetails;

    public final RelativeLayout inputRl;

    public final TextView inputTxt;

    public final Button submitBtn;

    public final TextView textStatus;

    public final TextView textTitle;

    public final TextView textUid;

    /**
     * Stores the references unchanged. Checks for presence and type are done before this point in
     * bind.
     */
    private ActivityTicketNewBinding(LinearLayout rootView, LinearLayout aboutLayout,
            LinearLayout contactLl, TextView contactTv1, TextView contactTv2,
            TextView contactTv3, TextView editTitle, TextView editUid,
            GifView imageLedStatus, ImageView imageStatus, RelativeLayout imageStatusRl,
            ImageView imageTitle, ImageView imageVideo, EditText inputDetails,
            RelativeLayout inputRl, TextView inputTxt, Button submitBtn,
            TextView textStatus, TextView textTitle, TextView textUid) {
        this.rootView = rootView;
        this.aboutLayout = aboutLayout;
        this.contactLl = contactLl;
        this.contactTv1 = contactTv1;
        this.contactTv2 = contactTv2;
        this.contactTv3 = contactTv3;
        this.editTitle = editTitle;
        this.editUid = editUid;
        this.imageLedStatus = imageLedStatus;
        this.imageStatus = imageStatus;
        this.imageStatusRl = imageStatusRl;
        this.imageTitle = imageTitle;
        this.imageVideo = imageVideo;
        this.inputDetails = inputDetails;
        this.inputRl = inputRl;
        this.inputTxt = inputTxt;
        this.submitBtn = submitBtn;
        this.textStatus = textStatus;
        this.textTitle = textTitle;
        this.textUid = textUid;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTicketNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds the layout against parent, without letting the inflater attach it, so the call always
     * works with the layout's own root.
     */
    public static ActivityTicketNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ticket_new, parent, false);
        // Manual attach. parent may be null only when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, a root attached just above stays in parent.
        return bind(root);
    }

    /**
     * Throws a NullPointerException for the first required id it cannot find, and a
     * ClassCastException if a found view has another type.
     */
    public static ActivityTicketNewBinding bind(View rootView) {
        // Each lookup records its id first so the error can name the missing view.
        int id;
        // A break anywhere in the block lands on the throw after it. id then holds the lookup that
        // failed, because each step assigns id before searching.
        missingId: {
            // A root that is not a LinearLayout fails on this first cast, before any child is
            // searched.
            LinearLayout aboutLayout = (LinearLayout) rootView;

            id = R.id.contact_ll;
            // Only descendants of rootView are searched, and null means no child has that id.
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

            id = R.id.edit_title;
            TextView editTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = R.id.edit_uid;
            TextView editUid = (TextView) ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.image_video;
            ImageView imageVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageVideo == null) {
                break missingId;
            }

            id = R.id.input_details;
            EditText inputDetails = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputDetails == null) {
                break missingId;
            }

            id = R.id.input_rl;
            RelativeLayout inputRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputRl == null) {
                break missingId;
            }

            id = R.id.input_txt;
            TextView inputTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inputTxt == null) {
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

            // Reached only after all nineteen child lookups returned views.
            return new ActivityTicketNewBinding((LinearLayout) rootView, aboutLayout, contactLl, contactTv1,
                    contactTv2, contactTv3, editTitle, editUid, imageLedStatus, imageStatus, imageStatusRl, imageTitle,
                    imageVideo, inputDetails, inputRl, inputTxt, submitBtn, textStatus, textTitle, textUid);
        }
        // Example: if input_details is missing, the earlier lookups pass, id equals
        // R.id.input_details, and its resource name goes into the message. The remaining ids are
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
