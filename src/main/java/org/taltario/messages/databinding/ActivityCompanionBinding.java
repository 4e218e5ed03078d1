/*
 * Gives typed access to the views of the activity_companion layout: the toolbar, app bar, scroll
 * container and holder, the companionQr image view, and text views for a URL, its copy action and
 * an integrations link. Code gets an instance through inflate or bind. bind finds each of the
 * eight required descendants by ID in a fixed order and throws on the first one that is absent.
 * Otherwise it stores them in final fields through the private constructor, and getRoot returns
 * the LinearLayout they sit under.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityCompanionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout companionAppbar;

  @NonNull
  public final MyTextView companionCopyUrl;

  @NonNull
  public final LinearLayout companionHolder;

  @NonNull
  public final MyTextView companionIntegrationsLink;

  /**
   * The generic lookup in bind infers ImageView for this field. A layout view of an incompatible
   * class would therefore fail with ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final ImageView companionQr;

  @NonNull
  public final NestedScrollView companionScroll;

  @NonNull
  public final MaterialToolbar companionToolbar;

  @NonNull
  public final MyTextView companionUrl;

  private ActivityCompanionBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout companionAppbar, @NonNull MyTextView companionCopyUrl,
      @NonNull LinearLayout companionHolder, @NonNull MyTextView companionIntegrationsLink,
      @NonNull ImageView companionQr, @NonNull NestedScrollView companionScroll,
      @NonNull MaterialToolbar companionToolbar, @NonNull MyTextView companionUrl) {
    this.rootView = rootView;
    this.companionAppbar = companionAppbar;
    this.companionCopyUrl = companionCopyUrl;
    this.companionHolder = companionHolder;
    this.companionIntegrationsLink = companionIntegrationsLink;
    this.companionQr = companionQr;
    this.companionScroll = companionScroll;
    this.companionToolbar = companionToolbar;
    this.companionUrl = companionUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_companion, parent, false);
    // The root is added to the parent only after inflation, so bind still receives the root itself
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each failed lookup leaves this block with id set to the ID just tried. The error path below
    // relies on that to name the absent view.
    missingId: {
      id = R.id.companion_appbar;
      MyAppBarLayout companionAppbar = ViewBindings.findChildViewById(rootView, id);
      if (companionAppbar == null) {
        break missingId;
      }

      id = R.id.companion_copy_url;
      MyTextView companionCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (companionCopyUrl == null) {
        break missingId;
      }

      id = R.id.companion_holder;
      LinearLayout companionHolder = ViewBindings.findChildViewById(rootView, id);
      if (companionHolder == null) {
        break missingId;
      }

      id = R.id.companion_integrations_link;
      MyTextView companionIntegrationsLink = ViewBindings.findChildViewById(rootView, id);
      if (companionIntegrationsLink == null) {
        break missingId;
      }

      id = R.id.companion_qr;
      ImageView companionQr = ViewBindings.findChildViewById(rootView, id);
      if (companionQr == null) {
        break missingId;
      }

      id = R.id.companion_scroll;
      NestedScrollView companionScroll = ViewBindings.findChildViewById(rootView, id);
      if (companionScroll == null) {
        break missingId;
      }

      id = R.id.companion_toolbar;
      MaterialToolbar companionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (companionToolbar == null) {
        break missingId;
      }

      id = R.id.companion_url;
      MyTextView companionUrl = ViewBindings.findChildViewById(rootView, id);
      if (companionUrl == null) {
        break missingId;
      }

      // All eight lookups have passed by here, so the constructor receives only non-null views.
      // The root must still pass the LinearLayout cast.
      return new ActivityCompanionBinding((LinearLayout) rootView, companionAppbar,
          companionCopyUrl, companionHolder, companionIntegrationsLink, companionQr,
          companionScroll, companionToolbar, companionUrl);
    }
    // Converts the numeric ID into its resource name for the message. For example, a missing
    // companion_url yields text ending in id/companion_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
