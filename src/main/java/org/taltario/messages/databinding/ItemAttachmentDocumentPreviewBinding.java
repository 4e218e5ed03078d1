/*
 * Binds the document-attachment preview: a ConstraintLayout root that contains a nested document
 * row and a remove-button holder. bind finds each nested view by id and passes it to that layout's
 * own binding's bind, so the preview exposes sub-bindings instead of raw views. A failure in a
 * nested bind propagates out of this bind unchanged.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemAttachmentDocumentPreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A nested binding whose root is the child with id document_attachment_holder, not a plain view.
   */
  public final ItemAttachmentDocumentBinding documentAttachmentHolder;

  public final ItemRemoveAttachmentButtonBinding removeAttachmentButtonHolder;

  /**
   * Same object as rootView; bind casts the root itself.
   */
  public final ConstraintLayout threadAttachmentWrapper;

  private ItemAttachmentDocumentPreviewBinding(ConstraintLayout rootView,
      ItemAttachmentDocumentBinding documentAttachmentHolder,
      ItemRemoveAttachmentButtonBinding removeAttachmentButtonHolder,
      ConstraintLayout threadAttachmentWrapper) {
    this.rootView = rootView;
    this.documentAttachmentHolder = documentAttachmentHolder;
    this.removeAttachmentButtonHolder = removeAttachmentButtonHolder;
    this.threadAttachmentWrapper = threadAttachmentWrapper;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemAttachmentDocumentPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAttachmentDocumentPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached ensures bind gets the ConstraintLayout root rather than the parent.
    View root = inflater.inflate(R.layout.item_attachment_document_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAttachmentDocumentPreviewBinding bind(View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The two nested views are looked up in order, and the first one missing is reported by its
    // id.
    missingId: {
      id = R.id.document_attachment_holder;
      View documentAttachmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (documentAttachmentHolder == null) {
        break missingId;
      }
      // Also requires the holder to be a LinearLayout with file_size, filename and icon children;
      // otherwise ItemAttachmentDocumentBinding.bind throws its own exception, naming the missing
      // inner id.
      ItemAttachmentDocumentBinding binding_documentAttachmentHolder = ItemAttachmentDocumentBinding.bind(documentAttachmentHolder);

      id = R.id.remove_attachment_button_holder;
      View removeAttachmentButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (removeAttachmentButtonHolder == null) {
        break missingId;
      }
      // Any exception from this nested bind escapes before the wrapper cast below.
      ItemRemoveAttachmentButtonBinding binding_removeAttachmentButtonHolder = ItemRemoveAttachmentButtonBinding.bind(removeAttachmentButtonHolder);

      // Throws ClassCastException if the root is not a ConstraintLayout, after both nested
      // bindings have been built.
      ConstraintLayout threadAttachmentWrapper = (ConstraintLayout) rootView;

      return new ItemAttachmentDocumentPreviewBinding((ConstraintLayout) rootView,
          binding_documentAttachmentHolder, binding_removeAttachmentButtonHolder,
          threadAttachmentWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
