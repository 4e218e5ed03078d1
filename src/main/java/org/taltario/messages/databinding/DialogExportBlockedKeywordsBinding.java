/*
 * Binds the export-blocked-keywords dialog: a ScrollView root, exposed again as
 * exportBlockedKeywordsWrapper. Beneath it sit five descendants: a LinearLayout, two MyTextViews,
 * a MyTextInputLayout and a TextInputEditText. bind looks these up in a fixed order and throws on
 * the first absent id; only when all five are found does it cast the root and build the binding.
 * inflate loads the layout and delegates to bind.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import org.fossify.commons.views.MyTextInputLayout;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class DialogExportBlockedKeywordsBinding implements ViewBinding {
  /**
   * Holds the ScrollView root; bind stores the same view in exportBlockedKeywordsWrapper, so both
   * fields refer to one object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText exportBlockedKeywordsFilename;

  @NonNull
  public final MyTextView exportBlockedKeywordsFolder;

  @NonNull
  public final MyTextView exportBlockedKeywordsFolderLabel;

  @NonNull
  public final MyTextInputLayout exportBlockedKeywordsHint;

  @NonNull
  public final LinearLayout exportBlockedKeywordsHolder;

  /**
   * Not looked up by id: findChildViewById skips the root, so bind fills this field by casting the
   * root instead.
   */
  @NonNull
  public final ScrollView exportBlockedKeywordsWrapper;

  /**
   * Private; only bind calls it, and only with views that have passed the null checks.
   */
  private DialogExportBlockedKeywordsBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText exportBlockedKeywordsFilename,
      @NonNull MyTextView exportBlockedKeywordsFolder,
      @NonNull MyTextView exportBlockedKeywordsFolderLabel,
      @NonNull MyTextInputLayout exportBlockedKeywordsHint,
      @NonNull LinearLayout exportBlockedKeywordsHolder,
      @NonNull ScrollView exportBlockedKeywordsWrapper) {
    this.rootView = rootView;
    this.exportBlockedKeywordsFilename = exportBlockedKeywordsFilename;
    this.exportBlockedKeywordsFolder = exportBlockedKeywordsFolder;
    this.exportBlockedKeywordsFolderLabel = exportBlockedKeywordsFolderLabel;
    this.exportBlockedKeywordsHint = exportBlockedKeywordsHint;
    this.exportBlockedKeywordsHolder = exportBlockedKeywordsHolder;
    this.exportBlockedKeywordsWrapper = exportBlockedKeywordsWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBlockedKeywordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBlockedKeywordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching, if asked for, happens
    // explicitly afterwards.
    View root = inflater.inflate(R.layout.dialog_export_blocked_keywords, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBlockedKeywordsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // The filename field is checked first, so a layout missing both it and the holder reports
      // export_blocked_keywords_filename.
      id = R.id.export_blocked_keywords_filename;
      TextInputEditText exportBlockedKeywordsFilename = ViewBindings.findChildViewById(rootView, id);
      if (exportBlockedKeywordsFilename == null) {
        break missingId;
      }

      id = R.id.export_blocked_keywords_folder;
      MyTextView exportBlockedKeywordsFolder = ViewBindings.findChildViewById(rootView, id);
      if (exportBlockedKeywordsFolder == null) {
        break missingId;
      }

      id = R.id.export_blocked_keywords_folder_label;
      MyTextView exportBlockedKeywordsFolderLabel = ViewBindings.findChildViewById(rootView, id);
      if (exportBlockedKeywordsFolderLabel == null) {
        break missingId;
      }

      id = R.id.export_blocked_keywords_hint;
      MyTextInputLayout exportBlockedKeywordsHint = ViewBindings.findChildViewById(rootView, id);
      if (exportBlockedKeywordsHint == null) {
        break missingId;
      }

      // The last id lookup: if it fails, id still holds export_blocked_keywords_holder when the
      // exception is built.
      id = R.id.export_blocked_keywords_holder;
      LinearLayout exportBlockedKeywordsHolder = ViewBindings.findChildViewById(rootView, id);
      if (exportBlockedKeywordsHolder == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root missing a child fails first with the
      // NullPointerException below; a root with all five children but of the wrong class fails
      // here with ClassCastException.
      ScrollView exportBlockedKeywordsWrapper = (ScrollView) rootView;

      return new DialogExportBlockedKeywordsBinding((ScrollView) rootView,
          exportBlockedKeywordsFilename, exportBlockedKeywordsFolder,
          exportBlockedKeywordsFolderLabel, exportBlockedKeywordsHint, exportBlockedKeywordsHolder,
          exportBlockedKeywordsWrapper);
    }
    // getResourceName turns the id kept from the failed lookup into its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
