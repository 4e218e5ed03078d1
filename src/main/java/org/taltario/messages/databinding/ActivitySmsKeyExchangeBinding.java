/*
 * Wraps the SMS key exchange screen: inflate builds the view tree from
 * R.layout.activity_sms_key_exchange, and bind finds the app bar, holder, QR image, scan button
 * and toolbar by ID and stores them in final fields. Callers can then use these fields without
 * repeated lookups. A binding is only created once every required view has been found, so none of
 * its public fields is null.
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

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyButton;
import org.taltario.messages.R;

public final class ActivitySmsKeyExchangeBinding implements ViewBinding {
  /**
   * The top-level view, returned by getRoot. bind casts the passed view to LinearLayout, so the
   * layout's root must be one, or the cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout smsKeyAppbar;

  @NonNull
  public final LinearLayout smsKeyHolder;

  @NonNull
  public final ImageView smsKeyQrImage;

  @NonNull
  public final MyButton smsKeyScan;

  @NonNull
  public final MaterialToolbar smsKeyToolbar;

  private ActivitySmsKeyExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout smsKeyAppbar, @NonNull LinearLayout smsKeyHolder,
      @NonNull ImageView smsKeyQrImage, @NonNull MyButton smsKeyScan,
      @NonNull MaterialToolbar smsKeyToolbar) {
    this.rootView = rootView;
    this.smsKeyAppbar = smsKeyAppbar;
    this.smsKeyHolder = smsKeyHolder;
    this.smsKeyQrImage = smsKeyQrImage;
    this.smsKeyScan = smsKeyScan;
    this.smsKeyToolbar = smsKeyToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsKeyExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsKeyExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false still lets the inflater build layout
    // parameters for that parent. Attaching is done separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sms_key_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsKeyExchangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before its lookup. The first null result breaks out of this
    // block with id naming that view, and no later view is searched.
    missingId: {
      id = R.id.sms_key_appbar;
      MyAppBarLayout smsKeyAppbar = ViewBindings.findChildViewById(rootView, id);
      if (smsKeyAppbar == null) {
        break missingId;
      }

      id = R.id.sms_key_holder;
      LinearLayout smsKeyHolder = ViewBindings.findChildViewById(rootView, id);
      if (smsKeyHolder == null) {
        break missingId;
      }

      id = R.id.sms_key_qr_image;
      ImageView smsKeyQrImage = ViewBindings.findChildViewById(rootView, id);
      if (smsKeyQrImage == null) {
        break missingId;
      }

      id = R.id.sms_key_scan;
      MyButton smsKeyScan = ViewBindings.findChildViewById(rootView, id);
      if (smsKeyScan == null) {
        break missingId;
      }

      id = R.id.sms_key_toolbar;
      MaterialToolbar smsKeyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (smsKeyToolbar == null) {
        break missingId;
      }

      return new ActivitySmsKeyExchangeBinding((LinearLayout) rootView, smsKeyAppbar, smsKeyHolder,
          smsKeyQrImage, smsKeyScan, smsKeyToolbar);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the exception
    // message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
