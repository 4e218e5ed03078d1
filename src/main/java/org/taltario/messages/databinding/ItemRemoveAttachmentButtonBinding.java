/*
 * Wraps the item_remove_attachment_button layout, a CoordinatorLayout holding one
 * AppCompatImageView, in a binding that exposes that image view as a non-null field.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemRemoveAttachmentButtonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView removeAttachmentButton;

  private ItemRemoveAttachmentButtonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView removeAttachmentButton) {
    this.rootView = rootView;
    this.removeAttachmentButton = removeAttachmentButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoveAttachmentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoveAttachmentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. When attachToParent is true
    // the root is added to the parent directly, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_remove_attachment_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoveAttachmentButtonBinding bind(@NonNull View rootView) {
    // With a single child to resolve, the check is inline rather than a labeled block. A missing
    // view throws at once, with its resource name in the message.
    int id = R.id.remove_attachment_button;
    AppCompatImageView removeAttachmentButton = ViewBindings.findChildViewById(rootView, id);
    if (removeAttachmentButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to CoordinatorLayout without a check, so a layout with another root type
    // throws a ClassCastException here even though the button was found.
    return new ItemRemoveAttachmentButtonBinding((CoordinatorLayout) rootView,
        removeAttachmentButton);
  }
}
