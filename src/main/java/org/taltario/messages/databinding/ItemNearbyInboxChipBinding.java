/*
 * Gives typed, non-null access to the alias, badge and preview text views of the
 * item_nearby_inbox_chip layout, whose root is a MaterialCardView. Both inflate methods end in
 * bind, which can also wrap a view inflated elsewhere. bind looks each child up once, so callers
 * read the fields directly afterwards instead of searching the tree again.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemNearbyInboxChipBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MyTextView nearbyInboxAlias;

  @NonNull
  public final MyTextView nearbyInboxBadge;

  @NonNull
  public final MyTextView nearbyInboxPreview;

  private ItemNearbyInboxChipBinding(@NonNull MaterialCardView rootView,
      @NonNull MyTextView nearbyInboxAlias, @NonNull MyTextView nearbyInboxBadge,
      @NonNull MyTextView nearbyInboxPreview) {
    this.rootView = rootView;
    this.nearbyInboxAlias = nearbyInboxAlias;
    this.nearbyInboxBadge = nearbyInboxBadge;
    this.nearbyInboxPreview = nearbyInboxPreview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyInboxChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyInboxChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nearby_inbox_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyInboxChipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break out of this block leaves id
    // naming the first absent view in lookup order. If the alias and the badge are both missing,
    // the message names the alias.
    missingId: {
      id = R.id.nearby_inbox_alias;
      MyTextView nearbyInboxAlias = ViewBindings.findChildViewById(rootView, id);
      if (nearbyInboxAlias == null) {
        break missingId;
      }

      id = R.id.nearby_inbox_badge;
      MyTextView nearbyInboxBadge = ViewBindings.findChildViewById(rootView, id);
      if (nearbyInboxBadge == null) {
        break missingId;
      }

      id = R.id.nearby_inbox_preview;
      MyTextView nearbyInboxPreview = ViewBindings.findChildViewById(rootView, id);
      if (nearbyInboxPreview == null) {
        break missingId;
      }

      // The unchecked cast means a layout whose top element is not a MaterialCardView fails here
      // with a ClassCastException instead of the missing-ID message.
      return new ItemNearbyInboxChipBinding((MaterialCardView) rootView, nearbyInboxAlias,
          nearbyInboxBadge, nearbyInboxPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
