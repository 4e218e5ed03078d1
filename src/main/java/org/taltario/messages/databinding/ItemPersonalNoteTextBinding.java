/*
 * Binds the item_personal_note_text layout, rooted at a ConstraintLayout, to its body and time
 * text views. bind checks both children in that order and reaches the private constructor only
 * when both exist, so a binding never carries a null field.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemPersonalNoteTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyTextView personalNoteBody;

  @NonNull
  public final MyTextView personalNoteTime;

  private ItemPersonalNoteTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView personalNoteBody, @NonNull MyTextView personalNoteTime) {
    this.rootView = rootView;
    this.personalNoteBody = personalNoteBody;
    this.personalNoteTime = personalNoteTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalNoteTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalNoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached even when a parent is given. It is attached only through the
    // explicit addView below, when attachToParent is true.
    View root = inflater.inflate(R.layout.item_personal_note_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalNoteTextBinding bind(@NonNull View rootView) {
    int id;
    // The body is looked up before the time, so if both are absent the exception reports the
    // body's ID.
    missingId: {
      id = R.id.personal_note_body;
      MyTextView personalNoteBody = ViewBindings.findChildViewById(rootView, id);
      if (personalNoteBody == null) {
        break missingId;
      }

      id = R.id.personal_note_time;
      MyTextView personalNoteTime = ViewBindings.findChildViewById(rootView, id);
      if (personalNoteTime == null) {
        break missingId;
      }

      // The unchecked cast ties this binding to a ConstraintLayout root; any other root type
      // throws a ClassCastException here.
      return new ItemPersonalNoteTextBinding((ConstraintLayout) rootView, personalNoteBody,
          personalNoteTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
