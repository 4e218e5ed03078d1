/*
 * Holds typed references to the eleven views of the main nearby layout: app bar, toolbar, scroll
 * view and holder, two lists each paired with an empty-state text, and status and health texts
 * with an action button. Both inflate methods create the layout and pass its root to bind. Bind
 * resolves each id in a fixed order and creates the binding only if every lookup succeeds. The
 * first id that is not found stops the lookup and becomes the subject of the thrown exception, so
 * a binding never exists with some views unresolved.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyButton;
import org.fossify.commons.views.MyRecyclerView;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityNearbyBinding implements ViewBinding {
  /**
   * This is the same view bind received, stored after the cast; getRoot returns it so the caller
   * can pass it to setContentView or to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout nearbyAppbar;

  @NonNull
  public final MyTextView nearbyConversationsEmpty;

  @NonNull
  public final MyRecyclerView nearbyConversationsList;

  @NonNull
  public final MyTextView nearbyDevicesEmpty;

  @NonNull
  public final MyRecyclerView nearbyDevicesList;

  @NonNull
  public final MyButton nearbyHealthAction;

  @NonNull
  public final MyTextView nearbyHealthDetail;

  @NonNull
  public final LinearLayout nearbyHolder;

  @NonNull
  public final NestedScrollView nearbyScroll;

  @NonNull
  public final MyTextView nearbyStatus;

  @NonNull
  public final MaterialToolbar nearbyToolbar;

  /**
   * The constructor is private and only reached from bind, after all eleven lookups have returned
   * non-null views.
   */
  private ActivityNearbyBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout nearbyAppbar, @NonNull MyTextView nearbyConversationsEmpty,
      @NonNull MyRecyclerView nearbyConversationsList, @NonNull MyTextView nearbyDevicesEmpty,
      @NonNull MyRecyclerView nearbyDevicesList, @NonNull MyButton nearbyHealthAction,
      @NonNull MyTextView nearbyHealthDetail, @NonNull LinearLayout nearbyHolder,
      @NonNull NestedScrollView nearbyScroll, @NonNull MyTextView nearbyStatus,
      @NonNull MaterialToolbar nearbyToolbar) {
    this.rootView = rootView;
    this.nearbyAppbar = nearbyAppbar;
    this.nearbyConversationsEmpty = nearbyConversationsEmpty;
    this.nearbyConversationsList = nearbyConversationsList;
    this.nearbyDevicesEmpty = nearbyDevicesEmpty;
    this.nearbyDevicesList = nearbyDevicesList;
    this.nearbyHealthAction = nearbyHealthAction;
    this.nearbyHealthDetail = nearbyHealthDetail;
    this.nearbyHolder = nearbyHolder;
    this.nearbyScroll = nearbyScroll;
    this.nearbyStatus = nearbyStatus;
    this.nearbyToolbar = nearbyToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the layout gets no parent layout parameters, and the
    // caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach fixed at false, the parent only shapes the layout parameters; attaching is left
    // to the addView below, so the inflated root is what gets bound.
    View root = inflater.inflate(R.layout.activity_nearby, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearbyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The ids are checked in the order written, so the id reported is the earliest missing one in
    // this sequence, not necessarily the only one.
    missingId: {
      id = R.id.nearby_appbar;
      MyAppBarLayout nearbyAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyAppbar == null) {
        break missingId;
      }

      id = R.id.nearby_conversations_empty;
      MyTextView nearbyConversationsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (nearbyConversationsEmpty == null) {
        break missingId;
      }

      id = R.id.nearby_conversations_list;
      MyRecyclerView nearbyConversationsList = ViewBindings.findChildViewById(rootView, id);
      if (nearbyConversationsList == null) {
        break missingId;
      }

      id = R.id.nearby_devices_empty;
      MyTextView nearbyDevicesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesEmpty == null) {
        break missingId;
      }

      id = R.id.nearby_devices_list;
      MyRecyclerView nearbyDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesList == null) {
        break missingId;
      }

      id = R.id.nearby_health_action;
      MyButton nearbyHealthAction = ViewBindings.findChildViewById(rootView, id);
      if (nearbyHealthAction == null) {
        break missingId;
      }

      id = R.id.nearby_health_detail;
      MyTextView nearbyHealthDetail = ViewBindings.findChildViewById(rootView, id);
      if (nearbyHealthDetail == null) {
        break missingId;
      }

      id = R.id.nearby_holder;
      // The lookup is generic, so the declared type is enforced by the cast on assignment; a view
      // with this id but a different class throws ClassCastException here instead of breaking out.
      LinearLayout nearbyHolder = ViewBindings.findChildViewById(rootView, id);
      if (nearbyHolder == null) {
        break missingId;
      }

      id = R.id.nearby_scroll;
      NestedScrollView nearbyScroll = ViewBindings.findChildViewById(rootView, id);
      if (nearbyScroll == null) {
        break missingId;
      }

      id = R.id.nearby_status;
      MyTextView nearbyStatus = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStatus == null) {
        break missingId;
      }

      id = R.id.nearby_toolbar;
      MaterialToolbar nearbyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyToolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed; the lookups above only
      // search below the root.
      return new ActivityNearbyBinding((LinearLayout) rootView, nearbyAppbar,
          nearbyConversationsEmpty, nearbyConversationsList, nearbyDevicesEmpty, nearbyDevicesList,
          nearbyHealthAction, nearbyHealthDetail, nearbyHolder, nearbyScroll, nearbyStatus,
          nearbyToolbar);
    }
    // For example, if both lists are missing, id holds R.id.nearby_conversations_list, because
    // that check comes first, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
