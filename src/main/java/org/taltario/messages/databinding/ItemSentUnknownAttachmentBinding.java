/*
 * Binds the item_sent_unknown_attachment layout, rooted at a RelativeLayout, to its label text
 * view, and exposes the root again as threadSentAttachmentWrapper. Only the label is searched for;
 * the wrapper is the root itself, so a binding from bind always has both fields set.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemSentUnknownAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView threadSentAttachmentLabel;

  @NonNull
  public final RelativeLayout threadSentAttachmentWrapper;

  private ItemSentUnknownAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView threadSentAttachmentLabel,
      @NonNull RelativeLayout threadSentAttachmentWrapper) {
    this.rootView = rootView;
    this.threadSentAttachmentLabel = threadSentAttachmentLabel;
    this.threadSentAttachmentWrapper = threadSentAttachmentWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSentUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSentUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. The root is added to it
    // solely when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sent_unknown_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentUnknownAttachmentBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block; if the label is absent, this throws immediately and
    // names its resource ID.
    int id = R.id.thread_sent_attachment_label;
    TextView threadSentAttachmentLabel = ViewBindings.findChildViewById(rootView, id);
    if (threadSentAttachmentLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The wrapper is taken from the root before the constructor call, so this cast is where a root
    // that is not a RelativeLayout fails, with a ClassCastException. The wrapper and getRoot() are
    // one object.
    RelativeLayout threadSentAttachmentWrapper = (RelativeLayout) rootView;

    return new ItemSentUnknownAttachmentBinding((RelativeLayout) rootView,
        threadSentAttachmentLabel, threadSentAttachmentWrapper);
  }
}
