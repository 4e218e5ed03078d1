package org.taltario.messages.ui.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.fossify.commons.R
import org.fossify.commons.extensions.applyColorFilter
import org.fossify.commons.extensions.getColoredDrawableWithColor
import org.fossify.commons.extensions.getContrastColor
import org.fossify.commons.extensions.updateTextColors
import org.fossify.commons.views.MyAppBarLayout
import org.fossify.commons.views.MySearchMenu
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.Config
import org.taltario.messages.helpers.QuantaSettingsUi

/** Bridges computed [QuantaThemeTokens] onto the app's [Config] colour fields. */
object QuantaThemeBridge {

    fun apply(context: Context) {
        val config = context.config
        val tokens = tokensFor(context)

        // The system theme is turned off, so the colours written below take effect.
        config.systemThemeEnabled = false

        config.primaryColor = tokens.primaryColor
        config.backgroundColor = tokens.backgroundColor
        config.textColor = tokens.textColor
        // The accent colour follows the primary colour.
        config.accentColor = tokens.primaryColor
    }

    fun tokensFor(context: Context): QuantaThemeTokens {
        val style = BubbleStyle.fromId(context.config.bubbleStyle)
        return ThemeManager.applyBubbleStyle(ThemeManager.getTokens(context), style)
    }

    /** Colour used for the toolbar and bottom nav bar, honouring the user's toolbar style. */
    fun toolbarColor(context: Context): Int {
        val t = tokensFor(context)
        // The transparent style returns a fully transparent colour, so callers must not use this
        // value for contrast calculations.
        return when (ToolbarStyle.fromId(context.config.toolbarStyle)) {
            ToolbarStyle.SURFACE -> t.surfaceColor
            ToolbarStyle.SOLID_PRIMARY -> t.primaryColor
            ToolbarStyle.TRANSPARENT -> Color.TRANSPARENT
            ToolbarStyle.MATCH_THEME -> t.navBarColor
        }
    }

    /**
     * Themes the top toolbar + its containing app bar to match the style. The navigation arrow,
     * title, overflow "…" and action icons are tinted to a colour that stays readable on the bar —
     * in TRANSPARENT mode the bar shows the page background behind it, so the theme's text colour
     * is used there.
     */
    fun applyTopToolbar(context: Context, appBar: MyAppBarLayout?) {
        appBar ?: return
        val toolbar = appBar.toolbar ?: return
        val bg = toolbarColor(context)
        val style = ToolbarStyle.fromId(context.config.toolbarStyle)
        // Floating styles sit on the app background, so use the theme's text colour for icons;
        // opaque styles keep contrast against their own bar colour.
        val icon = if (style == ToolbarStyle.TRANSPARENT) tokensFor(context).textColor else bg.getContrastColor()
        appBar.setBackgroundColor(bg)
        toolbar.setBackgroundColor(bg)
        toolbar.setTitleTextColor(icon)
        toolbar.navigationIcon?.applyColorFilter(icon)
        // The collapse and overflow icons are replaced with freshly coloured drawables, since they
        // are not reachable through the menu items.
        toolbar.collapseIcon = context.resources.getColoredDrawableWithColor(R.drawable.ic_arrow_left_vector, icon)
        toolbar.overflowIcon = context.resources.getColoredDrawableWithColor(R.drawable.ic_three_dots_vector, icon)
        val menu = toolbar.menu
        for (i in 0 until menu.size()) {
            // Failures on individual items are swallowed so one bad icon does not stop the
            // remaining items from being tinted.
            try { menu.getItem(i).icon?.setTint(icon) } catch (_: Exception) {}
        }
    }

