/*
 * Exposes the app's settings as typed Kotlin properties over the inherited preference store prefs.
 * Nearly every property maps to one key: its getter returns the stored value, or a built-in
 * default when the key is absent, and its setter writes that key. Set-valued settings, such as
 * thread ids and device fingerprints, are changed by helpers that read the whole set, build a new
 * one with plus or minus and assign it back. Most writes use apply, which saves later, while the
 * Nearby crash-tracking keys use commit, which saves before returning. Custom colours use the
 * presence of a key to represent null.
 */
package org.taltario.messages.helpers

import android.content.Context
import android.os.Build
import org.fossify.commons.helpers.BaseConfig
import org.taltario.messages.extensions.getDefaultKeyboardHeight
import org.taltario.messages.models.Conversation
import org.taltario.messages.ui.theme.ToolbarStyle

/**
 * Holds no fields of its own. Every setting is read from or written to prefs on each access, so
 * nothing is cached between calls.
 */
class Config(context: Context) : BaseConfig(context) {
    companion object {
        /**
         * Builds a new Config on every call rather than returning a shared instance.
         */
        fun newInstance(context: Context) = Config(context)
    }

    /**
     * The key is the prefix plus the number exactly as passed. Differently formatted forms of the
     * same number, such as with and without spaces, get separate entries.
     */
    fun saveUseSIMIdAtNumber(number: String, SIMId: Int) {
        prefs.edit().putInt("use_sim_id_" + number, SIMId).apply()
    }

    /**
     * Returns 0 when nothing was saved for that exact number string.
     */
    fun getUseSIMIdAtNumber(number: String) = prefs.getInt("use_sim_id_" + number, 0)

    var showCharacterCounter: Boolean
        get() = prefs.getBoolean("show_character_counter", false)
        set(showCharacterCounter) = prefs.edit().putBoolean("show_character_counter", showCharacterCounter).apply()

    var useSimpleCharacters: Boolean
        get() = prefs.getBoolean("use_simple_characters", false)
        set(useSimpleCharacters) = prefs.edit().putBoolean("use_simple_characters", useSimpleCharacters).apply()

    var sendOnEnter: Boolean
        get() = prefs.getBoolean("send_on_enter", false)
        set(sendOnEnter) = prefs.edit().putBoolean("send_on_enter", sendOnEnter).apply()

    var enableDeliveryReports: Boolean
        get() = prefs.getBoolean("enable_delivery_reports", false)
        set(enableDeliveryReports) = prefs.edit().putBoolean("enable_delivery_reports", enableDeliveryReports).apply()

    var sendLongMessageMMS: Boolean
        get() = prefs.getBoolean("send_long_message_mms", false)
        set(sendLongMessageAsMMS) = prefs.edit().putBoolean("send_long_message_mms", sendLongMessageAsMMS).apply()

    /**
     * Defaults to true when never set, while sendLongMessageMMS defaults to false.
     */
    var sendGroupMessageMMS: Boolean
        get() = prefs.getBoolean("send_group_message_mms", true)
        set(sendGroupMessageMMS) = prefs.edit().putBoolean("send_group_message_mms", sendGroupMessageMMS).apply()

    /**
     * Stored as a plain Int that defaults to 1, with no range check on write.
     */
    var lockScreenVisibilitySetting: Int
        get() = prefs.getInt("lock_screen_visibility", 1)
        set(lockScreenVisibilitySetting) = prefs.edit().putInt("lock_screen_visibility", lockScreenVisibilitySetting).apply()

    var mmsFileSizeLimit: Long
        get() = prefs.getLong("mms_file_size_limit", 614400L)
        set(mmsFileSizeLimit) = prefs.edit().putLong("mms_file_size_limit", mmsFileSizeLimit).apply()

    /**
     * Thread ids are kept as decimal strings, so thread 42 is stored as "42". The helpers below
     * never change the returned set in place. They build a new set with plus or minus and assign
     * it, which rewrites the whole set under the key.
     */
    var pinnedConversations: Set<String>
        get() = prefs.getStringSet("pinned_conversations", HashSet())!!
        set(pinnedConversations) = prefs.edit().putStringSet("pinned_conversations", pinnedConversations).apply()

    /**
     * Adding an id that is already pinned leaves the contents unchanged but still rewrites the
     * key.
     */
    fun addPinnedConversationByThreadId(threadId: Long) {
        pinnedConversations = pinnedConversations + threadId.toString()
    }

