/*
 * Gives typed, non-null access to the body text, the bubble container and the file text of the
 * item_nearby_message layout, which is rooted at a LinearLayout. inflate creates the view tree,
 * bind resolves the three children once, and the private constructor stores them. No field can
 * therefore be null once a binding exists.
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

public final class ItemNearbyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTextView nearbyMessageBody;

  @NonNull
  public final LinearLayout nearbyMessageBubble;

  @NonNull
  public final MyTextView nearbyMessageFile;

  private ItemNearbyMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MyTextView nearbyMessageBody, @NonNull LinearLayout nearbyMessageBubble,
      @NonNull MyTextView nearbyMessageFile) {
    this.rootView = rootView;
    this.nearbyMessageBody = nearbyMessageBody;
    this.nearbyMessageBubble = nearbyMessageBubble;
    this.nearbyMessageFile = nearbyMessageFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from the
    // parent without adding the view. Adding is done by hand below, which is why attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_nearby_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nearby_message_body;
      MyTextView nearbyMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (nearbyMessageBody == null) {
        break missingId;
      }

      id = R.id.nearby_message_bubble;
      // The bubble is a LinearLayout nested inside the LinearLayout root. The generic lookup takes
      // its type from this declaration, so a different view type under this ID fails with a
      // ClassCastException.
      LinearLayout nearbyMessageBubble = ViewBindings.findChildViewById(rootView, id);
      if (nearbyMessageBubble == null) {
        break missingId;
      }

      id = R.id.nearby_message_file;
      MyTextView nearbyMessageFile = ViewBindings.findChildViewById(rootView, id);
      if (nearbyMessageFile == null) {
        break missingId;
      }

      return new ItemNearbyMessageBinding((LinearLayout) rootView, nearbyMessageBody,
          nearbyMessageBubble, nearbyMessageFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
