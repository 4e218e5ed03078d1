/*
 * Binds the views of the activity_nearby_thread layout to typed final fields, so callers do not
 * need their own lookups. Callers can use inflate, which builds the layout and passes its root to
 * bind. They can also call bind directly on a root that is already inflated. bind finds all seven
 * child views by id before it calls the private constructor, so a returned binding never holds a
 * null field.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyButton;
import org.fossify.commons.views.MyEditText;
import org.fossify.commons.views.MyRecyclerView;
import org.taltario.messages.R;

public final class ActivityNearbyThreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout nearbyThreadAppbar;

  @NonNull
  public final ImageView nearbyThreadAttach;

  @NonNull
  public final LinearLayout nearbyThreadCompose;

  @NonNull
  public final MyEditText nearbyThreadInput;

  @NonNull
  public final MyRecyclerView nearbyThreadList;

  @NonNull
  public final MyButton nearbyThreadSend;

  @NonNull
  public final MaterialToolbar nearbyThreadToolbar;

  private ActivityNearbyThreadBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout nearbyThreadAppbar, @NonNull ImageView nearbyThreadAttach,
      @NonNull LinearLayout nearbyThreadCompose, @NonNull MyEditText nearbyThreadInput,
      @NonNull MyRecyclerView nearbyThreadList, @NonNull MyButton nearbyThreadSend,
      @NonNull MaterialToolbar nearbyThreadToolbar) {
    this.rootView = rootView;
    this.nearbyThreadAppbar = nearbyThreadAppbar;
    this.nearbyThreadAttach = nearbyThreadAttach;
    this.nearbyThreadCompose = nearbyThreadCompose;
    this.nearbyThreadInput = nearbyThreadInput;
    this.nearbyThreadList = nearbyThreadList;
    this.nearbyThreadSend = nearbyThreadSend;
    this.nearbyThreadToolbar = nearbyThreadToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that bind received, typed as the LinearLayout it was cast to there.
    return rootView;
  }

  @NonNull
  public static ActivityNearbyThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root, so the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearbyThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root can take layout params from it
    // while attaching waits for the next step. When attachToParent is true, parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_nearby_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearbyThreadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The checks run in field order, so when several views are missing the earliest one is
    // reported. For example, if nearby_thread_input and nearby_thread_send are both absent, id
    // stops at nearby_thread_input and the send lookup never runs.
    missingId: {
      id = R.id.nearby_thread_appbar;
      MyAppBarLayout nearbyThreadAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyThreadAppbar == null) {
        break missingId;
      }

      id = R.id.nearby_thread_attach;
      ImageView nearbyThreadAttach = ViewBindings.findChildViewById(rootView, id);
      if (nearbyThreadAttach == null) {
        break missingId;
      }

      id = R.id.nearby_thread_compose;
      LinearLayout nearbyThreadCompose = ViewBindings.findChildViewById(rootView, id);
      if (nearbyThreadCompose == null) {
        break missingId;
      }

      id = R.id.nearby_thread_input;
      MyEditText nearbyThreadInput = ViewBindings.findChildViewById(rootView, id);
      if (nearbyThreadInput == null) {
        break missingId;
      }

      id = R.id.nearby_thread_list;
      MyRecyclerView nearbyThreadList = ViewBindings.findChildViewById(rootView, id);
      if (nearbyThreadList == null) {
        break missingId;
      }

      id = R.id.nearby_thread_send;
      MyButton nearbyThreadSend = ViewBindings.findChildViewById(rootView, id);
      if (nearbyThreadSend == null) {
        break missingId;
      }

      id = R.id.nearby_thread_toolbar;
      MaterialToolbar nearbyThreadToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyThreadToolbar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivityNearbyThreadBinding((LinearLayout) rootView, nearbyThreadAppbar,
          nearbyThreadAttach, nearbyThreadCompose, nearbyThreadInput, nearbyThreadList,
          nearbyThreadSend, nearbyThreadToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