    /**
     * Converts every conversation's threadId to a string and adds the whole batch in one write.
     * Duplicates inside the list or already pinned collapse into one entry, and an empty list
     * rewrites the same set.
     */
    fun addPinnedConversations(conversations: List<Conversation>) {
        pinnedConversations = pinnedConversations + conversations.map { it.threadId.toString() }
    }

    /**
     * Removing an id that is not pinned changes nothing apart from the rewrite.
     */
    fun removePinnedConversationByThreadId(threadId: Long) {
        pinnedConversations = pinnedConversations - threadId.toString()
    }

    /**
     * Minus with a list drops every matching id in one write and ignores ids that are not present.
     */
    fun removePinnedConversations(conversations: List<Conversation>) {
        pinnedConversations = pinnedConversations - conversations.map { it.threadId.toString() }
    }

    /**
     * Keywords are stored verbatim, so "Spam" and "spam" are two separate entries.
     */
    var blockedKeywords: Set<String>
        get() = prefs.getStringSet("blocked_keywords", HashSet())!!
        set(blockedKeywords) = prefs.edit().putStringSet("blocked_keywords", blockedKeywords).apply()

    /**
     * Adding a keyword already in the set, or removing one that is absent, leaves the contents as
     * they were.
     */
    fun addBlockedKeyword(keyword: String) {
        blockedKeywords = blockedKeywords + keyword
    }

    fun removeBlockedKeyword(keyword: String) {
        blockedKeywords = blockedKeywords - keyword
    }

    /**
     * The four import and export flags all default to true when never set, so SMS and MMS are both
     * included in each direction.
     */
    var exportSms: Boolean
        get() = prefs.getBoolean("export_sms", true)
        set(exportSms) = prefs.edit().putBoolean("export_sms", exportSms).apply()

    var exportMms: Boolean
        get() = prefs.getBoolean("export_mms", true)
        set(exportMms) = prefs.edit().putBoolean("export_mms", exportMms).apply()

    var importSms: Boolean
        get() = prefs.getBoolean("import_sms", true)
        set(importSms) = prefs.edit().putBoolean("import_sms", importSms).apply()

    var importMms: Boolean
        get() = prefs.getBoolean("import_mms", true)
        set(importMms) = prefs.edit().putBoolean("import_mms", importMms).apply()

    var wasDbCleared: Boolean
        get() = prefs.getBoolean("was_db_cleared_4", false)
        set(wasDbCleared) = prefs.edit().putBoolean("was_db_cleared_4", wasDbCleared).apply()

    /**
     * With no saved height, the fallback comes from context.getDefaultKeyboardHeight(), which is
     * evaluated on every read. Once a height is written, the stored value is returned instead.
     */
    var keyboardHeight: Int
        get() = prefs.getInt("soft_keyboard_height", context.getDefaultKeyboardHeight())
        set(height) = prefs.edit().putInt("soft_keyboard_height", height).apply()

    var useRecycleBin: Boolean
        get() = prefs.getBoolean("use_recycle_bin", false)
        set(useRecycleBin) = prefs.edit().putBoolean("use_recycle_bin", useRecycleBin).apply()

    var lastRecycleBinCheck: Long
        get() = prefs.getLong("last_recycle_bin_check", 0L)
        set(lastRecycleBinCheck) = prefs.edit().putLong("last_recycle_bin_check", lastRecycleBinCheck).apply()

    var isArchiveAvailable: Boolean
        get() = prefs.getBoolean("is_archive_available", true)
        set(isAvailable) = prefs.edit().putBoolean("is_archive_available", isAvailable).apply()

    /**
     * Thread ids, as decimal strings, of conversations marked for custom notifications. The two
     * helpers below rewrite the whole set on each change.
     */
    var customNotifications: Set<String>
        get() = prefs.getStringSet("custom_notifications", HashSet())!!
        set(customNotifications) = prefs.edit().putStringSet("custom_notifications", customNotifications).apply()

    fun addCustomNotificationsByThreadId(threadId: Long) {
        customNotifications = customNotifications + threadId.toString()
    }

    fun removeCustomNotificationsByThreadId(threadId: Long) {
        customNotifications = customNotifications - threadId.toString()
    }

    /**
     * The non-null default together with !! means the getter returns an empty string rather than
     * null when no path was saved.
     */
    var lastBlockedKeywordExportPath: String
        get() = prefs.getString("last_blocked_keyword_export_path", "")!!
        set(lastBlockedKeywordExportPath) = prefs.edit().putString("last_blocked_keyword_export_path", lastBlockedKeywordExportPath).apply()

    var keepConversationsArchived: Boolean
        get() = prefs.getBoolean("keep_conversations_archived", false)
        set(keepConversationsArchived) = prefs.edit().putBoolean("keep_conversations_archived", keepConversationsArchived).apply()

