/*
 * Turns the activity_appearance layout into one object that holds typed references to its views.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up each required
 * descendant by ID and stops at the first one that is absent; if all are found, it passes them to
 * the private constructor. Every field is final and set once. getRoot returns the top
 * LinearLayout, which an activity can use as its content. Callers get an instance only through
 * inflate or bind, because the constructor is private.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyMaterialSwitch;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityAppearanceBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value of getRoot. bind also stores this same object in
   * appearanceCoordinator, so both fields point to one instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyMaterialSwitch appearanceAmoledSwitch;

  @NonNull
  public final MyTextView appearanceAppBackground;

  @NonNull
  public final MyAppBarLayout appearanceAppbar;

  @NonNull
  public final MyTextView appearanceBackgroundDim;

  @NonNull
  public final MyTextView appearanceBubbleLabel;

  @NonNull
  public final MyTextView appearanceBubbleStyle;

  @NonNull
  public final MyTextView appearanceChatBackground;

  @NonNull
  public final MyTextView appearanceClearAppBackground;

  @NonNull
  public final MyTextView appearanceClearChatBackground;

  /**
   * Not found through an ID lookup: bind assigns the root view itself here. This field can
   * therefore never be the cause of a missing-ID failure.
   */
  @NonNull
  public final LinearLayout appearanceCoordinator;

  @NonNull
  public final MyTextView appearanceCustomColors;

  @NonNull
  public final LinearLayout appearanceHolder;

  @NonNull
  public final NestedScrollView appearanceNestedScrollview;

  @NonNull
  public final MyTextView appearanceThemeLabel;

  @NonNull
  public final RecyclerView appearanceThemeList;

  @NonNull
  public final MaterialToolbar appearanceToolbar;

  @NonNull
  public final MyTextView appearanceToolbarStyle;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no argument
   * is null here.
   */
  private ActivityAppearanceBinding(@NonNull LinearLayout rootView,
      @NonNull MyMaterialSwitch appearanceAmoledSwitch,
      @NonNull MyTextView appearanceAppBackground, @NonNull MyAppBarLayout appearanceAppbar,
      @NonNull MyTextView appearanceBackgroundDim, @NonNull MyTextView appearanceBubbleLabel,
      @NonNull MyTextView appearanceBubbleStyle, @NonNull MyTextView appearanceChatBackground,
      @NonNull MyTextView appearanceClearAppBackground,
      @NonNull MyTextView appearanceClearChatBackground,
      @NonNull LinearLayout appearanceCoordinator, @NonNull MyTextView appearanceCustomColors,
      @NonNull LinearLayout appearanceHolder, @NonNull NestedScrollView appearanceNestedScrollview,
      @NonNull MyTextView appearanceThemeLabel, @NonNull RecyclerView appearanceThemeList,
      @NonNull MaterialToolbar appearanceToolbar, @NonNull MyTextView appearanceToolbarStyle) {
    this.rootView = rootView;
    this.appearanceAmoledSwitch = appearanceAmoledSwitch;
    this.appearanceAppBackground = appearanceAppBackground;
    this.appearanceAppbar = appearanceAppbar;
    this.appearanceBackgroundDim = appearanceBackgroundDim;
    this.appearanceBubbleLabel = appearanceBubbleLabel;
    this.appearanceBubbleStyle = appearanceBubbleStyle;
    this.appearanceChatBackground = appearanceChatBackground;
    this.appearanceClearAppBackground = appearanceClearAppBackground;
    this.appearanceClearChatBackground = appearanceClearChatBackground;
    this.appearanceCoordinator = appearanceCoordinator;
    this.appearanceCustomColors = appearanceCustomColors;
    this.appearanceHolder = appearanceHolder;
    this.appearanceNestedScrollview = appearanceNestedScrollview;
    this.appearanceThemeLabel = appearanceThemeLabel;
    this.appearanceThemeList = appearanceThemeList;
    this.appearanceToolbar = appearanceToolbar;
    this.appearanceToolbarStyle = appearanceToolbarStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the new tree gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // always false here. Adding the view by hand below keeps the return value the inflated root,
    // not the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_appearance, parent, false);
    // When attachToParent is true, the caller must supply a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose descendants carry the required IDs. The root itself
   * must be a LinearLayout, because it is cast to one twice below.
   */
  @NonNull
  public static ActivityAppearanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the failing ID. Checks run in the order written, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.appearance_amoled_switch;
      // findChildViewById searches the root's descendants and returns null when nothing matches,
      // which is what each null check catches. A view of an incompatible class fails instead with
      // ClassCastException at the assignment.
      MyMaterialSwitch appearanceAmoledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appearanceAmoledSwitch == null) {
        break missingId;
      }

      id = R.id.appearance_app_background;
      MyTextView appearanceAppBackground = ViewBindings.findChildViewById(rootView, id);
      if (appearanceAppBackground == null) {
        break missingId;
      }

      id = R.id.appearance_appbar;
      MyAppBarLayout appearanceAppbar = ViewBindings.findChildViewById(rootView, id);
      if (appearanceAppbar == null) {
        break missingId;
      }

      id = R.id.appearance_background_dim;
      MyTextView appearanceBackgroundDim = ViewBindings.findChildViewById(rootView, id);
      if (appearanceBackgroundDim == null) {
        break missingId;
      }

      id = R.id.appearance_bubble_label;
      MyTextView appearanceBubbleLabel = ViewBindings.findChildViewById(rootView, id);
      if (appearanceBubbleLabel == null) {
        break missingId;
      }

      id = R.id.appearance_bubble_style;
      MyTextView appearanceBubbleStyle = ViewBindings.findChildViewById(rootView, id);
      if (appearanceBubbleStyle == null) {
        break missingId;
      }

      id = R.id.appearance_chat_background;
      MyTextView appearanceChatBackground = ViewBindings.findChildViewById(rootView, id);
      if (appearanceChatBackground == null) {
        break missingId;
      }

      id = R.id.appearance_clear_app_background;
      MyTextView appearanceClearAppBackground = ViewBindings.findChildViewById(rootView, id);
      if (appearanceClearAppBackground == null) {
        break missingId;
      }

      id = R.id.appearance_clear_chat_background;
      MyTextView appearanceClearChatBackground = ViewBindings.findChildViewById(rootView, id);
      if (appearanceClearChatBackground == null) {
        break missingId;
      }

      // Taken from rootView with a plain cast rather than a lookup. If the root is not a
      // LinearLayout, this throws ClassCastException even though every earlier lookup succeeded.
      LinearLayout appearanceCoordinator = (LinearLayout) rootView;

      id = R.id.appearance_custom_colors;
      MyTextView appearanceCustomColors = ViewBindings.findChildViewById(rootView, id);
      if (appearanceCustomColors == null) {
        break missingId;
      }

      id = R.id.appearance_holder;
      LinearLayout appearanceHolder = ViewBindings.findChildViewById(rootView, id);
      if (appearanceHolder == null) {
        break missingId;
      }

      id = R.id.appearance_nested_scrollview;
      NestedScrollView appearanceNestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (appearanceNestedScrollview == null) {
        break missingId;
      }

      id = R.id.appearance_theme_label;
      MyTextView appearanceThemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (appearanceThemeLabel == null) {
        break missingId;
      }

      id = R.id.appearance_theme_list;
      RecyclerView appearanceThemeList = ViewBindings.findChildViewById(rootView, id);
      if (appearanceThemeList == null) {
        break missingId;
      }

      id = R.id.appearance_toolbar;
      MaterialToolbar appearanceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appearanceToolbar == null) {
        break missingId;
      }

      id = R.id.appearance_toolbar_style;
      MyTextView appearanceToolbarStyle = ViewBindings.findChildViewById(rootView, id);
      if (appearanceToolbarStyle == null) {
        break missingId;
      }

      // The root is cast again to fill rootView, so rootView and appearanceCoordinator end up as
      // the same instance.
      return new ActivityAppearanceBinding((LinearLayout) rootView, appearanceAmoledSwitch,
          appearanceAppBackground, appearanceAppbar, appearanceBackgroundDim, appearanceBubbleLabel,
          appearanceBubbleStyle, appearanceChatBackground, appearanceClearAppBackground,
          appearanceClearChatBackground, appearanceCoordinator, appearanceCustomColors,
          appearanceHolder, appearanceNestedScrollview, appearanceThemeLabel, appearanceThemeList,
          appearanceToolbar, appearanceToolbarStyle);
    }
    // Reached only through a break. Example: if appearance_holder is absent, id still holds
    // R.id.appearance_holder. getResourceName turns it into a name of the form
    // package:id/appearance_holder, and that string ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
