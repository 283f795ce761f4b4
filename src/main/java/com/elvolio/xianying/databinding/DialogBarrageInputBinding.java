/*
 * Turns the dialog_barrage_input layout into an object with final fields for its text field, emoji
 * button and emoji picker. Both inflate overloads end in bind, which resolves the three children
 * by id in a fixed order and throws a NullPointerException naming the first id it cannot find. A
 * binding from bind therefore holds no null view. getRoot returns the same LinearLayout that bind
 * was given.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_barrage_input, each looked up once by id.
 */
public final class DialogBarrageInputBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a layout whose top element is some other
   * class fails with a ClassCastException instead of yielding a binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final EmojiPickerView emojiPicker;

  public DialogBarrageInputBinding(@NonNull LinearLayout rootView, @NonNull EditText editContent,
      @NonNull ImageView emojiButton, @NonNull EmojiPickerView emojiPicker) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.emojiButton = emojiButton;
    this.emojiPicker = emojiPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogBarrageInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBarrageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false makes inflate return the layout's own root rather than the parent, which
    // is what bind needs; parent still supplies layout params, and the attach is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_barrage_input, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarrageInputBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    missingId: {
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.emoji_picker;
      EmojiPickerView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      return new DialogBarrageInputBinding((LinearLayout) rootView, editContent, emojiButton,
          emojiPicker);
    }
    // Example: with emoji_button absent, id still holds R.id.emoji_button at the break, so the
    // message ends with that id's full resource name, of the form package:id/emoji_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
