/*
 * Builds the token set the UI draws with from stored preferences. getTokens reads the preset id
 * from config, turns it into a ThemePreset and hands off to one private builder per preset. Each
 * builder returns a new QuantaThemeTokens. VOID, STANDARD and CUSTOM also read config flags, and
 * CUSTOM layers user colors over the STANDARD result. getTokens never calls applyBubbleStyle, so a
 * caller that wants a bubble override must pass the returned tokens through it. Nothing is cached,
 * so every call rereads config.
 */
package org.taltario.messages.ui.theme

import android.content.Context
import org.taltario.messages.R
import org.taltario.messages.extensions.config

/**
 * Central theme dispatch. Reads Config preferences and returns the correct
 * [QuantaThemeTokens] for the active preset.
 */
object ThemeManager {

    fun getTokens(context: Context): QuantaThemeTokens {
        val config = context.config
        // fromId falls back to VOID for any id not held by an entry, so a stored "void" and an
        // unrecognised value such as "neon" both give the VOID palette instead of failing.
        val preset = ThemePreset.fromId(config.themePreset)
        // The when has no else branch and covers every ThemePreset entry, so adding a preset stops
        // compilation here until it gets a builder.
        return when (preset) {
            ThemePreset.VOID -> voidTokens(context)
            // LIGHT needs no context because its colors are fixed and ignore both the AMOLED flag
            // and system dark mode.
            ThemePreset.LIGHT -> lightTokens()
            ThemePreset.STANDARD -> standardTokens(context)
            ThemePreset.FUTURISTIC -> futuristicTokens(context)
            ThemePreset.ANCIENT -> ancientTokens(context)
            ThemePreset.CODE -> codeTokens(context)
            ThemePreset.CUSTOM -> customTokens(context)
        }
    }

    /**
     * Apply the user's bubble style override on top of any tokens.
     */
    fun applyBubbleStyle(tokens: QuantaThemeTokens, style: BubbleStyle): QuantaThemeTokens {
        // copy keeps every other token and overrides only the preset's own radius. For example,
        // VOID's 18f becomes 4f under SQUARE. MINIMAL also turns shadows off but leaves useGlow as
        // it was, so a VOID or FUTURISTIC glow stays.
        return when (style) {
            BubbleStyle.ROUNDED -> tokens.copy(bubbleCornerRadiusDp = 16f)
            BubbleStyle.SQUARE -> tokens.copy(bubbleCornerRadiusDp = 4f)
            BubbleStyle.MINIMAL -> tokens.copy(bubbleCornerRadiusDp = 2f, useShadows = false)
        }
    }

    // ────────────────────────────────────────────────────────────────
    // VOID — OLED black, electric violet/purple glow
    // ────────────────────────────────────────────────────────────────
    private fun voidTokens(context: Context): QuantaThemeTokens {
        // The AMOLED flag changes only the background and nav bar colors. Surface, bubbles and
        // text stay the same. The flag is also copied into useAmoledBlack so later consumers can
        // read it from the tokens.
        val useAmoled = context.config.useAmoledBlack
        return QuantaThemeTokens(
            backgroundColor = if (useAmoled) 0xFF000000.toInt() else 0xFF0A0A0F.toInt(),
            surfaceColor = 0xFF14141F.toInt(),
            primaryColor = 0xFF8B5CF6.toInt(),
            textColor = 0xFFFFFFFF.toInt(),
            secondaryTextColor = 0xFFA1A1B5.toInt(),
            sentBubbleColor = 0xFF2D1B69.toInt(),
            receivedBubbleColor = 0xFF1A1A28.toInt(),
            sentBubbleTextColor = 0xFFFFFFFF.toInt(),
            receivedBubbleTextColor = 0xFFE8E8F0.toInt(),
            dividerColor = 0xFF2A2A3A.toInt(),
            navBarColor = if (useAmoled) 0xFF000000.toInt() else 0xFF0A0A0F.toInt(),
            useGlow = true,
            bubbleCornerRadiusDp = 18f,
            useAmoledBlack = useAmoled,
        )
    }

