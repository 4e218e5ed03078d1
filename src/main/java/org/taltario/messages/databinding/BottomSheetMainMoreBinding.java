/*
 * Gives typed access to a bottom sheet whose LinearLayout root holds five child LinearLayouts,
 * reached as moreAppearance, moreArchive, moreHelp, moreRecycleBin and moreSettings. inflate loads
 * the layout and passes the root to bind. bind finds each child by id, in a fixed order, and only
 * then builds an immutable binding; otherwise it throws, naming the first id it could not find.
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

import org.taltario.messages.R;

public final class BottomSheetMainMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreAppearance;

  @NonNull
  public final LinearLayout moreArchive;

  @NonNull
  public final LinearLayout moreHelp;

  @NonNull
  public final LinearLayout moreRecycleBin;

  @NonNull
  public final LinearLayout moreSettings;

  /**
   * Private, so instances come only from bind, which never passes a null view.
   */
  private BottomSheetMainMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreAppearance, @NonNull LinearLayout moreArchive,
      @NonNull LinearLayout moreHelp, @NonNull LinearLayout moreRecycleBin,
      @NonNull LinearLayout moreSettings) {
    this.rootView = rootView;
    this.moreAppearance = moreAppearance;
    this.moreArchive = moreArchive;
    this.moreHelp = moreHelp;
    this.moreRecycleBin = moreRecycleBin;
    this.moreSettings = moreSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMainMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachToRoot stays false, so the
    // inflated root, not the parent, comes back.
    View root = inflater.inflate(R.layout.bottom_sheet_main_more, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMainMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // The order sets what is reported: with both more_archive and more_settings absent, the loop
      // breaks at more_archive, the second lookup, and the message names only that id.
      id = R.id.more_appearance;
      LinearLayout moreAppearance = ViewBindings.findChildViewById(rootView, id);
      if (moreAppearance == null) {
        break missingId;
      }

      id = R.id.more_archive;
      LinearLayout moreArchive = ViewBindings.findChildViewById(rootView, id);
      if (moreArchive == null) {
        break missingId;
      }

      id = R.id.more_help;
      LinearLayout moreHelp = ViewBindings.findChildViewById(rootView, id);
      if (moreHelp == null) {
        break missingId;
      }

      id = R.id.more_recycle_bin;
      LinearLayout moreRecycleBin = ViewBindings.findChildViewById(rootView, id);
      if (moreRecycleBin == null) {
        break missingId;
      }

      id = R.id.more_settings;
      LinearLayout moreSettings = ViewBindings.findChildViewById(rootView, id);
      if (moreSettings == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new BottomSheetMainMoreBinding((LinearLayout) rootView, moreAppearance, moreArchive,
          moreHelp, moreRecycleBin, moreSettings);
    }
    // getResourceName yields the package:id/entry name of the id that failed, which is what the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
