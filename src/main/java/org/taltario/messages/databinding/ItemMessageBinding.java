/*
 * Binds a message row layout to typed fields for its body text, attachments container, play
 * outline, sender photo and an inner RelativeLayout wrapper. inflate builds the row and hands its
 * root to bind. bind reuses the root as the holder field and fetches the five other views by id in
 * a fixed order. The first view that cannot be found stops the lookups and is reported by resource
 * name in a NullPointerException; otherwise the private constructor receives every view.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout threadMessageAttachmentsHolder;

  @NonNull
  public final MyTextView threadMessageBody;

  /**
   * Same object as getRoot: the root is cast once for this field and once more for the
   * constructor's first argument.
   */
  @NonNull
  public final ConstraintLayout threadMessageHolder;

  @NonNull
  public final ImageView threadMessagePlayOutline;

  @NonNull
  public final ImageView threadMessageSenderPhoto;

  /**
   * Unlike the holder, this is a child found by id, so it is a separate view from getRoot.
   */
  @NonNull
  public final RelativeLayout threadMessageWrapper;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout threadMessageAttachmentsHolder,
      @NonNull MyTextView threadMessageBody, @NonNull ConstraintLayout threadMessageHolder,
      @NonNull ImageView threadMessagePlayOutline,
      @NonNull ImageView threadMessageSenderPhoto,
      @NonNull RelativeLayout threadMessageWrapper) {
    this.rootView = rootView;
    this.threadMessageAttachmentsHolder = threadMessageAttachmentsHolder;
    this.threadMessageBody = threadMessageBody;
    this.threadMessageHolder = threadMessageHolder;
    this.threadMessagePlayOutline = threadMessagePlayOutline;
    this.threadMessageSenderPhoto = threadMessageSenderPhoto;
    this.threadMessageWrapper = threadMessageWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: the row comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params suit it. Attaching waits until after
    // inflation so that root stays the new row.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // Checked first, so a layout missing both this container and thread_message_body reports
      // thread_message_attachments_holder.
      id = R.id.thread_message_attachments_holder;
      LinearLayout threadMessageAttachmentsHolder = ViewBindings.findChildViewById(rootView, id);
      if (threadMessageAttachmentsHolder == null) {
        break missingId;
      }

      id = R.id.thread_message_body;
      MyTextView threadMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (threadMessageBody == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout; any other root class fails with
      // ClassCastException here, after the first two lookups have passed.
      ConstraintLayout threadMessageHolder = (ConstraintLayout) rootView;

      id = R.id.thread_message_play_outline;
      ImageView threadMessagePlayOutline = ViewBindings.findChildViewById(rootView, id);
      if (threadMessagePlayOutline == null) {
        break missingId;
      }

      id = R.id.thread_message_sender_photo;
      ImageView threadMessageSenderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (threadMessageSenderPhoto == null) {
        break missingId;
      }

      id = R.id.thread_message_wrapper;
      RelativeLayout threadMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (threadMessageWrapper == null) {
        break missingId;
      }

      return new ItemMessageBinding((ConstraintLayout) rootView, threadMessageAttachmentsHolder,
          threadMessageBody, threadMessageHolder, threadMessagePlayOutline,
          threadMessageSenderPhoto, threadMessageWrapper);
    }
    // Only a break reaches this point, and each break follows an assignment to id, so the name
    // always matches the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
