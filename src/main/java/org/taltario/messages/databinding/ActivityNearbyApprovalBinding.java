/*
 * Gives typed access to the four views of the approval layout: an accept and a reject button, plus
 * a title and a details text. Either inflate method creates the layout and passes its root to
 * bind, which looks up every view and builds the object only if all of them are found, so no field
 * is ever null. If an id is absent, bind throws instead, and the message names the first absent
 * id.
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

import org.fossify.commons.views.MyButton;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityNearbyApprovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButton nearbyApprovalAccept;

  @NonNull
  public final MyTextView nearbyApprovalDetails;

  @NonNull
  public final MyButton nearbyApprovalReject;

  @NonNull
  public final MyTextView nearbyApprovalTitle;

  /**
   * This constructor is private, so bind is the only caller, and it calls it only after all four
   * lookups have succeeded.
   */
  private ActivityNearbyApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull MyButton nearbyApprovalAccept, @NonNull MyTextView nearbyApprovalDetails,
      @NonNull MyButton nearbyApprovalReject, @NonNull MyTextView nearbyApprovalTitle) {
    this.rootView = rootView;
    this.nearbyApprovalAccept = nearbyApprovalAccept;
    this.nearbyApprovalDetails = nearbyApprovalDetails;
    this.nearbyApprovalReject = nearbyApprovalReject;
    this.nearbyApprovalTitle = nearbyApprovalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearbyApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearbyApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so the parent only supplies layout parameters and the
    // call returns the layout's own root; addView then does the attaching.
    View root = inflater.inflate(R.layout.activity_nearby_approval, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearbyApprovalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.nearby_approval_accept;
      MyButton nearbyApprovalAccept = ViewBindings.findChildViewById(rootView, id);
      if (nearbyApprovalAccept == null) {
        break missingId;
      }

      id = R.id.nearby_approval_details;
      MyTextView nearbyApprovalDetails = ViewBindings.findChildViewById(rootView, id);
      if (nearbyApprovalDetails == null) {
        break missingId;
      }

      id = R.id.nearby_approval_reject;
      MyButton nearbyApprovalReject = ViewBindings.findChildViewById(rootView, id);
      if (nearbyApprovalReject == null) {
        break missingId;
      }

      id = R.id.nearby_approval_title;
      MyTextView nearbyApprovalTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearbyApprovalTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // here instead of returning a binding.
      return new ActivityNearbyApprovalBinding((LinearLayout) rootView, nearbyApprovalAccept,
          nearbyApprovalDetails, nearbyApprovalReject, nearbyApprovalTitle);
    }
    // For example, if the accept button is found but the details view is not, id still holds
    // R.id.nearby_approval_details, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
