/*
 * Binds the select-text dialog, whose layout is one MyTextView. inflate builds it from
 * R.layout.dialog_select_text, and bind wraps the view with no child lookups, so the field and the
 * root are the same object.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class DialogSelectTextBinding implements ViewBinding {
  private final MyTextView rootView;

  /**
   * Refers to the same view as rootView.
   */
  public final MyTextView dialogSelectTextValue;

  private DialogSelectTextBinding(MyTextView rootView, MyTextView dialogSelectTextValue) {
    this.rootView = rootView;
    this.dialogSelectTextValue = dialogSelectTextValue;
  }

  @Override
  public MyTextView getRoot() {
    return rootView;
  }

  public static DialogSelectTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSelectTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the text view, not the parent, reaches bind; attaching happens
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.dialog_select_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSelectTextBinding bind(View rootView) {
    // Rejects null with the message "rootView" before casting.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    MyTextView dialogSelectTextValue = (MyTextView) rootView;

    return new DialogSelectTextBinding((MyTextView) rootView, dialogSelectTextValue);
  }
}
