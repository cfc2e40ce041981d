/*
 * Binds layout_feedback_input_cote, a LinearLayout root holding seven controls: an EditText, two
 * ImageViews, two Buttons, a CheckBox and a FrameLayout. inflate builds the tree, and bind finds
 * each control by id. bind builds the binding only if none is missing; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutFeedbackInputCoteBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText chatInput;

  public final ImageView chatMore;

  public final Button chatSend;

  public final ImageView emoji;

  /**
   * A FrameLayout found by id. This binding only holds it and puts nothing inside it.
   */
  public final FrameLayout fragmentContainer;

  public final Button touchSay;

  /**
   * Declared as a CheckBox, so the layout must put a CheckBox under voice or the lookup assignment
   * throws a ClassCastException.
   */
  public final CheckBox voice;

  private LayoutFeedbackInputCoteBinding(LinearLayout rootView, EditText chatInput,
      ImageView chatMore, Button chatSend, ImageView emoji, FrameLayout fragmentContainer,
      Button touchSay, CheckBox voice) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.chatMore = chatMore;
    this.chatSend = chatSend;
    this.emoji = emoji;
    this.fragmentContainer = fragmentContainer;
    this.touchSay = touchSay;
    this.voice = voice;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutFeedbackInputCoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root becomes the last child of parent, because addView without
   * an index appends.
   */
  public static LayoutFeedbackInputCoteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feedback_input_cote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFeedbackInputCoteBinding bind(View rootView) {
    int id;
    // Lookup order: chatInput, chatMore, chatSend, emoji, fragment_container, touchSay, voice.
    missingId: {
      id = R.id.chatInput;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chatMore;
      ImageView chatMore = ViewBindings.findChildViewById(rootView, id);
      if (chatMore == null) {
        break missingId;
      }

      id = R.id.chatSend;
      Button chatSend = ViewBindings.findChildViewById(rootView, id);
      if (chatSend == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.touchSay;
      Button touchSay = ViewBindings.findChildViewById(rootView, id);
      if (touchSay == null) {
        break missingId;
      }

      id = R.id.voice;
      CheckBox voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      return new LayoutFeedbackInputCoteBinding((LinearLayout) rootView, chatInput, chatMore,
          chatSend, emoji, fragmentContainer, touchSay, voice);
    }
    // Example: with only touchSay absent, the first five lookups pass, id holds touchSay's id at
    // the break, and the message ends in ":id/touchSay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
