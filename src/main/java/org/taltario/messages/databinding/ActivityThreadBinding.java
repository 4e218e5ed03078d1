/*
 * Binds the conversation thread screen: inflate builds the tree from R.layout.activity_thread, and
 * bind finds seventeen views by ID and keeps them, with the root, in public final fields. Two of
 * the found views are roots of included layouts. bind wraps each of them in its own binding class
 * instead of exposing the bare view. The coordinator field is not looked up; it is the root view
 * itself, cast to CoordinatorLayout. bind either returns a binding whose fields are all non-null
 * or throws, and a missing ID produces an exception that names it.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyAutoCompleteTextView;
import org.fossify.commons.views.MyFloatingActionButton;
import org.fossify.commons.views.MyRecyclerView;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityThreadBinding implements ViewBinding {
  /**
   * Holds the same object as threadCoordinator, because bind fills both from the one root view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyAutoCompleteTextView addContactOrNumber;

  @NonNull
  public final ImageView confirmInsertedNumber;

  @NonNull
  public final ImageView confirmManageContacts;

  /**
   * Binding for the included send-message layout, built by passing the view found under
   * R.id.message_holder to LayoutThreadSendMessageHolderBinding.bind. Views inside the include are
   * reached through this object's fields, not through this class.
   */
  @NonNull
  public final LayoutThreadSendMessageHolderBinding messageHolder;

  @NonNull
  public final MyTextView recipientBarHint;

  @NonNull
  public final MyTextView recipientDoneText;

  @NonNull
  public final LinearLayout recipientInputRow;

  @NonNull
  public final MyFloatingActionButton scrollToBottomFab;

  @NonNull
  public final LinearLayout selectedContacts;

  @NonNull
  public final LinearLayout selectedContactsRow;

  /**
   * Binding for the included short code info layout, built from the view found under
   * R.id.short_code_holder in the same way as messageHolder.
   */
  @NonNull
  public final LayoutInvalidShortCodeInfoBinding shortCodeHolder;

  @NonNull
  public final LinearLayout threadAddContacts;

  @NonNull
  public final MyAppBarLayout threadAppbar;

  /**
   * The root view under its layout ID name, not found by a search. It is identical to what getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout threadCoordinator;

  @NonNull
  public final ConstraintLayout threadHolder;

  @NonNull
  public final RecyclerViewFastScroller threadMessagesFastscroller;

  @NonNull
  public final MyRecyclerView threadMessagesList;

  @NonNull
  public final MaterialToolbar threadToolbar;

  private ActivityThreadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyAutoCompleteTextView addContactOrNumber,
      @NonNull ImageView confirmInsertedNumber, @NonNull ImageView confirmManageContacts,
      @NonNull LayoutThreadSendMessageHolderBinding messageHolder,
      @NonNull MyTextView recipientBarHint, @NonNull MyTextView recipientDoneText,
      @NonNull LinearLayout recipientInputRow, @NonNull MyFloatingActionButton scrollToBottomFab,
      @NonNull LinearLayout selectedContacts, @NonNull LinearLayout selectedContactsRow,
      @NonNull LayoutInvalidShortCodeInfoBinding shortCodeHolder,
      @NonNull LinearLayout threadAddContacts, @NonNull MyAppBarLayout threadAppbar,
      @NonNull CoordinatorLayout threadCoordinator, @NonNull ConstraintLayout threadHolder,
      @NonNull RecyclerViewFastScroller threadMessagesFastscroller,
      @NonNull MyRecyclerView threadMessagesList, @NonNull MaterialToolbar threadToolbar) {
    this.rootView = rootView;
    this.addContactOrNumber = addContactOrNumber;
    this.confirmInsertedNumber = confirmInsertedNumber;
    this.confirmManageContacts = confirmManageContacts;
    this.messageHolder = messageHolder;
    this.recipientBarHint = recipientBarHint;
    this.recipientDoneText = recipientDoneText;
    this.recipientInputRow = recipientInputRow;
    this.scrollToBottomFab = scrollToBottomFab;
    this.selectedContacts = selectedContacts;
    this.selectedContactsRow = selectedContactsRow;
    this.shortCodeHolder = shortCodeHolder;
    this.threadAddContacts = threadAddContacts;
    this.threadAppbar = threadAppbar;
    this.threadCoordinator = threadCoordinator;
    this.threadHolder = threadHolder;
    this.threadMessagesFastscroller = threadMessagesFastscroller;
    this.threadMessagesList = threadMessagesList;
    this.threadToolbar = threadToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the parent only supplies layout parameters. It is
    // then added by hand when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in this fixed order, and id is set before each one. When a lookup returns
    // null, the break skips every later lookup and leaves id naming the view that was missing, for
    // use after this block.
    missingId: {
      id = R.id.add_contact_or_number;
      MyAutoCompleteTextView addContactOrNumber = ViewBindings.findChildViewById(rootView, id);
      if (addContactOrNumber == null) {
        break missingId;
      }

      id = R.id.confirm_inserted_number;
      ImageView confirmInsertedNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmInsertedNumber == null) {
        break missingId;
      }

      id = R.id.confirm_manage_contacts;
      ImageView confirmManageContacts = ViewBindings.findChildViewById(rootView, id);
      if (confirmManageContacts == null) {
        break missingId;
      }

      id = R.id.message_holder;
      View messageHolder = ViewBindings.findChildViewById(rootView, id);
      if (messageHolder == null) {
        break missingId;
      }
      // The found view only proves the include exists. This nested bind checks the views inside it
      // and can throw its own exception for a missing inner view before any later ID in this
      // method is checked.
      LayoutThreadSendMessageHolderBinding messageHolderBinding = LayoutThreadSendMessageHolderBinding.bind(messageHolder);

      id = R.id.recipient_bar_hint;
      MyTextView recipientBarHint = ViewBindings.findChildViewById(rootView, id);
      if (recipientBarHint == null) {
        break missingId;
      }

      id = R.id.recipient_done_text;
      MyTextView recipientDoneText = ViewBindings.findChildViewById(rootView, id);
      if (recipientDoneText == null) {
        break missingId;
      }

      id = R.id.recipient_input_row;
      LinearLayout recipientInputRow = ViewBindings.findChildViewById(rootView, id);
      if (recipientInputRow == null) {
        break missingId;
      }

      id = R.id.scroll_to_bottom_fab;
      MyFloatingActionButton scrollToBottomFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollToBottomFab == null) {
        break missingId;
      }

      id = R.id.selected_contacts;
      LinearLayout selectedContacts = ViewBindings.findChildViewById(rootView, id);
      if (selectedContacts == null) {
        break missingId;
      }

      id = R.id.selected_contacts_row;
      LinearLayout selectedContactsRow = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactsRow == null) {
        break missingId;
      }

      id = R.id.short_code_holder;
      View shortCodeHolder = ViewBindings.findChildViewById(rootView, id);
      if (shortCodeHolder == null) {
        break missingId;
      }
      // Same pattern as the message holder. A failure inside this nested bind surfaces before
      // threadAddContacts and the IDs after it are looked up.
      LayoutInvalidShortCodeInfoBinding shortCodeHolderBinding = LayoutInvalidShortCodeInfoBinding.bind(shortCodeHolder);

      id = R.id.thread_add_contacts;
      LinearLayout threadAddContacts = ViewBindings.findChildViewById(rootView, id);
      if (threadAddContacts == null) {
        break missingId;
      }

      id = R.id.thread_appbar;
      MyAppBarLayout threadAppbar = ViewBindings.findChildViewById(rootView, id);
      if (threadAppbar == null) {
        break missingId;
      }

      // There is no lookup here because the root is the coordinator. If the layout's root were
      // another type, the cast would throw ClassCastException at this point, before threadHolder
      // and the remaining IDs are checked.
      CoordinatorLayout threadCoordinator = (CoordinatorLayout) rootView;

      id = R.id.thread_holder;
      ConstraintLayout threadHolder = ViewBindings.findChildViewById(rootView, id);
      if (threadHolder == null) {
        break missingId;
      }

      id = R.id.thread_messages_fastscroller;
      RecyclerViewFastScroller threadMessagesFastscroller = ViewBindings.findChildViewById(rootView, id);
      if (threadMessagesFastscroller == null) {
        break missingId;
      }

      id = R.id.thread_messages_list;
      MyRecyclerView threadMessagesList = ViewBindings.findChildViewById(rootView, id);
      if (threadMessagesList == null) {
        break missingId;
      }

      id = R.id.thread_toolbar;
      MaterialToolbar threadToolbar = ViewBindings.findChildViewById(rootView, id);
      if (threadToolbar == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The two included layouts are
      // passed as their binding objects rather than as the raw views found above.
      return new ActivityThreadBinding((CoordinatorLayout) rootView, addContactOrNumber,
          confirmInsertedNumber, confirmManageContacts, messageHolderBinding, recipientBarHint,
          recipientDoneText, recipientInputRow, scrollToBottomFab, selectedContacts,
          selectedContactsRow, shortCodeHolderBinding, threadAddContacts, threadAppbar,
          threadCoordinator, threadHolder, threadMessagesFastscroller, threadMessagesList,
          threadToolbar);
    }
    // Reached only through a break, so id holds the first ID whose lookup failed. getResourceName
    // turns it into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
