/*
 * Lets the user change the stored look of the app: theme preset, AMOLED black, bubble and toolbar
 * styles, four custom colours, two wallpapers and the wallpaper dim. Each row is bound from config
 * on every resume, and a choice is written straight back to config. Changes that alter colours go
 * through applyThemeChange, except custom colours, which recreate the activity. Both wallpaper
 * rows share one document picker, and the pickingChatWallpaper flag, set just before launch, tells
 * saveWallpaper which config field the returned URI belongs in.
 */
package org.taltario.messages.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.dialogs.RadioGroupDialog
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.getAlertDialogBuilder
import org.fossify.commons.extensions.setupDialogStuff
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.models.RadioItem
import org.taltario.messages.R
import org.taltario.messages.adapters.ThemePresetAdapter
import org.taltario.messages.databinding.ActivityAppearanceBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.ui.theme.BubbleStyle
import org.taltario.messages.ui.theme.QuantaThemeBridge
import org.taltario.messages.ui.theme.ThemePreset
import org.taltario.messages.ui.theme.ToolbarStyle

/**
 * Theme preset, AMOLED black, bubble and toolbar styles, custom colours, wallpapers and their dim.
 */
class AppearanceActivity : SimpleActivity() {
    //region View and Data
    private val binding: ActivityAppearanceBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy has no locking, so the binding should only be reached from lifecycle callbacks
        // and view listeners on the main thread, as it is here.
        ActivityAppearanceBinding.inflate(layoutInflater)
    }
    /**
     * Set in onCreate; applyThemeChange reads it, so that method must not run before onCreate.
     */
    private lateinit var themeAdapter: ThemePresetAdapter

    // Which wallpaper the open picker is for: true for the chat wallpaper, false for the app one.
    private var pickingChatWallpaper = false
    /**
     * Registered as a field initializer, because result launchers must be registered before the
     * activity starts. A cancelled pick returns null and leaves config unchanged.
     */
    private val pickWallpaper = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) saveWallpaper(uri)
    }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomSystem = listOf(binding.appearanceNestedScrollview))
        setupMaterialScrollListener(binding.appearanceNestedScrollview, binding.appearanceAppbar)

        // The adapter has already saved and applied the preset; recreating repaints every view.
        themeAdapter = ThemePresetAdapter(this) { recreate() }
        binding.appearanceThemeList.layoutManager = LinearLayoutManager(this)
        binding.appearanceThemeList.adapter = themeAdapter
    }

    override fun onResume() {
        super.onResume()
        // The top bar and settings chrome are applied again on every resume, so colours changed on
        // other screens show here too.
        setupTopAppBar(binding.appearanceAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.appearanceHolder, binding.appearanceAppbar)

        // Listeners are attached after the switch is set, so the assignment does not write back.
        binding.appearanceAmoledSwitch.setOnCheckedChangeListener(null)
        binding.appearanceAmoledSwitch.isChecked = config.useAmoledBlack
        binding.appearanceAmoledSwitch.setOnCheckedChangeListener { _, isChecked ->
            config.useAmoledBlack = isChecked
            applyThemeChange()
        }

        // These setup calls also run on every resume, so labels and preselected choices follow
        // config values changed elsewhere.
        setupBubbleStyle()
        setupToolbarStyle()
        binding.appearanceCustomColors.setOnClickListener { pickCustomColor() }
        setupWallpapers()
        setupBackgroundDim()
    }
    //endregion Override Funs

    //region Funs
    /** Writes the new tokens into the colour config and repaints this screen and the previews. */
    private fun applyThemeChange() {
        // The bridge runs first because the chrome and the preset previews read the colours it
        // writes; the other order would repaint with the old theme.
        QuantaThemeBridge.apply(this)
        QuantaSettingsUi.applySettingsChrome(this, binding.appearanceHolder, binding.appearanceAppbar)
        themeAdapter.notifyDataSetChanged()
    }

    private fun setupBubbleStyle() {
        // current is captured here and used for both the label and the dialog's preselection, so
        // the method is called again after each change.
        val current = BubbleStyle.fromId(config.bubbleStyle)
        binding.appearanceBubbleStyle.text = "${getString(R.string.appearance_bubble_style)}: ${bubbleStyleLabel(current)}"
        binding.appearanceBubbleStyle.setOnClickListener {
            // Each item carries the style's id as its value, and the dialog passes that value
            // back; items are built in entries order, so index i equals the style's ordinal.
            val items = BubbleStyle.entries.mapIndexed { i, style -> RadioItem(i, bubbleStyleLabel(style), style.id) }
            // current.ordinal preselects the stored style because ordinals and item ids line up,
            // e.g. the second entry has id 1.
            RadioGroupDialog(this, ArrayList(items), current.ordinal) { id ->
                config.bubbleStyle = id as String
                applyThemeChange()
                // Calling the setup again refreshes the label and replaces the listener, so the
                // next dialog preselects the new style.
                setupBubbleStyle()
            }
        }
    }

    /**
     * The when is exhaustive over the enum, so a new BubbleStyle entry fails to compile until it
     * is given a label.
     */
    private fun bubbleStyleLabel(style: BubbleStyle): String = getString(
        when (style) {
            BubbleStyle.ROUNDED -> R.string.bubble_style_rounded
            BubbleStyle.SQUARE -> R.string.bubble_style_square
            BubbleStyle.MINIMAL -> R.string.bubble_style_minimal
        }
    )

    private fun setupToolbarStyle() {
        // Works the same way as setupBubbleStyle, but for ToolbarStyle and config.toolbarStyle.
        val current = ToolbarStyle.fromId(config.toolbarStyle)
        binding.appearanceToolbarStyle.text = "${getString(R.string.appearance_toolbar_style)}: ${toolbarStyleLabel(current)}"
        binding.appearanceToolbarStyle.setOnClickListener {
            val items = ToolbarStyle.entries.mapIndexed { i, style -> RadioItem(i, toolbarStyleLabel(style), style.id) }
            RadioGroupDialog(this, ArrayList(items), current.ordinal) { id ->
                config.toolbarStyle = id as String
                applyThemeChange()
                setupToolbarStyle()
            }
        }
    }

    /**
     * Exhaustive like bubbleStyleLabel, so each ToolbarStyle entry needs a string here.
     */
    private fun toolbarStyleLabel(style: ToolbarStyle): String = getString(
        when (style) {
            ToolbarStyle.SURFACE -> R.string.toolbar_style_surface
            ToolbarStyle.SOLID_PRIMARY -> R.string.toolbar_style_solid_primary
            ToolbarStyle.TRANSPARENT -> R.string.toolbar_style_transparent
            ToolbarStyle.MATCH_THEME -> R.string.toolbar_style_match_theme
        }
    )

    private fun pickCustomColor() {
        val items = arrayListOf(
            RadioItem(0, getString(R.string.appearance_custom_primary)),
            RadioItem(1, getString(R.string.appearance_custom_background)),
            RadioItem(2, getString(R.string.appearance_custom_sent_bubble)),
            RadioItem(3, getString(R.string.appearance_custom_received_bubble)),
        )
        // With -1 no row is preselected. The value passed back is cast to Int and used as the
        // index 0 to 3 that editCustomColor switches on.
        RadioGroupDialog(this, items, -1) { which -> editCustomColor(which as Int) }
    }

    /**
     * Asks for a colour as hex, e.g. "#3366FF". A blank entry clears that colour back to the
     * standard one; an unreadable entry is refused with a toast and changes nothing. A set or cleared
     * colour selects the CUSTOM preset, since only it reads these colours.
     */
    private fun editCustomColor(which: Int) {
        // The indexes must match the order of the items in pickCustomColor; any index other than
        // 0, 1 or 2 means the received bubble colour.
        val current = when (which) {
            0 -> config.getQuantaCustomPrimaryColor()
            1 -> config.getQuantaCustomBackgroundColor()
            2 -> config.customSentBubbleColor
            else -> config.customReceivedBubbleColor
        }
        val input = EditText(this).apply {
            // The alpha byte is masked off, so the field shows six hex digits, e.g. 0xFF3366FF
            // shows as "#3366FF"; an unset colour leaves the field empty.
            setText(current?.let { "#%06X".format(it and 0xFFFFFF) }.orEmpty())
            hint = getString(R.string.appearance_custom_color_hint)
            inputType = InputType.TYPE_CLASS_TEXT
        }
        getAlertDialogBuilder()
            .setPositiveButton(org.fossify.commons.R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                // A missing "#" is added, so "3366FF" is read as "#3366FF". Color.parseColor
                // throws on text it cannot read, and the runCatching turns that into the refusal
                // branch.
                val color = if (text.isEmpty()) null else runCatching {
                    Color.parseColor(if (text.startsWith("#")) text else "#$text")
                }.getOrElse {
                    toast(getString(R.string.appearance_custom_color_invalid, text))
                    return@setPositiveButton
                }
                when (which) {
                    0 -> config.setQuantaCustomPrimaryColor(color)
                    1 -> config.setQuantaCustomBackgroundColor(color)
                    2 -> config.customSentBubbleColor = color
                    else -> config.customReceivedBubbleColor = color
                }
                config.themePreset = ThemePreset.CUSTOM.id
                // The theme is applied before recreate, because this activity's onCreate does not
                // apply it itself.
                QuantaThemeBridge.apply(this)
                recreate()
            }
            .setNegativeButton(org.fossify.commons.R.string.cancel, null)
            .apply { setupDialogStuff(input, this, R.string.appearance_custom_colors) }
    }

    private fun setupWallpapers() {
        // The flag is set before launch because the picker's result callback does not say which
        // row opened it.
        binding.appearanceChatBackground.setOnClickListener {
            pickingChatWallpaper = true
            pickWallpaper.launch(arrayOf("image/*"))
        }
        binding.appearanceAppBackground.setOnClickListener {
            pickingChatWallpaper = false
            pickWallpaper.launch(arrayOf("image/*"))
        }
        binding.appearanceClearChatBackground.setOnClickListener {
            // The permission is released before the field is cleared, since releaseWallpaper needs
            // the stored URI string.
            releaseWallpaper(config.chatBackgroundUri)
            config.chatBackgroundUri = ""
            refreshWallpaperRows()
        }
        binding.appearanceClearAppBackground.setOnClickListener {
            releaseWallpaper(config.appBackgroundUri)
            config.appBackgroundUri = ""
            refreshWallpaperRows()
        }
        // Sets the starting visibility of the two clear rows from the stored URIs.
        refreshWallpaperRows()
    }

    /** The clear rows show only while their wallpaper is set. */
    private fun refreshWallpaperRows() {
        binding.appearanceClearChatBackground.beVisibleIf(config.chatBackgroundUri.isNotBlank())
        binding.appearanceClearAppBackground.beVisibleIf(config.appBackgroundUri.isNotBlank())
    }

    /**
     * The read permission is kept across restarts so the wallpaper still loads later. A provider
     * that offers no persistable permission still gets its URI saved; if it cannot be read later
     * the theme falls back to the plain background.
     */
    private fun saveWallpaper(uri: Uri) {
        // The runCatching keeps a provider's refusal from stopping the save.
        runCatching { contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        if (pickingChatWallpaper) {
            config.chatBackgroundUri = uri.toString()
        } else {
            config.appBackgroundUri = uri.toString()
        }
        refreshWallpaperRows()
    }

    private fun releaseWallpaper(uri: String) {
        // A blank string means no wallpaper is set, so there is nothing to parse or release.
        if (uri.isBlank()) return
        // Failures are ignored, for example when no persistable permission was ever taken for this
        // URI.
        runCatching { contentResolver.releasePersistableUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION) }
    }

    private fun setupBackgroundDim() {
        val dim = config.backgroundDim
        // The stored fraction is shown rounded to a percent, e.g. 0.35 shows as 35%.
        binding.appearanceBackgroundDim.text = "${getString(R.string.appearance_background_dim)}: ${Math.round(dim * 100)}%"
        binding.appearanceBackgroundDim.setOnClickListener {
            // Each item's value is the Float fraction itself, and that value is what gets stored.
            val values = listOf(0f, 0.2f, 0.35f, 0.5f, 0.7f, 0.85f)
            val items = values.mapIndexed { i, value -> RadioItem(i, "${Math.round(value * 100)}%", value) }
            // The stored dim preselects the closest choice, e.g. 0.4 checks 35%.
            val checked = values.indices.minByOrNull { Math.abs(values[it] - dim) } ?: 0
            RadioGroupDialog(this, ArrayList(items), checked) { value ->
                config.backgroundDim = value as Float
                // Rebinding updates the label and the captured dim that the next dialog uses to
                // preselect.
                setupBackgroundDim()
            }
        }
    }
    //endregion Funs
}
