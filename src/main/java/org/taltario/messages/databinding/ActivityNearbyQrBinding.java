/*
 * Binds the QR pairing layout: an image view, a scan button, a manual address field with a connect
 * button, and an app bar with its toolbar. Both inflate methods create the layout and pass its
 * root to bind. Bind checks all six ids in order and builds the binding only if each one is found,
 * so the fields never hold null. If any id is absent, bind throws and reports the first one that
 * was missing.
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
import org.fossify.commons.views.MyEditText;
import org.taltario.messages.R;

public final class ActivityNearbyQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButton nearbyManualConnect;

  @NonNull
  public final MyEditText nearbyManualIp;

  @NonNull
  public final MyAppBarLayout nearbyQrAppbar;

  @NonNull
  public final ImageView nearbyQrImage;

  @NonNull
  public final MyButton nearbyQrScan;

  @NonNull
  public final MaterialToolbar nearbyQrToolbar;

  /**
   * The constructor is private, so instances come only from bind, after all six views have been
   * resolved.
   */
  private ActivityNearbyQrBinding(@NonNull LinearLayout rootView,
      @NonNull MyButton nearbyManualConnect, @NonNull MyEditText nearbyManualIp,
      @NonNull MyAppBarLayout nearbyQrAppbar, @NonNull ImageView nearbyQrImage,
      @NonNull MyButton nearbyQrScan, @NonNull MaterialToolbar nearbyQrToolbar) {
    this.rootView = rootView;
    this.nearbyManualConnect = nearbyManualConnect;
    this.nearbyManualIp = nearbyManualIp;
    this.nearbyQrAppbar = nearbyQrAppbar;
    this.nearbyQrImage = nearbyQrImage;
    this.nearbyQrScan = nearbyQrScan;
    this.nearbyQrToolbar = nearbyQrToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearbyQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearbyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so this call returns the layout's own root even when a parent is
    // given; addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_nearby_qr, parent, false);
    // Requesting attach with a null parent fails in addView, so true is only valid together with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearbyQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.nearby_manual_connect;
      MyButton nearbyManualConnect = ViewBindings.findChildViewById(rootView, id);
      if (nearbyManualConnect == null) {
        break missingId;
      }

      id = R.id.nearby_manual_ip;
      MyEditText nearbyManualIp = ViewBindings.findChildViewById(rootView, id);
      if (nearbyManualIp == null) {
        break missingId;
      }

      id = R.id.nearby_qr_appbar;
      MyAppBarLayout nearbyQrAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyQrAppbar == null) {
        break missingId;
      }

      id = R.id.nearby_qr_image;
      // This is a plain ImageView rather than a library view; if the layout declares a different
      // class for this id, the assignment cast throws instead of returning null.
      ImageView nearbyQrImage = ViewBindings.findChildViewById(rootView, id);
      if (nearbyQrImage == null) {
        break missingId;
      }

      id = R.id.nearby_qr_scan;
      MyButton nearbyQrScan = ViewBindings.findChildViewById(rootView, id);
      if (nearbyQrScan == null) {
        break missingId;
      }

      id = R.id.nearby_qr_toolbar;
      MaterialToolbar nearbyQrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyQrToolbar == null) {
        break missingId;
      }

      // The layout root is cast to LinearLayout, so changing the root element's type in the layout
      // breaks bind at this point.
      return new ActivityNearbyQrBinding((LinearLayout) rootView, nearbyManualConnect, nearbyManualIp,
          nearbyQrAppbar, nearbyQrImage, nearbyQrScan, nearbyQrToolbar);
    }
    // For example, a layout that has the manual address field but no connect button leaves id at
    // R.id.nearby_manual_connect, since that check runs first, and the message shows that entry's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
