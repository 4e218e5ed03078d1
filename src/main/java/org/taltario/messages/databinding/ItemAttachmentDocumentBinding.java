/*
 * Binds one document-attachment row: a LinearLayout root holding an icon and two text views for
 * name and size. inflate builds it from R.layout.item_attachment_document, and bind finds the
 * children by id. ItemAttachmentDocumentPreviewBinding also calls bind on a nested view, so the
 * same required ids apply there.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemAttachmentDocumentBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here.
   */
  public final LinearLayout documentAttachmentHolder;

  public final MyTextView fileSize;

  public final MyTextView filename;

  public final AppCompatImageView icon;

  private ItemAttachmentDocumentBinding(LinearLayout rootView, LinearLayout documentAttachmentHolder,
      MyTextView fileSize, MyTextView filename, AppCompatImageView icon) {
    this.rootView = rootView;
    this.documentAttachmentHolder = documentAttachmentHolder;
    this.fileSize = fileSize;
    this.filename = filename;
    this.icon = icon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAttachmentDocumentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAttachmentDocumentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the row's own LinearLayout; adding to parent follows
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_attachment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAttachmentDocumentBinding bind(View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Checks run in the order file_size, filename, icon and stop at the first missing view,
    // leaving id set to it. For example, a row with all children except icon reports the icon's
    // resource name.
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout, before any child lookup.
      LinearLayout documentAttachmentHolder = (LinearLayout) rootView;

      id = R.id.file_size;
      MyTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.filename;
      MyTextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when all three children were found.
      return new ItemAttachmentDocumentBinding((LinearLayout) rootView, documentAttachmentHolder,
          fileSize, filename, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
