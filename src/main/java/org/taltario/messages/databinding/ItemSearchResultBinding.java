/*
 * Binds the item_search_result layout to its date, snippet and title text views and its image
 * view, and exposes the ConstraintLayout root a second time as searchResultHolder. bind searches
 * for the four children in field order and gives up at the first one absent. Only the constructor,
 * reached after all four succeed, fills the fields, so none is ever null.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchResultDate;

  @NonNull
  public final ConstraintLayout searchResultHolder;

  @NonNull
  public final ImageView searchResultImage;

  @NonNull
  public final TextView searchResultSnippet;

  @NonNull
  public final TextView searchResultTitle;

  private ItemSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchResultDate, @NonNull ConstraintLayout searchResultHolder,
      @NonNull ImageView searchResultImage, @NonNull TextView searchResultSnippet,
      @NonNull TextView searchResultTitle) {
    this.rootView = rootView;
    this.searchResultDate = searchResultDate;
    this.searchResultHolder = searchResultHolder;
    this.searchResultImage = searchResultImage;
    this.searchResultSnippet = searchResultSnippet;
    this.searchResultTitle = searchResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it names the one that failed. If the
    // image and the title are both absent, the error reports search_result_image because it is
    // searched first.
    missingId: {
      id = R.id.search_result_date;
      TextView searchResultDate = ViewBindings.findChildViewById(rootView, id);
      if (searchResultDate == null) {
        break missingId;
      }

      // The holder is the root itself, so it needs no lookup and cannot be missing.
      // searchResultHolder and getRoot() therefore return the same object, and a change made
      // through one shows through the other.
      ConstraintLayout searchResultHolder = (ConstraintLayout) rootView;

      id = R.id.search_result_image;
      ImageView searchResultImage = ViewBindings.findChildViewById(rootView, id);
      if (searchResultImage == null) {
        break missingId;
      }

      id = R.id.search_result_snippet;
      TextView searchResultSnippet = ViewBindings.findChildViewById(rootView, id);
      if (searchResultSnippet == null) {
        break missingId;
      }

      id = R.id.search_result_title;
      TextView searchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout twice, once for the holder and once here. The first
      // cast already throws a ClassCastException if the layout's root has another type.
      return new ItemSearchResultBinding((ConstraintLayout) rootView, searchResultDate,
          searchResultHolder, searchResultImage, searchResultSnippet, searchResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
