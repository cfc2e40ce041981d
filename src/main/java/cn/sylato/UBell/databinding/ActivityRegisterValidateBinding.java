/*
 * Binds the views of the activity_register_validate layout to typed fields so callers read fields
 * instead of searching the tree. inflate builds the tree from the layout and hands it to bind,
 * while bind alone can wrap a tree that already exists. bind searches for nine child views by id
 * and builds the holder only if all are present; the first absent id ends the call with a
 * NullPointerException naming it.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * or inflate and their views never change afterward.
 */
public final class ActivityRegisterValidateBinding {
    private final ConstraintLayout rootView;
    public final ImageView backBtn;
    public final ConstraintLayout constraintLayout3;
    public final ImageView imageView;
    public final ConstraintLayout inputConstraintLayout;
    public final ImageView logo;
    public final Button regValidateBtn;
    public final Button regValidateCountBtn;
    public final EditText regValidateEdit;
    public final TextView regValidateTipTv;

    private ActivityRegisterValidateBinding(ConstraintLayout rootView, ImageView backBtn,
            ConstraintLayout constraintLayout3, ImageView imageView, ConstraintLayout inputConstraintLayout,
            ImageView logo, Button regValidateBtn, Button regValidateCountBtn, EditText regValidateEdit,
            TextView regValidateTipTv) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.constraintLayout3 = constraintLayout3;
        this.imageView = imageView;
        this.inputConstraintLayout = inputConstraintLayout;
        this.logo = logo;
        this.regValidateBtn = regValidateBtn;
        this.regValidateCountBtn = regValidateCountBtn;
        this.regValidateEdit = regValidateEdit;
        this.regValidateTipTv = regValidateTipTv;
    }

    /**
     * Each search first stores its id in id, so when a check fails id still names that view and
     * the throw after the nesting reports it. Only the first missing view in this order is
     * reported: if back_btn is found but constraintLayout3 is not, id holds R.id.constraintLayout3
     * and bind stops there. Each cast assumes the layout declares that class at that id; another
     * class throws ClassCastException instead.
     */
    public static ActivityRegisterValidateBinding bind(View view) {
        int id = R.id.back_btn;
        ImageView backBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.back_btn);
        if (backBtn != null) {
            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout3);
            if (constraintLayout3 != null) {
                id = R.id.imageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                if (imageView != null) {
                    id = R.id.input_constraintLayout;
                    ConstraintLayout inputConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.input_constraintLayout);
                    if (inputConstraintLayout != null) {
                        id = R.id.logo;
                        ImageView logo = (ImageView) ViewBindings.findChildViewById(view, R.id.logo);
                        if (logo != null) {
                            id = R.id.reg_validate_btn;
                            Button regValidateBtn = (Button) ViewBindings.findChildViewById(view, R.id.reg_validate_btn);
                            if (regValidateBtn != null) {
                                id = R.id.reg_validate_count_btn;
                                Button regValidateCountBtn = (Button) ViewBindings.findChildViewById(view, R.id.reg_validate_count_btn);
                                if (regValidateCountBtn != null) {
                                    id = R.id.reg_validate_edit;
                                    EditText regValidateEdit = (EditText) ViewBindings.findChildViewById(view, R.id.reg_validate_edit);
                                    if (regValidateEdit != null) {
                                        id = R.id.reg_validate_tip_tv;
                                        TextView regValidateTipTv = (TextView) ViewBindings.findChildViewById(view, R.id.reg_validate_tip_tv);
                                        if (regValidateTipTv != null) {
                                            // The root is cast, not searched, so view must be a
                                            // ConstraintLayout or a subclass.
                                            return new ActivityRegisterValidateBinding((ConstraintLayout) view, backBtn,
                                                    constraintLayout3, imageView, inputConstraintLayout, logo,
                                                    regValidateBtn, regValidateCountBtn, regValidateEdit, regValidateTipTv);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a search returned null; getResourceName gives a name of the form
        // package:id/entry for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With a null parent the root's layout_ attributes are not applied at inflation; the caller
     * attaches the root itself, for example through setContentView(getRoot()).
     */
    public static ActivityRegisterValidateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach so it returns the layout root that bind needs rather than
     * parent; attaching is done by hand. attachToParent true with a null parent fails at
     * parent.addView.
     */
    public static ActivityRegisterValidateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_register_validate, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
