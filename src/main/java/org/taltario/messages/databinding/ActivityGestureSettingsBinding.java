/*
 * Binds the views of the activity_gesture_settings layout, whose root is a LinearLayout, to nine
 * typed final fields. The fields are four MyMaterialSwitch views, one MyTextView, and the app bar,
 * toolbar, scroll view and holder. inflate produces a detached view tree and hands it to bind.
 * bind resolves each id in turn and throws a NullPointerException naming the first id absent from
 * the tree. Every returned binding therefore has all fields non-null, and they never change
 * afterwards.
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
import org.fossify.commons.views.MyMaterialSwitch;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

/**
 * The fields are final and set only through the private constructor, so a caller gets an instance
 * only by way of inflate or bind.
 */
public final class ActivityGestureSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyAppBarLayout gestureAppbar;

    @NonNull
    public final MyMaterialSwitch gestureDoubleTapScrollTop;

    @NonNull
    public final LinearLayout gestureHolder;

    @NonNull
    public final NestedScrollView gestureScroll;

    /**
     * The one MyTextView among the gesture controls; every other control field here is a
     * MyMaterialSwitch.
     */
    @NonNull
    public final MyTextView gestureShakeAction;

    @NonNull
    public final MyMaterialSwitch gestureShakeCompose;

    @NonNull
    public final MyMaterialSwitch gestureSwipeDownCompose;

    @NonNull
    public final MyMaterialSwitch gestureSwipeUpSearch;

    @NonNull
    public final MaterialToolbar gestureToolbar;

    /**
     * Private because bind has already verified every argument; the constructor copies the
     * references without checking them again.
     */
    private ActivityGestureSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull MyAppBarLayout gestureAppbar, @NonNull MyMaterialSwitch gestureDoubleTapScrollTop,
            @NonNull LinearLayout gestureHolder, @NonNull NestedScrollView gestureScroll,
            @NonNull MyTextView gestureShakeAction, @NonNull MyMaterialSwitch gestureShakeCompose,
            @NonNull MyMaterialSwitch gestureSwipeDownCompose,
            @NonNull MyMaterialSwitch gestureSwipeUpSearch,
            @NonNull MaterialToolbar gestureToolbar) {
        this.rootView = rootView;
        this.gestureAppbar = gestureAppbar;
        this.gestureDoubleTapScrollTop = gestureDoubleTapScrollTop;
        this.gestureHolder = gestureHolder;
        this.gestureScroll = gestureScroll;
        this.gestureShakeAction = gestureShakeAction;
        this.gestureShakeCompose = gestureShakeCompose;
        this.gestureSwipeDownCompose = gestureSwipeDownCompose;
        this.gestureSwipeUpSearch = gestureSwipeUpSearch;
        this.gestureToolbar = gestureToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the returned root detached for the caller to place.
     */
    @NonNull
    public static ActivityGestureSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGestureSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that the call returns the layout root itself rather
        // than the parent; bind casts that root to LinearLayout.
        View root = inflater.inflate(R.layout.activity_gesture_settings, parent, false);
        // Attaching is done manually, so attachToParent set to true needs a non-null parent, or
        // addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGestureSettingsBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so that, after a break, the error path can name the
        // view that was missing.
        int id;
        // Labelled block used for early exit: a break skips the return and lands on the exception
        // code below the block.
        missingId: {
            id = R.id.gesture_appbar;
            MyAppBarLayout gestureAppbar = ViewBindings.findChildViewById(rootView, id);
            if (gestureAppbar == null) {
                break missingId;
            }

            id = R.id.gesture_double_tap_scroll_top;
            MyMaterialSwitch gestureDoubleTapScrollTop = ViewBindings.findChildViewById(rootView, id);
            if (gestureDoubleTapScrollTop == null) {
                break missingId;
            }

            id = R.id.gesture_holder;
            LinearLayout gestureHolder = ViewBindings.findChildViewById(rootView, id);
            if (gestureHolder == null) {
                break missingId;
            }

            id = R.id.gesture_scroll;
            NestedScrollView gestureScroll = ViewBindings.findChildViewById(rootView, id);
            if (gestureScroll == null) {
                break missingId;
            }

            // If the shake-action view is absent, the break leaves id as
            // R.id.gesture_shake_action, and the three switches and toolbar checked after it are
            // never looked up.
            id = R.id.gesture_shake_action;
            MyTextView gestureShakeAction = ViewBindings.findChildViewById(rootView, id);
            if (gestureShakeAction == null) {
                break missingId;
            }

            id = R.id.gesture_shake_compose;
            MyMaterialSwitch gestureShakeCompose = ViewBindings.findChildViewById(rootView, id);
            if (gestureShakeCompose == null) {
                break missingId;
            }

            id = R.id.gesture_swipe_down_compose;
            MyMaterialSwitch gestureSwipeDownCompose = ViewBindings.findChildViewById(rootView, id);
            if (gestureSwipeDownCompose == null) {
                break missingId;
            }

            id = R.id.gesture_swipe_up_search;
            MyMaterialSwitch gestureSwipeUpSearch = ViewBindings.findChildViewById(rootView, id);
            if (gestureSwipeUpSearch == null) {
                break missingId;
            }

            id = R.id.gesture_toolbar;
            MaterialToolbar gestureToolbar = ViewBindings.findChildViewById(rootView, id);
            if (gestureToolbar == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the cast throws ClassCastException if
            // the given root is not a LinearLayout.
            return new ActivityGestureSettingsBinding((LinearLayout) rootView, gestureAppbar,
                    gestureDoubleTapScrollTop, gestureHolder, gestureScroll, gestureShakeAction,
                    gestureShakeCompose, gestureSwipeDownCompose, gestureSwipeUpSearch,
                    gestureToolbar);
        }
        // Converts the id into its package:type/entry resource name so that the
        // NullPointerException message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
