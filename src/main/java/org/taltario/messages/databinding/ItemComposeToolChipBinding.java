/*
 * Binds a compose tool chip layout, a LinearLayout root holding an icon and a text label, to typed
 * fields. inflate creates the views, and bind checks for the icon and then the label. The binding
 * is built only if both exist; otherwise bind throws with the missing view's resource name.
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

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemComposeToolChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView composeToolIcon;

  @NonNull
  public final MyTextView composeToolLabel;

  /**
   * Private, and bind is the only path in, so both child fields are non-null whenever an instance
   * exists.
   */
  private ItemComposeToolChipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView composeToolIcon, @NonNull MyTextView composeToolLabel) {
    this.rootView = rootView;
    this.composeToolIcon = composeToolIcon;
    this.composeToolLabel = composeToolLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComposeToolChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComposeToolChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is added to the parent by hand afterwards, which keeps it as the value given to
    // bind.
    View root = inflater.inflate(R.layout.item_compose_tool_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComposeToolChipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // If both children are absent, the icon is reported, because its check comes first and
      // leaves the block.
      id = R.id.compose_tool_icon;
      ImageView composeToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (composeToolIcon == null) {
        break missingId;
      }

      id = R.id.compose_tool_label;
      MyTextView composeToolLabel = ViewBindings.findChildViewById(rootView, id);
      if (composeToolLabel == null) {
        break missingId;
      }

      // The cast requires the chip's root to be a LinearLayout. It has no id check, so another
      // root class fails with ClassCastException rather than this method's message.
      return new ItemComposeToolChipBinding((LinearLayout) rootView, composeToolIcon,
          composeToolLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
