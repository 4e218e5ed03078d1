/*
 * Wraps the item_suggested_contact layout so callers reach its root RelativeLayout, an image and a
 * name text view through typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves each child once by id and either returns a fully populated instance or
 * throws, so a built binding never holds a null view.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemSuggestedContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than finding a
   * child.
   */
  @NonNull
  public final RelativeLayout suggestedContactHolder;

  @NonNull
  public final ImageView suggestedContactImage;

  @NonNull
  public final TextView suggestedContactName;

  private ItemSuggestedContactBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout suggestedContactHolder, @NonNull ImageView suggestedContactImage,
      @NonNull TextView suggestedContactName) {
    this.rootView = rootView;
    this.suggestedContactHolder = suggestedContactHolder;
    this.suggestedContactImage = suggestedContactImage;
    this.suggestedContactName = suggestedContactName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestedContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestedContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // left to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_suggested_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestedContactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id still names the view
    // that was not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error.
      RelativeLayout suggestedContactHolder = (RelativeLayout) rootView;

      id = R.id.suggested_contact_image;
      ImageView suggestedContactImage = ViewBindings.findChildViewById(rootView, id);
      if (suggestedContactImage == null) {
        break missingId;
      }

      id = R.id.suggested_contact_name;
      TextView suggestedContactName = ViewBindings.findChildViewById(rootView, id);
      if (suggestedContactName == null) {
        break missingId;
      }

      return new ItemSuggestedContactBinding((RelativeLayout) rootView, suggestedContactHolder,
          suggestedContactImage, suggestedContactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
