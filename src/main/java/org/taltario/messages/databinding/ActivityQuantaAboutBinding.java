/*
 * Gives the about screen typed access to the views of R.layout.activity_quanta_about, from the app
 * bar and toolbar to the text views for version, update state, licenses and source code. Both
 * inflate methods end in bind, which can also be called on a root inflated elsewhere. bind checks
 * all fourteen child IDs one after another and calls the private constructor only once all are
 * found, so a binding never holds a missing view. A failed lookup becomes an exception that names
 * the resource, not a null field found later.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityQuantaAboutBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout to match the cast in bind, which requires the inflated layout to
   * have that type at its top.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyAppBarLayout aboutAppbar;

  @NonNull
  public final MyTextView aboutCheckUpdates;

  @NonNull
  public final MyTextView aboutDonate;

  @NonNull
  public final MyTextView aboutHelpLink;

  @NonNull
  public final LinearLayout aboutHolder;

  @NonNull
  public final MyTextView aboutLicenses;

  @NonNull
  public final NestedScrollView aboutScroll;

  @NonNull
  public final MyTextView aboutSourceCode;

  @NonNull
  public final MyTextView aboutSponsorBmc;

  @NonNull
  public final MyTextView aboutSponsorGithub;

  @NonNull
  public final MaterialToolbar aboutToolbar;

  @NonNull
  public final MyTextView aboutUpdateLastCheck;

  @NonNull
  public final MyTextView aboutUpdateMode;

  @NonNull
  public final MyTextView aboutVersion;

  /**
   * Reachable only through bind, so every argument has already passed a non-null check; the body
   * just assigns.
   */
  private ActivityQuantaAboutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyAppBarLayout aboutAppbar, @NonNull MyTextView aboutCheckUpdates,
      @NonNull MyTextView aboutDonate, @NonNull MyTextView aboutHelpLink,
      @NonNull LinearLayout aboutHolder, @NonNull MyTextView aboutLicenses,
      @NonNull NestedScrollView aboutScroll, @NonNull MyTextView aboutSourceCode,
      @NonNull MyTextView aboutSponsorBmc, @NonNull MyTextView aboutSponsorGithub,
      @NonNull MaterialToolbar aboutToolbar, @NonNull MyTextView aboutUpdateLastCheck,
      @NonNull MyTextView aboutUpdateMode, @NonNull MyTextView aboutVersion) {
    this.rootView = rootView;
    this.aboutAppbar = aboutAppbar;
    this.aboutCheckUpdates = aboutCheckUpdates;
    this.aboutDonate = aboutDonate;
    this.aboutHelpLink = aboutHelpLink;
    this.aboutHolder = aboutHolder;
    this.aboutLicenses = aboutLicenses;
    this.aboutScroll = aboutScroll;
    this.aboutSourceCode = aboutSourceCode;
    this.aboutSponsorBmc = aboutSponsorBmc;
    this.aboutSponsorGithub = aboutSponsorGithub;
    this.aboutToolbar = aboutToolbar;
    this.aboutUpdateLastCheck = aboutUpdateLastCheck;
    this.aboutUpdateMode = aboutUpdateMode;
    this.aboutVersion = aboutVersion;
  }

  /**
   * Hands back the CoordinatorLayout given to bind, which holds every view referenced by the
   * public fields.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, which leaves the root detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityQuantaAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuantaAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root itself,
    // while parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_quanta_about, parent, false);
    // When attachToParent is true, parent must not be null, because it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root checks that all fourteen views are in it before the caller gets the
    // binding.
    return bind(root);
  }

  @NonNull
  public static ActivityQuantaAboutBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id set to the ID just looked up, so the code after it knows
    // which view was absent; the normal path returns from inside the block.
    missingId: {
      // The order of these lookups decides which ID is reported: with both about_appbar and
      // about_version absent, about_appbar is named because it is checked first.
      id = R.id.about_appbar;
      MyAppBarLayout aboutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppbar == null) {
        break missingId;
      }

      id = R.id.about_check_updates;
      MyTextView aboutCheckUpdates = ViewBindings.findChildViewById(rootView, id);
      if (aboutCheckUpdates == null) {
        break missingId;
      }

      id = R.id.about_donate;
      MyTextView aboutDonate = ViewBindings.findChildViewById(rootView, id);
      if (aboutDonate == null) {
        break missingId;
      }

      id = R.id.about_help_link;
      MyTextView aboutHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (aboutHelpLink == null) {
        break missingId;
      }

      id = R.id.about_holder;
      LinearLayout aboutHolder = ViewBindings.findChildViewById(rootView, id);
      if (aboutHolder == null) {
        break missingId;
      }

      id = R.id.about_licenses;
      MyTextView aboutLicenses = ViewBindings.findChildViewById(rootView, id);
      if (aboutLicenses == null) {
        break missingId;
      }

      id = R.id.about_scroll;
      NestedScrollView aboutScroll = ViewBindings.findChildViewById(rootView, id);
      if (aboutScroll == null) {
        break missingId;
      }

      id = R.id.about_source_code;
      MyTextView aboutSourceCode = ViewBindings.findChildViewById(rootView, id);
      if (aboutSourceCode == null) {
        break missingId;
      }

      id = R.id.about_sponsor_bmc;
      MyTextView aboutSponsorBmc = ViewBindings.findChildViewById(rootView, id);
      if (aboutSponsorBmc == null) {
        break missingId;
      }

      id = R.id.about_sponsor_github;
      MyTextView aboutSponsorGithub = ViewBindings.findChildViewById(rootView, id);
      if (aboutSponsorGithub == null) {
        break missingId;
      }

      id = R.id.about_toolbar;
      MaterialToolbar aboutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolbar == null) {
        break missingId;
      }

      id = R.id.about_update_last_check;
      MyTextView aboutUpdateLastCheck = ViewBindings.findChildViewById(rootView, id);
      if (aboutUpdateLastCheck == null) {
        break missingId;
      }

      id = R.id.about_update_mode;
      MyTextView aboutUpdateMode = ViewBindings.findChildViewById(rootView, id);
      if (aboutUpdateMode == null) {
        break missingId;
      }

      id = R.id.about_version;
      MyTextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a CoordinatorLayout, even when every
      // child lookup above succeeded.
      return new ActivityQuantaAboutBinding((CoordinatorLayout) rootView, aboutAppbar,
          aboutCheckUpdates, aboutDonate, aboutHelpLink, aboutHolder, aboutLicenses, aboutScroll,
          aboutSourceCode, aboutSponsorBmc, aboutSponsorGithub, aboutToolbar, aboutUpdateLastCheck,
          aboutUpdateMode, aboutVersion);
    }
    // Resolves id to its full resource name, so a missing about_toolbar gives a message ending in
    // id/about_toolbar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, and the type thrown is
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