    // Quanta theme engine keys
    var themePreset: String
        get() = prefs.getString("theme_preset", "void")!!
        set(value) = prefs.edit().putString("theme_preset", value).apply()

    /**
     * Plain string ids, with "rounded" as the default here. Any string written is returned
     * unchanged, with no check against a known list.
     */
    var bubbleStyle: String
        get() = prefs.getString("bubble_style", "rounded")!!
        set(value) = prefs.edit().putString("bubble_style", value).apply()

    var useAmoledBlack: Boolean
        get() = prefs.getBoolean("use_amoled_black", false)
        set(value) = prefs.edit().putBoolean("use_amoled_black", value).apply()

    // The key is absent when no custom color is set, so every colour, opaque white (-1) too, can be stored
    fun getQuantaCustomPrimaryColor(): Int? = getCustomColor("custom_primary_color")
    /**
     * A null colour removes the key, which the getter maps back to null.
     */
    fun setQuantaCustomPrimaryColor(color: Int?) = setCustomColor("custom_primary_color", color)

    /**
     * Uses the same key-presence scheme as the primary colour but its own key, so primary and
     * background overrides are set and cleared independently.
     */
    fun getQuantaCustomBackgroundColor(): Int? = getCustomColor("custom_background_color")
    fun setQuantaCustomBackgroundColor(color: Int?) = setCustomColor("custom_background_color", color)

    /**
     * Stored like the custom primary and background colours, so null clears the override.
     */
    var customSentBubbleColor: Int?
        get() = getCustomColor("custom_sent_bubble_color")
        set(value) = setCustomColor("custom_sent_bubble_color", value)

    /**
     * Stored like customSentBubbleColor, with the same null mapping.
     */
    var customReceivedBubbleColor: Int?
        get() = getCustomColor("custom_received_bubble_color")
        set(value) = setCustomColor("custom_received_bubble_color", value)

    /**
     * getInt runs first, and takeIf then keeps its result only if contains finds the key. An
     * absent key gives null, while a stored 0 gives 0. The -1 passed to getInt only reaches the
     * branch that is thrown away.
     */
    private fun getCustomColor(key: String): Int? = prefs.getInt(key, -1).takeIf { prefs.contains(key) }

    /**
     * The inner apply is Kotlin's scope function and returns the editor itself. The outer apply is
     * the editor's own, which saves the put or remove asynchronously. Removing a key that is
     * absent changes nothing.
     */
    private fun setCustomColor(key: String, color: Int?) =
        prefs.edit().apply { if (color == null) remove(key) else putInt(key, color) }.apply()

    var groupOnboardingShown: Boolean
        get() = prefs.getBoolean("group_onboarding_shown", false)
        set(value) = prefs.edit().putBoolean("group_onboarding_shown", value).apply()

    var composeKeyboardMode: String
        get() = prefs.getString("compose_keyboard_mode", "expanded")!!
        set(value) = prefs.edit().putString("compose_keyboard_mode", value).apply()

    var composeToolbarEnabled: Boolean
        get() = prefs.getBoolean("compose_toolbar_enabled", true)
        set(value) = prefs.edit().putBoolean("compose_toolbar_enabled", value).apply()

    var keyboardHeightOverride: Int
        get() = prefs.getInt("keyboard_height_override", -1)
        set(value) = prefs.edit().putInt("keyboard_height_override", value).apply()

    /**
     * Defaults to 60 when unset. The setter stores any Int, including zero or negative values,
     * without clamping, unlike readAloudMessageCount.
     */
    var autoLockTimeout: Int
        get() = prefs.getInt("auto_lock_timeout", 60)
        set(value) = prefs.edit().putInt("auto_lock_timeout", value).apply()

    var screenshotBlock: Boolean
        get() = prefs.getBoolean("screenshot_block", false)
        set(value) = prefs.edit().putBoolean("screenshot_block", value).apply()

    var hideRecentsPreview: Boolean
        get() = prefs.getBoolean("hide_recents_preview", false)
        set(value) = prefs.edit().putBoolean("hide_recents_preview", value).apply()

    /**
     * Thread ids as decimal strings. A thread missing from the set counts as not incognito.
     */
    var incognitoThreads: Set<String>
        get() = prefs.getStringSet("incognito_threads", HashSet())!!
        set(value) = prefs.edit().putStringSet("incognito_threads", value).apply()

