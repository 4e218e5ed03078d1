/*
 * Gives typed references to the fifteen views of the nearby settings layout: alias and PIN fields,
 * four switches, several text links, a disable-reason text, and the app bar, toolbar, scroll view
 * and holder. Both inflate methods create the layout and pass the root to bind. Bind resolves the
 * ids one at a time in a fixed order and builds the binding only after all fifteen lookups
 * succeed. If any lookup fails, bind stops at that id and throws an exception that names it, so a
 * binding never exists with some views unresolved.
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
import org.fossify.commons.views.MyEditText;
import org.fossify.commons.views.MyMaterialSwitch;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityNearbySettingsBinding implements ViewBinding {
  /**
   * The root that was passed to bind, stored after the cast; getRoot hands it back so the caller
   * can install the whole screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyEditText nearbyAliasInput;

  @NonNull
  public final MyMaterialSwitch nearbyAutoAcceptSwitch;

  @NonNull
  public final MyTextView nearbyCompanionLink;

  @NonNull
  public final MyTextView nearbyCrashLogLink;

  @NonNull
  public final MyTextView nearbyDisableReason;

  @NonNull
  public final MyMaterialSwitch nearbyEnabledSwitch;

  @NonNull
  public final MyMaterialSwitch nearbyEncryptSwitch;

  @NonNull
  public final MyEditText nearbyPinInput;

  @NonNull
  public final MyTextView nearbyQrLink;

  @NonNull
  public final MyAppBarLayout nearbySettingsAppbar;

  @NonNull
  public final LinearLayout nearbySettingsHolder;

  @NonNull
  public final NestedScrollView nearbySettingsScroll;

  @NonNull
  public final MaterialToolbar nearbySettingsToolbar;

  @NonNull
  public final MyTextView nearbyStartupLogLink;

  @NonNull
  public final MyMaterialSwitch nearbyStealthSwitch;

  /**
   * The constructor is private, so bind is the only caller, and it passes fifteen views that have
   * each been checked for null.
   */
  private ActivityNearbySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MyEditText nearbyAliasInput, @NonNull MyMaterialSwitch nearbyAutoAcceptSwitch,
      @NonNull MyTextView nearbyCompanionLink, @NonNull MyTextView nearbyCrashLogLink,
      @NonNull MyTextView nearbyDisableReason, @NonNull MyMaterialSwitch nearbyEnabledSwitch,
      @NonNull MyMaterialSwitch nearbyEncryptSwitch, @NonNull MyEditText nearbyPinInput,
      @NonNull MyTextView nearbyQrLink, @NonNull MyAppBarLayout nearbySettingsAppbar,
      @NonNull LinearLayout nearbySettingsHolder, @NonNull NestedScrollView nearbySettingsScroll,
      @NonNull MaterialToolbar nearbySettingsToolbar, @NonNull MyTextView nearbyStartupLogLink,
      @NonNull MyMaterialSwitch nearbyStealthSwitch) {
    this.rootView = rootView;
    this.nearbyAliasInput = nearbyAliasInput;
    this.nearbyAutoAcceptSwitch = nearbyAutoAcceptSwitch;
    this.nearbyCompanionLink = nearbyCompanionLink;
    this.nearbyCrashLogLink = nearbyCrashLogLink;
    this.nearbyDisableReason = nearbyDisableReason;
    this.nearbyEnabledSwitch = nearbyEnabledSwitch;
    this.nearbyEncryptSwitch = nearbyEncryptSwitch;
    this.nearbyPinInput = nearbyPinInput;
    this.nearbyQrLink = nearbyQrLink;
    this.nearbySettingsAppbar = nearbySettingsAppbar;
    this.nearbySettingsHolder = nearbySettingsHolder;
    this.nearbySettingsScroll = nearbySettingsScroll;
    this.nearbySettingsToolbar = nearbySettingsToolbar;
    this.nearbyStartupLogLink = nearbyStartupLogLink;
    this.nearbyStealthSwitch = nearbyStealthSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearbySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent and no attaching, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearbySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this point, so a given parent only contributes layout parameters,
    // and the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_nearby_settings, parent, false);
    // When attaching is requested, the parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearbySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step first stores the id and then looks it up, so after a break, id still names the
    // view that could not be found.
    missingId: {
      id = R.id.nearby_alias_input;
      // The lookup searches the views below the root; a view with this id elsewhere in the window
      // is not considered.
      MyEditText nearbyAliasInput = ViewBindings.findChildViewById(rootView, id);
      if (nearbyAliasInput == null) {
        break missingId;
      }

      id = R.id.nearby_auto_accept_switch;
      MyMaterialSwitch nearbyAutoAcceptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nearbyAutoAcceptSwitch == null) {
        break missingId;
      }

      id = R.id.nearby_companion_link;
      MyTextView nearbyCompanionLink = ViewBindings.findChildViewById(rootView, id);
      if (nearbyCompanionLink == null) {
        break missingId;
      }

      id = R.id.nearby_crash_log_link;
      MyTextView nearbyCrashLogLink = ViewBindings.findChildViewById(rootView, id);
      if (nearbyCrashLogLink == null) {
        break missingId;
      }

      id = R.id.nearby_disable_reason;
      // Every view here is required: a layout without this text fails the whole bind, even if the
      // caller never uses it.
      MyTextView nearbyDisableReason = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDisableReason == null) {
        break missingId;
      }

      id = R.id.nearby_enabled_switch;
      MyMaterialSwitch nearbyEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nearbyEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.nearby_encrypt_switch;
      MyMaterialSwitch nearbyEncryptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nearbyEncryptSwitch == null) {
        break missingId;
      }

      id = R.id.nearby_pin_input;
      MyEditText nearbyPinInput = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPinInput == null) {
        break missingId;
      }

      id = R.id.nearby_qr_link;
      MyTextView nearbyQrLink = ViewBindings.findChildViewById(rootView, id);
      if (nearbyQrLink == null) {
        break missingId;
      }

      id = R.id.nearby_settings_appbar;
      MyAppBarLayout nearbySettingsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nearbySettingsAppbar == null) {
        break missingId;
      }

      id = R.id.nearby_settings_holder;
      // The lookup returns a generic type, so the declared class is checked by the cast on
      // assignment; a view of another class with this id throws ClassCastException, not the
      // missing-view exception.
      LinearLayout nearbySettingsHolder = ViewBindings.findChildViewById(rootView, id);
      if (nearbySettingsHolder == null) {
        break missingId;
      }

      id = R.id.nearby_settings_scroll;
      NestedScrollView nearbySettingsScroll = ViewBindings.findChildViewById(rootView, id);
      if (nearbySettingsScroll == null) {
        break missingId;
      }

      id = R.id.nearby_settings_toolbar;
      MaterialToolbar nearbySettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nearbySettingsToolbar == null) {
        break missingId;
      }

      id = R.id.nearby_startup_log_link;
      MyTextView nearbyStartupLogLink = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStartupLogLink == null) {
        break missingId;
      }

      id = R.id.nearby_stealth_switch;
      MyMaterialSwitch nearbyStealthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStealthSwitch == null) {
        break missingId;
      }

      // All lookups have passed by this point; the remaining risk is the root cast, which needs
      // the layout's root element to be a LinearLayout.
      return new ActivityNearbySettingsBinding((LinearLayout) rootView, nearbyAliasInput,
          nearbyAutoAcceptSwitch, nearbyCompanionLink, nearbyCrashLogLink, nearbyDisableReason,
          nearbyEnabledSwitch, nearbyEncryptSwitch, nearbyPinInput, nearbyQrLink,
          nearbySettingsAppbar, nearbySettingsHolder, nearbySettingsScroll, nearbySettingsToolbar,
          nearbyStartupLogLink, nearbyStealthSwitch);
    }
    // For example, if the encrypt and stealth switches are both missing, the encrypt check runs
    // first and breaks out, so only R.id.nearby_encrypt_switch is resolved to its name and
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException with the resource name appended, rather than
    // returned, so callers get no partial binding to handle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
