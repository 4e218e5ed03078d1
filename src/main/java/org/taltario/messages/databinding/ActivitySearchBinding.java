/*
 * Binds the activity_search layout to eight typed fields for its required views. inflate inflates
 * the layout and passes its root to bind. bind looks up each view in a fixed order and, on the
 * first id it cannot find, throws a NullPointerException naming that id. Otherwise it passes all
 * of them, with the root cast to LinearLayout, to the private constructor, whose fields then stay
 * fixed.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyEditText;
import org.fossify.commons.views.MyRecyclerView;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout searchAppbar;

  @NonNull
  public final ChipGroup searchFilterChips;

  @NonNull
  public final MyTextView searchPlaceholder;

  @NonNull
  public final MyEditText searchQuery;

  @NonNull
  public final MyTextView searchRecentLabel;

  @NonNull
  public final MyRecyclerView searchResultsList;

  @NonNull
  public final MaterialToolbar searchToolbar;

  @NonNull
  public final ImageView searchVoice;

  /**
   * Only bind calls this, and only once every lookup has returned a view, so no field of a binding
   * is ever null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout searchAppbar, @NonNull ChipGroup searchFilterChips,
      @NonNull MyTextView searchPlaceholder, @NonNull MyEditText searchQuery,
      @NonNull MyTextView searchRecentLabel, @NonNull MyRecyclerView searchResultsList,
      @NonNull MaterialToolbar searchToolbar, @NonNull ImageView searchVoice) {
    this.rootView = rootView;
    this.searchAppbar = searchAppbar;
    this.searchFilterChips = searchFilterChips;
    this.searchPlaceholder = searchPlaceholder;
    this.searchQuery = searchQuery;
    this.searchRecentLabel = searchRecentLabel;
    this.searchResultsList = searchResultsList;
    this.searchToolbar = searchToolbar;
    this.searchVoice = searchVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's own root and not the parent, while the
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The checks follow the listed id order; if search_query and search_voice are both absent,
    // only search_query is reported, because the block is left before search_voice is looked up.
    missingId: {
      id = R.id.search_appbar;
      MyAppBarLayout searchAppbar = ViewBindings.findChildViewById(rootView, id);
      if (searchAppbar == null) {
        break missingId;
      }

      id = R.id.search_filter_chips;
      ChipGroup searchFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterChips == null) {
        break missingId;
      }

      id = R.id.search_placeholder;
      MyTextView searchPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceholder == null) {
        break missingId;
      }

      id = R.id.search_query;
      MyEditText searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      id = R.id.search_recent_label;
      MyTextView searchRecentLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentLabel == null) {
        break missingId;
      }

      id = R.id.search_results_list;
      MyRecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      MaterialToolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.search_voice;
      ImageView searchVoice = ViewBindings.findChildViewById(rootView, id);
      if (searchVoice == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here,
      // after all the lookups have passed.
      return new ActivitySearchBinding((LinearLayout) rootView, searchAppbar, searchFilterChips,
          searchPlaceholder, searchQuery, searchRecentLabel, searchResultsList, searchToolbar,
          searchVoice);
    }
    // Turns the failed int id into its full name of the form package:type/entry, such as one
    // ending in id/search_voice, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
