/*
 * Wraps the import-messages dialog layout so callers reach its holder, two checkboxes and progress
 * bar through final fields instead of repeated lookups. Both inflate methods build the tree from
 * R.layout.dialog_import_messages and hand its root to bind. bind finds each child by id and
 * builds the instance. A layout lacking any expected id fails inside bind rather than at first
 * use.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.fossify.commons.views.MyAppCompatCheckbox;
import org.taltario.messages.R;

public final class DialogImportMessagesBinding implements ViewBinding {
  private final ScrollView rootView;

  public final LinearLayout importMessagesHolder;

  /**
   * Holds the same object as rootView: bind assigns the root itself here instead of looking up a
   * child.
   */
  public final ScrollView importMessagesScrollview;

  public final MyAppCompatCheckbox importMmsCheckbox;

  public final LinearProgressIndicator importProgress;

  public final MyAppCompatCheckbox importSmsCheckbox;

  private DialogImportMessagesBinding(ScrollView rootView, LinearLayout importMessagesHolder,
      ScrollView importMessagesScrollview, MyAppCompatCheckbox importMmsCheckbox,
      LinearProgressIndicator importProgress, MyAppCompatCheckbox importSmsCheckbox) {
    this.rootView = rootView;
    this.importMessagesHolder = importMessagesHolder;
    this.importMessagesScrollview = importMessagesScrollview;
    this.importMmsCheckbox = importMmsCheckbox;
    this.importProgress = importProgress;
    this.importSmsCheckbox = importSmsCheckbox;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static DialogImportMessagesBinding inflate(LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  public static DialogImportMessagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, so bind always
    // receives the dialog's own root; adding afterwards gives the attached case. attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_import_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogImportMessagesBinding bind(View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in field order and stop at the first missing view, and id still holds that
    // view's id for the message. For example, a layout lacking import_progress reports that
    // resource name even though the holder and MMS checkbox were found.
    missingId: {
      id = R.id.import_messages_holder;
      LinearLayout importMessagesHolder = ViewBindings.findChildViewById(rootView, id);
      if (importMessagesHolder == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView.
      ScrollView importMessagesScrollview = (ScrollView) rootView;

      id = R.id.import_mms_checkbox;
      MyAppCompatCheckbox importMmsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (importMmsCheckbox == null) {
        break missingId;
      }

      id = R.id.import_progress;
      LinearProgressIndicator importProgress = ViewBindings.findChildViewById(rootView, id);
      if (importProgress == null) {
        break missingId;
      }

      id = R.id.import_sms_checkbox;
      MyAppCompatCheckbox importSmsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (importSmsCheckbox == null) {
        break missingId;
      }

      return new DialogImportMessagesBinding((ScrollView) rootView, importMessagesHolder,
          importMessagesScrollview, importMmsCheckbox, importProgress, importSmsCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