    /**
     * Only converts the id to its string form and checks membership, so thread 7 is incognito
     * exactly when "7" is in the set.
     */
    fun isIncognitoThread(threadId: Long) = incognitoThreads.contains(threadId.toString())

    /**
     * Either branch rewrites the whole set. Enabling a thread that is already incognito, or
     * disabling one that is not, leaves the contents unchanged.
     */
    fun setIncognitoThread(threadId: Long, incognito: Boolean) {
        incognitoThreads = if (incognito) incognitoThreads + threadId.toString()
            else incognitoThreads - threadId.toString()
    }

    var clipboardClearSeconds: Int
        get() = prefs.getInt("clipboard_clear_seconds", 0)
        set(value) = prefs.edit().putInt("clipboard_clear_seconds", value).apply()

    var confirmBeforeSend: Boolean
        get() = prefs.getBoolean("confirm_before_send", false)
        set(value) = prefs.edit().putBoolean("confirm_before_send", value).apply()

    var confirmBeforeSendGroups: Boolean
        get() = prefs.getBoolean("confirm_before_send_groups", false)
        set(value) = prefs.edit().putBoolean("confirm_before_send_groups", value).apply()

    var blockUnknownSenders: Boolean
        get() = prefs.getBoolean("block_unknown_senders", false)
        set(value) = prefs.edit().putBoolean("block_unknown_senders", value).apply()

    var blockKeywordsRegex: Boolean
        get() = prefs.getBoolean("block_keywords_regex", false)
        set(value) = prefs.edit().putBoolean("block_keywords_regex", value).apply()

    var localOnlyMode: Boolean
        get() = prefs.getBoolean("local_only_mode", false)
        set(value) = prefs.edit().putBoolean("local_only_mode", value).apply()

    var auditLogEnabled: Boolean
        get() = prefs.getBoolean("audit_log_enabled", false)
        set(value) = prefs.edit().putBoolean("audit_log_enabled", value).apply()

    var gatewayEnabled: Boolean
        get() = prefs.getBoolean("gateway_enabled", false)
        set(value) = prefs.edit().putBoolean("gateway_enabled", value).apply()

    /**
     * Defaults to 8080 when unset and is saved as given, with no range check.
     */
    var gatewayPort: Int
        get() = prefs.getInt("gateway_port", 8080)
        set(value) = prefs.edit().putInt("gateway_port", value).apply()

    var gatewayUsername: String
        get() = prefs.getString("gateway_username", "quanta")!!
        set(value) = prefs.edit().putString("gateway_username", value).apply()

    var gatewayPassword: String
        get() = prefs.getString("gateway_password", "")!!
        set(value) = prefs.edit().putString("gateway_password", value).apply()

    var gatewayWebhookUrl: String
        get() = prefs.getString("gateway_webhook_url", "")!!
        set(value) = prefs.edit().putString("gateway_webhook_url", value).apply()

    var notificationDebug: Boolean
        get() = prefs.getBoolean("notification_debug", false)
        set(value) = prefs.edit().putBoolean("notification_debug", value).apply()

    /**
     * addRecentSearch keeps this set at ten entries or fewer. Assigning the property directly
     * bypasses that limit.
     */
    var recentSearches: Set<String>
        get() = prefs.getStringSet("recent_searches", HashSet())!!
        set(value) = prefs.edit().putStringSet("recent_searches", value).apply()

    fun addRecentSearch(query: String) {
        // Blank queries such as "" or "   " are ignored. A non-blank query is stored with any
        // surrounding whitespace unchanged.
        if (query.isBlank()) return
        // Puts the new query first, drops any earlier copy, keeps the first ten and converts the
        // result to a set. For example, with {"a","b"} stored, adding "b" gives ["b","a"]. With
        // ten entries stored and a new query, eleven candidates are cut to ten, which drops the
        // last one in the stored set's iteration order.
        val list = (listOf(query) + recentSearches.filter { it != query }).take(10).toSet()
        recentSearches = list
    }

    /**
     * The three built-in templates are returned only while the key is absent. Once any set is
     * saved, even an empty one, the defaults stop appearing.
     */
    var quickTemplates: Set<String>
        get() = prefs.getStringSet("quick_templates", setOf("On my way", "Call me", "Thanks!"))!!
        set(value) = prefs.edit().putStringSet("quick_templates", value).apply()

