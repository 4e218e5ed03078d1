/*
 * Gives typed access to the views of the compose settings screen, so callers never look them up by
 * id themselves. Either inflate overload creates the layout and hands its root to bind. Callers
 * that already have an inflated view call bind directly. bind finds every required child once, in
 * a fixed order, and passes them to the private constructor. The resulting object holds only final
 * references to the views found at bind time, and getRoot returns the LinearLayout the whole tree
 * hangs from.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

/**
 * Instances are made only through bind, so the non-null promise on every field rests on the checks
 * made there.
 */
public final class ActivityComposeSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButton composeAddTemplate;

  @NonNull
  public final MyTextView composeKeyboardMode;

  @NonNull
  public final MyAppBarLayout composeSettingsAppbar;

  @NonNull
  public final LinearLayout composeSettingsHolder;

  @NonNull
  public final NestedScrollView composeSettingsScroll;

  @NonNull
  public final MaterialToolbar composeSettingsToolbar;

  @NonNull
  public final MyEditText composeTemplateInput;

  @NonNull
  public final MyTextView composeTemplatesLabel;

  @NonNull
  public final ListView composeTemplatesList;

  @NonNull
  public final MyMaterialSwitch composeToolbarSwitch;

  /**
   * Stores the views as given without checking them; bind is the only caller and has already
   * rejected nulls.
   */
  private ActivityComposeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MyButton composeAddTemplate, @NonNull MyTextView composeKeyboardMode,
      @NonNull MyAppBarLayout composeSettingsAppbar, @NonNull LinearLayout composeSettingsHolder,
      @NonNull NestedScrollView composeSettingsScroll,
      @NonNull MaterialToolbar composeSettingsToolbar, @NonNull MyEditText composeTemplateInput,
      @NonNull MyTextView composeTemplatesLabel, @NonNull ListView composeTemplatesList,
      @NonNull MyMaterialSwitch composeToolbarSwitch) {
    this.rootView = rootView;
    this.composeAddTemplate = composeAddTemplate;
    this.composeKeyboardMode = composeKeyboardMode;
    this.composeSettingsAppbar = composeSettingsAppbar;
    this.composeSettingsHolder = composeSettingsHolder;
    this.composeSettingsScroll = composeSettingsScroll;
    this.composeSettingsToolbar = composeSettingsToolbar;
    this.composeTemplateInput = composeTemplateInput;
    this.composeTemplatesLabel = composeTemplatesLabel;
    this.composeTemplatesList = composeTemplatesList;
    this.composeToolbarSwitch = composeToolbarSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is neither attached nor given layout params from a parent, so the
   * caller must place getRoot somewhere itself.
   */
  @NonNull
  public static ActivityComposeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent, which is what bind needs. The parent is still passed so the root gets layout
    // params suited to it.
    View root = inflater.inflate(R.layout.activity_compose_settings, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComposeSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Example: if compose_add_template is present but compose_keyboard_mode is not, id holds
    // R.id.compose_keyboard_mode when the break runs, and the exception names that view. Any later
    // views that are also missing go unreported.
    missingId: {
      id = R.id.compose_add_template;
      // findChildViewById searches only inside rootView, and its generic result is cast to the
      // declared type on assignment, so a view with this id but another class throws
      // ClassCastException here.
      MyButton composeAddTemplate = ViewBindings.findChildViewById(rootView, id);
      if (composeAddTemplate == null) {
        break missingId;
      }

      id = R.id.compose_keyboard_mode;
      MyTextView composeKeyboardMode = ViewBindings.findChildViewById(rootView, id);
      if (composeKeyboardMode == null) {
        break missingId;
      }

      id = R.id.compose_settings_appbar;
      MyAppBarLayout composeSettingsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (composeSettingsAppbar == null) {
        break missingId;
      }

      id = R.id.compose_settings_holder;
      LinearLayout composeSettingsHolder = ViewBindings.findChildViewById(rootView, id);
      if (composeSettingsHolder == null) {
        break missingId;
      }

      id = R.id.compose_settings_scroll;
      NestedScrollView composeSettingsScroll = ViewBindings.findChildViewById(rootView, id);
      if (composeSettingsScroll == null) {
        break missingId;
      }

      id = R.id.compose_settings_toolbar;
      MaterialToolbar composeSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (composeSettingsToolbar == null) {
        break missingId;
      }

      id = R.id.compose_template_input;
      MyEditText composeTemplateInput = ViewBindings.findChildViewById(rootView, id);
      if (composeTemplateInput == null) {
        break missingId;
      }

      id = R.id.compose_templates_label;
      MyTextView composeTemplatesLabel = ViewBindings.findChildViewById(rootView, id);
      if (composeTemplatesLabel == null) {
        break missingId;
      }

      id = R.id.compose_templates_list;
      ListView composeTemplatesList = ViewBindings.findChildViewById(rootView, id);
      if (composeTemplatesList == null) {
        break missingId;
      }

      id = R.id.compose_toolbar_switch;
      MyMaterialSwitch composeToolbarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (composeToolbarSwitch == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityComposeSettingsBinding((LinearLayout) rootView, composeAddTemplate,
          composeKeyboardMode, composeSettingsAppbar, composeSettingsHolder, composeSettingsScroll,
          composeSettingsToolbar, composeTemplateInput, composeTemplatesLabel, composeTemplatesList,
          composeToolbarSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
