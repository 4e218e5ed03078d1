/*
 * Binds the two child views of the invalid-short-code info layout, an image and a text view inside
 * a ConstraintLayout, to typed fields. Callers either inflate the layout, which then passes the
 * new root to bind, or bind an existing root. Bind finds each child by id and throws if one is
 * absent, so a built instance always holds both views.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

public final class LayoutInvalidShortCodeInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView replyDisabledInfo;

    @NonNull
    public final MyTextView replyDisabledText;

    /**
     * Private, so bind is the only way to get an instance and its views have already been found.
     */
    private LayoutInvalidShortCodeInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView replyDisabledInfo, @NonNull MyTextView replyDisabledText) {
        this.rootView = rootView;
        this.replyDisabledInfo = replyDisabledInfo;
        this.replyDisabledText = replyDisabledText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInvalidShortCodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout parameters from the layout file are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInvalidShortCodeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so the parent only supplies layout parameters; attaching
        // happens explicitly below when asked.
        View root = inflater.inflate(R.layout.layout_invalid_short_code_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInvalidShortCodeInfoBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        missingId: {
            // The id is set before each lookup so that the error after the block names the view
            // that failed.
            id = R.id.reply_disabled_info;
            AppCompatImageView replyDisabledInfo = ViewBindings.findChildViewById(rootView, id);
            if (replyDisabledInfo == null) {
                break missingId;
            }

            id = R.id.reply_disabled_text;
            MyTextView replyDisabledText = ViewBindings.findChildViewById(rootView, id);
            if (replyDisabledText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new LayoutInvalidShortCodeInfoBinding((ConstraintLayout) rootView, replyDisabledInfo,
                    replyDisabledText);
        }
        // Turns the numeric id into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
