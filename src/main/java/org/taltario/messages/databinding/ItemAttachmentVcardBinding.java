/*
 * Binds the vCard attachment layout, whose root is a LinearLayout, to typed fields for its photo,
 * title, subtitle and contact-details views. bind takes the root as the holder field and then
 * finds the four children by id in a fixed order. It builds the binding only when all four are
 * present and otherwise throws, naming the first absent one. The same bind also serves the preview
 * layout, which passes it an included child view instead of an inflated root.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemAttachmentVcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as getRoot, because bind takes it from the root cast rather
   * than from a child lookup.
   */
  @NonNull
  public final LinearLayout vcardAttachmentHolder;

  @NonNull
  public final AppCompatImageView vcardPhoto;

  @NonNull
  public final MyTextView vcardSubtitle;

  @NonNull
  public final MyTextView vcardTitle;

  @NonNull
  public final MyTextView viewContactDetails;

  /**
   * Private, so instances come only from bind, after every field has been checked for null.
   */
  private ItemAttachmentVcardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vcardAttachmentHolder, @NonNull AppCompatImageView vcardPhoto,
      @NonNull MyTextView vcardSubtitle, @NonNull MyTextView vcardTitle,
      @NonNull MyTextView viewContactDetails) {
    this.rootView = rootView;
    this.vcardAttachmentHolder = vcardAttachmentHolder;
    this.vcardPhoto = vcardPhoto;
    this.vcardSubtitle = vcardSubtitle;
    this.vcardTitle = vcardTitle;
    this.viewContactDetails = viewContactDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentVcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create fitting layout params for the root; the
    // no-parent overload gets no such params here.
    View root = inflater.inflate(R.layout.item_attachment_vcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentVcardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // A root of any other class fails here with ClassCastException before any id is checked, so
      // that error carries no resource name.
      LinearLayout vcardAttachmentHolder = (LinearLayout) rootView;

      // If vcard_photo is found but vcard_title is not, id still holds vcard_title when the block
      // is left, and that is the name reported.
      id = R.id.vcard_photo;
      AppCompatImageView vcardPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vcardPhoto == null) {
        break missingId;
      }

      id = R.id.vcard_subtitle;
      MyTextView vcardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vcardSubtitle == null) {
        break missingId;
      }

      id = R.id.vcard_title;
      MyTextView vcardTitle = ViewBindings.findChildViewById(rootView, id);
      if (vcardTitle == null) {
        break missingId;
      }

      id = R.id.view_contact_details;
      MyTextView viewContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewContactDetails == null) {
        break missingId;
      }

      return new ItemAttachmentVcardBinding((LinearLayout) rootView, vcardAttachmentHolder,
          vcardPhoto, vcardSubtitle, vcardTitle, viewContactDetails);
    }
    // Reached only by a break, and each break follows an assignment to id, so id always names the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
