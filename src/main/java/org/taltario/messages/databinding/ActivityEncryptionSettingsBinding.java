/*
 * Binds the views of the activity_encryption_settings layout, whose root is a LinearLayout, to one
 * typed final field per required id. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind. Both inflate paths end in bind, so
 * every instance is built by the same lookup sequence. bind fetches each required child by id and
 * throws a NullPointerException naming the first id it cannot find, so a returned binding never
 * holds a null field.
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
import org.fossify.commons.views.MyEditText;
import org.fossify.commons.views.MyMaterialSwitch;
import org.taltario.messages.R;

/**
 * Instances hold fixed references: every field is final and assigned once in the private
 * constructor, so inflate and bind are the only ways to obtain one.
 */
public final class ActivityEncryptionSettingsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; it is typed LinearLayout because bind casts
     * the root it is given to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyAppBarLayout encryptionAppbar;

    @NonNull
    public final MyMaterialSwitch encryptionBackup;

    /**
     * The only text-entry view in this binding; the other settings controls here are all
     * MyMaterialSwitch views.
     */
    @NonNull
    public final MyEditText encryptionBackupPassword;

    @NonNull
    public final LinearLayout encryptionHolder;

    @NonNull
    public final MyMaterialSwitch encryptionNearbyDb;

    @NonNull
    public final MyMaterialSwitch encryptionNearbyE2e;

    @NonNull
    public final MyMaterialSwitch encryptionNearbyPinning;

    @NonNull
    public final NestedScrollView encryptionScroll;

    @NonNull
    public final MyMaterialSwitch encryptionSecureMode;

    @NonNull
    public final MyMaterialSwitch encryptionSmsDrafts;

    @NonNull
    public final MyMaterialSwitch encryptionSmsE2e;

    @NonNull
    public final MaterialToolbar encryptionToolbar;

    /**
     * Private so that instances come only from bind, which has already null-checked every view;
     * the constructor itself copies the references without checks.
     */
    private ActivityEncryptionSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull MyAppBarLayout encryptionAppbar, @NonNull MyMaterialSwitch encryptionBackup,
            @NonNull MyEditText encryptionBackupPassword, @NonNull LinearLayout encryptionHolder,
            @NonNull MyMaterialSwitch encryptionNearbyDb,
            @NonNull MyMaterialSwitch encryptionNearbyE2e,
            @NonNull MyMaterialSwitch encryptionNearbyPinning,
            @NonNull NestedScrollView encryptionScroll,
            @NonNull MyMaterialSwitch encryptionSecureMode,
            @NonNull MyMaterialSwitch encryptionSmsDrafts,
            @NonNull MyMaterialSwitch encryptionSmsE2e,
            @NonNull MaterialToolbar encryptionToolbar) {
        this.rootView = rootView;
        this.encryptionAppbar = encryptionAppbar;
        this.encryptionBackup = encryptionBackup;
        this.encryptionBackupPassword = encryptionBackupPassword;
        this.encryptionHolder = encryptionHolder;
        this.encryptionNearbyDb = encryptionNearbyDb;
        this.encryptionNearbyE2e = encryptionNearbyE2e;
        this.encryptionNearbyPinning = encryptionNearbyPinning;
        this.encryptionScroll = encryptionScroll;
        this.encryptionSecureMode = encryptionSecureMode;
        this.encryptionSmsDrafts = encryptionSmsDrafts;
        this.encryptionSmsE2e = encryptionSmsE2e;
        this.encryptionToolbar = encryptionToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the returned root is detached and the caller decides where
     * getRoot() goes.
     */
    @NonNull
    public static ActivityEncryptionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEncryptionSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout's own root rather
        // than the parent, which bind needs for its cast; a non-null parent still supplies layout
        // parameters for that root.
        View root = inflater.inflate(R.layout.activity_encryption_settings, parent, false);
        // The view is attached by hand after inflation, so attachToParent set to true requires a
        // non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEncryptionSettingsBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a break it still names the view that was
        // not found, and the error path reads it.
        int id;
        // This labelled block serves as an early exit: any failed lookup breaks past the return
        // and falls through to the exception below.
        missingId: {
            id = R.id.encryption_appbar;
            MyAppBarLayout encryptionAppbar = ViewBindings.findChildViewById(rootView, id);
            if (encryptionAppbar == null) {
                break missingId;
            }

            // Lookups run in the written order and stop at the first gap. If the app bar is found
            // but this switch is not, the break leaves id equal to R.id.encryption_backup, and the
            // exception names that id even if later views are also missing.
            id = R.id.encryption_backup;
            MyMaterialSwitch encryptionBackup = ViewBindings.findChildViewById(rootView, id);
            if (encryptionBackup == null) {
                break missingId;
            }

            id = R.id.encryption_backup_password;
            MyEditText encryptionBackupPassword = ViewBindings.findChildViewById(rootView, id);
            if (encryptionBackupPassword == null) {
                break missingId;
            }

            id = R.id.encryption_holder;
            LinearLayout encryptionHolder = ViewBindings.findChildViewById(rootView, id);
            if (encryptionHolder == null) {
                break missingId;
            }

            id = R.id.encryption_nearby_db;
            MyMaterialSwitch encryptionNearbyDb = ViewBindings.findChildViewById(rootView, id);
            if (encryptionNearbyDb == null) {
                break missingId;
            }

            id = R.id.encryption_nearby_e2e;
            MyMaterialSwitch encryptionNearbyE2e = ViewBindings.findChildViewById(rootView, id);
            if (encryptionNearbyE2e == null) {
                break missingId;
            }

            id = R.id.encryption_nearby_pinning;
            MyMaterialSwitch encryptionNearbyPinning = ViewBindings.findChildViewById(rootView, id);
            if (encryptionNearbyPinning == null) {
                break missingId;
            }

            id = R.id.encryption_scroll;
            NestedScrollView encryptionScroll = ViewBindings.findChildViewById(rootView, id);
            if (encryptionScroll == null) {
                break missingId;
            }

            id = R.id.encryption_secure_mode;
            MyMaterialSwitch encryptionSecureMode = ViewBindings.findChildViewById(rootView, id);
            if (encryptionSecureMode == null) {
                break missingId;
            }

            id = R.id.encryption_sms_drafts;
            MyMaterialSwitch encryptionSmsDrafts = ViewBindings.findChildViewById(rootView, id);
            if (encryptionSmsDrafts == null) {
                break missingId;
            }

            id = R.id.encryption_sms_e2e;
            MyMaterialSwitch encryptionSmsE2e = ViewBindings.findChildViewById(rootView, id);
            if (encryptionSmsE2e == null) {
                break missingId;
            }

            id = R.id.encryption_toolbar;
            MaterialToolbar encryptionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (encryptionToolbar == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the given root is not a LinearLayout.
            return new ActivityEncryptionSettingsBinding((LinearLayout) rootView, encryptionAppbar,
                    encryptionBackup, encryptionBackupPassword, encryptionHolder, encryptionNearbyDb,
                    encryptionNearbyE2e, encryptionNearbyPinning, encryptionScroll,
                    encryptionSecureMode, encryptionSmsDrafts, encryptionSmsE2e, encryptionToolbar);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // exception message identifies the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
