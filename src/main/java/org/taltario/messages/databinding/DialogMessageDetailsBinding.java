/*
 * Binds the message-details dialog, whose layout is a single MyTextView. inflate builds it from
 * R.layout.dialog_message_details, and bind wraps the given view, so both fields refer to one
 * object.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class DialogMessageDetailsBinding implements ViewBinding {
  private final MyTextView rootView;

  /**
   * Shares its object with rootView, since no child lookup takes place.
   */
  public final MyTextView dialogMessageDetailsTextValue;

  private DialogMessageDetailsBinding(MyTextView rootView, MyTextView dialogMessageDetailsTextValue) {
    this.rootView = rootView;
    this.dialogMessageDetailsTextValue = dialogMessageDetailsTextValue;
  }

  @Override
  public MyTextView getRoot() {
    return rootView;
  }

  public static DialogMessageDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMessageDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes inflate return the text view; if attachToParent is true it is
    // then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMessageDetailsBinding bind(View rootView) {
    // A null view fails here with the message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a MyTextView.
    MyTextView dialogMessageDetailsTextValue = (MyTextView) rootView;

    return new DialogMessageDetailsBinding((MyTextView) rootView, dialogMessageDetailsTextValue);
  }
}
