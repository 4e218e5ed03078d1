/*
 * Binds the activity_audit_log layout to an object with one typed field for each required view. An
 * activity can then reach its toolbar, text content and two buttons without repeated lookups.
 * inflate builds the tree and hands it to bind. bind resolves the seven child IDs one at a time
 * and either builds the binding or throws, naming the first ID it could not find. All fields are
 * final and are set only through the private constructor.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyButton;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class ActivityAuditLogBinding implements ViewBinding {
  /**
   * The root is not also exposed as a public field here, so getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout auditLogAppbar;

  @NonNull
  public final MyButton auditLogClear;

  @NonNull
  public final MyTextView auditLogContent;

  @NonNull
  public final LinearLayout auditLogHolder;

  @NonNull
  public final NestedScrollView auditLogScroll;

  @NonNull
  public final MyButton auditLogShare;

  @NonNull
  public final MaterialToolbar auditLogToolbar;

  private ActivityAuditLogBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout auditLogAppbar, @NonNull MyButton auditLogClear,
      @NonNull MyTextView auditLogContent, @NonNull LinearLayout auditLogHolder,
      @NonNull NestedScrollView auditLogScroll, @NonNull MyButton auditLogShare,
      @NonNull MaterialToolbar auditLogToolbar) {
    this.rootView = rootView;
    this.auditLogAppbar = auditLogAppbar;
    this.auditLogClear = auditLogClear;
    this.auditLogContent = auditLogContent;
    this.auditLogHolder = auditLogHolder;
    this.auditLogScroll = auditLogScroll;
    this.auditLogShare = auditLogShare;
    this.auditLogToolbar = auditLogToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the value handed to bind is always the inflated root
    // and never the parent.
    View root = inflater.inflate(R.layout.activity_audit_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditLogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field order. If both audit_log_clear and audit_log_share were absent, only
    // audit_log_clear would be named, because the break happens at the first null.
    missingId: {
      id = R.id.audit_log_appbar;
      MyAppBarLayout auditLogAppbar = ViewBindings.findChildViewById(rootView, id);
      if (auditLogAppbar == null) {
        break missingId;
      }

      id = R.id.audit_log_clear;
      MyButton auditLogClear = ViewBindings.findChildViewById(rootView, id);
      if (auditLogClear == null) {
        break missingId;
      }

      id = R.id.audit_log_content;
      MyTextView auditLogContent = ViewBindings.findChildViewById(rootView, id);
      if (auditLogContent == null) {
        break missingId;
      }

      id = R.id.audit_log_holder;
      LinearLayout auditLogHolder = ViewBindings.findChildViewById(rootView, id);
      if (auditLogHolder == null) {
        break missingId;
      }

      id = R.id.audit_log_scroll;
      NestedScrollView auditLogScroll = ViewBindings.findChildViewById(rootView, id);
      if (auditLogScroll == null) {
        break missingId;
      }

      id = R.id.audit_log_share;
      MyButton auditLogShare = ViewBindings.findChildViewById(rootView, id);
      if (auditLogShare == null) {
        break missingId;
      }

      id = R.id.audit_log_toolbar;
      MaterialToolbar auditLogToolbar = ViewBindings.findChildViewById(rootView, id);
      if (auditLogToolbar == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The cast still assumes the layout's root is a
      // LinearLayout; any other root type throws ClassCastException here.
      return new ActivityAuditLogBinding((LinearLayout) rootView, auditLogAppbar, auditLogClear,
          auditLogContent, auditLogHolder, auditLogScroll, auditLogShare, auditLogToolbar);
    }
    // Reached only through a break, so id is the last ID assigned: the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
