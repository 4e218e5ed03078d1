/*
 * Binds the item_thread_sending layout, whose root is itself a lone TextView, so bind performs no
 * child lookups. getRoot and threadSending hand back the same object.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.taltario.messages.R;

public final class ItemThreadSendingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView as rootView; the layout has no children to bind.
   */
  @NonNull
  public final TextView threadSending;

  private ItemThreadSendingBinding(@NonNull TextView rootView, @NonNull TextView threadSending) {
    this.rootView = rootView;
    this.threadSending = threadSending;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreadSendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreadSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_thread_sending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreadSendingBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails with the message "rootView" before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView threadSending = (TextView) rootView;

    return new ItemThreadSendingBinding((TextView) rootView, threadSending);
  }
}
