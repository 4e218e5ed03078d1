/*
 * Binds the developer settings layout to typed fields: text inputs for gateway settings, two
 * switches, a save button, and the toolbar, scroll and holder around them. inflate builds the view
 * tree and calls bind. bind resolves every child id in a fixed order, throws on the first one
 * absent, and constructs the binding only when all are found. The binding keeps references only
 * and reads no values, so reading or storing what is typed into the inputs happens outside this
 * class.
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
import org.fossify.commons.views.MyEditText;
import org.fossify.commons.views.MyMaterialSwitch;
import org.taltario.messages.R;

/**
 * Each instance refers to the views of one inflated tree; inflating the layout again needs a new
 * binding from bind.
 */
public final class ActivityDeveloperSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout developerAppbar;

  @NonNull
  public final MyEditText developerGatewayPassword;

  /**
   * The port is held as a text input like the others, so any conversion of its text to a number
   * happens outside this class.
   */
  @NonNull
  public final MyEditText developerGatewayPort;

  @NonNull
  public final MyMaterialSwitch developerGatewaySwitch;

  @NonNull
  public final MyEditText developerGatewayUsername;

  @NonNull
  public final MyEditText developerGatewayWebhook;

  @NonNull
  public final LinearLayout developerHolder;

  @NonNull
  public final MyMaterialSwitch developerNotificationDebug;

  @NonNull
  public final MyButton developerSaveGateway;

  @NonNull
  public final NestedScrollView developerScroll;

  @NonNull
  public final MaterialToolbar developerToolbar;

  /**
   * Assigns each view as received; null checks have already been made by bind, its only caller.
   */
  private ActivityDeveloperSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout developerAppbar, @NonNull MyEditText developerGatewayPassword,
      @NonNull MyEditText developerGatewayPort, @NonNull MyMaterialSwitch developerGatewaySwitch,
      @NonNull MyEditText developerGatewayUsername, @NonNull MyEditText developerGatewayWebhook,
      @NonNull LinearLayout developerHolder, @NonNull MyMaterialSwitch developerNotificationDebug,
      @NonNull MyButton developerSaveGateway, @NonNull NestedScrollView developerScroll,
      @NonNull MaterialToolbar developerToolbar) {
    this.rootView = rootView;
    this.developerAppbar = developerAppbar;
    this.developerGatewayPassword = developerGatewayPassword;
    this.developerGatewayPort = developerGatewayPort;
    this.developerGatewaySwitch = developerGatewaySwitch;
    this.developerGatewayUsername = developerGatewayUsername;
    this.developerGatewayWebhook = developerGatewayWebhook;
    this.developerHolder = developerHolder;
    this.developerNotificationDebug = developerNotificationDebug;
    this.developerSaveGateway = developerSaveGateway;
    this.developerScroll = developerScroll;
    this.developerToolbar = developerToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and has no parent layout params.
   */
  @NonNull
  public static ActivityDeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind requires.
    // Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_developer_settings, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Example: with developer_gateway_port absent, the appbar and password lookups succeed and id
    // is left at R.id.developer_gateway_port. The thrown message names that id.
    missingId: {
      id = R.id.developer_appbar;
      MyAppBarLayout developerAppbar = ViewBindings.findChildViewById(rootView, id);
      if (developerAppbar == null) {
        break missingId;
      }

      id = R.id.developer_gateway_password;
      // Looked up like any other input; no input type or masking is applied here.
      MyEditText developerGatewayPassword = ViewBindings.findChildViewById(rootView, id);
      if (developerGatewayPassword == null) {
        break missingId;
      }

      id = R.id.developer_gateway_port;
      MyEditText developerGatewayPort = ViewBindings.findChildViewById(rootView, id);
      if (developerGatewayPort == null) {
        break missingId;
      }

      id = R.id.developer_gateway_switch;
      MyMaterialSwitch developerGatewaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (developerGatewaySwitch == null) {
        break missingId;
      }

      id = R.id.developer_gateway_username;
      MyEditText developerGatewayUsername = ViewBindings.findChildViewById(rootView, id);
      if (developerGatewayUsername == null) {
        break missingId;
      }

      id = R.id.developer_gateway_webhook;
      MyEditText developerGatewayWebhook = ViewBindings.findChildViewById(rootView, id);
      if (developerGatewayWebhook == null) {
        break missingId;
      }

      id = R.id.developer_holder;
      LinearLayout developerHolder = ViewBindings.findChildViewById(rootView, id);
      if (developerHolder == null) {
        break missingId;
      }

      id = R.id.developer_notification_debug;
      MyMaterialSwitch developerNotificationDebug = ViewBindings.findChildViewById(rootView, id);
      if (developerNotificationDebug == null) {
        break missingId;
      }

      id = R.id.developer_save_gateway;
      MyButton developerSaveGateway = ViewBindings.findChildViewById(rootView, id);
      if (developerSaveGateway == null) {
        break missingId;
      }

      id = R.id.developer_scroll;
      NestedScrollView developerScroll = ViewBindings.findChildViewById(rootView, id);
      if (developerScroll == null) {
        break missingId;
      }

      // Checked last. The order of checks decides which id an error reports when several are
      // missing, but not whether binding fails.
      id = R.id.developer_toolbar;
      MaterialToolbar developerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (developerToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityDeveloperSettingsBinding((LinearLayout) rootView, developerAppbar,
          developerGatewayPassword, developerGatewayPort, developerGatewaySwitch,
          developerGatewayUsername, developerGatewayWebhook, developerHolder,
          developerNotificationDebug, developerSaveGateway, developerScroll, developerToolbar);
    }
    // Converts the numeric id of the first missing view into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
