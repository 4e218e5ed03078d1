/*
 * Gives typed access to the send bar's text field and send button. inflate never lets the inflater
 * attach the root; it adds the root to parent itself when asked, then passes the root to bind,
 * which looks up both children and throws if either is missing.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;

import org.fossify.commons.views.MyEditText;
import org.taltario.messages.R;

/**
 * Holds the views of R.layout.layout_thread_send_message_holder, the thread screen's send bar; bind
 * requires the root to be a ConstraintLayout with both child ids present.
 */
public final class LayoutThreadSendMessageHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MyEditText threadSendMessage;

    @NonNull
    public final ImageView threadSendMessageButton;

    /**
     * Private, so instances come only from bind, after both children have been found.
     */
    private LayoutThreadSendMessageHolderBinding(@NonNull ConstraintLayout rootView, @NonNull MyEditText threadSendMessage, @NonNull ImageView threadSendMessageButton) {
        this.rootView = rootView;
        this.threadSendMessage = threadSendMessage;
        this.threadSendMessageButton = threadSendMessageButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutThreadSendMessageHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params that the XML sets on the root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutThreadSendMessageHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed here so the call returns the inflated root; with true it would return
        // the parent instead.
        View root = inflater.inflate(R.layout.layout_thread_send_message_holder, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutThreadSendMessageHolderBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        missingId: {
            // id is set before each lookup so that, on failure, it holds the id of the view that
            // was missing.
            id = R.id.thread_send_message;
            MyEditText threadSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (threadSendMessage == null) {
                break missingId;
            }

            id = R.id.thread_send_message_button;
            ImageView threadSendMessageButton = ViewBindings.findChildViewById(rootView, id);
            if (threadSendMessageButton == null) {
                break missingId;
            }

            // This line is reached only when both views were found; the cast throws if the root is
            // another type.
            return new LayoutThreadSendMessageHolderBinding((ConstraintLayout) rootView, threadSendMessage,
                    threadSendMessageButton);
        }
        // Example: if the button is missing, id still holds R.id.thread_send_message_button, so
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