    /**
     * Themes the chat list's expandable [MySearchMenu] (search strip + 3-dot menu) so it matches the
     * app theme. Themes the bar strip (backgroundColor), the raised pill (see [elevatedSurface]),
     * EditText text/hint colours and the 3-dot overflow icon.
     */
    fun applyMainSearchMenu(context: Context, searchMenu: MySearchMenu) {
        val t = tokensFor(context)
        // Strip background fills the full width when not searching.
        val barBg = t.backgroundColor
        // The search query "chip" / raised pill — surfaceColor blended slightly away from the page.
        val elevated = elevatedSurface(t)
        val contentColor = elevated.getContrastColor()
        // Alpha 150 out of 255 is about 59% opacity, dimming the hint against the input text.
        val hint = ColorUtils.setAlphaComponent(contentColor, 150) // ~59% — dimmed but readable
        val b = searchMenu.binding
        // Strip (wider area when collapsed)
        searchMenu.setBackgroundColor(barBg)
        // Search pill (visible while expanded)
        b.toolbarContainer.background?.mutate()?.setTint(elevated)
        // Inner top toolbar has no bg of its own — let the pill show through.
        b.topToolbar.setBackgroundColor(Color.TRANSPARENT)
        // Search icon, input text, and hint.
        b.topToolbarSearchIcon.applyColorFilter(contentColor)
        b.topToolbarSearch.setTextColor(contentColor)
        b.topToolbarSearch.setHintTextColor(hint)
        // 3-dot overflow icon; also tint any menu-item icons if present.
        b.topToolbar.overflowIcon = context.resources.getColoredDrawableWithColor(R.drawable.ic_three_dots_vector, contentColor)
        val menu = b.topToolbar.menu
        for (i in 0 until menu.size()) {
            // Failures on individual items are swallowed so the rest of the menu still gets
            // tinted.
            try { menu.getItem(i).icon?.setTint(contentColor) } catch (_: Exception) {}
        }
    }

    /**
     * Colour for the bottom navigation bar, like [toolbarColor] but with the TRANSPARENT style
     * mapped to the page's backgroundColor.
     */
    fun bottomBarColor(context: Context): Int {
        val t = tokensFor(context)
        return when (ToolbarStyle.fromId(context.config.toolbarStyle)) {
            ToolbarStyle.SURFACE -> t.surfaceColor
            ToolbarStyle.SOLID_PRIMARY -> t.primaryColor
            // Unlike toolbarColor, the transparent style returns the opaque page background here,
            // so the bar is never see-through.
            ToolbarStyle.TRANSPARENT -> t.backgroundColor
            ToolbarStyle.MATCH_THEME -> t.navBarColor
        }
    }

    /**
     * Soft, theme-appropriate colour for the message-compose pill/field. A barely-there tint of the
     * bottom bar colour blended slightly toward the contrast base (white on dark bars, black on
     * light) — subtle enough to keep the app's look rather than a stark grey.
     */
    fun composeFieldColor(context: Context): Int {
        val t = tokensFor(context)
        val bar = bottomBarColor(context)
        val page = t.backgroundColor
        // Light bar over a light page has near-zero contrast and vanishes; put a noticeably visible
        // soft-grey pill there. Otherwise stay soft (a faint tint of the bar).
        return if (ColorUtils.calculateLuminance(bar) > 0.85 && ColorUtils.calculateLuminance(page) > 0.85) {
            // 12% toward black on the surface colour gives a grey that stays visible against a
            // near-white page.
            ColorUtils.blendARGB(t.surfaceColor, Color.BLACK, 0.12f)
        } else {
            // Only an 8% nudge: black on bars brighter than mid luminance, white on darker ones.
            ColorUtils.blendARGB(bar, if (ColorUtils.calculateLuminance(bar) > 0.5) Color.BLACK else Color.WHITE, 0.08f)
        }
    }

    /** Themes the compose "field" of a conversation screen: filled pill + contrast text. */
    fun applyComposeField(
        context: Context,
        field: View,
        editText: TextView? = null,
        icons: List<ImageView> = emptyList(),
        labeledButtons: List<TextView> = emptyList(),
    ) {
        val color = composeFieldColor(context)
        val contrast = color.getContrastColor()
        // Mutating before tinting keeps the change local to this field's background drawable.
        field.background?.mutate()?.setTint(color)
        editText?.setTextColor(contrast)
        // Alpha 140 out of 255 is about 55% opacity for the hint.
        editText?.setHintTextColor(ColorUtils.setAlphaComponent(contrast, 140))
        icons.forEach { it.applyColorFilter(contrast) }
        labeledButtons.forEach { btn ->
            btn.setTextColor(contrast)
            btn.compoundDrawables.forEach { it?.applyColorFilter(contrast) }
        }
    }

    /** A "raised" surface: [surfaceColor] blended slightly toward the opposite of the page. */
    private fun elevatedSurface(t: QuantaThemeTokens): Int {
        // The page luminance, not the surface's own, decides the blend direction, so the pill
        // always moves away from the page behind it.
        val opposite = if (ColorUtils.calculateLuminance(t.backgroundColor) > 0.5) Color.BLACK else Color.WHITE
        // A 4% blend keeps the raised pill close to the surface colour while still separating it
        // from the page.
        return ColorUtils.blendARGB(t.surfaceColor, opposite, 0.04f)
    }

