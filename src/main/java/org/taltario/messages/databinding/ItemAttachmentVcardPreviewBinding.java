/*
 * Binds the vCard attachment preview layout, combining a progress bar with two nested bindings:
 * the remove button and the vCard card. bind finds each container child by id and hands it to the
 * nested class's bind, so one call resolves the whole tree. A view missing at either level ends in
 * a NullPointerException naming that view's id. The root doubles as the wrapper field.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemAttachmentVcardPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemRemoveAttachmentButtonBinding removeAttachmentButtonHolder;

  /**
   * Same instance as getRoot, cast from the root in bind.
   */
  @NonNull
  public final ConstraintLayout threadAttachmentWrapper;

  /**
   * Built by ItemAttachmentVcardBinding.bind on the child with id vcard_attachment_holder. That
   * child must therefore itself be a LinearLayout holding the photo, title, subtitle and details
   * views.
   */
  @NonNull
  public final ItemAttachmentVcardBinding vcardAttachmentHolder;

  @NonNull
  public final ProgressBar vcardProgress;

  private ItemAttachmentVcardPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemRemoveAttachmentButtonBinding removeAttachmentButtonHolder,
      @NonNull ConstraintLayout threadAttachmentWrapper,
      @NonNull ItemAttachmentVcardBinding vcardAttachmentHolder,
      @NonNull ProgressBar vcardProgress) {
    this.rootView = rootView;
    this.removeAttachmentButtonHolder = removeAttachmentButtonHolder;
    this.threadAttachmentWrapper = threadAttachmentWrapper;
    this.vcardAttachmentHolder = vcardAttachmentHolder;
    this.vcardProgress = vcardProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentVcardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentVcardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps root as the inflated preview. With true,
    // the inflater would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_attachment_vcard_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentVcardPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.remove_attachment_button_holder;
      View removeAttachmentButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (removeAttachmentButtonHolder == null) {
        break missingId;
      }
      // The nested bind runs here, before vcard_attachment_holder is looked up, so any error it
      // raises comes ahead of checks on later views.
      ItemRemoveAttachmentButtonBinding removeAttachmentButtonHolderBinding = ItemRemoveAttachmentButtonBinding.bind(removeAttachmentButtonHolder);

      ConstraintLayout threadAttachmentWrapper = (ConstraintLayout) rootView;

      id = R.id.vcard_attachment_holder;
      View vcardAttachmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (vcardAttachmentHolder == null) {
        break missingId;
      }
      // ItemAttachmentVcardBinding.bind throws its own NullPointerException for a missing photo,
      // title, subtitle or details view. Its cast also requires this child to be a LinearLayout.
      ItemAttachmentVcardBinding vcardAttachmentHolderBinding = ItemAttachmentVcardBinding.bind(vcardAttachmentHolder);

      id = R.id.vcard_progress;
      // Checked last, so a preview whose vCard card is broken reports that inner view even if
      // vcard_progress is also absent.
      ProgressBar vcardProgress = ViewBindings.findChildViewById(rootView, id);
      if (vcardProgress == null) {
        break missingId;
      }

      return new ItemAttachmentVcardPreviewBinding((ConstraintLayout) rootView,
          removeAttachmentButtonHolderBinding, threadAttachmentWrapper, vcardAttachmentHolderBinding,
          vcardProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
