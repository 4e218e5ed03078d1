/*
 * Binds one conversation row layout to typed fields for its address, short body, date, image,
 * draft and pin indicators, and unread badge. inflate builds the row and passes the root to bind.
 * bind uses the root itself as the frame field and finds the seven other views by id, one after
 * another. The first id not found ends the search and becomes the message of a
 * NullPointerException, so a binding exists only when every field points at a real view.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyTextView conversationAddress;

  @NonNull
  public final MyTextView conversationBodyShort;

  @NonNull
  public final MyTextView conversationDate;

  /**
   * Same object as getRoot, taken from the root cast in bind, so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final ConstraintLayout conversationFrame;

  @NonNull
  public final ImageView conversationImage;

  @NonNull
  public final MyTextView draftIndicator;

  @NonNull
  public final ImageView pinIndicator;

  @NonNull
  public final MyTextView unreadCountBadge;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as conversationFrame.
   */
  private ItemConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView conversationAddress, @NonNull MyTextView conversationBodyShort,
      @NonNull MyTextView conversationDate, @NonNull ConstraintLayout conversationFrame,
      @NonNull ImageView conversationImage, @NonNull MyTextView draftIndicator,
      @NonNull ImageView pinIndicator, @NonNull MyTextView unreadCountBadge) {
    this.rootView = rootView;
    this.conversationAddress = conversationAddress;
    this.conversationBodyShort = conversationBodyShort;
    this.conversationDate = conversationDate;
    this.conversationFrame = conversationFrame;
    this.conversationImage = conversationImage;
    this.draftIndicator = draftIndicator;
    this.pinIndicator = pinIndicator;
    this.unreadCountBadge = unreadCountBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the row's layout attributes. A
    // container that later adds it applies its own default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      // The inflate call above never attaches, so in this branch the view is added exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups follow field order: address, body, date, image, draft indicator, pin indicator,
      // unread badge. A row missing both draft_indicator and unread_count_badge reports
      // draft_indicator.
      id = R.id.conversation_address;
      MyTextView conversationAddress = ViewBindings.findChildViewById(rootView, id);
      if (conversationAddress == null) {
        break missingId;
      }

      id = R.id.conversation_body_short;
      MyTextView conversationBodyShort = ViewBindings.findChildViewById(rootView, id);
      if (conversationBodyShort == null) {
        break missingId;
      }

      id = R.id.conversation_date;
      MyTextView conversationDate = ViewBindings.findChildViewById(rootView, id);
      if (conversationDate == null) {
        break missingId;
      }

      // Needs no id because the frame is the root. id still holds conversation_date here and is
      // reassigned before the next possible break.
      ConstraintLayout conversationFrame = (ConstraintLayout) rootView;

      id = R.id.conversation_image;
      ImageView conversationImage = ViewBindings.findChildViewById(rootView, id);
      if (conversationImage == null) {
        break missingId;
      }

      id = R.id.draft_indicator;
      MyTextView draftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (draftIndicator == null) {
        break missingId;
      }

      id = R.id.pin_indicator;
      ImageView pinIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pinIndicator == null) {
        break missingId;
      }

      id = R.id.unread_count_badge;
      MyTextView unreadCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountBadge == null) {
        break missingId;
      }

      return new ItemConversationBinding((ConstraintLayout) rootView, conversationAddress,
          conversationBodyShort, conversationDate, conversationFrame, conversationImage,
          draftIndicator, pinIndicator, unreadCountBadge);
    }
    // The id is converted to its resource name, so the message shows the layout's own name for the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
