/*
 * Binds the views of the activity_help_guide layout, whose root is a CoordinatorLayout, to
 * nineteen typed final fields. These are seven RelativeLayout card views and seven MyTextView
 * label views, plus the app bar, toolbar, scroll view, holder and one MyButton. inflate builds the
 * tree detached and passes its root to bind. bind looks up each of the nineteen ids in a fixed
 * order and, at the first one not found, throws a NullPointerException carrying that id's resource
 * name. A binding that is returned therefore references every listed view, and those references
 * never change.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyButton;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

/**
 * All fields are final and assigned once by the private constructor; inflate and bind are the only
 * entry points that produce an instance.
 */
public final class ActivityHelpGuideBinding implements ViewBinding {
    /**
     * Unlike the two settings bindings, this root is a CoordinatorLayout, so getRoot returns that
     * type and bind casts the given root to it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MyAppBarLayout helpAppbar;

    @NonNull
    public final MyTextView helpAppearanceLabel;

    /**
     * First of seven RelativeLayout card fields; bind checks each card and each label as a
     * separate lookup, so a card present without its label still fails.
     */
    @NonNull
    public final RelativeLayout helpCardAppearance;

    @NonNull
    public final RelativeLayout helpCardCompanion;

    @NonNull
    public final RelativeLayout helpCardCompose;

    @NonNull
    public final RelativeLayout helpCardNearby;

    @NonNull
    public final RelativeLayout helpCardPrivacy;

    @NonNull
    public final RelativeLayout helpCardSearch;

    @NonNull
    public final RelativeLayout helpCardVoice;

    @NonNull
    public final MyTextView helpCompanionLabel;

    @NonNull
    public final MyTextView helpComposeLabel;

    /**
     * The only button in this binding.
     */
    @NonNull
    public final MyButton helpGetStarted;

    @NonNull
    public final LinearLayout helpHolder;

    @NonNull
    public final MyTextView helpNearbyLabel;

    @NonNull
    public final MyTextView helpPrivacyLabel;

    @NonNull
    public final NestedScrollView helpScroll;

    @NonNull
    public final MyTextView helpSearchLabel;

    @NonNull
    public final MaterialToolbar helpToolbar;

    @NonNull
    public final MyTextView helpVoiceLabel;

