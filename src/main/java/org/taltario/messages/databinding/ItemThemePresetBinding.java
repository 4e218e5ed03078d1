/*
 * Exposes the item_theme_preset layout as a CardView root with a check label, a name label and a
 * preview view held in typed fields. inflate builds the hierarchy and passes it to bind, which
 * looks each child up by id in a fixed order and stops at the first one missing, throwing with
 * that view's resource name. A returned binding therefore has every field set.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemThemePresetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView as rootView, since the card is the layout's root rather than a child of it.
   */
  @NonNull
  public final CardView themePresetCard;

  @NonNull
  public final MyTextView themePresetCheck;

  @NonNull
  public final MyTextView themePresetName;

  @NonNull
  public final View themePresetPreview;

  private ItemThemePresetBinding(@NonNull CardView rootView, @NonNull CardView themePresetCard,
      @NonNull MyTextView themePresetCheck, @NonNull MyTextView themePresetName,
      @NonNull View themePresetPreview) {
    this.rootView = rootView;
    this.themePresetCard = themePresetCard;
    this.themePresetCheck = themePresetCheck;
    this.themePresetName = themePresetName;
    this.themePresetPreview = themePresetPreview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemePresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; the view is added to parent below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_theme_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemePresetBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and lands on the throw. If check is found but name is absent,
    // id holds R.id.theme_preset_name when the block exits, and that is what the message reports.
    missingId: {
      CardView themePresetCard = (CardView) rootView;

      id = R.id.theme_preset_check;
      MyTextView themePresetCheck = ViewBindings.findChildViewById(rootView, id);
      if (themePresetCheck == null) {
        break missingId;
      }

      id = R.id.theme_preset_name;
      MyTextView themePresetName = ViewBindings.findChildViewById(rootView, id);
      if (themePresetName == null) {
        break missingId;
      }

      id = R.id.theme_preset_preview;
      // Typed as plain View, so any view class carrying this id satisfies the lookup.
      View themePresetPreview = ViewBindings.findChildViewById(rootView, id);
      if (themePresetPreview == null) {
        break missingId;
      }

      return new ItemThemePresetBinding((CardView) rootView, themePresetCard, themePresetCheck,
          themePresetName, themePresetPreview);
    }
    // getResourceName turns the int id into its full resource name, which keeps the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