    /** Colours the bottom navigation like our flush toolbars. */
    fun applyBottomNav(context: Context, bottomNav: BottomNavigationView?) {
        bottomNav ?: return
        val t = tokensFor(context)
        val color = toolbarColor(context)
        val style = ToolbarStyle.fromId(context.config.toolbarStyle)
        bottomNav.setBackgroundColor(color)
        // Floating style: icons on page background → use theme text colour. Opaque: contrast with bar.
        val icon = if (style == ToolbarStyle.TRANSPARENT) t.textColor else color.getContrastColor()
        bottomNav.itemIconTintList = ColorStateList.valueOf(icon)
        bottomNav.itemTextColor = ColorStateList.valueOf(icon)
    }

    /** Themes a popup/dialog root ViewGroup: surface background + theme text/icon colours. */
    fun applyPopupSurface(context: Context, root: ViewGroup, tintIcons: Boolean = true) {
        val t = tokensFor(context)
        root.setBackgroundColor(t.surfaceColor)
        context.updateTextColors(root)
        if (tintIcons) tintDescendantIcons(root, t.textColor)
        // Tint any themed settings cards inside this root.
        QuantaSettingsUi.tintThemedCards(context, root)
    }

    private fun tintDescendantIcons(view: View, color: Int) {
        if (view is ImageView) view.applyColorFilter(color)
        // This walks the whole view tree recursively and tints every ImageView, including deeply
        // nested ones.
        if (view is ViewGroup) for (i in 0 until view.childCount) tintDescendantIcons(view.getChildAt(i), color)
    }

    /**
     * Applies the theme wallpaper (or solid background colour) to [target]. The image is covered
     * by a black overlay whose strength follows the configured background dim (capped at 220/255),
     * falling back to the solid colour when the image can't be loaded.
     */
    fun applyBackground(context: Context, target: View, chat: Boolean = false) {
        val config = context.config
        val uri = if (chat) config.chatBackgroundUri else config.appBackgroundUri
        val t = tokensFor(context)
        val bg = t.backgroundColor
        // With no wallpaper configured, the solid theme background is used and no image decoding
        // is attempted.
        if (uri.isBlank()) {
            target.background = ColorDrawable(bg)
            return
        }
        // The configured dim is a 0..1 fraction scaled to an alpha byte and capped at 220, so the
        // wallpaper never goes fully black; for example 0.5 gives 127 and 1.0 gives 220 rather
        // than 255.
        val dim = (context.config.backgroundDim * 255f).toInt().coerceIn(0, 220)
        // The open and decode run inside runCatching, so a bad or revoked URI yields null rather
        // than throwing out of the theming call.
        val bmp = runCatching {
            context.contentResolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
        // A missing file, unreadable stream or undecodable image all end up here, so the view
        // falls back to the plain background colour instead of showing nothing.
        if (bmp == null) {
            target.background = ColorDrawable(bg)
        } else {
            target.background = LayerDrawable(
                arrayOf<Drawable>(
                    BitmapDrawable(context.resources, bmp),
                    ColorDrawable(ColorUtils.setAlphaComponent(Color.BLACK, dim)),
                ),
            )
        }
    }

    fun bubbleBackground(context: Context, sent: Boolean): GradientDrawable {
        val t = tokensFor(context)
        val fill = if (sent) t.sentBubbleColor else t.receivedBubbleColor
        // The corner radius token is in dp and is converted to pixels using the screen density.
        val radius = t.bubbleCornerRadiusDp * context.resources.displayMetrics.density
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(fill)
            // Glow mode draws a coloured outline on every bubble (sent: primary at full
            // intensity; received: primary at ~40 % to distinguish direction while still glowing).
            if (t.useGlow) {
                // The outline is 1.5dp wide, with a minimum of 1px so it still shows on
                // low-density screens; for example a density of 2.0 gives a 3px stroke.
                val strokePx = (context.resources.displayMetrics.density * 1.5f).toInt().coerceAtLeast(1)
                val strokeColor = if (sent) t.primaryColor
                                  else ColorUtils.setAlphaComponent(t.primaryColor, 100)
                setStroke(strokePx, strokeColor)
            }
        }
    }

    fun bubbleTextColor(context: Context, sent: Boolean): Int {
        val t = tokensFor(context)
        return if (sent) t.sentBubbleTextColor else t.receivedBubbleTextColor
    }
}
