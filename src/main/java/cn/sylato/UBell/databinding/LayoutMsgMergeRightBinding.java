/*
 * Holds one inflated layout_msg_merge_right view tree and typed references to its six named child
 * views, so callers can reach them without repeated id lookups. Either inflate overload builds the
 * tree and hands it to bind; a caller that already has the tree can call bind directly. The
 * private constructor is reached only through bind. bind looks the ids up in a fixed order and
 * throws a NullPointerException naming the first one it cannot find, so every public field of a
 * returned binding is non-null. The root must be a FrameLayout, because bind casts it.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.SendStateView;

public final class LayoutMsgMergeRightBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view object that was passed to
     * bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AvatarImage avatar2;

    @NonNull
    public final TextView content2;

    @NonNull
    public final LinearLayout contentLy2;

    @NonNull
    public final TextView history21;

    @NonNull
    public final TextView history22;

    @NonNull
    public final SendStateView sendState2;

    private LayoutMsgMergeRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
            @NonNull TextView content2, @NonNull LinearLayout contentLy2,
            @NonNull TextView history21, @NonNull TextView history22,
            @NonNull SendStateView sendState2) {
        this.rootView = rootView;
        this.avatar2 = avatar2;
        this.content2 = content2;
        this.contentLy2 = contentLy2;
        this.history21 = history21;
        this.history22 = history22;
        this.sendState2 = sendState2;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgMergeRightBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the returned root is detached, and the inflater has no parent from
        // which to build the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsgMergeRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the inflater returns the inflated root rather than
        // the parent. The parent is still used to build layout parameters, and attaching is done
        // by hand below. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_msg_merge_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsgMergeRightBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump straight to the throw after it. id is set
        // before each lookup, so at the throw it holds the first missing id: R.id.content2 if
        // avatar2 was found but content2 was not.
        missingId: {
            id = R.id.avatar2;
            AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) {
                break missingId;
            }

            id = R.id.content2;
            TextView content2 = ViewBindings.findChildViewById(rootView, id);
            if (content2 == null) {
                break missingId;
            }

            id = R.id.contentLy2;
            LinearLayout contentLy2 = ViewBindings.findChildViewById(rootView, id);
            if (contentLy2 == null) {
                break missingId;
            }

            id = R.id.history21;
            TextView history21 = ViewBindings.findChildViewById(rootView, id);
            if (history21 == null) {
                break missingId;
            }

            id = R.id.history22;
            TextView history22 = ViewBindings.findChildViewById(rootView, id);
            if (history22 == null) {
                break missingId;
            }

            id = R.id.sendState2;
            SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
            if (sendState2 == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new LayoutMsgMergeRightBinding((FrameLayout) rootView, avatar2, content2,
                    contentLy2, history21, history22, sendState2);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
