/*
 * Maps the item_thread_date_time layout to typed fields: a date-time label, the holder, and a SIM
 * icon and number. bind finds each child by id in declaration order and returns a binding only
 * when all are present; otherwise it throws with the resource name of the first one missing. Both
 * inflate overloads build the view tree and then call bind.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.taltario.messages.R;

public final class ItemThreadDateTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView threadDateTime;

  /**
   * The holder is the root itself, so this field and rootView point to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout threadDateTimeHolder;

  @NonNull
  public final ImageView threadSimIcon;

  @NonNull
  public final TextView threadSimNumber;

  private ItemThreadDateTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView threadDateTime, @NonNull RelativeLayout threadDateTimeHolder,
      @NonNull ImageView threadSimIcon, @NonNull TextView threadSimNumber) {
    this.rootView = rootView;
    this.threadDateTime = threadDateTime;
    this.threadDateTimeHolder = threadDateTimeHolder;
    this.threadSimIcon = threadSimIcon;
    this.threadSimNumber = threadSimNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreadDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreadDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching happens in the addView below, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_thread_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreadDateTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is written before each search so that, after a break, the exception below can name
      // the view that was not found.
      id = R.id.thread_date_time;
      TextView threadDateTime = ViewBindings.findChildViewById(rootView, id);
      if (threadDateTime == null) {
        break missingId;
      }

      // The cast comes after the date-time lookup, so a root of the wrong class that lacks that
      // child throws NullPointerException, not ClassCastException.
      RelativeLayout threadDateTimeHolder = (RelativeLayout) rootView;

      id = R.id.thread_sim_icon;
      ImageView threadSimIcon = ViewBindings.findChildViewById(rootView, id);
      if (threadSimIcon == null) {
        break missingId;
      }

      id = R.id.thread_sim_number;
      TextView threadSimNumber = ViewBindings.findChildViewById(rootView, id);
      if (threadSimNumber == null) {
        break missingId;
      }

      return new ItemThreadDateTimeBinding((RelativeLayout) rootView, threadDateTime,
          threadDateTimeHolder, threadSimIcon, threadSimNumber);
    }
    // For example, with the date-time view and the SIM icon present but no SIM number, id holds
    // R.id.thread_sim_number here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
