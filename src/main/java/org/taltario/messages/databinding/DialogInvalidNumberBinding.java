/*
 * Binds the invalid-number dialog, whose whole layout is one MyTextView. inflate builds it from
 * R.layout.dialog_invalid_number, and bind wraps the given view without any child lookups.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class DialogInvalidNumberBinding implements ViewBinding {
  private final MyTextView rootView;

  /**
   * Same object as rootView, since the text view is the entire layout.
   */
  public final MyTextView dialogInvalidNumberDesc;

  private DialogInvalidNumberBinding(MyTextView rootView, MyTextView dialogInvalidNumberDesc) {
    this.rootView = rootView;
    this.dialogInvalidNumberDesc = dialogInvalidNumberDesc;
  }

  @Override
  public MyTextView getRoot() {
    return rootView;
  }

  public static DialogInvalidNumberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogInvalidNumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the text view itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_invalid_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogInvalidNumberBinding bind(View rootView) {
    // A null view is rejected here with the message "rootView" before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    MyTextView dialogInvalidNumberDesc = (MyTextView) rootView;

    return new DialogInvalidNumberBinding((MyTextView) rootView, dialogInvalidNumberDesc);
  }
}
