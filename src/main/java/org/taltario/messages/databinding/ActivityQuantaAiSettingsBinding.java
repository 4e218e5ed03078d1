/*
 * Binds the activity_quanta_ai_settings layout to typed fields, so callers reach its 23 required
 * views without looking them up by id. The one-argument inflate passes to the three-argument
 * inflate, which inflates the layout and hands the root to bind. bind looks up each view under
 * that root, in a fixed order, and either throws on the first id it cannot find or passes every
 * view to the private constructor. A binding therefore exists only when all the views it names
 * were found, and its fields never change afterwards.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyButton;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityQuantaAiSettingsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, typed as LinearLayout because bind casts the view it is
   * given; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once, in the constructor, from a lookup in bind that was
   * already checked for null, so none is null for the life of the binding.
   */
  @NonNull
  public final TextInputEditText aiApiKeyInput;

  @NonNull
  public final TextInputLayout aiApiKeyLayout;

  @NonNull
  public final MyAppBarLayout aiAppbar;

  @NonNull
  public final LinearLayout aiConfigSection;

  @NonNull
  public final TextInputEditText aiCustomModelInput;

  @NonNull
  public final TextInputLayout aiCustomModelLayout;

  @NonNull
  public final MyButton aiDeleteModelButton;

  @NonNull
  public final MyButton aiDonateButton;

  @NonNull
  public final MyButton aiDownloadButton;

  @NonNull
  public final LinearProgressIndicator aiDownloadProgress;

  @NonNull
  public final LinearLayout aiDownloadSection;

  @NonNull
  public final MyTextView aiDownloadStatus;

  @NonNull
  public final TextInputEditText aiEndpointInput;

  @NonNull
  public final TextInputLayout aiEndpointLayout;

  @NonNull
  public final LinearLayout aiHolder;

  @NonNull
  public final MyTextView aiModePicker;

  @NonNull
  public final MyTextView aiModelDescription;

  @NonNull
  public final MyTextView aiModelPicker;

  @NonNull
  public final NestedScrollView aiScroll;

  @NonNull
  public final MyButton aiTestButton;

  @NonNull
  public final MaterialToolbar aiToolbar;

  @NonNull
  public final MyTextView aiUnlockStatus;

  @NonNull
  public final MyTextView aiUsageHint;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private ActivityQuantaAiSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText aiApiKeyInput, @NonNull TextInputLayout aiApiKeyLayout,
      @NonNull MyAppBarLayout aiAppbar, @NonNull LinearLayout aiConfigSection,
      @NonNull TextInputEditText aiCustomModelInput,
      @NonNull TextInputLayout aiCustomModelLayout, @NonNull MyButton aiDeleteModelButton,
      @NonNull MyButton aiDonateButton, @NonNull MyButton aiDownloadButton,
      @NonNull LinearProgressIndicator aiDownloadProgress,
      @NonNull LinearLayout aiDownloadSection, @NonNull MyTextView aiDownloadStatus,
      @NonNull TextInputEditText aiEndpointInput, @NonNull TextInputLayout aiEndpointLayout,
      @NonNull LinearLayout aiHolder, @NonNull MyTextView aiModePicker,
      @NonNull MyTextView aiModelDescription, @NonNull MyTextView aiModelPicker,
      @NonNull NestedScrollView aiScroll, @NonNull MyButton aiTestButton,
      @NonNull MaterialToolbar aiToolbar, @NonNull MyTextView aiUnlockStatus,
      @NonNull MyTextView aiUsageHint) {
    this.rootView = rootView;
    this.aiApiKeyInput = aiApiKeyInput;
    this.aiApiKeyLayout = aiApiKeyLayout;
    this.aiAppbar = aiAppbar;
    this.aiConfigSection = aiConfigSection;
    this.aiCustomModelInput = aiCustomModelInput;
    this.aiCustomModelLayout = aiCustomModelLayout;
    this.aiDeleteModelButton = aiDeleteModelButton;
    this.aiDonateButton = aiDonateButton;
    this.aiDownloadButton = aiDownloadButton;
    this.aiDownloadProgress = aiDownloadProgress;
    this.aiDownloadSection = aiDownloadSection;
    this.aiDownloadStatus = aiDownloadStatus;
    this.aiEndpointInput = aiEndpointInput;
    this.aiEndpointLayout = aiEndpointLayout;
    this.aiHolder = aiHolder;
    this.aiModePicker = aiModePicker;
    this.aiModelDescription = aiModelDescription;
    this.aiModelPicker = aiModelPicker;
    this.aiScroll = aiScroll;
    this.aiTestButton = aiTestButton;
    this.aiToolbar = aiToolbar;
    this.aiUnlockStatus = aiUnlockStatus;
    this.aiUsageHint = aiUsageHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuantaAiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and LayoutInflater has no parent to build layout
    // params from, so the root's own layout_ attributes are not applied until it is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuantaAiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit it, but attach is false so
    // that inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_quanta_ai_settings, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws even after the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityQuantaAiSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order the ids are listed, and only the first failure is reported; for
    // example, if both ai_appbar and ai_toolbar are absent, the message names ai_appbar, because
    // the block is left before ai_toolbar is looked up.
    missingId: {
      // id is set before each lookup, so when the block is left it still holds the id that failed
      // and the code after the block can name it.
      id = R.id.ai_api_key_input;
      TextInputEditText aiApiKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (aiApiKeyInput == null) {
        break missingId;
      }

      id = R.id.ai_api_key_layout;
      TextInputLayout aiApiKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiApiKeyLayout == null) {
        break missingId;
      }

      id = R.id.ai_appbar;
      MyAppBarLayout aiAppbar = ViewBindings.findChildViewById(rootView, id);
      if (aiAppbar == null) {
        break missingId;
      }

      id = R.id.ai_config_section;
      LinearLayout aiConfigSection = ViewBindings.findChildViewById(rootView, id);
      if (aiConfigSection == null) {
        break missingId;
      }

      id = R.id.ai_custom_model_input;
      TextInputEditText aiCustomModelInput = ViewBindings.findChildViewById(rootView, id);
      if (aiCustomModelInput == null) {
        break missingId;
      }

      id = R.id.ai_custom_model_layout;
      TextInputLayout aiCustomModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiCustomModelLayout == null) {
        break missingId;
      }

      id = R.id.ai_delete_model_button;
      MyButton aiDeleteModelButton = ViewBindings.findChildViewById(rootView, id);
      if (aiDeleteModelButton == null) {
        break missingId;
      }

      id = R.id.ai_donate_button;
      MyButton aiDonateButton = ViewBindings.findChildViewById(rootView, id);
      if (aiDonateButton == null) {
        break missingId;
      }

      id = R.id.ai_download_button;
      MyButton aiDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (aiDownloadButton == null) {
        break missingId;
      }

      id = R.id.ai_download_progress;
      LinearProgressIndicator aiDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiDownloadProgress == null) {
        break missingId;
      }

      id = R.id.ai_download_section;
      LinearLayout aiDownloadSection = ViewBindings.findChildViewById(rootView, id);
      if (aiDownloadSection == null) {
        break missingId;
      }

      id = R.id.ai_download_status;
      MyTextView aiDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (aiDownloadStatus == null) {
        break missingId;
      }

      id = R.id.ai_endpoint_input;
      TextInputEditText aiEndpointInput = ViewBindings.findChildViewById(rootView, id);
      if (aiEndpointInput == null) {
        break missingId;
      }

      id = R.id.ai_endpoint_layout;
      TextInputLayout aiEndpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiEndpointLayout == null) {
        break missingId;
      }

      id = R.id.ai_holder;
      LinearLayout aiHolder = ViewBindings.findChildViewById(rootView, id);
      if (aiHolder == null) {
        break missingId;
      }

      id = R.id.ai_mode_picker;
      MyTextView aiModePicker = ViewBindings.findChildViewById(rootView, id);
      if (aiModePicker == null) {
        break missingId;
      }

      id = R.id.ai_model_description;
      MyTextView aiModelDescription = ViewBindings.findChildViewById(rootView, id);
      if (aiModelDescription == null) {
        break missingId;
      }

      id = R.id.ai_model_picker;
      MyTextView aiModelPicker = ViewBindings.findChildViewById(rootView, id);
      if (aiModelPicker == null) {
        break missingId;
      }

      id = R.id.ai_scroll;
      NestedScrollView aiScroll = ViewBindings.findChildViewById(rootView, id);
      if (aiScroll == null) {
        break missingId;
      }

      id = R.id.ai_test_button;
      MyButton aiTestButton = ViewBindings.findChildViewById(rootView, id);
      if (aiTestButton == null) {
        break missingId;
      }

      id = R.id.ai_toolbar;
      MaterialToolbar aiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aiToolbar == null) {
        break missingId;
      }

      id = R.id.ai_unlock_status;
      MyTextView aiUnlockStatus = ViewBindings.findChildViewById(rootView, id);
      if (aiUnlockStatus == null) {
        break missingId;
      }

      id = R.id.ai_usage_hint;
      MyTextView aiUsageHint = ViewBindings.findChildViewById(rootView, id);
      if (aiUsageHint == null) {
        break missingId;
      }

      // Reached only after all the lookups succeed; the cast then requires the bound root to be a
      // LinearLayout, and any other view type throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityQuantaAiSettingsBinding((LinearLayout) rootView, aiApiKeyInput,
          aiApiKeyLayout, aiAppbar, aiConfigSection, aiCustomModelInput, aiCustomModelLayout,
          aiDeleteModelButton, aiDonateButton, aiDownloadButton, aiDownloadProgress,
          aiDownloadSection, aiDownloadStatus, aiEndpointInput, aiEndpointLayout, aiHolder,
          aiModePicker, aiModelDescription, aiModelPicker, aiScroll, aiTestButton, aiToolbar,
          aiUnlockStatus, aiUsageHint);
    }
    // getResourceName returns the full name in the form package:type/entry, for example ending in
    // id/ai_usage_hint, which is easier to read in a crash than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the readable name, so a layout without one of
    // these ids fails at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