    // ────────────────────────────────────────────────────────────────
    // STANDARD — Material 3 respecting system dark/light mode
    // ────────────────────────────────────────────────────────────────
    private fun standardTokens(context: Context): QuantaThemeTokens {
        // The system dark theme flag picks one of two fixed palettes. Neither palette sets effect
        // or font fields, so both keep the data class defaults: no glow, shadows on, 16f radius
        // and system fonts.
        val isDark = context.config.isUsingSystemDarkTheme
        return if (isDark) {
            QuantaThemeTokens(
                backgroundColor = 0xFF121212.toInt(),
                surfaceColor = 0xFF1E1E1E.toInt(),
                primaryColor = 0xFFBB86FC.toInt(),
                textColor = 0xFFFFFFFF.toInt(),
                secondaryTextColor = 0xFFB0B0B0.toInt(),
                sentBubbleColor = 0xFF3700B3.toInt(),
                receivedBubbleColor = 0xFF2C2C2C.toInt(),
                sentBubbleTextColor = 0xFFFFFFFF.toInt(),
                receivedBubbleTextColor = 0xFFFFFFFF.toInt(),
                dividerColor = 0xFF333333.toInt(),
                navBarColor = 0xFF1E1E1E.toInt(),
            )
        } else {
            // Light branch, used whenever isUsingSystemDarkTheme is false. Text colors here are
            // dark so they stay readable on the pale background and bubbles.
            QuantaThemeTokens(
                backgroundColor = 0xFFFAFAFA.toInt(),
                surfaceColor = 0xFFFFFFFF.toInt(),
                primaryColor = 0xFF6200EE.toInt(),
                textColor = 0xFF1C1B1F.toInt(),
                secondaryTextColor = 0xFF49454F.toInt(),
                sentBubbleColor = 0xFFE8DEF8.toInt(),
                receivedBubbleColor = 0xFFF3EDF7.toInt(),
                sentBubbleTextColor = 0xFF1C1B1F.toInt(),
                receivedBubbleTextColor = 0xFF1C1B1F.toInt(),
                dividerColor = 0xFFE0E0E0.toInt(),
                navBarColor = 0xFFFFFFFF.toInt(),
            )
        }
    }


    // ────────────────────────────────────────────────────────────────
    // LIGHT — Clean, minimal light theme with graphite ink and indigo accents
    // ────────────────────────────────────────────────────────────────
    private fun lightTokens(): QuantaThemeTokens {
        // useGlow and useShadows are passed with the same values as the defaults, so only the 18f
        // radius changes the default effects.
        return QuantaThemeTokens(
            backgroundColor = 0xFFF6F7FB.toInt(),
            surfaceColor = 0xFFFFFFFF.toInt(),
            primaryColor = 0xFF4F46E5.toInt(),
            textColor = 0xFF12131A.toInt(),
            secondaryTextColor = 0xFF5B5E6B.toInt(),
            sentBubbleColor = 0xFF4F46E5.toInt(),
            receivedBubbleColor = 0xFFECEDF3.toInt(),
            sentBubbleTextColor = 0xFFFFFFFF.toInt(),
            receivedBubbleTextColor = 0xFF12131A.toInt(),
            dividerColor = 0xFFE1E3EC.toInt(),
            navBarColor = 0xFFFFFFFF.toInt(),
            useGlow = false,
            useShadows = true,
            bubbleCornerRadiusDp = 18f,
        )
    }

    // ────────────────────────────────────────────────────────────────
    // FUTURISTIC — Deep navy/black, electric cyan/teal glow
    // ────────────────────────────────────────────────────────────────
    private fun futuristicTokens(context: Context): QuantaThemeTokens {
        // The context parameter is not read. Shadows and fonts keep their defaults, so this preset
        // combines glow with shadows.
        return QuantaThemeTokens(
            backgroundColor = 0xFF0A0E17.toInt(),
            surfaceColor = 0xFF141B2D.toInt(),
            primaryColor = 0xFF00E5FF.toInt(),
            textColor = 0xFFE0F7FA.toInt(),
            secondaryTextColor = 0xFF80DEEA.toInt(),
            sentBubbleColor = 0xFF1A237E.toInt(),
            receivedBubbleColor = 0xFF1C2333.toInt(),
            sentBubbleTextColor = 0xFFE0F7FA.toInt(),
            receivedBubbleTextColor = 0xFFB2EBF2.toInt(),
            dividerColor = 0xFF263238.toInt(),
            navBarColor = 0xFF0D1117.toInt(),
            useGlow = true,
            bubbleCornerRadiusDp = 20f,
        )
    }

