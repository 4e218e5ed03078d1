/*
 * Binds the delete confirmation dialog: a RelativeLayout root, also exposed as
 * deleteRememberHolder, with a MyTextView and a MyAppCompatCheckbox found beneath it. bind checks
 * those two by id and throws, naming the first one absent. inflate only loads the layout and
 * delegates to bind.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyAppCompatCheckbox;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class DialogDeleteConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView; the root takes this role.
   */
  @NonNull
  public final RelativeLayout deleteRememberHolder;

  @NonNull
  public final MyTextView deleteRememberTitle;

  @NonNull
  public final MyAppCompatCheckbox skipTheRecycleBinCheckbox;

  /**
   * Private, so only bind builds an instance, after both lookups have returned non-null views.
   */
  private DialogDeleteConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deleteRememberHolder, @NonNull MyTextView deleteRememberTitle,
      @NonNull MyAppCompatCheckbox skipTheRecycleBinCheckbox) {
    this.rootView = rootView;
    this.deleteRememberHolder = deleteRememberHolder;
    this.deleteRememberTitle = deleteRememberTitle;
    this.skipTheRecycleBinCheckbox = skipTheRecycleBinCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root comes back and can be added to a non-null parent by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_delete_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // Taken from the root before any lookup, so it can never trigger the missing-id exception; a
      // root that is not a RelativeLayout throws ClassCastException here, before any child is
      // checked.
      RelativeLayout deleteRememberHolder = (RelativeLayout) rootView;

      id = R.id.delete_remember_title;
      MyTextView deleteRememberTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteRememberTitle == null) {
        break missingId;
      }

      // If the title was found but the checkbox is missing, id now holds
      // skip_the_recycle_bin_checkbox, and that is the name reported.
      id = R.id.skip_the_recycle_bin_checkbox;
      MyAppCompatCheckbox skipTheRecycleBinCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (skipTheRecycleBinCheckbox == null) {
        break missingId;
      }

      return new DialogDeleteConfirmationBinding((RelativeLayout) rootView, deleteRememberHolder,
          deleteRememberTitle, skipTheRecycleBinCheckbox);
    }
    // getResourceName gives the package:id/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
