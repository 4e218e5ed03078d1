/*
 * Binds the item_thread_success layout, a RelativeLayout root holding a single ImageView found by
 * id. inflate builds the tree and passes it to bind, which returns a binding once the image is
 * found and throws with the resource name if it is absent.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemThreadSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView threadSuccess;

  private ItemThreadSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView threadSuccess) {
    this.rootView = rootView;
    this.threadSuccess = threadSuccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.item_thread_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreadSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored first so the throw after the block can report which view is missing.
      id = R.id.thread_success;
      ImageView threadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (threadSuccess == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root of the wrong class that lacks the image reports the
      // missing view instead of a ClassCastException.
      return new ItemThreadSuccessBinding((RelativeLayout) rootView, threadSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
