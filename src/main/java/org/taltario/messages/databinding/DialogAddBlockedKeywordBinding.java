/*
 * Binds the add-blocked-keyword dialog layout: a RelativeLayout root, plus a MyTextInputLayout and
 * a TextInputEditText found beneath it. bind looks up only those two by id. The root itself fills
 * dialogHolder, so dialogHolder and getRoot return the same view. inflate loads the layout and
 * passes its root to bind, which throws if either child is missing.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import org.fossify.commons.views.MyTextInputLayout;
import org.taltario.messages.R;

public final class DialogAddBlockedKeywordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText addBlockedKeywordEdittext;

  @NonNull
  public final MyTextInputLayout addBlockedKeywordHint;

  /**
   * Same object as rootView, since bind assigns both from the root it was given.
   */
  @NonNull
  public final RelativeLayout dialogHolder;

  private DialogAddBlockedKeywordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText addBlockedKeywordEdittext,
      @NonNull MyTextInputLayout addBlockedKeywordHint, @NonNull RelativeLayout dialogHolder) {
    this.rootView = rootView;
    this.addBlockedKeywordEdittext = addBlockedKeywordEdittext;
    this.addBlockedKeywordHint = addBlockedKeywordHint;
    this.dialogHolder = dialogHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBlockedKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBlockedKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_blocked_keyword, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBlockedKeywordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // The edit text is checked first; if both children are absent, the message names
      // add_blocked_keyword_edittext.
      id = R.id.add_blocked_keyword_edittext;
      TextInputEditText addBlockedKeywordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (addBlockedKeywordEdittext == null) {
        break missingId;
      }

      id = R.id.add_blocked_keyword_hint;
      MyTextInputLayout addBlockedKeywordHint = ViewBindings.findChildViewById(rootView, id);
      if (addBlockedKeywordHint == null) {
        break missingId;
      }

      // The root is the view that carries this id; findChildViewById never matches the root, so it
      // is cast here instead of looked up and can never take the missing-id path.
      RelativeLayout dialogHolder = (RelativeLayout) rootView;

      return new DialogAddBlockedKeywordBinding((RelativeLayout) rootView,
          addBlockedKeywordEdittext, addBlockedKeywordHint, dialogHolder);
    }
    // The name comes from whichever of the two lookups set id last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
