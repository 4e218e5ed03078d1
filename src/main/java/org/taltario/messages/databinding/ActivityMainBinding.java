/*
 * Gives typed access to the main screen layout through one immutable object: twenty view fields
 * plus the root. inflate creates the layout and passes it to bind, which can also be used on a
 * root inflated elsewhere. bind looks up nineteen children by id in a fixed order and throws on
 * the first one missing. The root must be a CoordinatorLayout and also fills the mainCoordinator
 * field, so that field and getRoot refer to the same view.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;

import org.fossify.commons.views.MyFloatingActionButton;
import org.fossify.commons.views.MyRecyclerView;
import org.fossify.commons.views.MySearchMenu;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as mainCoordinator; both are assigned from the root passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyFloatingActionButton conversationsFab;

  @NonNull
  public final RecyclerViewFastScroller conversationsFastscroller;

  @NonNull
  public final MyRecyclerView conversationsList;

  @NonNull
  public final LinearProgressIndicator conversationsProgressBar;

  @NonNull
  public final BottomNavigationView mainBottomNav;

  /**
   * Not found by id lookup: bind assigns the root view itself, so this always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout mainCoordinator;

  /**
   * Found among the root's descendants, so it is a different CoordinatorLayout from
   * mainCoordinator even though both have the same type.
   */
  @NonNull
  public final CoordinatorLayout mainCoordinatorWrapper;

  @NonNull
  public final RelativeLayout mainHolder;

  @NonNull
  public final MySearchMenu mainMenu;

  @NonNull
  public final RelativeLayout mainNestedScrollview;

  @NonNull
  public final MyTextView nearbyInboxLabel;

  @NonNull
  public final MyRecyclerView nearbyInboxList;

  @NonNull
  public final MyTextView nearbyInboxSeeAll;

  @NonNull
  public final LinearLayout nearbyInboxStrip;

  @NonNull
  public final MyTextView noConversationsPlaceholder;

  @NonNull
  public final MyTextView noConversationsPlaceholder2;

  @NonNull
  public final RelativeLayout searchHolder;

  @NonNull
  public final MyTextView searchPlaceholder;

  @NonNull
  public final MyTextView searchPlaceholder2;

  @NonNull
  public final MyRecyclerView searchResultsList;

  /**
   * Private so that every instance comes from bind with all views already resolved and non-null.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyFloatingActionButton conversationsFab,
      @NonNull RecyclerViewFastScroller conversationsFastscroller,
      @NonNull MyRecyclerView conversationsList,
      @NonNull LinearProgressIndicator conversationsProgressBar,
      @NonNull BottomNavigationView mainBottomNav, @NonNull CoordinatorLayout mainCoordinator,
      @NonNull CoordinatorLayout mainCoordinatorWrapper, @NonNull RelativeLayout mainHolder,
      @NonNull MySearchMenu mainMenu, @NonNull RelativeLayout mainNestedScrollview,
      @NonNull MyTextView nearbyInboxLabel, @NonNull MyRecyclerView nearbyInboxList,
      @NonNull MyTextView nearbyInboxSeeAll, @NonNull LinearLayout nearbyInboxStrip,
      @NonNull MyTextView noConversationsPlaceholder,
      @NonNull MyTextView noConversationsPlaceholder2, @NonNull RelativeLayout searchHolder,
      @NonNull MyTextView searchPlaceholder, @NonNull MyTextView searchPlaceholder2,
      @NonNull MyRecyclerView searchResultsList) {
    this.rootView = rootView;
    this.conversationsFab = conversationsFab;
    this.conversationsFastscroller = conversationsFastscroller;
    this.conversationsList = conversationsList;
    this.conversationsProgressBar = conversationsProgressBar;
    this.mainBottomNav = mainBottomNav;
    this.mainCoordinator = mainCoordinator;
    this.mainCoordinatorWrapper = mainCoordinatorWrapper;
    this.mainHolder = mainHolder;
    this.mainMenu = mainMenu;
    this.mainNestedScrollview = mainNestedScrollview;
    this.nearbyInboxLabel = nearbyInboxLabel;
    this.nearbyInboxList = nearbyInboxList;
    this.nearbyInboxSeeAll = nearbyInboxSeeAll;
    this.nearbyInboxStrip = nearbyInboxStrip;
    this.noConversationsPlaceholder = noConversationsPlaceholder;
    this.noConversationsPlaceholder2 = noConversationsPlaceholder2;
    this.searchHolder = searchHolder;
    this.searchPlaceholder = searchPlaceholder;
    this.searchPlaceholder2 = searchPlaceholder2;
    this.searchResultsList = searchResultsList;
  }

  /**
   * Returns the concrete CoordinatorLayout type, letting callers use coordinator features on the
   * root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the XML root are not resolved against a
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root, not the parent, which
    // is what bind expects. A given parent still provides the layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attachment happens manually, which requires a non-null parent whenever attachToParent is
    // true; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view. Lookups stop at the first absent view: if both no_conversations_placeholder and
    // search_results_list are missing, only no_conversations_placeholder is reported.
    missingId: {
      id = R.id.conversations_fab;
      MyFloatingActionButton conversationsFab = ViewBindings.findChildViewById(rootView, id);
      if (conversationsFab == null) {
        break missingId;
      }

      id = R.id.conversations_fastscroller;
      RecyclerViewFastScroller conversationsFastscroller = ViewBindings.findChildViewById(rootView, id);
      if (conversationsFastscroller == null) {
        break missingId;
      }

      id = R.id.conversations_list;
      MyRecyclerView conversationsList = ViewBindings.findChildViewById(rootView, id);
      if (conversationsList == null) {
        break missingId;
      }

      id = R.id.conversations_progress_bar;
      LinearProgressIndicator conversationsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (conversationsProgressBar == null) {
        break missingId;
      }

      id = R.id.main_bottom_nav;
      BottomNavigationView mainBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNav == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because findChildViewById only looks
      // below the view it is given. This cast runs before the later lookups, so a root of the
      // wrong type fails with ClassCastException even if later ids are also missing.
      CoordinatorLayout mainCoordinator = (CoordinatorLayout) rootView;

      id = R.id.main_coordinator_wrapper;
      CoordinatorLayout mainCoordinatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mainCoordinatorWrapper == null) {
        break missingId;
      }

      id = R.id.main_holder;
      RelativeLayout mainHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainHolder == null) {
        break missingId;
      }

      id = R.id.main_menu;
      MySearchMenu mainMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.main_nested_scrollview;
      RelativeLayout mainNestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mainNestedScrollview == null) {
        break missingId;
      }

      id = R.id.nearby_inbox_label;
      MyTextView nearbyInboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (nearbyInboxLabel == null) {
        break missingId;
      }

      id = R.id.nearby_inbox_list;
      MyRecyclerView nearbyInboxList = ViewBindings.findChildViewById(rootView, id);
      if (nearbyInboxList == null) {
        break missingId;
      }

      id = R.id.nearby_inbox_see_all;
      MyTextView nearbyInboxSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (nearbyInboxSeeAll == null) {
        break missingId;
      }

      id = R.id.nearby_inbox_strip;
      LinearLayout nearbyInboxStrip = ViewBindings.findChildViewById(rootView, id);
      if (nearbyInboxStrip == null) {
        break missingId;
      }

      id = R.id.no_conversations_placeholder;
      MyTextView noConversationsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noConversationsPlaceholder == null) {
        break missingId;
      }

      id = R.id.no_conversations_placeholder_2;
      MyTextView noConversationsPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (noConversationsPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.search_holder;
      RelativeLayout searchHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchHolder == null) {
        break missingId;
      }

      id = R.id.search_placeholder;
      MyTextView searchPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceholder == null) {
        break missingId;
      }

      id = R.id.search_placeholder_2;
      MyTextView searchPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.search_results_list;
      MyRecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; rootView is cast again here, but it is
      // the same object already held as mainCoordinator.
      return new ActivityMainBinding((CoordinatorLayout) rootView, conversationsFab,
          conversationsFastscroller, conversationsList, conversationsProgressBar, mainBottomNav,
          mainCoordinator, mainCoordinatorWrapper, mainHolder, mainMenu, mainNestedScrollview,
          nearbyInboxLabel, nearbyInboxList, nearbyInboxSeeAll, nearbyInboxStrip,
          noConversationsPlaceholder, noConversationsPlaceholder2, searchHolder, searchPlaceholder,
          searchPlaceholder2, searchResultsList);
    }
    // getResourceName converts the numeric id into its package:id/entry name, so the exception
    // message names the missing layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
