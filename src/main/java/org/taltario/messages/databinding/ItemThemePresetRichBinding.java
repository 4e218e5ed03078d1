/*
 * Binds the item_theme_preset_rich layout, a MaterialCardView root whose children include three
 * plain views, two MyTextView labels, a LinearLayout preview and a MyCompatRadioButton. The two
 * inflate overloads build the hierarchy and pass it to bind, which looks up seven children by id,
 * one after another. The first missing child ends the search and raises an exception naming that
 * id; otherwise all eight references, the root counted twice, are stored in final fields. Callers
 * therefore read every view straight from the fields with no further lookups or null checks.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.fossify.commons.views.MyCompatRadioButton;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemThemePresetRichBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as plain View, so the binding makes no assumption about the accent's concrete class.
   */
  @NonNull
  public final View themePresetAccent;

  @NonNull
  public final View themePresetBubbleReceived;

  @NonNull
  public final View themePresetBubbleSent;

  /**
   * Refers to the same object as rootView; bind casts the root twice rather than searching for a
   * card child.
   */
  @NonNull
  public final MaterialCardView themePresetCard;

  @NonNull
  public final MyTextView themePresetDescription;

  @NonNull
  public final MyTextView themePresetName;

  /**
   * A LinearLayout, unlike the three plain views, so callers can use its layout-specific methods
   * without a cast.
   */
  @NonNull
  public final LinearLayout themePresetPreview;

  @NonNull
  public final MyCompatRadioButton themePresetRadio;

  private ItemThemePresetRichBinding(@NonNull MaterialCardView rootView,
      @NonNull View themePresetAccent, @NonNull View themePresetBubbleReceived,
      @NonNull View themePresetBubbleSent, @NonNull MaterialCardView themePresetCard,
      @NonNull MyTextView themePresetDescription, @NonNull MyTextView themePresetName,
      @NonNull LinearLayout themePresetPreview, @NonNull MyCompatRadioButton themePresetRadio) {
    this.rootView = rootView;
    this.themePresetAccent = themePresetAccent;
    this.themePresetBubbleReceived = themePresetBubbleReceived;
    this.themePresetBubbleSent = themePresetBubbleSent;
    this.themePresetCard = themePresetCard;
    this.themePresetDescription = themePresetDescription;
    this.themePresetName = themePresetName;
    this.themePresetPreview = themePresetPreview;
    this.themePresetRadio = themePresetRadio;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemePresetRichBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemePresetRichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the explicit addView below
    // attaches the root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_theme_preset_rich, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemePresetRichBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can still read the id of the lookup
    // that failed.
    int id;
    missingId: {
      // Three lookups happen before the root is cast. A root of the wrong class that also lacks
      // this child reports a missing view, not a ClassCastException.
      id = R.id.theme_preset_accent;
      View themePresetAccent = ViewBindings.findChildViewById(rootView, id);
      if (themePresetAccent == null) {
        break missingId;
      }

      id = R.id.theme_preset_bubble_received;
      View themePresetBubbleReceived = ViewBindings.findChildViewById(rootView, id);
      if (themePresetBubbleReceived == null) {
        break missingId;
      }

      id = R.id.theme_preset_bubble_sent;
      View themePresetBubbleSent = ViewBindings.findChildViewById(rootView, id);
      if (themePresetBubbleSent == null) {
        break missingId;
      }

      // Reached only after the accent and both bubble lookups succeed; a root that is not a
      // MaterialCardView throws ClassCastException here.
      MaterialCardView themePresetCard = (MaterialCardView) rootView;

      id = R.id.theme_preset_description;
      MyTextView themePresetDescription = ViewBindings.findChildViewById(rootView, id);
      if (themePresetDescription == null) {
        break missingId;
      }

      id = R.id.theme_preset_name;
      MyTextView themePresetName = ViewBindings.findChildViewById(rootView, id);
      if (themePresetName == null) {
        break missingId;
      }

      id = R.id.theme_preset_preview;
      // The generic findChildViewById returns the type expected by the assignment. A view with
      // this id but another class fails with ClassCastException, not the missing-view message.
      LinearLayout themePresetPreview = ViewBindings.findChildViewById(rootView, id);
      if (themePresetPreview == null) {
        break missingId;
      }

      id = R.id.theme_preset_radio;
      MyCompatRadioButton themePresetRadio = ViewBindings.findChildViewById(rootView, id);
      if (themePresetRadio == null) {
        break missingId;
      }

      return new ItemThemePresetRichBinding((MaterialCardView) rootView, themePresetAccent,
          themePresetBubbleReceived, themePresetBubbleSent, themePresetCard,
          themePresetDescription, themePresetName, themePresetPreview, themePresetRadio);
    }
    // For example, if every lookup before the radio succeeds, id still holds
    // R.id.theme_preset_radio, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
