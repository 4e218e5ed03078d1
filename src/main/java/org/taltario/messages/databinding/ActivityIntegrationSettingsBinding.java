/*
 * Holds typed references to the views of the integration settings layout, so callers need no
 * lookups of their own. Both inflate methods end in bind, and bind can also be called directly on
 * a root that was inflated elsewhere. bind finds each child by id in a fixed order. It either
 * builds an instance holding all thirteen views plus the root, or it throws on the first id it
 * cannot find. Every field is final and is set once by the private constructor.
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

public final class ActivityIntegrationSettingsBinding implements ViewBinding {
  /**
   * The layout root that was passed to bind, cast to LinearLayout; getRoot returns it, and it is
   * never looked up by id itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout integrationAppbar;

  @NonNull
  public final MyMaterialSwitch integrationClipboard;

  @NonNull
  public final MyTextView integrationClipboardAutoClear;

  @NonNull
  public final MyMaterialSwitch integrationClipboardPasswords;

  @NonNull
  public final MyMaterialSwitch integrationFindPhone;

  @NonNull
  public final LinearLayout integrationHolder;

  @NonNull
  public final MyMaterialSwitch integrationMdns;

  @NonNull
  public final MyMaterialSwitch integrationNotifications;

  @NonNull
  public final NestedScrollView integrationScroll;

  @NonNull
  public final MyMaterialSwitch integrationSms;

  @NonNull
  public final MyMaterialSwitch integrationTelephony;

  @NonNull
  public final MaterialToolbar integrationToolbar;

  @NonNull
  public final MyMaterialSwitch integrationWeb;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ActivityIntegrationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout integrationAppbar, @NonNull MyMaterialSwitch integrationClipboard,
      @NonNull MyTextView integrationClipboardAutoClear,
      @NonNull MyMaterialSwitch integrationClipboardPasswords,
      @NonNull MyMaterialSwitch integrationFindPhone, @NonNull LinearLayout integrationHolder,
      @NonNull MyMaterialSwitch integrationMdns,
      @NonNull MyMaterialSwitch integrationNotifications,
      @NonNull NestedScrollView integrationScroll, @NonNull MyMaterialSwitch integrationSms,
      @NonNull MyMaterialSwitch integrationTelephony, @NonNull MaterialToolbar integrationToolbar,
      @NonNull MyMaterialSwitch integrationWeb) {
    this.rootView = rootView;
    this.integrationAppbar = integrationAppbar;
    this.integrationClipboard = integrationClipboard;
    this.integrationClipboardAutoClear = integrationClipboardAutoClear;
    this.integrationClipboardPasswords = integrationClipboardPasswords;
    this.integrationFindPhone = integrationFindPhone;
    this.integrationHolder = integrationHolder;
    this.integrationMdns = integrationMdns;
    this.integrationNotifications = integrationNotifications;
    this.integrationScroll = integrationScroll;
    this.integrationSms = integrationSms;
    this.integrationTelephony = integrationTelephony;
    this.integrationToolbar = integrationToolbar;
    this.integrationWeb = integrationWeb;
  }

  /**
   * Narrows the ViewBinding return type so callers get the concrete LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params declared on the XML root are not resolved against any
   * container; use the three-argument form when a parent is available.
   */
  @NonNull
  public static ActivityIntegrationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegrationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, when it is true, the inflater returns the parent
    // instead of the layout root, and bind needs the root. A non-null parent still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.activity_integration_settings, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegrationSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a break leaves the block, id names the
    // view that was missing. Lookups run in this order and stop at the first absent view: if both
    // integration_sms and integration_web are missing, only integration_sms is reported.
    missingId: {
      id = R.id.integration_appbar;
      MyAppBarLayout integrationAppbar = ViewBindings.findChildViewById(rootView, id);
      if (integrationAppbar == null) {
        break missingId;
      }

      id = R.id.integration_clipboard;
      MyMaterialSwitch integrationClipboard = ViewBindings.findChildViewById(rootView, id);
      if (integrationClipboard == null) {
        break missingId;
      }

      id = R.id.integration_clipboard_auto_clear;
      MyTextView integrationClipboardAutoClear = ViewBindings.findChildViewById(rootView, id);
      if (integrationClipboardAutoClear == null) {
        break missingId;
      }

      id = R.id.integration_clipboard_passwords;
      MyMaterialSwitch integrationClipboardPasswords = ViewBindings.findChildViewById(rootView, id);
      if (integrationClipboardPasswords == null) {
        break missingId;
      }

      id = R.id.integration_find_phone;
      MyMaterialSwitch integrationFindPhone = ViewBindings.findChildViewById(rootView, id);
      if (integrationFindPhone == null) {
        break missingId;
      }

      id = R.id.integration_holder;
      LinearLayout integrationHolder = ViewBindings.findChildViewById(rootView, id);
      if (integrationHolder == null) {
        break missingId;
      }

      id = R.id.integration_mdns;
      MyMaterialSwitch integrationMdns = ViewBindings.findChildViewById(rootView, id);
      if (integrationMdns == null) {
        break missingId;
      }

      id = R.id.integration_notifications;
      MyMaterialSwitch integrationNotifications = ViewBindings.findChildViewById(rootView, id);
      if (integrationNotifications == null) {
        break missingId;
      }

      id = R.id.integration_scroll;
      NestedScrollView integrationScroll = ViewBindings.findChildViewById(rootView, id);
      if (integrationScroll == null) {
        break missingId;
      }

      id = R.id.integration_sms;
      MyMaterialSwitch integrationSms = ViewBindings.findChildViewById(rootView, id);
      if (integrationSms == null) {
        break missingId;
      }

      id = R.id.integration_telephony;
      MyMaterialSwitch integrationTelephony = ViewBindings.findChildViewById(rootView, id);
      if (integrationTelephony == null) {
        break missingId;
      }

      id = R.id.integration_toolbar;
      MaterialToolbar integrationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (integrationToolbar == null) {
        break missingId;
      }

      id = R.id.integration_web;
      MyMaterialSwitch integrationWeb = ViewBindings.findChildViewById(rootView, id);
      if (integrationWeb == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ActivityIntegrationSettingsBinding((LinearLayout) rootView, integrationAppbar,
          integrationClipboard, integrationClipboardAutoClear, integrationClipboardPasswords,
          integrationFindPhone, integrationHolder, integrationMdns, integrationNotifications,
          integrationScroll, integrationSms, integrationTelephony, integrationToolbar,
          integrationWeb);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message identifies the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
