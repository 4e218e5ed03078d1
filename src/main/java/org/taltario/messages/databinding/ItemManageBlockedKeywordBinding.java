/*
 * Binds a blocked-keyword list row, rooted in a RelativeLayout, to fields for its title, an
 * overflow menu icon and an overflowMenuAnchor view. bind takes the root as the holder field and
 * finds the other three children by id. It creates the binding only when all are present and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ItemManageBlockedKeywordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout as getRoot, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout manageBlockedKeywordHolder;

  @NonNull
  public final MyTextView manageBlockedKeywordTitle;

  /**
   * Typed as a plain View, so the layout may use any view class for this id without breaking the
   * lookup.
   */
  @NonNull
  public final View overflowMenuAnchor;

  @NonNull
  public final ImageView overflowMenuIcon;

  private ItemManageBlockedKeywordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout manageBlockedKeywordHolder,
      @NonNull MyTextView manageBlockedKeywordTitle, @NonNull View overflowMenuAnchor,
      @NonNull ImageView overflowMenuIcon) {
    this.rootView = rootView;
    this.manageBlockedKeywordHolder = manageBlockedKeywordHolder;
    this.manageBlockedKeywordTitle = manageBlockedKeywordTitle;
    this.overflowMenuAnchor = overflowMenuAnchor;
    this.overflowMenuIcon = overflowMenuIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageBlockedKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; callers that add the row to a container later
    // get that container's params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageBlockedKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manage_blocked_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageBlockedKeywordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // This cast runs before id is first set, so a non-RelativeLayout root throws
      // ClassCastException here and the missing-view message is never built.
      RelativeLayout manageBlockedKeywordHolder = (RelativeLayout) rootView;

      id = R.id.manage_blocked_keyword_title;
      MyTextView manageBlockedKeywordTitle = ViewBindings.findChildViewById(rootView, id);
      if (manageBlockedKeywordTitle == null) {
        break missingId;
      }

      // If the title is present but the anchor is missing, id now holds overflow_menu_anchor, and
      // that is the name reported after the break.
      id = R.id.overflow_menu_anchor;
      View overflowMenuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenuAnchor == null) {
        break missingId;
      }

      id = R.id.overflow_menu_icon;
      ImageView overflowMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenuIcon == null) {
        break missingId;
      }

      return new ItemManageBlockedKeywordBinding((RelativeLayout) rootView,
          manageBlockedKeywordHolder, manageBlockedKeywordTitle, overflowMenuAnchor,
          overflowMenuIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