    // ────────────────────────────────────────────────────────────────
    // ANCIENT — Antique parchment with serif reading cadence
    // ────────────────────────────────────────────────────────────────
    private fun ancientTokens(context: Context): QuantaThemeTokens {
        // Body and heading text use the same font resource. useAmoledBlack is set to false
        // outright, so this preset ignores the user's AMOLED preference.
        return QuantaThemeTokens(
            backgroundColor = 0xFFF4E8D0.toInt(),
            surfaceColor = 0xFFEDE0C8.toInt(),
            primaryColor = 0xFF5D4037.toInt(),
            textColor = 0xFF3E2723.toInt(),
            secondaryTextColor = 0xFF6D4C41.toInt(),
            sentBubbleColor = 0xFFD7CCC8.toInt(),
            receivedBubbleColor = 0xFFEFEBE9.toInt(),
            sentBubbleTextColor = 0xFF3E2723.toInt(),
            receivedBubbleTextColor = 0xFF4E342E.toInt(),
            dividerColor = 0xFFBCAAA4.toInt(),
            navBarColor = 0xFFEDE0C8.toInt(),
            useGlow = false,
            useShadows = true,
            bubbleCornerRadiusDp = 8f,
            bodyFontRes = R.font.literata_regular,
            headingFontRes = R.font.literata_regular,
            useAmoledBlack = false,
        )
    }

    // ────────────────────────────────────────────────────────────────
    // CODE — Near-black, green text, monospace, terminal crispness
    // ────────────────────────────────────────────────────────────────
    private fun codeTokens(context: Context): QuantaThemeTokens {
        // useAmoledBlack is always true here, whatever the user's setting. VOID, by contrast,
        // copies the config flag. Glow and shadows are both off, and both fonts use the same
        // monospace resource.
        return QuantaThemeTokens(
            backgroundColor = 0xFF0D0D0D.toInt(),
            surfaceColor = 0xFF141414.toInt(),
            primaryColor = 0xFF00FF41.toInt(),
            textColor = 0xFF00FF41.toInt(),
            secondaryTextColor = 0xFFFFB000.toInt(),
            sentBubbleColor = 0xFF1A2E1A.toInt(),
            receivedBubbleColor = 0xFF1A1A1A.toInt(),
            sentBubbleTextColor = 0xFF00FF41.toInt(),
            receivedBubbleTextColor = 0xFFFFB000.toInt(),
            dividerColor = 0xFF2A2A2A.toInt(),
            navBarColor = 0xFF0D0D0D.toInt(),
            useGlow = false,
            useShadows = false,
            bubbleCornerRadiusDp = 4f,
            bodyFontRes = R.font.jetbrains_mono,
            headingFontRes = R.font.jetbrains_mono,
            useAmoledBlack = true,
        )
    }

    // ────────────────────────────────────────────────────────────────
    // CUSTOM — user-defined colors, defaults to Standard M3
    // ────────────────────────────────────────────────────────────────
    private fun customTokens(context: Context): QuantaThemeTokens {
        val config = context.config
        // The base comes from standardTokens, so a custom theme still follows system dark mode for
        // every token the user cannot override.
        val base = standardTokens(context)
        // Each of the four overrides falls back through ?: when config gives null. For example, in
        // dark mode with no custom sent bubble color, sentBubbleColor stays 0xFF3700B3. Text,
        // surface, divider and nav bar colors always come from the base.
        return base.copy(
            backgroundColor = config.getQuantaCustomBackgroundColor() ?: base.backgroundColor,
            sentBubbleColor = config.customSentBubbleColor ?: base.sentBubbleColor,
            receivedBubbleColor = config.customReceivedBubbleColor ?: base.receivedBubbleColor,
            primaryColor = config.getQuantaCustomPrimaryColor() ?: base.primaryColor,
        )
    }
}
