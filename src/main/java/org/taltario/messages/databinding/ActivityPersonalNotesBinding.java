/*
 * Binds the activity_personal_notes layout to typed final fields: twelve public views plus the
 * root. inflate builds the layout and hands its root to bind, and bind can also be called directly
 * on a root that is already inflated. bind looks up eleven children by id and takes the root
 * itself as notesCoordinator, then calls the private constructor. The first lookup that returns
 * null ends binding with a NullPointerException naming that id, so a returned binding never holds
 * a null field.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyButton;
import org.fossify.commons.views.MyEditText;
import org.fossify.commons.views.MyRecyclerView;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityPersonalNotesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyAppBarLayout notesAppbar;

  @NonNull
  public final LinearLayout notesComposeCard;

  @NonNull
  public final CoordinatorLayout notesCoordinator;

  @NonNull
  public final ConstraintLayout notesHolder;

  @NonNull
  public final ImageView notesRecordVoice;

  @NonNull
  public final LinearLayout notesRecordingBanner;

  @NonNull
  public final ImageView notesRecordingIcon;

  @NonNull
  public final MyTextView notesRecordingLabel;

  @NonNull
  public final MyRecyclerView notesRecyclerview;

  @NonNull
  public final MyButton notesSendMessage;

  @NonNull
  public final MaterialToolbar notesToolbar;

  @NonNull
  public final MyEditText notesTypeMessage;

  private ActivityPersonalNotesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyAppBarLayout notesAppbar, @NonNull LinearLayout notesComposeCard,
      @NonNull CoordinatorLayout notesCoordinator, @NonNull ConstraintLayout notesHolder,
      @NonNull ImageView notesRecordVoice, @NonNull LinearLayout notesRecordingBanner,
      @NonNull ImageView notesRecordingIcon, @NonNull MyTextView notesRecordingLabel,
      @NonNull MyRecyclerView notesRecyclerview, @NonNull MyButton notesSendMessage,
      @NonNull MaterialToolbar notesToolbar, @NonNull MyEditText notesTypeMessage) {
    this.rootView = rootView;
    this.notesAppbar = notesAppbar;
    this.notesComposeCard = notesComposeCard;
    this.notesCoordinator = notesCoordinator;
    this.notesHolder = notesHolder;
    this.notesRecordVoice = notesRecordVoice;
    this.notesRecordingBanner = notesRecordingBanner;
    this.notesRecordingIcon = notesRecordingIcon;
    this.notesRecordingLabel = notesRecordingLabel;
    this.notesRecyclerview = notesRecyclerview;
    this.notesSendMessage = notesSendMessage;
    this.notesToolbar = notesToolbar;
    this.notesTypeMessage = notesTypeMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind received, which is also reachable as notesCoordinator.
    return rootView;
  }

  @NonNull
  public static ActivityPersonalNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root, so the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root can take layout params from it
    // while attaching is done separately below. When attachToParent is true, parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_personal_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalNotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so only the first missing view is reported. For example, if both
    // notes_recording_icon and notes_toolbar are absent, id stops at notes_recording_icon and no
    // later lookup runs.
    missingId: {
      id = R.id.notes_appbar;
      MyAppBarLayout notesAppbar = ViewBindings.findChildViewById(rootView, id);
      if (notesAppbar == null) {
        break missingId;
      }

      id = R.id.notes_compose_card;
      LinearLayout notesComposeCard = ViewBindings.findChildViewById(rootView, id);
      if (notesComposeCard == null) {
        break missingId;
      }

      // The root is not looked up by id because it is itself the coordinator, so id is left at
      // notes_compose_card here. If the root is not a CoordinatorLayout, this cast throws
      // ClassCastException rather than the missing-view exception, and the remaining lookups never
      // run.
      CoordinatorLayout notesCoordinator = (CoordinatorLayout) rootView;

      id = R.id.notes_holder;
      ConstraintLayout notesHolder = ViewBindings.findChildViewById(rootView, id);
      if (notesHolder == null) {
        break missingId;
      }

      id = R.id.notes_record_voice;
      ImageView notesRecordVoice = ViewBindings.findChildViewById(rootView, id);
      if (notesRecordVoice == null) {
        break missingId;
      }

      id = R.id.notes_recording_banner;
      LinearLayout notesRecordingBanner = ViewBindings.findChildViewById(rootView, id);
      if (notesRecordingBanner == null) {
        break missingId;
      }

      id = R.id.notes_recording_icon;
      ImageView notesRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (notesRecordingIcon == null) {
        break missingId;
      }

      id = R.id.notes_recording_label;
      MyTextView notesRecordingLabel = ViewBindings.findChildViewById(rootView, id);
      if (notesRecordingLabel == null) {
        break missingId;
      }

      id = R.id.notes_recyclerview;
      MyRecyclerView notesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (notesRecyclerview == null) {
        break missingId;
      }

      id = R.id.notes_send_message;
      MyButton notesSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (notesSendMessage == null) {
        break missingId;
      }

      id = R.id.notes_toolbar;
      MaterialToolbar notesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (notesToolbar == null) {
        break missingId;
      }

      id = R.id.notes_type_message;
      MyEditText notesTypeMessage = ViewBindings.findChildViewById(rootView, id);
      if (notesTypeMessage == null) {
        break missingId;
      }

      // Reached only after all eleven id lookups succeed. The same root is passed twice, as
      // rootView and as notesCoordinator.
      return new ActivityPersonalNotesBinding((CoordinatorLayout) rootView, notesAppbar,
          notesComposeCard, notesCoordinator, notesHolder, notesRecordVoice, notesRecordingBanner,
          notesRecordingIcon, notesRecordingLabel, notesRecyclerview, notesSendMessage,
          notesToolbar, notesTypeMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