    // Tracks whether the device-wide dark theme is actually active.
    val isUsingSystemDarkTheme: Boolean
        get() = (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES

    // TTS settings
    var ttsEngine: String
        get() = prefs.getString("tts_engine", "system")!!
        set(value) = prefs.edit().putString("tts_engine", value).apply()
    
    /**
     * The default voice name is returned as plain text, and nothing here checks it against the
     * voices that are available.
     */
    var edgeTtsVoice: String
        get() = prefs.getString("edge_tts_voice", "en-US-JennyNeural")!!
        set(value) = prefs.edit().putString("edge_tts_voice", value).apply()
    
    /**
     * Rate and pitch both default to 1.0f and, unlike backgroundDim, are stored without clamping.
     */
    var ttsSpeechRate: Float
        get() = prefs.getFloat("tts_speech_rate", 1.0f)
        set(value) = prefs.edit().putFloat("tts_speech_rate", value).apply()

    var ttsSpeechPitch: Float
        get() = prefs.getFloat("tts_speech_pitch", 1.0f)
        set(value) = prefs.edit().putFloat("tts_speech_pitch", value).apply()

    var voiceInputEnabled: Boolean
        get() = prefs.getBoolean("voice_input_enabled", true)
        set(value) = prefs.edit().putBoolean("voice_input_enabled", value).apply()

    var readAloudAuto: Boolean
        get() = prefs.getBoolean("read_aloud_auto", false)
        set(value) = prefs.edit().putBoolean("read_aloud_auto", value).apply()

    var readAloudScope: String
        get() = prefs.getString("read_aloud_scope", "last_one")!!
        set(value) = prefs.edit().putString("read_aloud_scope", value).apply()

    /**
     * The setter clamps before saving: 0 is stored as 1, 80 as 50, and 12 is kept. The getter does
     * not clamp, so only values written through this setter are sure to be in range. The unset
     * default is 3.
     */
    var readAloudMessageCount: Int
        get() = prefs.getInt("read_aloud_count", 3)
        set(value) = prefs.edit().putInt("read_aloud_count", value.coerceIn(1, 50)).apply()

    var readAloudLongPress: Boolean
        get() = prefs.getBoolean("read_aloud_long_press", true)
        set(value) = prefs.edit().putBoolean("read_aloud_long_press", value).apply()

    var appUpdateMode: String
        get() = prefs.getString("app_update_mode", "notify")!!
        set(value) = prefs.edit().putString("app_update_mode", value).apply()

    var appUpdateLastCheckMs: Long
        get() = prefs.getLong("app_update_last_check_ms", 0L)
        set(value) = prefs.edit().putLong("app_update_last_check_ms", value).apply()

    /**
     * Empty string when no version has been dismissed.
     */
    var appUpdateDismissedVersion: String
        get() = prefs.getString("app_update_dismissed_version", "")!!
        set(value) = prefs.edit().putString("app_update_dismissed_version", value).apply()

    var myNotesSmsMirrorEnabled: Boolean
        get() = prefs.getBoolean("my_notes_sms_mirror", false)
        set(value) = prefs.edit().putBoolean("my_notes_sms_mirror", value).apply()

    var myNotesSmsMirrorNumber: String
        get() = prefs.getString("my_notes_sms_mirror_number", "")!!
        set(value) = prefs.edit().putString("my_notes_sms_mirror_number", value).apply()

    var chatBackgroundUri: String
        get() = prefs.getString("chat_background_uri", "")!!
        set(value) = prefs.edit().putString("chat_background_uri", value).apply()

    var appBackgroundUri: String
        get() = prefs.getString("app_background_uri", "")!!
        set(value) = prefs.edit().putString("app_background_uri", value).apply()

    /**
     * Clamped on write to the range 0f to 0.85f, so 1.0f is saved as 0.85f and -0.2f as 0f. The
     * default 0.35f is already inside the range, and the getter does not clamp.
     */
    var backgroundDim: Float
        get() = prefs.getFloat("background_dim", 0.35f)
        set(value) = prefs.edit().putFloat("background_dim", value.coerceIn(0f, 0.85f)).apply()

    /**
     * Defaults to the id of ToolbarStyle.MATCH_THEME. Any string can be stored, with no check
     * against the known styles.
     */
    var toolbarStyle: String
        get() = prefs.getString("toolbar_style", ToolbarStyle.MATCH_THEME.id)!!
        set(value) = prefs.edit().putString("toolbar_style", value).apply()

    /**
     * Derived, not stored: returns false whenever localOnlyMode is on and true otherwise.
     */
    fun canUseEdgeTts(): Boolean = !localOnlyMode

    var nearbyEnabled: Boolean
        get() = prefs.getBoolean("nearby_enabled", false)
        set(value) = prefs.edit().putBoolean("nearby_enabled", value).apply()

    /**
     * When unset, the default is Build.MODEL, read on every call, so the alias follows the device
     * model until one is saved.
     */
    var nearbyAlias: String
        get() = prefs.getString("nearby_alias", Build.MODEL)!!
        set(value) = prefs.edit().putString("nearby_alias", value).apply()

    var nearbyPort: Int
        get() = prefs.getInt("nearby_port", 53317)
        set(value) = prefs.edit().putInt("nearby_port", value).apply()

    var nearbyPin: String
        get() = prefs.getString("nearby_pin", "")!!
        set(value) = prefs.edit().putString("nearby_pin", value).apply()

    var nearbyAutoAccept: Boolean
        get() = prefs.getBoolean("nearby_auto_accept", true)
        set(value) = prefs.edit().putBoolean("nearby_auto_accept", value).apply()

    var nearbyStealthMode: Boolean
        get() = prefs.getBoolean("nearby_stealth_mode", false)
        set(value) = prefs.edit().putBoolean("nearby_stealth_mode", value).apply()

    var nearbyEncryptAtRest: Boolean
        get() = prefs.getBoolean("nearby_encrypt_at_rest", false)
        set(value) = prefs.edit().putBoolean("nearby_encrypt_at_rest", value).apply()

    var nearbyE2eEnabled: Boolean
        get() = prefs.getBoolean("nearby_e2e_enabled", true)
        set(value) = prefs.edit().putBoolean("nearby_e2e_enabled", value).apply()

    var nearbyCertPinning: Boolean
        get() = prefs.getBoolean("nearby_cert_pinning", true)
        set(value) = prefs.edit().putBoolean("nearby_cert_pinning", value).apply()

    var nearbyEncryptDb: Boolean
        get() = prefs.getBoolean("nearby_encrypt_db", false)
        set(value) = prefs.edit().putBoolean("nearby_encrypt_db", value).apply()

    var nearbyDbEncryptedMigrated: Boolean
        get() = prefs.getBoolean("nearby_db_encrypted_migrated", false)
        set(value) = prefs.edit().putBoolean("nearby_db_encrypted_migrated", value).apply()

    /**
     * This field and the next two save with commit instead of apply. The write is on disk before
     * the setter returns and survives if the process ends right after. The boolean that commit
     * returns is discarded.
     */
    var nearbyStartPending: Boolean
        get() = prefs.getBoolean("nearby_start_pending", false)
        set(value) {
            prefs.edit().putBoolean("nearby_start_pending", value).commit()
        }

    /**
     * Defaults to 0 when never written. Nothing here increments or caps it, so callers assign the
     * new count themselves.
     */
    var nearbyCrashCount: Int
        get() = prefs.getInt("nearby_crash_count", 0)
        set(value) {
            prefs.edit().putInt("nearby_crash_count", value).commit()
        }

    var nearbyLastDisableReason: String
        get() = prefs.getString("nearby_last_disable_reason", "")!!
        set(value) {
            prefs.edit().putString("nearby_last_disable_reason", value).commit()
        }

    /**
     * Writes the same key as nearbyEnabled, but synchronously. Reading nearbyEnabled afterwards
     * returns the new value either way.
     */
    fun setNearbyEnabledCommit(value: Boolean) {
        prefs.edit().putBoolean("nearby_enabled", value).commit()
    }

    /**
     * Writes four keys in one editor, so they are saved together in a single commit. Nearby is
     * turned on, the pending start flag is cleared, the disable reason is emptied and the crash
     * count is reset to 0. Returns the result of commit, which is true when the save succeeded.
     */
    fun commitNearbyManualEnable(): Boolean = prefs.edit()
        .putBoolean("nearby_enabled", true)
        .putBoolean("nearby_start_pending", false)
        .putString("nearby_last_disable_reason", "")
        .putInt("nearby_crash_count", 0)
        .commit()

    /**
     * Resets the same three crash-tracking keys as commitNearbyManualEnable, but through their
     * setters. That makes three separate commits and leaves nearby_enabled untouched.
     */
    fun resetNearbyCrashCount() {
        nearbyCrashCount = 0
        nearbyLastDisableReason = ""
        nearbyStartPending = false
    }

    var secureModeEnabled: Boolean
        get() = prefs.getBoolean("secure_mode_enabled", false)
        set(value) = prefs.edit().putBoolean("secure_mode_enabled", value).apply()

    var smsE2eEnabled: Boolean
        get() = prefs.getBoolean("sms_e2e_enabled", false)
        set(value) = prefs.edit().putBoolean("sms_e2e_enabled", value).apply()

    var smsEncryptDrafts: Boolean
        get() = prefs.getBoolean("sms_encrypt_drafts", false)
        set(value) = prefs.edit().putBoolean("sms_encrypt_drafts", value).apply()

    var encryptedBackupEnabled: Boolean
        get() = prefs.getBoolean("encrypted_backup_enabled", false)
        set(value) = prefs.edit().putBoolean("encrypted_backup_enabled", value).apply()

    var encryptedBackupPassword: String
        get() = prefs.getString("encrypted_backup_password", "")!!
        set(value) = prefs.edit().putString("encrypted_backup_password", value).apply()

    /**
     * Private, so encryption flags change only through the two methods below. Ids are decimal
     * strings, and the default is an empty set.
     */
    private var smsEncryptedThreads: Set<String>
        get() = prefs.getStringSet("sms_encrypted_threads", emptySet())!!
        set(value) = prefs.edit().putStringSet("sms_encrypted_threads", value).apply()

    fun isSmsEncryptedThread(threadId: Long) = smsEncryptedThreads.contains(threadId.toString())

    /**
     * Follows the same add-or-remove pattern as setIncognitoThread but on its own key, so a
     * thread's encryption flag and incognito flag are independent.
     */
    fun setSmsEncryptedThread(threadId: Long, enabled: Boolean) {
        smsEncryptedThreads = if (enabled) smsEncryptedThreads + threadId.toString()
            else smsEncryptedThreads - threadId.toString()
    }

    /**
     * Fingerprints are stored exactly as given. Trusted and blocked are separate sets that neither
     * setter cross-checks, so one fingerprint can appear in both.
     */
    var nearbyTrustedDevices: Set<String>
        get() = prefs.getStringSet("nearby_trusted_devices", emptySet())!!
        set(value) = prefs.edit().putStringSet("nearby_trusted_devices", value).apply()

    var nearbyBlockedDevices: Set<String>
        get() = prefs.getStringSet("nearby_blocked_devices", emptySet())!!
        set(value) = prefs.edit().putStringSet("nearby_blocked_devices", value).apply()

    /**
     * Keyed by fingerprint rather than thread id, and stored apart from incognitoThreads, so these
     * flags never affect the thread-id incognito flags or the reverse.
     */
    fun isNearbyIncognito(fingerprint: String): Boolean = nearbyIncognitoThreads.contains(fingerprint)

    fun setNearbyIncognito(fingerprint: String, enabled: Boolean) {
        nearbyIncognitoThreads = if (enabled) nearbyIncognitoThreads + fingerprint
            else nearbyIncognitoThreads - fingerprint
    }

    /**
     * Declared after the methods that use it, which Kotlin allows for properties. Being private,
     * it changes only through setNearbyIncognito.
     */
    private var nearbyIncognitoThreads: Set<String>
        get() = prefs.getStringSet("nearby_incognito_threads", emptySet())!!
        set(value) = prefs.edit().putStringSet("nearby_incognito_threads", value).apply()

    fun isNearbyTrusted(fingerprint: String): Boolean = nearbyTrustedDevices.contains(fingerprint)

    fun isNearbyBlocked(fingerprint: String): Boolean = nearbyBlockedDevices.contains(fingerprint)

    /**
     * Trusting a fingerprint that is already trusted, or removing one that is absent, leaves the
     * set as it was, though the key is rewritten.
     */
    fun setNearbyTrusted(fingerprint: String, trusted: Boolean) {
        nearbyTrustedDevices = if (trusted) nearbyTrustedDevices + fingerprint
            else nearbyTrustedDevices - fingerprint
    }

    /**
     * Changes only the blocked set and does not remove the fingerprint from nearbyTrustedDevices.
     */
    fun setNearbyBlocked(fingerprint: String, blocked: Boolean) {
        nearbyBlockedDevices = if (blocked) nearbyBlockedDevices + fingerprint
            else nearbyBlockedDevices - fingerprint
    }

    /**
     * Most companion features default to true when never set. Clipboard, clipboard passwords and
     * mDNS default to false.
     */
    var companionWebEnabled: Boolean
        get() = prefs.getBoolean("companion_web_enabled", true)
        set(value) = prefs.edit().putBoolean("companion_web_enabled", value).apply()

    var companionSmsSync: Boolean
        get() = prefs.getBoolean("companion_sms_sync", true)
        set(value) = prefs.edit().putBoolean("companion_sms_sync", value).apply()

    var companionTelephony: Boolean
        get() = prefs.getBoolean("companion_telephony", true)
        set(value) = prefs.edit().putBoolean("companion_telephony", value).apply()

    var companionNotificationRelay: Boolean
        get() = prefs.getBoolean("companion_notification_relay", true)
        set(value) = prefs.edit().putBoolean("companion_notification_relay", value).apply()

    var companionClipboard: Boolean
        get() = prefs.getBoolean("companion_clipboard", false)
        set(value) = prefs.edit().putBoolean("companion_clipboard", value).apply()

    var companionClipboardPasswords: Boolean
        get() = prefs.getBoolean("companion_clipboard_passwords", false)
        set(value) = prefs.edit().putBoolean("companion_clipboard_passwords", value).apply()

    var companionFindPhone: Boolean
        get() = prefs.getBoolean("companion_find_phone", true)
        set(value) = prefs.edit().putBoolean("companion_find_phone", value).apply()

    var companionMdns: Boolean
        get() = prefs.getBoolean("companion_mdns", false)
        set(value) = prefs.edit().putBoolean("companion_mdns", value).apply()

    var uiClickSoundEnabled: Boolean
        get() = prefs.getBoolean("ui_click_sound", false)
        set(value) = prefs.edit().putBoolean("ui_click_sound", value).apply()

    var onboardingComplete: Boolean
        get() = prefs.getBoolean("quanta_onboarding_complete", false)
        set(value) = prefs.edit().putBoolean("quanta_onboarding_complete", value).apply()

    /**
     * All four gesture toggles default to off. gestureShakeAction supplies the action name, with
     * "compose" when unset.
     */
    var gestureShakeCompose: Boolean
        get() = prefs.getBoolean("gesture_shake_compose", false)
        set(value) = prefs.edit().putBoolean("gesture_shake_compose", value).apply()

    var gestureSwipeUpSearch: Boolean
        get() = prefs.getBoolean("gesture_swipe_up_search", false)
        set(value) = prefs.edit().putBoolean("gesture_swipe_up_search", value).apply()

    var gestureSwipeDownCompose: Boolean
        get() = prefs.getBoolean("gesture_swipe_down_compose", false)
        set(value) = prefs.edit().putBoolean("gesture_swipe_down_compose", value).apply()

    var gestureDoubleTapScrollTop: Boolean
        get() = prefs.getBoolean("gesture_double_tap_scroll_top", false)
        set(value) = prefs.edit().putBoolean("gesture_double_tap_scroll_top", value).apply()

    var gestureShakeAction: String
        get() = prefs.getString("gesture_shake_action", "compose")!!
        set(value) = prefs.edit().putString("gesture_shake_action", value).apply()

    var quantaFeaturesUnlocked: Boolean
        get() = prefs.getBoolean("quanta_features_unlocked", false)
        set(value) = prefs.edit().putBoolean("quanta_features_unlocked", value).apply()

    var supporterKeyHash: String
        get() = prefs.getString("supporter_key_hash", "")!!
        set(value) = prefs.edit().putString("supporter_key_hash", value).apply()

    // ── Quanta AI (local or cloud) ──────────────────────────────────────
    var aiMode: String
        get() = prefs.getString("ai_mode", "off")!!
        set(value) = prefs.edit().putString("ai_mode", value).apply()

    /**
     * Stored as a plain string with no validation. The preset name is returned only while nothing
     * has been saved.
     */
    var aiModelPreset: String
        get() = prefs.getString("ai_model_preset", "vibethinker-3b-q4")!!
        set(value) = prefs.edit().putString("ai_model_preset", value).apply()

    var aiCustomModelName: String
        get() = prefs.getString("ai_custom_model_name", "")!!
        set(value) = prefs.edit().putString("ai_custom_model_name", value).apply()

    /**
     * aiEndpoint and aiLocalEndpoint are separate keys with separate defaults, so changing one
     * leaves the other as it was.
     */
    var aiEndpoint: String
        get() = prefs.getString("ai_endpoint", "https://api.openai.com/v1")!!
        set(value) = prefs.edit().putString("ai_endpoint", value).apply()

    var aiLocalEndpoint: String
        get() = prefs.getString("ai_local_endpoint", "http://127.0.0.1:8080/v1")!!
        set(value) = prefs.edit().putString("ai_local_endpoint", value).apply()

    var aiApiKey: String
        get() = prefs.getString("ai_api_key", "")!!
        set(value) = prefs.edit().putString("ai_api_key", value).apply()

    /**
     * Saved independently of aiModelPreset and aiCustomModelName, so these keys can name different
     * models at the same time.
     */
    var aiDownloadedModelId: String
        get() = prefs.getString("ai_downloaded_model_id", "")!!
        set(value) = prefs.edit().putString("ai_downloaded_model_id", value).apply()
}
