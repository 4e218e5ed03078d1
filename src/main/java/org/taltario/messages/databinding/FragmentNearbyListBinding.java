/*
 * Binds the nearby-list fragment layout, whose root is a MyRecyclerView. inflate builds it from
 * R.layout.fragment_nearby_list and bind wraps it, so the list field is the root itself.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.fossify.commons.views.MyRecyclerView;
import org.taltario.messages.R;

public final class FragmentNearbyListBinding implements ViewBinding {
  private final MyRecyclerView rootView;

  /**
   * Same object as rootView, because the list is the whole layout.
   */
  public final MyRecyclerView nearbyList;

  private FragmentNearbyListBinding(MyRecyclerView rootView, MyRecyclerView nearbyList) {
    this.rootView = rootView;
    this.nearbyList = nearbyList;
  }

  @Override
  public MyRecyclerView getRoot() {
    return rootView;
  }

  public static FragmentNearbyListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNearbyListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the list rather than the parent; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_nearby_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNearbyListBinding bind(View rootView) {
    // A null view fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MyRecyclerView.
    MyRecyclerView nearbyList = (MyRecyclerView) rootView;

    return new FragmentNearbyListBinding((MyRecyclerView) rootView, nearbyList);
  }
}
