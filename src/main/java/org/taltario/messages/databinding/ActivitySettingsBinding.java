/*
 * Binds the settings screen layout, R.layout.activity_settings, to typed final references, so
 * callers reach each of its views without doing their own lookups. A caller starts with either
 * inflate overload, which inflates the layout and hands the new root to bind, or calls bind
 * directly on a view tree it already has. bind resolves every required ID under the root in a
 * fixed order. It stops at the first ID that is absent and throws a NullPointerException that
 * names it; otherwise it passes every result to the private constructor. The object keeps no state
 * beyond these references, and getRoot returns the same CoordinatorLayout that also backs
 * settingsCoordinator.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyMaterialSwitch;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

/**
 * Holds one final reference for each view the settings code uses, plus the private root. The
 * constructor is private, so instances come only from bind, and every field is non-null once an
 * instance exists. Implementing ViewBinding lets code that works with any binding call getRoot to
 * get the top view without knowing this class.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The top of the inflated tree. It must be a CoordinatorLayout because bind casts the root to
   * that type, and it is the very object also stored in settingsCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from R.id.settings_about_holder. Like every public field here, it is set once in the
   * constructor and never reassigned, so a new view tree needs a new call to bind and a new
   * instance.
   */
  @NonNull
  public final RelativeLayout settingsAboutHolder;

  /**
   * Bound from R.id.settings_about_label. bind assigns the found view straight to MyTextView, so a
   * view of an unrelated class under that ID fails with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public final MyTextView settingsAboutLabel;

  /**
   * Holders and their labels use two separate IDs. bind checks them one at a time, so a layout
   * that keeps the holder but drops the label still fails to bind.
   */
  @NonNull
  public final RelativeLayout settingsAiHolder;

  @NonNull
  public final MyTextView settingsAiLabel;

  /**
   * The switch and its holder in the next field are distinct views with their own IDs, and both
   * must be present for bind to succeed.
   */
  @NonNull
  public final MyMaterialSwitch settingsAppPasswordProtection;

  /**
   * Typed RelativeLayout, so the view under R.id.settings_app_password_protection_holder must be a
   * RelativeLayout or a subclass, or the assignment in bind throws.
   */
  @NonNull
  public final RelativeLayout settingsAppPasswordProtectionHolder;

  /**
   * Found through findChildViewById like the other children rather than taken from the root, so it
   * must sit somewhere below the CoordinatorLayout.
   */
  @NonNull
  public final MyAppBarLayout settingsAppbar;

  /**
   * Typed only as View, so any view class placed under R.id.settings_archive_divider satisfies
   * bind; only the ID has to match.
   */
  @NonNull
  public final View settingsArchiveDivider;

  /**
   * Declared as plain TextView rather than MyTextView, so any TextView subclass in the layout
   * under this ID is accepted. The other section labels typed TextView behave the same way.
   */
  @NonNull
  public final TextView settingsArchivedMessagesLabel;

  /**
   * A MyTextView that is separate from its holder in the next field; both IDs are required.
   */
  @NonNull
  public final MyTextView settingsChangeDateTimeFormat;

  @NonNull
  public final RelativeLayout settingsChangeDateTimeFormatHolder;

  /**
   * Another divider typed as View; bind checks it right after the date and time format holder.
   */
  @NonNull
  public final View settingsColorCustomizationDivider;

  /**
   * The one holder typed ConstraintLayout instead of RelativeLayout. If the layout used another
   * class under this ID, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout settingsColorCustomizationHolder;

  @NonNull
  public final MyTextView settingsColorCustomizationLabel;

  /**
   * Uses a different ID from settingsColorCustomizationLabel above, so both the section label and
   * the item label must exist in the layout.
   */
  @NonNull
  public final TextView settingsColorCustomizationSectionLabel;

  /**
   * A third MyTextView in the colour customization group. Its check comes after the section
   * label's, so if both were absent the section label's ID would be reported.
   */
  @NonNull
  public final MyTextView settingsColorCustomizationSummary;

  /**
   * Bound from R.id.settings_compose_holder. This is the last lookup before bind takes
   * settingsCoordinator from the root.
   */
  @NonNull
  public final RelativeLayout settingsComposeHolder;

  @NonNull
  public final MyTextView settingsComposeLabel;

  /**
   * Not looked up by ID. bind fills it with the root itself cast to CoordinatorLayout, so it
   * always equals getRoot() and can never take the missing-view path.
   */
  @NonNull
  public final CoordinatorLayout settingsCoordinator;

  /**
   * Checked first after the root cast, so a root of the wrong type throws before this ID is ever
   * searched.
   */
  @NonNull
  public final RelativeLayout settingsCustomizeNotificationsHolder;

  @NonNull
  public final MyTextView settingsCustomizeNotificationsLabel;

  /**
   * Bound from R.id.settings_developer_holder. The label fields after it use two different IDs and
   * types, MyTextView for the item label and TextView for the section label.
   */
  @NonNull
  public final RelativeLayout settingsDeveloperHolder;

  @NonNull
  public final MyTextView settingsDeveloperItemLabel;

  @NonNull
  public final TextView settingsDeveloperLabel;

  /**
   * Bound from R.id.settings_empty_recycle_bin_holder. The label and size texts that follow are
   * separate required views under their own IDs.
   */
  @NonNull
  public final RelativeLayout settingsEmptyRecycleBinHolder;

  @NonNull
  public final MyTextView settingsEmptyRecycleBinLabel;

  /**
   * Kept apart from settingsEmptyRecycleBinLabel under its own ID, so its text can be set without
   * touching the label.
   */
  @NonNull
  public final MyTextView settingsEmptyRecycleBinSize;

  /**
   * A MyMaterialSwitch. As with the other switches, it is checked immediately before its holder.
   */
  @NonNull
  public final MyMaterialSwitch settingsEnableDeliveryReports;

  @NonNull
  public final RelativeLayout settingsEnableDeliveryReportsHolder;

  /**
   * Typed MyTextView rather than a switch, so the view under R.id.settings_export_messages must be
   * a MyTextView or a subclass.
   */
  @NonNull
  public final MyTextView settingsExportMessages;

  @NonNull
  public final RelativeLayout settingsExportMessagesHolder;

  /**
   * This group needs three views, the value text, the holder and the label, each under its own ID.
   * bind checks them in that order.
   */
  @NonNull
  public final MyTextView settingsFontSize;

  @NonNull
  public final RelativeLayout settingsFontSizeHolder;

  @NonNull
  public final MyTextView settingsFontSizeLabel;

  /**
   * A divider typed View, checked just before the general settings section label.
   */
  @NonNull
  public final View settingsGeneralSettingsDivider;

  @NonNull
  public final TextView settingsGeneralSettingsLabel;

  /**
   * Bound from R.id.settings_gesture_holder and checked just before its label.
   */
  @NonNull
  public final RelativeLayout settingsGestureHolder;

  @NonNull
  public final MyTextView settingsGestureLabel;

  /**
   * The help group needs a holder, a label and a summary. bind checks them in that order, so the
   * first one absent is the one reported.
   */
  @NonNull
  public final RelativeLayout settingsHelpHolder;

  @NonNull
  public final MyTextView settingsHelpLabel;

  @NonNull
  public final MyTextView settingsHelpSummary;

  /**
   * The only LinearLayout field. The holders are searched from the root as well, so finding them
   * does not depend on this container.
   */
  @NonNull
  public final LinearLayout settingsHolder;

  /**
   * Checked before its holder; both R.id.settings_import_messages and
   * R.id.settings_import_messages_holder must be present.
   */
  @NonNull
  public final MyTextView settingsImportMessages;

  @NonNull
  public final RelativeLayout settingsImportMessagesHolder;

  /**
   * Bound from R.id.settings_integration_holder and followed by its label lookup.
   */
  @NonNull
  public final RelativeLayout settingsIntegrationHolder;

  @NonNull
  public final MyTextView settingsIntegrationLabel;

  /**
   * A switch followed by its holder; if both are absent, bind reports the switch's ID.
   */
  @NonNull
  public final MyMaterialSwitch settingsKeepConversationsArchived;

  @NonNull
  public final RelativeLayout settingsKeepConversationsArchivedHolder;

  /**
   * The language group needs three views under three IDs: the value text, the holder and the
   * label.
   */
  @NonNull
  public final MyTextView settingsLanguage;

  @NonNull
  public final RelativeLayout settingsLanguageHolder;

  @NonNull
  public final MyTextView settingsLanguageLabel;

  /**
   * The lock screen visibility group has the same three-part shape as the language group and is
   * checked in the same order: value, holder, label.
   */
  @NonNull
  public final MyTextView settingsLockScreenVisibility;

  @NonNull
  public final RelativeLayout settingsLockScreenVisibilityHolder;

  @NonNull
  public final MyTextView settingsLockScreenVisibilityLabel;

  /**
   * A MyTextView under R.id.settings_manage_blocked_keywords, checked before its holder.
   */
  @NonNull
  public final MyTextView settingsManageBlockedKeywords;

  @NonNull
  public final RelativeLayout settingsManageBlockedKeywordsHolder;

  /**
   * Checked after the keyword pair. If both groups were missing views, the keyword group's ID
   * would be the one reported.
   */
  @NonNull
  public final MyTextView settingsManageBlockedNumbers;

  @NonNull
  public final RelativeLayout settingsManageBlockedNumbersHolder;

  /**
   * A divider typed View, followed by the TextView section label under
   * R.id.settings_migrating_label.
   */
  @NonNull
  public final View settingsMigratingDivider;

  @NonNull
  public final TextView settingsMigratingLabel;

  /**
   * The value text, holder and label of this group are required separately and checked in that
   * order.
   */
  @NonNull
  public final MyTextView settingsMmsFileSizeLimit;

  @NonNull
  public final RelativeLayout settingsMmsFileSizeLimitHolder;

  @NonNull
  public final MyTextView settingsMmsFileSizeLimitLabel;

  /**
   * Bound from R.id.settings_nearby_holder, with its label checked next.
   */
  @NonNull
  public final RelativeLayout settingsNearbyHolder;

  @NonNull
  public final MyTextView settingsNearbyLabel;

  /**
   * Found like any child under R.id.settings_nested_scrollview. The view must be a
   * NestedScrollView or a subclass for the assignment in bind to work.
   */
  @NonNull
  public final NestedScrollView settingsNestedScrollview;

  /**
   * The notifications divider and section label are required before bind moves on to the outgoing
   * messages pair.
   */
  @NonNull
  public final View settingsNotificationsDivider;

  @NonNull
  public final TextView settingsNotificationsLabel;

  @NonNull
  public final View settingsOutgoingMessagesDivider;

  @NonNull
  public final TextView settingsOutgoingMessagesLabel;

  /**
   * Bound from R.id.settings_privacy_holder and checked ahead of its MyTextView label.
   */
  @NonNull
  public final RelativeLayout settingsPrivacyHolder;

  @NonNull
  public final MyTextView settingsPrivacyLabel;

  /**
   * A plain TextView under R.id.settings_quanta_privacy_label, checked right after
   * settingsPrivacyLabel.
   */
  @NonNull
  public final TextView settingsQuantaPrivacyLabel;

  /**
   * The recycle bin divider and label are checked before settingsSecurityLabel.
   */
  @NonNull
  public final View settingsRecycleBinDivider;

  @NonNull
  public final TextView settingsRecycleBinLabel;

  @NonNull
  public final TextView settingsSecurityLabel;

  /**
   * Each switch and holder pair from here down to settingsShowCharacterCounterHolder is checked
   * switch first, so the switch's ID is reported when both are missing.
   */
  @NonNull
  public final MyMaterialSwitch settingsSendGroupMessageMms;

  @NonNull
  public final RelativeLayout settingsSendGroupMessageMmsHolder;

  @NonNull
  public final MyMaterialSwitch settingsSendLongMessageMms;

  @NonNull
  public final RelativeLayout settingsSendLongMessageMmsHolder;

  @NonNull
  public final MyMaterialSwitch settingsSendOnEnter;

  @NonNull
  public final RelativeLayout settingsSendOnEnterHolder;

  @NonNull
  public final MyMaterialSwitch settingsShowCharacterCounter;

  @NonNull
  public final RelativeLayout settingsShowCharacterCounterHolder;

  /**
   * Bound from R.id.settings_support_holder. Its check comes before the toolbar's, so if both were
   * absent this ID would be the one named.
   */
  @NonNull
  public final RelativeLayout settingsSupportHolder;

  @NonNull
  public final MyTextView settingsSupportLabel;

  /**
   * A MaterialToolbar under R.id.settings_toolbar; any other class under that ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MaterialToolbar settingsToolbar;

  /**
   * Unlike most switches here, it has no holder field. Its companion is the MyTextView summary in
   * the next field.
   */
  @NonNull
  public final MyMaterialSwitch settingsUiClickSound;

  @NonNull
  public final MyTextView settingsUiClickSoundSummary;

  /**
   * A switch and holder pair checked in that order. The recycle bin and simple characters pairs
   * after it follow the same pattern.
   */
  @NonNull
  public final MyMaterialSwitch settingsUseEnglish;

  @NonNull
  public final RelativeLayout settingsUseEnglishHolder;

  @NonNull
  public final MyMaterialSwitch settingsUseRecycleBin;

  @NonNull
  public final RelativeLayout settingsUseRecycleBinHolder;

  @NonNull
  public final MyMaterialSwitch settingsUseSimpleCharacters;

  @NonNull
  public final RelativeLayout settingsUseSimpleCharactersHolder;

  /**
   * The last pair in declaration and lookup order; settingsVoiceLabel is the final ID that bind
   * checks.
   */
  @NonNull
  public final RelativeLayout settingsVoiceHolder;

  @NonNull
  public final MyTextView settingsVoiceLabel;

  /**
   * Stores each argument in its field unchanged and performs no checks itself; the non-null
   * guarantee comes from bind. Many parameters share a type, so swapping two of the same type at
   * the call would still compile but leave fields pointing at the wrong views.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout settingsAboutHolder, @NonNull MyTextView settingsAboutLabel,
      @NonNull RelativeLayout settingsAiHolder, @NonNull MyTextView settingsAiLabel,
      @NonNull MyMaterialSwitch settingsAppPasswordProtection,
      @NonNull RelativeLayout settingsAppPasswordProtectionHolder,
      @NonNull MyAppBarLayout settingsAppbar, @NonNull View settingsArchiveDivider,
      @NonNull TextView settingsArchivedMessagesLabel,
      @NonNull MyTextView settingsChangeDateTimeFormat,
      @NonNull RelativeLayout settingsChangeDateTimeFormatHolder,
      @NonNull View settingsColorCustomizationDivider,
      @NonNull ConstraintLayout settingsColorCustomizationHolder,
      @NonNull MyTextView settingsColorCustomizationLabel,
      @NonNull TextView settingsColorCustomizationSectionLabel,
      @NonNull MyTextView settingsColorCustomizationSummary,
      @NonNull RelativeLayout settingsComposeHolder, @NonNull MyTextView settingsComposeLabel,
      @NonNull CoordinatorLayout settingsCoordinator,
      @NonNull RelativeLayout settingsCustomizeNotificationsHolder,
      @NonNull MyTextView settingsCustomizeNotificationsLabel,
      @NonNull RelativeLayout settingsDeveloperHolder, @NonNull MyTextView settingsDeveloperItemLabel,
      @NonNull TextView settingsDeveloperLabel,
      @NonNull RelativeLayout settingsEmptyRecycleBinHolder,
      @NonNull MyTextView settingsEmptyRecycleBinLabel,
      @NonNull MyTextView settingsEmptyRecycleBinSize,
      @NonNull MyMaterialSwitch settingsEnableDeliveryReports,
      @NonNull RelativeLayout settingsEnableDeliveryReportsHolder,
      @NonNull MyTextView settingsExportMessages,
      @NonNull RelativeLayout settingsExportMessagesHolder, @NonNull MyTextView settingsFontSize,
      @NonNull RelativeLayout settingsFontSizeHolder, @NonNull MyTextView settingsFontSizeLabel,
      @NonNull View settingsGeneralSettingsDivider,
      @NonNull TextView settingsGeneralSettingsLabel,
      @NonNull RelativeLayout settingsGestureHolder, @NonNull MyTextView settingsGestureLabel,
      @NonNull RelativeLayout settingsHelpHolder, @NonNull MyTextView settingsHelpLabel,
      @NonNull MyTextView settingsHelpSummary, @NonNull LinearLayout settingsHolder,
      @NonNull MyTextView settingsImportMessages,
      @NonNull RelativeLayout settingsImportMessagesHolder,
      @NonNull RelativeLayout settingsIntegrationHolder,
      @NonNull MyTextView settingsIntegrationLabel,
      @NonNull MyMaterialSwitch settingsKeepConversationsArchived,
      @NonNull RelativeLayout settingsKeepConversationsArchivedHolder,
      @NonNull MyTextView settingsLanguage, @NonNull RelativeLayout settingsLanguageHolder,
      @NonNull MyTextView settingsLanguageLabel,
      @NonNull MyTextView settingsLockScreenVisibility,
      @NonNull RelativeLayout settingsLockScreenVisibilityHolder,
      @NonNull MyTextView settingsLockScreenVisibilityLabel,
      @NonNull MyTextView settingsManageBlockedKeywords,
      @NonNull RelativeLayout settingsManageBlockedKeywordsHolder,
      @NonNull MyTextView settingsManageBlockedNumbers,
      @NonNull RelativeLayout settingsManageBlockedNumbersHolder,
      @NonNull View settingsMigratingDivider, @NonNull TextView settingsMigratingLabel,
      @NonNull MyTextView settingsMmsFileSizeLimit,
      @NonNull RelativeLayout settingsMmsFileSizeLimitHolder,
      @NonNull MyTextView settingsMmsFileSizeLimitLabel,
      @NonNull RelativeLayout settingsNearbyHolder, @NonNull MyTextView settingsNearbyLabel,
      @NonNull NestedScrollView settingsNestedScrollview,
      @NonNull View settingsNotificationsDivider,
      @NonNull TextView settingsNotificationsLabel,
      @NonNull View settingsOutgoingMessagesDivider,
      @NonNull TextView settingsOutgoingMessagesLabel,
      @NonNull RelativeLayout settingsPrivacyHolder, @NonNull MyTextView settingsPrivacyLabel,
      @NonNull TextView settingsQuantaPrivacyLabel, @NonNull View settingsRecycleBinDivider,
      @NonNull TextView settingsRecycleBinLabel, @NonNull TextView settingsSecurityLabel,
      @NonNull MyMaterialSwitch settingsSendGroupMessageMms,
      @NonNull RelativeLayout settingsSendGroupMessageMmsHolder,
      @NonNull MyMaterialSwitch settingsSendLongMessageMms,
      @NonNull RelativeLayout settingsSendLongMessageMmsHolder,
      @NonNull MyMaterialSwitch settingsSendOnEnter,
      @NonNull RelativeLayout settingsSendOnEnterHolder,
      @NonNull MyMaterialSwitch settingsShowCharacterCounter,
      @NonNull RelativeLayout settingsShowCharacterCounterHolder,
      @NonNull RelativeLayout settingsSupportHolder, @NonNull MyTextView settingsSupportLabel,
      @NonNull MaterialToolbar settingsToolbar, @NonNull MyMaterialSwitch settingsUiClickSound,
      @NonNull MyTextView settingsUiClickSoundSummary,
      @NonNull MyMaterialSwitch settingsUseEnglish,
      @NonNull RelativeLayout settingsUseEnglishHolder,
      @NonNull MyMaterialSwitch settingsUseRecycleBin,
      @NonNull RelativeLayout settingsUseRecycleBinHolder,
      @NonNull MyMaterialSwitch settingsUseSimpleCharacters,
      @NonNull RelativeLayout settingsUseSimpleCharactersHolder,
      @NonNull RelativeLayout settingsVoiceHolder, @NonNull MyTextView settingsVoiceLabel) {
    // bind passes the same object here and as settingsCoordinator, so both names refer to one
    // CoordinatorLayout.
    this.rootView = rootView;
    this.settingsAboutHolder = settingsAboutHolder;
    this.settingsAboutLabel = settingsAboutLabel;
    this.settingsAiHolder = settingsAiHolder;
    this.settingsAiLabel = settingsAiLabel;
    this.settingsAppPasswordProtection = settingsAppPasswordProtection;
    this.settingsAppPasswordProtectionHolder = settingsAppPasswordProtectionHolder;
    this.settingsAppbar = settingsAppbar;
    this.settingsArchiveDivider = settingsArchiveDivider;
    this.settingsArchivedMessagesLabel = settingsArchivedMessagesLabel;
    this.settingsChangeDateTimeFormat = settingsChangeDateTimeFormat;
    this.settingsChangeDateTimeFormatHolder = settingsChangeDateTimeFormatHolder;
    this.settingsColorCustomizationDivider = settingsColorCustomizationDivider;
    this.settingsColorCustomizationHolder = settingsColorCustomizationHolder;
    this.settingsColorCustomizationLabel = settingsColorCustomizationLabel;
    this.settingsColorCustomizationSectionLabel = settingsColorCustomizationSectionLabel;
    this.settingsColorCustomizationSummary = settingsColorCustomizationSummary;
    this.settingsComposeHolder = settingsComposeHolder;
    this.settingsComposeLabel = settingsComposeLabel;
    this.settingsCoordinator = settingsCoordinator;
    this.settingsCustomizeNotificationsHolder = settingsCustomizeNotificationsHolder;
    this.settingsCustomizeNotificationsLabel = settingsCustomizeNotificationsLabel;
    this.settingsDeveloperHolder = settingsDeveloperHolder;
    this.settingsDeveloperItemLabel = settingsDeveloperItemLabel;
    this.settingsDeveloperLabel = settingsDeveloperLabel;
    this.settingsEmptyRecycleBinHolder = settingsEmptyRecycleBinHolder;
    this.settingsEmptyRecycleBinLabel = settingsEmptyRecycleBinLabel;
    this.settingsEmptyRecycleBinSize = settingsEmptyRecycleBinSize;
    this.settingsEnableDeliveryReports = settingsEnableDeliveryReports;
    this.settingsEnableDeliveryReportsHolder = settingsEnableDeliveryReportsHolder;
    this.settingsExportMessages = settingsExportMessages;
    this.settingsExportMessagesHolder = settingsExportMessagesHolder;
    this.settingsFontSize = settingsFontSize;
    this.settingsFontSizeHolder = settingsFontSizeHolder;
    this.settingsFontSizeLabel = settingsFontSizeLabel;
    this.settingsGeneralSettingsDivider = settingsGeneralSettingsDivider;
    this.settingsGeneralSettingsLabel = settingsGeneralSettingsLabel;
    this.settingsGestureHolder = settingsGestureHolder;
    this.settingsGestureLabel = settingsGestureLabel;
    this.settingsHelpHolder = settingsHelpHolder;
    this.settingsHelpLabel = settingsHelpLabel;
    this.settingsHelpSummary = settingsHelpSummary;
    this.settingsHolder = settingsHolder;
    this.settingsImportMessages = settingsImportMessages;
    this.settingsImportMessagesHolder = settingsImportMessagesHolder;
    this.settingsIntegrationHolder = settingsIntegrationHolder;
    this.settingsIntegrationLabel = settingsIntegrationLabel;
    this.settingsKeepConversationsArchived = settingsKeepConversationsArchived;
    this.settingsKeepConversationsArchivedHolder = settingsKeepConversationsArchivedHolder;
    this.settingsLanguage = settingsLanguage;
    this.settingsLanguageHolder = settingsLanguageHolder;
    this.settingsLanguageLabel = settingsLanguageLabel;
    this.settingsLockScreenVisibility = settingsLockScreenVisibility;
    this.settingsLockScreenVisibilityHolder = settingsLockScreenVisibilityHolder;
    this.settingsLockScreenVisibilityLabel = settingsLockScreenVisibilityLabel;
    this.settingsManageBlockedKeywords = settingsManageBlockedKeywords;
    this.settingsManageBlockedKeywordsHolder = settingsManageBlockedKeywordsHolder;
    this.settingsManageBlockedNumbers = settingsManageBlockedNumbers;
    this.settingsManageBlockedNumbersHolder = settingsManageBlockedNumbersHolder;
    this.settingsMigratingDivider = settingsMigratingDivider;
    this.settingsMigratingLabel = settingsMigratingLabel;
    this.settingsMmsFileSizeLimit = settingsMmsFileSizeLimit;
    this.settingsMmsFileSizeLimitHolder = settingsMmsFileSizeLimitHolder;
    this.settingsMmsFileSizeLimitLabel = settingsMmsFileSizeLimitLabel;
    this.settingsNearbyHolder = settingsNearbyHolder;
    this.settingsNearbyLabel = settingsNearbyLabel;
    this.settingsNestedScrollview = settingsNestedScrollview;
    this.settingsNotificationsDivider = settingsNotificationsDivider;
    this.settingsNotificationsLabel = settingsNotificationsLabel;
    this.settingsOutgoingMessagesDivider = settingsOutgoingMessagesDivider;
    this.settingsOutgoingMessagesLabel = settingsOutgoingMessagesLabel;
    this.settingsPrivacyHolder = settingsPrivacyHolder;
    this.settingsPrivacyLabel = settingsPrivacyLabel;
    this.settingsQuantaPrivacyLabel = settingsQuantaPrivacyLabel;
    this.settingsRecycleBinDivider = settingsRecycleBinDivider;
    this.settingsRecycleBinLabel = settingsRecycleBinLabel;
    this.settingsSecurityLabel = settingsSecurityLabel;
    this.settingsSendGroupMessageMms = settingsSendGroupMessageMms;
    this.settingsSendGroupMessageMmsHolder = settingsSendGroupMessageMmsHolder;
    this.settingsSendLongMessageMms = settingsSendLongMessageMms;
    this.settingsSendLongMessageMmsHolder = settingsSendLongMessageMmsHolder;
    this.settingsSendOnEnter = settingsSendOnEnter;
    this.settingsSendOnEnterHolder = settingsSendOnEnterHolder;
    this.settingsShowCharacterCounter = settingsShowCharacterCounter;
    this.settingsShowCharacterCounterHolder = settingsShowCharacterCounterHolder;
    this.settingsSupportHolder = settingsSupportHolder;
    this.settingsSupportLabel = settingsSupportLabel;
    this.settingsToolbar = settingsToolbar;
    this.settingsUiClickSound = settingsUiClickSound;
    this.settingsUiClickSoundSummary = settingsUiClickSoundSummary;
    this.settingsUseEnglish = settingsUseEnglish;
    this.settingsUseEnglishHolder = settingsUseEnglishHolder;
    this.settingsUseRecycleBin = settingsUseRecycleBin;
    this.settingsUseRecycleBinHolder = settingsUseRecycleBinHolder;
    this.settingsUseSimpleCharacters = settingsUseSimpleCharacters;
    this.settingsUseSimpleCharactersHolder = settingsUseSimpleCharactersHolder;
    this.settingsVoiceHolder = settingsVoiceHolder;
    this.settingsVoiceLabel = settingsVoiceLabel;
  }

  /**
   * Returns the stored root, narrowed from the View declared by ViewBinding to CoordinatorLayout,
   * so callers get its methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The returned root is detached, and because the
   * inflater has no parent to build layout params from, the root's own layout attributes are not
   * turned into params.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the settings layout against parent, then binds the result. parent must be non-null
   * whenever attachToParent is true, because the attach step calls addView on it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag so the inflater returns the layout's own root instead
    // of parent. Passing parent still lets the inflater build layout params for that root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching is done here by hand after inflation, so root stays the CoordinatorLayout that
    // bind expects. addView appends it as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a view is missing, the exception is thrown with root already
    // added to parent.
    return bind(root);
  }

  /**
   * Returns a binding only when every ID resolves. Example: if R.id.settings_about_label is
   * absent, id still holds that constant when the break fires. getResourceName then turns it into
   * the resource's full name, and the method throws with that name in the message; later IDs are
   * never checked.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup leaves this labelled block with break and skips the return at its end, so
    // the code after the block runs only on failure. The label shares the name missingId with the
    // String declared later, which Java allows because labels and variables live in separate
    // namespaces.
    missingId: {
      // id is written before each lookup, so whichever check breaks, it still holds the ID that
      // failed.
      id = R.id.settings_about_holder;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view carries the ID. Its generic result is cast to RelativeLayout at this
      // assignment.
      RelativeLayout settingsAboutHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutHolder == null) {
        break missingId;
      }

      id = R.id.settings_about_label;
      MyTextView settingsAboutLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutLabel == null) {
        break missingId;
      }

      id = R.id.settings_ai_holder;
      RelativeLayout settingsAiHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsAiHolder == null) {
        break missingId;
      }

      id = R.id.settings_ai_label;
      MyTextView settingsAiLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsAiLabel == null) {
        break missingId;
      }

      id = R.id.settings_app_password_protection;
      // The switch is looked up before its holder, so a layout missing both reports the switch's
      // ID.
      MyMaterialSwitch settingsAppPasswordProtection = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppPasswordProtection == null) {
        break missingId;
      }

      id = R.id.settings_app_password_protection_holder;
      RelativeLayout settingsAppPasswordProtectionHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppPasswordProtectionHolder == null) {
        break missingId;
      }

      id = R.id.settings_appbar;
      // The app bar is searched among the root's descendants like the rest; it is not assumed to
      // be a direct child.
      MyAppBarLayout settingsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppbar == null) {
        break missingId;
      }

      id = R.id.settings_archive_divider;
      View settingsArchiveDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsArchiveDivider == null) {
        break missingId;
      }

      id = R.id.settings_archived_messages_label;
      TextView settingsArchivedMessagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsArchivedMessagesLabel == null) {
        break missingId;
      }

      id = R.id.settings_change_date_time_format;
      MyTextView settingsChangeDateTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangeDateTimeFormat == null) {
        break missingId;
      }

      id = R.id.settings_change_date_time_format_holder;
      RelativeLayout settingsChangeDateTimeFormatHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangeDateTimeFormatHolder == null) {
        break missingId;
      }

      id = R.id.settings_color_customization_divider;
      View settingsColorCustomizationDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsColorCustomizationDivider == null) {
        break missingId;
      }

      id = R.id.settings_color_customization_holder;
      // A view under this ID that is not a ConstraintLayout throws ClassCastException here instead
      // of reaching the null check.
      ConstraintLayout settingsColorCustomizationHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsColorCustomizationHolder == null) {
        break missingId;
      }

      id = R.id.settings_color_customization_label;
      MyTextView settingsColorCustomizationLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsColorCustomizationLabel == null) {
        break missingId;
      }

      id = R.id.settings_color_customization_section_label;
      TextView settingsColorCustomizationSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsColorCustomizationSectionLabel == null) {
        break missingId;
      }

      id = R.id.settings_color_customization_summary;
      MyTextView settingsColorCustomizationSummary = ViewBindings.findChildViewById(rootView, id);
      if (settingsColorCustomizationSummary == null) {
        break missingId;
      }

      id = R.id.settings_compose_holder;
      RelativeLayout settingsComposeHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsComposeHolder == null) {
        break missingId;
      }

      id = R.id.settings_compose_label;
      MyTextView settingsComposeLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsComposeLabel == null) {
        break missingId;
      }

      // The coordinator is cast from the root rather than searched for, because findChildViewById
      // does not return rootView itself. A root of another type fails here with
      // ClassCastException, after the earlier lookups have already succeeded.
      CoordinatorLayout settingsCoordinator = (CoordinatorLayout) rootView;

      id = R.id.settings_customize_notifications_holder;
      RelativeLayout settingsCustomizeNotificationsHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsCustomizeNotificationsHolder == null) {
        break missingId;
      }

      id = R.id.settings_customize_notifications_label;
      MyTextView settingsCustomizeNotificationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsCustomizeNotificationsLabel == null) {
        break missingId;
      }

      id = R.id.settings_developer_holder;
      RelativeLayout settingsDeveloperHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeveloperHolder == null) {
        break missingId;
      }

      id = R.id.settings_developer_item_label;
      MyTextView settingsDeveloperItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeveloperItemLabel == null) {
        break missingId;
      }

      id = R.id.settings_developer_label;
      TextView settingsDeveloperLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeveloperLabel == null) {
        break missingId;
      }

      id = R.id.settings_empty_recycle_bin_holder;
      RelativeLayout settingsEmptyRecycleBinHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmptyRecycleBinHolder == null) {
        break missingId;
      }

      id = R.id.settings_empty_recycle_bin_label;
      MyTextView settingsEmptyRecycleBinLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmptyRecycleBinLabel == null) {
        break missingId;
      }

      id = R.id.settings_empty_recycle_bin_size;
      // A missing size text stops binding even when its holder and label were found.
      MyTextView settingsEmptyRecycleBinSize = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmptyRecycleBinSize == null) {
        break missingId;
      }

      id = R.id.settings_enable_delivery_reports;
      MyMaterialSwitch settingsEnableDeliveryReports = ViewBindings.findChildViewById(rootView, id);
      if (settingsEnableDeliveryReports == null) {
        break missingId;
      }

      id = R.id.settings_enable_delivery_reports_holder;
      RelativeLayout settingsEnableDeliveryReportsHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsEnableDeliveryReportsHolder == null) {
        break missingId;
      }

      id = R.id.settings_export_messages;
      MyTextView settingsExportMessages = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportMessages == null) {
        break missingId;
      }

      id = R.id.settings_export_messages_holder;
      RelativeLayout settingsExportMessagesHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsExportMessagesHolder == null) {
        break missingId;
      }

      id = R.id.settings_font_size;
      MyTextView settingsFontSize = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontSize == null) {
        break missingId;
      }

      id = R.id.settings_font_size_holder;
      RelativeLayout settingsFontSizeHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontSizeHolder == null) {
        break missingId;
      }

      id = R.id.settings_font_size_label;
      MyTextView settingsFontSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsFontSizeLabel == null) {
        break missingId;
      }

      id = R.id.settings_general_settings_divider;
      View settingsGeneralSettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsGeneralSettingsDivider == null) {
        break missingId;
      }

      id = R.id.settings_general_settings_label;
      TextView settingsGeneralSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsGeneralSettingsLabel == null) {
        break missingId;
      }

      id = R.id.settings_gesture_holder;
      RelativeLayout settingsGestureHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsGestureHolder == null) {
        break missingId;
      }

      id = R.id.settings_gesture_label;
      MyTextView settingsGestureLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsGestureLabel == null) {
        break missingId;
      }

      id = R.id.settings_help_holder;
      RelativeLayout settingsHelpHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsHelpHolder == null) {
        break missingId;
      }

      id = R.id.settings_help_label;
      MyTextView settingsHelpLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsHelpLabel == null) {
        break missingId;
      }

      id = R.id.settings_help_summary;
      MyTextView settingsHelpSummary = ViewBindings.findChildViewById(rootView, id);
      if (settingsHelpSummary == null) {
        break missingId;
      }

      id = R.id.settings_holder;
      // The only lookup typed LinearLayout; it is checked like every other view and gets no
      // special handling.
      LinearLayout settingsHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsHolder == null) {
        break missingId;
      }

      id = R.id.settings_import_messages;
      MyTextView settingsImportMessages = ViewBindings.findChildViewById(rootView, id);
      if (settingsImportMessages == null) {
        break missingId;
      }

      id = R.id.settings_import_messages_holder;
      RelativeLayout settingsImportMessagesHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsImportMessagesHolder == null) {
        break missingId;
      }

      id = R.id.settings_integration_holder;
      RelativeLayout settingsIntegrationHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsIntegrationHolder == null) {
        break missingId;
      }

      id = R.id.settings_integration_label;
      MyTextView settingsIntegrationLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsIntegrationLabel == null) {
        break missingId;
      }

      id = R.id.settings_keep_conversations_archived;
      MyMaterialSwitch settingsKeepConversationsArchived = ViewBindings.findChildViewById(rootView, id);
      if (settingsKeepConversationsArchived == null) {
        break missingId;
      }

      id = R.id.settings_keep_conversations_archived_holder;
      RelativeLayout settingsKeepConversationsArchivedHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsKeepConversationsArchivedHolder == null) {
        break missingId;
      }

      id = R.id.settings_language;
      MyTextView settingsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguage == null) {
        break missingId;
      }

      id = R.id.settings_language_holder;
      RelativeLayout settingsLanguageHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageHolder == null) {
        break missingId;
      }

      id = R.id.settings_language_label;
      MyTextView settingsLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageLabel == null) {
        break missingId;
      }

      id = R.id.settings_lock_screen_visibility;
      MyTextView settingsLockScreenVisibility = ViewBindings.findChildViewById(rootView, id);
      if (settingsLockScreenVisibility == null) {
        break missingId;
      }

      id = R.id.settings_lock_screen_visibility_holder;
      RelativeLayout settingsLockScreenVisibilityHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsLockScreenVisibilityHolder == null) {
        break missingId;
      }

      id = R.id.settings_lock_screen_visibility_label;
      MyTextView settingsLockScreenVisibilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsLockScreenVisibilityLabel == null) {
        break missingId;
      }

      id = R.id.settings_manage_blocked_keywords;
      MyTextView settingsManageBlockedKeywords = ViewBindings.findChildViewById(rootView, id);
      if (settingsManageBlockedKeywords == null) {
        break missingId;
      }

      id = R.id.settings_manage_blocked_keywords_holder;
      RelativeLayout settingsManageBlockedKeywordsHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsManageBlockedKeywordsHolder == null) {
        break missingId;
      }

      id = R.id.settings_manage_blocked_numbers;
      MyTextView settingsManageBlockedNumbers = ViewBindings.findChildViewById(rootView, id);
      if (settingsManageBlockedNumbers == null) {
        break missingId;
      }

      id = R.id.settings_manage_blocked_numbers_holder;
      RelativeLayout settingsManageBlockedNumbersHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsManageBlockedNumbersHolder == null) {
        break missingId;
      }

      id = R.id.settings_migrating_divider;
      View settingsMigratingDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsMigratingDivider == null) {
        break missingId;
      }

      id = R.id.settings_migrating_label;
      TextView settingsMigratingLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsMigratingLabel == null) {
        break missingId;
      }

      id = R.id.settings_mms_file_size_limit;
      MyTextView settingsMmsFileSizeLimit = ViewBindings.findChildViewById(rootView, id);
      if (settingsMmsFileSizeLimit == null) {
        break missingId;
      }

      id = R.id.settings_mms_file_size_limit_holder;
      RelativeLayout settingsMmsFileSizeLimitHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsMmsFileSizeLimitHolder == null) {
        break missingId;
      }

      id = R.id.settings_mms_file_size_limit_label;
      MyTextView settingsMmsFileSizeLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsMmsFileSizeLimitLabel == null) {
        break missingId;
      }

      id = R.id.settings_nearby_holder;
      RelativeLayout settingsNearbyHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsNearbyHolder == null) {
        break missingId;
      }

      id = R.id.settings_nearby_label;
      MyTextView settingsNearbyLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsNearbyLabel == null) {
        break missingId;
      }

      id = R.id.settings_nested_scrollview;
      // Resolved by ID, so the scroll view may sit at any depth below the root.
      NestedScrollView settingsNestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (settingsNestedScrollview == null) {
        break missingId;
      }

      id = R.id.settings_notifications_divider;
      View settingsNotificationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsDivider == null) {
        break missingId;
      }

      id = R.id.settings_notifications_label;
      TextView settingsNotificationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsLabel == null) {
        break missingId;
      }

      id = R.id.settings_outgoing_messages_divider;
      View settingsOutgoingMessagesDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsOutgoingMessagesDivider == null) {
        break missingId;
      }

      id = R.id.settings_outgoing_messages_label;
      TextView settingsOutgoingMessagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsOutgoingMessagesLabel == null) {
        break missingId;
      }

      id = R.id.settings_privacy_holder;
      RelativeLayout settingsPrivacyHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyHolder == null) {
        break missingId;
      }

      id = R.id.settings_privacy_label;
      MyTextView settingsPrivacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyLabel == null) {
        break missingId;
      }

      id = R.id.settings_quanta_privacy_label;
      // A plain TextView check that follows the privacy label and precedes the recycle bin views.
      TextView settingsQuantaPrivacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsQuantaPrivacyLabel == null) {
        break missingId;
      }

      id = R.id.settings_recycle_bin_divider;
      View settingsRecycleBinDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecycleBinDivider == null) {
        break missingId;
      }

      id = R.id.settings_recycle_bin_label;
      TextView settingsRecycleBinLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecycleBinLabel == null) {
        break missingId;
      }

      id = R.id.settings_security_label;
      TextView settingsSecurityLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsSecurityLabel == null) {
        break missingId;
      }

      id = R.id.settings_send_group_message_mms;
      MyMaterialSwitch settingsSendGroupMessageMms = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendGroupMessageMms == null) {
        break missingId;
      }

      id = R.id.settings_send_group_message_mms_holder;
      RelativeLayout settingsSendGroupMessageMmsHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendGroupMessageMmsHolder == null) {
        break missingId;
      }

      id = R.id.settings_send_long_message_mms;
      MyMaterialSwitch settingsSendLongMessageMms = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendLongMessageMms == null) {
        break missingId;
      }

      id = R.id.settings_send_long_message_mms_holder;
      RelativeLayout settingsSendLongMessageMmsHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendLongMessageMmsHolder == null) {
        break missingId;
      }

      id = R.id.settings_send_on_enter;
      MyMaterialSwitch settingsSendOnEnter = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendOnEnter == null) {
        break missingId;
      }

      id = R.id.settings_send_on_enter_holder;
      RelativeLayout settingsSendOnEnterHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendOnEnterHolder == null) {
        break missingId;
      }

      id = R.id.settings_show_character_counter;
      MyMaterialSwitch settingsShowCharacterCounter = ViewBindings.findChildViewById(rootView, id);
      if (settingsShowCharacterCounter == null) {
        break missingId;
      }

      id = R.id.settings_show_character_counter_holder;
      RelativeLayout settingsShowCharacterCounterHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsShowCharacterCounterHolder == null) {
        break missingId;
      }

      id = R.id.settings_support_holder;
      RelativeLayout settingsSupportHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsSupportHolder == null) {
        break missingId;
      }

      id = R.id.settings_support_label;
      MyTextView settingsSupportLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsSupportLabel == null) {
        break missingId;
      }

      id = R.id.settings_toolbar;
      // A view of another class under R.id.settings_toolbar fails at this assignment rather than
      // at the null check.
      MaterialToolbar settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }

      id = R.id.settings_ui_click_sound;
      MyMaterialSwitch settingsUiClickSound = ViewBindings.findChildViewById(rootView, id);
      if (settingsUiClickSound == null) {
        break missingId;
      }

      id = R.id.settings_ui_click_sound_summary;
      MyTextView settingsUiClickSoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (settingsUiClickSoundSummary == null) {
        break missingId;
      }

      id = R.id.settings_use_english;
      MyMaterialSwitch settingsUseEnglish = ViewBindings.findChildViewById(rootView, id);
      if (settingsUseEnglish == null) {
        break missingId;
      }

      id = R.id.settings_use_english_holder;
      RelativeLayout settingsUseEnglishHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsUseEnglishHolder == null) {
        break missingId;
      }

      id = R.id.settings_use_recycle_bin;
      MyMaterialSwitch settingsUseRecycleBin = ViewBindings.findChildViewById(rootView, id);
      if (settingsUseRecycleBin == null) {
        break missingId;
      }

      id = R.id.settings_use_recycle_bin_holder;
      RelativeLayout settingsUseRecycleBinHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsUseRecycleBinHolder == null) {
        break missingId;
      }

      id = R.id.settings_use_simple_characters;
      MyMaterialSwitch settingsUseSimpleCharacters = ViewBindings.findChildViewById(rootView, id);
      if (settingsUseSimpleCharacters == null) {
        break missingId;
      }

      id = R.id.settings_use_simple_characters_holder;
      RelativeLayout settingsUseSimpleCharactersHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsUseSimpleCharactersHolder == null) {
        break missingId;
      }

      id = R.id.settings_voice_holder;
      RelativeLayout settingsVoiceHolder = ViewBindings.findChildViewById(rootView, id);
      if (settingsVoiceHolder == null) {
        break missingId;
      }

      id = R.id.settings_voice_label;
      // The final check. Getting past it means every lookup returned a non-null view.
      MyTextView settingsVoiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsVoiceLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the first argument
      // and is also passed as settingsCoordinator. Arguments follow field declaration order, so a
      // new view needs a field, a constructor parameter, a lookup above and an argument in the
      // same position.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, settingsAboutHolder,
          settingsAboutLabel, settingsAiHolder, settingsAiLabel, settingsAppPasswordProtection,
          settingsAppPasswordProtectionHolder, settingsAppbar, settingsArchiveDivider,
          settingsArchivedMessagesLabel, settingsChangeDateTimeFormat,
          settingsChangeDateTimeFormatHolder, settingsColorCustomizationDivider,
          settingsColorCustomizationHolder, settingsColorCustomizationLabel,
          settingsColorCustomizationSectionLabel, settingsColorCustomizationSummary,
          settingsComposeHolder, settingsComposeLabel, settingsCoordinator,
          settingsCustomizeNotificationsHolder, settingsCustomizeNotificationsLabel,
          settingsDeveloperHolder, settingsDeveloperItemLabel, settingsDeveloperLabel,
          settingsEmptyRecycleBinHolder, settingsEmptyRecycleBinLabel, settingsEmptyRecycleBinSize,
          settingsEnableDeliveryReports, settingsEnableDeliveryReportsHolder,
          settingsExportMessages, settingsExportMessagesHolder, settingsFontSize,
          settingsFontSizeHolder, settingsFontSizeLabel, settingsGeneralSettingsDivider,
          settingsGeneralSettingsLabel, settingsGestureHolder, settingsGestureLabel,
          settingsHelpHolder, settingsHelpLabel, settingsHelpSummary, settingsHolder,
          settingsImportMessages, settingsImportMessagesHolder, settingsIntegrationHolder,
          settingsIntegrationLabel, settingsKeepConversationsArchived,
          settingsKeepConversationsArchivedHolder, settingsLanguage, settingsLanguageHolder,
          settingsLanguageLabel, settingsLockScreenVisibility, settingsLockScreenVisibilityHolder,
          settingsLockScreenVisibilityLabel, settingsManageBlockedKeywords,
          settingsManageBlockedKeywordsHolder, settingsManageBlockedNumbers,
          settingsManageBlockedNumbersHolder, settingsMigratingDivider, settingsMigratingLabel,
          settingsMmsFileSizeLimit, settingsMmsFileSizeLimitHolder, settingsMmsFileSizeLimitLabel,
          settingsNearbyHolder, settingsNearbyLabel, settingsNestedScrollview,
          settingsNotificationsDivider, settingsNotificationsLabel,
          settingsOutgoingMessagesDivider, settingsOutgoingMessagesLabel, settingsPrivacyHolder,
          settingsPrivacyLabel, settingsQuantaPrivacyLabel, settingsRecycleBinDivider,
          settingsRecycleBinLabel, settingsSecurityLabel, settingsSendGroupMessageMms,
          settingsSendGroupMessageMmsHolder, settingsSendLongMessageMms,
          settingsSendLongMessageMmsHolder, settingsSendOnEnter, settingsSendOnEnterHolder,
          settingsShowCharacterCounter, settingsShowCharacterCounterHolder, settingsSupportHolder,
          settingsSupportLabel, settingsToolbar, settingsUiClickSound, settingsUiClickSoundSummary,
          settingsUseEnglish, settingsUseEnglishHolder, settingsUseRecycleBin,
          settingsUseRecycleBinHolder, settingsUseSimpleCharacters,
          settingsUseSimpleCharactersHolder, settingsVoiceHolder, settingsVoiceLabel);
    }
    // Runs only after a break. getResourceName expands the numeric id into its package:type/entry
    // name, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound instance; concat
    // appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
