/*
 * Binds the item_nearby_peer layout, a LinearLayout row, to three named text views for the badge,
 * name and subtitle. A caller gets a binding from inflate, which creates the row and optionally
 * attaches it before calling bind, or from bind on an existing row. Either way the fields are
 * resolved once, at construction.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemNearbyPeerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTextView nearbyPeerBadge;

  @NonNull
  public final MyTextView nearbyPeerName;

  @NonNull
  public final MyTextView nearbyPeerSubtitle;

  private ItemNearbyPeerBinding(@NonNull LinearLayout rootView,
      @NonNull MyTextView nearbyPeerBadge, @NonNull MyTextView nearbyPeerName,
      @NonNull MyTextView nearbyPeerSubtitle) {
    this.rootView = rootView;
    this.nearbyPeerBadge = nearbyPeerBadge;
    this.nearbyPeerName = nearbyPeerName;
    this.nearbyPeerSubtitle = nearbyPeerSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyPeerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no parent-derived layout
    // parameters and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyPeerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nearby_peer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyPeerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nearby_peer_badge;
      MyTextView nearbyPeerBadge = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPeerBadge == null) {
        break missingId;
      }

      id = R.id.nearby_peer_name;
      MyTextView nearbyPeerName = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPeerName == null) {
        break missingId;
      }

      id = R.id.nearby_peer_subtitle;
      MyTextView nearbyPeerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPeerSubtitle == null) {
        break missingId;
      }

      return new ItemNearbyPeerBinding((LinearLayout) rootView, nearbyPeerBadge, nearbyPeerName,
          nearbyPeerSubtitle);
    }
    // Only a break reaches this point, and id still holds the ID whose lookup returned null.
    // getResourceName turns it into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
