/*
 * Binds the vCard viewer screen: inflate builds the tree from R.layout.activity_vcard_viewer, and
 * bind finds the contacts list, app bar and toolbar by ID. The root coordinator is stored under a
 * second field name. bind either returns a binding whose fields are all non-null or throws naming
 * the first missing ID.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyRecyclerView;
import org.taltario.messages.R;

public final class ActivityVcardViewerBinding implements ViewBinding {
  /**
   * Holds the same object as vcardViewerCoordinator, because bind fills both from the root view it
   * is given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyRecyclerView contactsList;

  @NonNull
  public final MyAppBarLayout vcardAppbar;

  @NonNull
  public final MaterialToolbar vcardToolbar;

  @NonNull
  public final CoordinatorLayout vcardViewerCoordinator;

  private ActivityVcardViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyRecyclerView contactsList, @NonNull MyAppBarLayout vcardAppbar,
      @NonNull MaterialToolbar vcardToolbar, @NonNull CoordinatorLayout vcardViewerCoordinator) {
    this.rootView = rootView;
    this.contactsList = contactsList;
    this.vcardAppbar = vcardAppbar;
    this.vcardToolbar = vcardToolbar;
    this.vcardViewerCoordinator = vcardViewerCoordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcardViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcardViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout parameters. The view is added by
    // hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vcard_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcardViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so the first null result breaks out with id naming the view
    // that was missing, and later IDs are never searched.
    missingId: {
      id = R.id.contacts_list;
      MyRecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.vcard_appbar;
      MyAppBarLayout vcardAppbar = ViewBindings.findChildViewById(rootView, id);
      if (vcardAppbar == null) {
        break missingId;
      }

      id = R.id.vcard_toolbar;
      MaterialToolbar vcardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vcardToolbar == null) {
        break missingId;
      }

      // Not looked up: the root itself is this coordinator, and a root of another type fails this
      // cast with ClassCastException.
      CoordinatorLayout vcardViewerCoordinator = (CoordinatorLayout) rootView;

      return new ActivityVcardViewerBinding((CoordinatorLayout) rootView, contactsList, vcardAppbar,
          vcardToolbar, vcardViewerCoordinator);
    }
    // Converts the failing numeric ID into its package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