    /**
     * Takes the root plus nineteen views in the same order bind passes them; it is private because
     * bind has already rejected nulls, and no check is repeated here.
     */
    private ActivityHelpGuideBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MyAppBarLayout helpAppbar, @NonNull MyTextView helpAppearanceLabel,
            @NonNull RelativeLayout helpCardAppearance, @NonNull RelativeLayout helpCardCompanion,
            @NonNull RelativeLayout helpCardCompose, @NonNull RelativeLayout helpCardNearby,
            @NonNull RelativeLayout helpCardPrivacy, @NonNull RelativeLayout helpCardSearch,
            @NonNull RelativeLayout helpCardVoice, @NonNull MyTextView helpCompanionLabel,
            @NonNull MyTextView helpComposeLabel, @NonNull MyButton helpGetStarted,
            @NonNull LinearLayout helpHolder, @NonNull MyTextView helpNearbyLabel,
            @NonNull MyTextView helpPrivacyLabel, @NonNull NestedScrollView helpScroll,
            @NonNull MyTextView helpSearchLabel, @NonNull MaterialToolbar helpToolbar,
            @NonNull MyTextView helpVoiceLabel) {
        this.rootView = rootView;
        this.helpAppbar = helpAppbar;
        this.helpAppearanceLabel = helpAppearanceLabel;
        this.helpCardAppearance = helpCardAppearance;
        this.helpCardCompanion = helpCardCompanion;
        this.helpCardCompose = helpCardCompose;
        this.helpCardNearby = helpCardNearby;
        this.helpCardPrivacy = helpCardPrivacy;
        this.helpCardSearch = helpCardSearch;
        this.helpCardVoice = helpCardVoice;
        this.helpCompanionLabel = helpCompanionLabel;
        this.helpComposeLabel = helpComposeLabel;
        this.helpGetStarted = helpGetStarted;
        this.helpHolder = helpHolder;
        this.helpNearbyLabel = helpNearbyLabel;
        this.helpPrivacyLabel = helpPrivacyLabel;
        this.helpScroll = helpScroll;
        this.helpSearchLabel = helpSearchLabel;
        this.helpToolbar = helpToolbar;
        this.helpVoiceLabel = helpVoiceLabel;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the returned root is detached until the caller adds getRoot()
     * somewhere.
     */
    @NonNull
    public static ActivityHelpGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the CoordinatorLayout root
        // rather than the parent, since bind casts that value.
        View root = inflater.inflate(R.layout.activity_help_guide, parent, false);
        // Manual attach step: passing true with a null parent throws at addView, so attaching
        // requires a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpGuideBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup; when a lookup fails, this value survives the break and
        // identifies the missing view.
        int id;
        // Labelled block whose breaks bypass the constructor call and fall through to the
        // exception below.
        missingId: {
            id = R.id.help_appbar;
            MyAppBarLayout helpAppbar = ViewBindings.findChildViewById(rootView, id);
            if (helpAppbar == null) {
                break missingId;
            }

            id = R.id.help_appearance_label;
            MyTextView helpAppearanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (helpAppearanceLabel == null) {
                break missingId;
            }

            id = R.id.help_card_appearance;
            RelativeLayout helpCardAppearance = ViewBindings.findChildViewById(rootView, id);
            if (helpCardAppearance == null) {
                break missingId;
            }

            id = R.id.help_card_companion;
            RelativeLayout helpCardCompanion = ViewBindings.findChildViewById(rootView, id);
            if (helpCardCompanion == null) {
                break missingId;
            }

            id = R.id.help_card_compose;
            RelativeLayout helpCardCompose = ViewBindings.findChildViewById(rootView, id);
            if (helpCardCompose == null) {
                break missingId;
            }

            id = R.id.help_card_nearby;
            RelativeLayout helpCardNearby = ViewBindings.findChildViewById(rootView, id);
            if (helpCardNearby == null) {
                break missingId;
            }

            id = R.id.help_card_privacy;
            RelativeLayout helpCardPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (helpCardPrivacy == null) {
                break missingId;
            }

            id = R.id.help_card_search;
            RelativeLayout helpCardSearch = ViewBindings.findChildViewById(rootView, id);
            if (helpCardSearch == null) {
                break missingId;
            }

            id = R.id.help_card_voice;
            RelativeLayout helpCardVoice = ViewBindings.findChildViewById(rootView, id);
            if (helpCardVoice == null) {
                break missingId;
            }

            id = R.id.help_companion_label;
            MyTextView helpCompanionLabel = ViewBindings.findChildViewById(rootView, id);
            if (helpCompanionLabel == null) {
                break missingId;
            }

            id = R.id.help_compose_label;
            MyTextView helpComposeLabel = ViewBindings.findChildViewById(rootView, id);
            if (helpComposeLabel == null) {
                break missingId;
            }

            // Order matters for the reported error. If both this button and the toolbar were
            // missing, the break happens here first, so the message names R.id.help_get_started
            // and the later lookups are skipped.
            id = R.id.help_get_started;
            MyButton helpGetStarted = ViewBindings.findChildViewById(rootView, id);
            if (helpGetStarted == null) {
                break missingId;
            }

            id = R.id.help_holder;
            LinearLayout helpHolder = ViewBindings.findChildViewById(rootView, id);
            if (helpHolder == null) {
                break missingId;
            }

            id = R.id.help_nearby_label;
            MyTextView helpNearbyLabel = ViewBindings.findChildViewById(rootView, id);
            if (helpNearbyLabel == null) {
                break missingId;
            }

            id = R.id.help_privacy_label;
            MyTextView helpPrivacyLabel = ViewBindings.findChildViewById(rootView, id);
            if (helpPrivacyLabel == null) {
                break missingId;
            }

            id = R.id.help_scroll;
            NestedScrollView helpScroll = ViewBindings.findChildViewById(rootView, id);
            if (helpScroll == null) {
                break missingId;
            }

            id = R.id.help_search_label;
            MyTextView helpSearchLabel = ViewBindings.findChildViewById(rootView, id);
            if (helpSearchLabel == null) {
                break missingId;
            }

            id = R.id.help_toolbar;
            MaterialToolbar helpToolbar = ViewBindings.findChildViewById(rootView, id);
            if (helpToolbar == null) {
                break missingId;
            }

            id = R.id.help_voice_label;
            MyTextView helpVoiceLabel = ViewBindings.findChildViewById(rootView, id);
            if (helpVoiceLabel == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups returned a view; the cast throws
            // ClassCastException if the root passed to bind is not a CoordinatorLayout.
            return new ActivityHelpGuideBinding((CoordinatorLayout) rootView, helpAppbar,
                    helpAppearanceLabel, helpCardAppearance, helpCardCompanion, helpCardCompose,
                    helpCardNearby, helpCardPrivacy, helpCardSearch, helpCardVoice,
                    helpCompanionLabel, helpComposeLabel, helpGetStarted, helpHolder,
                    helpNearbyLabel, helpPrivacyLabel, helpScroll, helpSearchLabel, helpToolbar,
                    helpVoiceLabel);
        }
        // getResourceName yields the id's package:type/entry name, which is appended to the
        // message so that the missing view can be found in the layout by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
