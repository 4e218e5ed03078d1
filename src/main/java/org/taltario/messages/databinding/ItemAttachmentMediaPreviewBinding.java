/*
 * Ties the media attachment preview layout to typed view fields. inflate builds the tree from the
 * layout resource and passes its root to bind. bind looks up each required child by id, wraps the
 * nested remove-button view in its own binding, and only then calls the private constructor. If a
 * child is absent, bind stops at the first one in its lookup order and throws with that child's
 * resource name.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemAttachmentMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar compressionProgress;

  @NonNull
  public final CoordinatorLayout mediaAttachmentHolder;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final ItemRemoveAttachmentButtonBinding removeAttachmentButtonHolder;

  /**
   * Same object as the root returned by getRoot, because bind casts the root itself instead of
   * searching for a child with this id.
   */
  @NonNull
  public final ConstraintLayout threadAttachmentWrapper;

  @NonNull
  public final AppCompatImageView thumbnail;

  private ItemAttachmentMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar compressionProgress, @NonNull CoordinatorLayout mediaAttachmentHolder,
      @NonNull AppCompatImageView playIcon,
      @NonNull ItemRemoveAttachmentButtonBinding removeAttachmentButtonHolder,
      @NonNull ConstraintLayout threadAttachmentWrapper, @NonNull AppCompatImageView thumbnail) {
    this.rootView = rootView;
    this.compressionProgress = compressionProgress;
    this.mediaAttachmentHolder = mediaAttachmentHolder;
    this.playIcon = playIcon;
    this.removeAttachmentButtonHolder = removeAttachmentButtonHolder;
    this.threadAttachmentWrapper = threadAttachmentWrapper;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, while the
    // parent still supplies layout params. Attaching is done by hand below so that bind receives
    // the new root.
    View root = inflater.inflate(R.layout.item_attachment_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentMediaPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups run in the order compression_progress, media_attachment_holder, play_icon,
      // remove_attachment_button_holder, thumbnail. If both play_icon and thumbnail are absent,
      // the error names play_icon, since id still holds it when the block is left.
      id = R.id.compression_progress;
      ProgressBar compressionProgress = ViewBindings.findChildViewById(rootView, id);
      if (compressionProgress == null) {
        break missingId;
      }

      id = R.id.media_attachment_holder;
      CoordinatorLayout mediaAttachmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (mediaAttachmentHolder == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.remove_attachment_button_holder;
      View removeAttachmentButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (removeAttachmentButtonHolder == null) {
        break missingId;
      }
      // The holder is found as a plain View and wrapped by the nested binding class, so callers
      // reach it through that binding rather than as a raw View.
      ItemRemoveAttachmentButtonBinding removeAttachmentButtonHolderBinding = ItemRemoveAttachmentButtonBinding.bind(removeAttachmentButtonHolder);

      // The root must be a ConstraintLayout; any other root class throws ClassCastException here,
      // before thumbnail is checked.
      ConstraintLayout threadAttachmentWrapper = (ConstraintLayout) rootView;

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new ItemAttachmentMediaPreviewBinding((ConstraintLayout) rootView, compressionProgress,
          mediaAttachmentHolder, playIcon, removeAttachmentButtonHolderBinding,
          threadAttachmentWrapper, thumbnail);
    }
    // getResourceName turns the int id into its full resource name, so the message points at the
    // layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
