/*
 * Holds typed references to every view of the conversation details screen, resolved once so
 * callers reach them as fields instead of by id. inflate creates the layout and passes its root to
 * bind, which can also be called on a view inflated elsewhere. bind looks up each required child
 * in a fixed order and hands the results to the private constructor. The root is a
 * CoordinatorLayout stored twice: as the private rootView returned by getRoot, and as the public
 * conversationDetailsCoordinator field. bind takes that field from the root itself rather than by
 * lookup.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyMaterialSwitch;
import org.fossify.commons.views.MyRecyclerView;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

/**
 * All fields are final and assigned only through bind, so the non-null annotation on each is
 * backed by the checks there.
 */
public final class ActivityConversationDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyAppBarLayout conversationDetailsAppbar;

  /**
   * Same object as rootView; it is the layout's root, not a child found by id.
   */
  @NonNull
  public final CoordinatorLayout conversationDetailsCoordinator;

  @NonNull
  public final LinearLayout conversationDetailsHolder;

  @NonNull
  public final NestedScrollView conversationDetailsNestedScrollview;

  @NonNull
  public final MaterialToolbar conversationDetailsToolbar;

  @NonNull
  public final MyTextView conversationName;

  @NonNull
  public final TextView conversationNameHeading;

  @NonNull
  public final MyMaterialSwitch customNotifications;

  @NonNull
  public final MyTextView customNotificationsButton;

  @NonNull
  public final RelativeLayout customNotificationsHolder;

  @NonNull
  public final TextView membersHeading;

  @NonNull
  public final TextView notificationsHeading;

  @NonNull
  public final MyRecyclerView participantsRecyclerview;

  /**
   * Both dividers are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View settingsConversationNameDivider;

  @NonNull
  public final View settingsConversationNotificationsDivider;

  /**
   * Receives the root twice, as rootView and as conversationDetailsCoordinator; bind passes the
   * same object for both.
   */
  private ActivityConversationDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyAppBarLayout conversationDetailsAppbar,
      @NonNull CoordinatorLayout conversationDetailsCoordinator,
      @NonNull LinearLayout conversationDetailsHolder,
      @NonNull NestedScrollView conversationDetailsNestedScrollview,
      @NonNull MaterialToolbar conversationDetailsToolbar, @NonNull MyTextView conversationName,
      @NonNull TextView conversationNameHeading, @NonNull MyMaterialSwitch customNotifications,
      @NonNull MyTextView customNotificationsButton,
      @NonNull RelativeLayout customNotificationsHolder, @NonNull TextView membersHeading,
      @NonNull TextView notificationsHeading, @NonNull MyRecyclerView participantsRecyclerview,
      @NonNull View settingsConversationNameDivider,
      @NonNull View settingsConversationNotificationsDivider) {
    this.rootView = rootView;
    this.conversationDetailsAppbar = conversationDetailsAppbar;
    this.conversationDetailsCoordinator = conversationDetailsCoordinator;
    this.conversationDetailsHolder = conversationDetailsHolder;
    this.conversationDetailsNestedScrollview = conversationDetailsNestedScrollview;
    this.conversationDetailsToolbar = conversationDetailsToolbar;
    this.conversationName = conversationName;
    this.conversationNameHeading = conversationNameHeading;
    this.customNotifications = customNotifications;
    this.customNotificationsButton = customNotificationsButton;
    this.customNotificationsHolder = customNotificationsHolder;
    this.membersHeading = membersHeading;
    this.notificationsHeading = notificationsHeading;
    this.participantsRecyclerview = participantsRecyclerview;
    this.settingsConversationNameDivider = settingsConversationNameDivider;
    this.settingsConversationNotificationsDivider = settingsConversationNotificationsDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so nothing is attached and the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityConversationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below because an inflater told to attach returns the parent
    // instead of the new root, and bind must receive the root.
    View root = inflater.inflate(R.layout.activity_conversation_details, parent, false);
    // A true flag with a null parent throws when addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Example: a layout lacking conversation_name leaves the block after the toolbar check, with
    // id set to R.id.conversation_name. The message names only that view, even if headings further
    // down are also missing.
    missingId: {
      id = R.id.conversation_details_appbar;
      MyAppBarLayout conversationDetailsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (conversationDetailsAppbar == null) {
        break missingId;
      }

      // The root is cast directly with no lookup and no change to id. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException here, not the missing-view error.
      CoordinatorLayout conversationDetailsCoordinator = (CoordinatorLayout) rootView;

      id = R.id.conversation_details_holder;
      LinearLayout conversationDetailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (conversationDetailsHolder == null) {
        break missingId;
      }

      id = R.id.conversation_details_nested_scrollview;
      NestedScrollView conversationDetailsNestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (conversationDetailsNestedScrollview == null) {
        break missingId;
      }

      id = R.id.conversation_details_toolbar;
      MaterialToolbar conversationDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (conversationDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.conversation_name;
      MyTextView conversationName = ViewBindings.findChildViewById(rootView, id);
      if (conversationName == null) {
        break missingId;
      }

      id = R.id.conversation_name_heading;
      TextView conversationNameHeading = ViewBindings.findChildViewById(rootView, id);
      if (conversationNameHeading == null) {
        break missingId;
      }

      id = R.id.custom_notifications;
      MyMaterialSwitch customNotifications = ViewBindings.findChildViewById(rootView, id);
      if (customNotifications == null) {
        break missingId;
      }

      id = R.id.custom_notifications_button;
      MyTextView customNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (customNotificationsButton == null) {
        break missingId;
      }

      id = R.id.custom_notifications_holder;
      RelativeLayout customNotificationsHolder = ViewBindings.findChildViewById(rootView, id);
      if (customNotificationsHolder == null) {
        break missingId;
      }

      id = R.id.members_heading;
      TextView membersHeading = ViewBindings.findChildViewById(rootView, id);
      if (membersHeading == null) {
        break missingId;
      }

      id = R.id.notifications_heading;
      TextView notificationsHeading = ViewBindings.findChildViewById(rootView, id);
      if (notificationsHeading == null) {
        break missingId;
      }

      id = R.id.participants_recyclerview;
      // Only presence is checked; no adapter or layout manager is set on the list here.
      MyRecyclerView participantsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerview == null) {
        break missingId;
      }

      id = R.id.settings_conversation_name_divider;
      View settingsConversationNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsConversationNameDivider == null) {
        break missingId;
      }

      // Last required view. Once it is found, all fourteen looked-up children and the root are
      // non-null.
      id = R.id.settings_conversation_notifications_divider;
      View settingsConversationNotificationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsConversationNotificationsDivider == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and is the same object as
      // conversationDetailsCoordinator.
      return new ActivityConversationDetailsBinding((CoordinatorLayout) rootView,
          conversationDetailsAppbar, conversationDetailsCoordinator, conversationDetailsHolder,
          conversationDetailsNestedScrollview, conversationDetailsToolbar, conversationName,
          conversationNameHeading, customNotifications, customNotificationsButton,
          customNotificationsHolder, membersHeading, notificationsHeading, participantsRecyclerview,
          settingsConversationNameDivider, settingsConversationNotificationsDivider);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
