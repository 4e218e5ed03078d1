/*
 * Gives an activity typed references to the views of the privacy settings layout, so each switch,
 * text view and container can be reached without separate lookups. An instance comes from one of
 * the inflate methods, which inflate R.layout.activity_privacy_settings and pass its root to bind,
 * or from calling bind directly on a root that is already inflated. bind resolves all sixteen
 * child IDs in a fixed order and builds the binding only when every one is found; otherwise it
 * throws. The fields are final and set once in the private constructor, so each binding stays tied
 * to the view tree it was built from.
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
import org.fossify.commons.views.MyMaterialSwitch;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and exposed only through getRoot; its type is LinearLayout
   * because bind casts the supplied root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout privacyAppbar;

  /**
   * This switch and the text view below share a prefix but are separate views under separate IDs,
   * and both must be present for bind to succeed.
   */
  @NonNull
  public final MyMaterialSwitch privacyAuditLog;

  @NonNull
  public final MyTextView privacyAuditLogView;

  @NonNull
  public final MyTextView privacyAutoLock;

  @NonNull
  public final MyMaterialSwitch privacyBlockUnknown;

  @NonNull
  public final MyMaterialSwitch privacyConfirmSend;

  @NonNull
  public final MyMaterialSwitch privacyConfirmSendGroups;

  @NonNull
  public final MyTextView privacyEncryptionLink;

  @NonNull
  public final MyMaterialSwitch privacyHideRecents;

  @NonNull
  public final LinearLayout privacyHolder;

  @NonNull
  public final MyMaterialSwitch privacyKeywordsRegex;

  @NonNull
  public final MyMaterialSwitch privacyLocalOnly;

  @NonNull
  public final MyTextView privacyNearbyLink;

  @NonNull
  public final MyMaterialSwitch privacyScreenshotBlock;

  @NonNull
  public final NestedScrollView privacyScroll;

  @NonNull
  public final MaterialToolbar privacyToolbar;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor itself only stores the references and checks nothing.
   */
  private ActivityPrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout privacyAppbar, @NonNull MyMaterialSwitch privacyAuditLog,
      @NonNull MyTextView privacyAuditLogView, @NonNull MyTextView privacyAutoLock,
      @NonNull MyMaterialSwitch privacyBlockUnknown, @NonNull MyMaterialSwitch privacyConfirmSend,
      @NonNull MyMaterialSwitch privacyConfirmSendGroups,
      @NonNull MyTextView privacyEncryptionLink, @NonNull MyMaterialSwitch privacyHideRecents,
      @NonNull LinearLayout privacyHolder, @NonNull MyMaterialSwitch privacyKeywordsRegex,
      @NonNull MyMaterialSwitch privacyLocalOnly, @NonNull MyTextView privacyNearbyLink,
      @NonNull MyMaterialSwitch privacyScreenshotBlock, @NonNull NestedScrollView privacyScroll,
      @NonNull MaterialToolbar privacyToolbar) {
    this.rootView = rootView;
    this.privacyAppbar = privacyAppbar;
    this.privacyAuditLog = privacyAuditLog;
    this.privacyAuditLogView = privacyAuditLogView;
    this.privacyAutoLock = privacyAutoLock;
    this.privacyBlockUnknown = privacyBlockUnknown;
    this.privacyConfirmSend = privacyConfirmSend;
    this.privacyConfirmSendGroups = privacyConfirmSendGroups;
    this.privacyEncryptionLink = privacyEncryptionLink;
    this.privacyHideRecents = privacyHideRecents;
    this.privacyHolder = privacyHolder;
    this.privacyKeywordsRegex = privacyKeywordsRegex;
    this.privacyLocalOnly = privacyLocalOnly;
    this.privacyNearbyLink = privacyNearbyLink;
    this.privacyScreenshotBlock = privacyScreenshotBlock;
    this.privacyScroll = privacyScroll;
    this.privacyToolbar = privacyToolbar;
  }

  /**
   * Returns the same view that was passed to bind, the top of the tree to use wherever the whole
   * layout is needed, such as a content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the layout is inflated detached, so the root's layout_ attributes have no
   * parent to build layout params from.
   */
  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is bound whether or not it was attached, so a missing view fails here before
    // the caller receives anything.
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed;
    // reaching the return inside means every view was found, so the code after the block runs only
    // on failure.
    missingId: {
      // Lookups run in field-name order, so if both privacy_appbar and privacy_toolbar were absent
      // the exception would name privacy_appbar, the first one checked.
      id = R.id.privacy_appbar;
      MyAppBarLayout privacyAppbar = ViewBindings.findChildViewById(rootView, id);
      if (privacyAppbar == null) {
        break missingId;
      }

      id = R.id.privacy_audit_log;
      MyMaterialSwitch privacyAuditLog = ViewBindings.findChildViewById(rootView, id);
      if (privacyAuditLog == null) {
        break missingId;
      }

      id = R.id.privacy_audit_log_view;
      MyTextView privacyAuditLogView = ViewBindings.findChildViewById(rootView, id);
      if (privacyAuditLogView == null) {
        break missingId;
      }

      id = R.id.privacy_auto_lock;
      MyTextView privacyAutoLock = ViewBindings.findChildViewById(rootView, id);
      if (privacyAutoLock == null) {
        break missingId;
      }

      id = R.id.privacy_block_unknown;
      MyMaterialSwitch privacyBlockUnknown = ViewBindings.findChildViewById(rootView, id);
      if (privacyBlockUnknown == null) {
        break missingId;
      }

      id = R.id.privacy_confirm_send;
      MyMaterialSwitch privacyConfirmSend = ViewBindings.findChildViewById(rootView, id);
      if (privacyConfirmSend == null) {
        break missingId;
      }

      id = R.id.privacy_confirm_send_groups;
      MyMaterialSwitch privacyConfirmSendGroups = ViewBindings.findChildViewById(rootView, id);
      if (privacyConfirmSendGroups == null) {
        break missingId;
      }

      id = R.id.privacy_encryption_link;
      MyTextView privacyEncryptionLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyEncryptionLink == null) {
        break missingId;
      }

      id = R.id.privacy_hide_recents;
      MyMaterialSwitch privacyHideRecents = ViewBindings.findChildViewById(rootView, id);
      if (privacyHideRecents == null) {
        break missingId;
      }

      id = R.id.privacy_holder;
      LinearLayout privacyHolder = ViewBindings.findChildViewById(rootView, id);
      if (privacyHolder == null) {
        break missingId;
      }

      id = R.id.privacy_keywords_regex;
      MyMaterialSwitch privacyKeywordsRegex = ViewBindings.findChildViewById(rootView, id);
      if (privacyKeywordsRegex == null) {
        break missingId;
      }

      id = R.id.privacy_local_only;
      MyMaterialSwitch privacyLocalOnly = ViewBindings.findChildViewById(rootView, id);
      if (privacyLocalOnly == null) {
        break missingId;
      }

      id = R.id.privacy_nearby_link;
      MyTextView privacyNearbyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyNearbyLink == null) {
        break missingId;
      }

      id = R.id.privacy_screenshot_block;
      MyMaterialSwitch privacyScreenshotBlock = ViewBindings.findChildViewById(rootView, id);
      if (privacyScreenshotBlock == null) {
        break missingId;
      }

      id = R.id.privacy_scroll;
      NestedScrollView privacyScroll = ViewBindings.findChildViewById(rootView, id);
      if (privacyScroll == null) {
        break missingId;
      }

      id = R.id.privacy_toolbar;
      MaterialToolbar privacyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (privacyToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityPrivacySettingsBinding((LinearLayout) rootView, privacyAppbar,
          privacyAuditLog, privacyAuditLogView, privacyAutoLock, privacyBlockUnknown,
          privacyConfirmSend, privacyConfirmSendGroups, privacyEncryptionLink, privacyHideRecents,
          privacyHolder, privacyKeywordsRegex, privacyLocalOnly, privacyNearbyLink,
          privacyScreenshotBlock, privacyScroll, privacyToolbar);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so a failed
    // privacy_scroll lookup yields a message ending in id/privacy_scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
