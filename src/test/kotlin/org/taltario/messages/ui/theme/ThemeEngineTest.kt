/*
 * Checks, under Robolectric, how ThemeManager.getTokens and QuantaThemeBridge turn values set on
 * context.config into theme tokens, toolbar and bottom bar colours, colours written back to
 * config, and view backgrounds. Each test sets config fields, then reads tokens or applies them,
 * and compares exact ARGB values, corner radii, flags and font resources. Several tests compare
 * whole token objects made with copy(), so they also prove that no other token changed.
 */
package org.taltario.messages.ui.theme

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.View
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.taltario.messages.R
import org.taltario.messages.extensions.config

/** Theme presets and their fallbacks, the bubble and toolbar style overrides, custom colours, wallpapers. */
@RunWith(RobolectricTestRunner::class)
class ThemeEngineTest {
    /**
     * The config holds the settings the code under test reads, so each test sets the values it
     * depends on before it asks for tokens.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val config = context.config

    @Test
    fun presetsResolveWithFallbacksAndTheirOwnRules() {
        config.themePreset = "Void2"
        val void = ThemeManager.getTokens(context)
        assertEquals(0xFF0A0A0F.toInt(), void.backgroundColor)
        config.useAmoledBlack = true
        val amoled = ThemeManager.getTokens(context)
        // The copy comparison proves that AMOLED black changes only the background and nav bar
        // colours to black, along with the flag itself.
        assertEquals(void.copy(backgroundColor = Color.BLACK, navBarColor = Color.BLACK, useAmoledBlack = true), amoled)

        config.themePreset = ThemePreset.ANCIENT.id
        val ancient = ThemeManager.getTokens(context)
        assertEquals(0xFFEDE0C8.toInt(), ancient.navBarColor)
        // useAmoledBlack is still true in config from above, yet ANCIENT reports false, so this
        // preset ignores that setting.
        assertTrue(!ancient.useGlow && ancient.useShadows && ancient.bubbleCornerRadiusDp == 8f && !ancient.useAmoledBlack)
        assertEquals(R.font.literata_regular, ancient.headingFontRes)

        config.themePreset = ThemePreset.STANDARD.id
        assertEquals(0xFFFAFAFA.toInt(), ThemeManager.getTokens(context).backgroundColor)
        // The night qualifier stays on for the rest of this test; STANDARD switches from
        // 0xFFFAFAFA to 0xFF121212 with it.
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals(0xFF121212.toInt(), ThemeManager.getTokens(context).backgroundColor)
    }

    @Test
    fun customColoursOverrideTheStandardPaletteAndClearBackToIt() {
        config.themePreset = ThemePreset.CUSTOM.id
        // A snapshot of CUSTOM with no colour overrides, used as the baseline for both comparisons
        // below.
        val standard = ThemeManager.getTokens(context)
        config.setQuantaCustomPrimaryColor(0xFF112233.toInt())
        config.customSentBubbleColor = 0xFF445566.toInt()
        val custom = ThemeManager.getTokens(context)
        // Only the two overridden tokens differ from the baseline.
        assertEquals(standard.copy(primaryColor = 0xFF112233.toInt(), sentBubbleColor = 0xFF445566.toInt()), custom)

        config.setQuantaCustomPrimaryColor(null)
        config.customSentBubbleColor = null
        // Setting both overrides back to null restores the baseline exactly.
        assertEquals(standard, ThemeManager.getTokens(context))
    }

    @Test
    fun bubbleStyleOverridesTheRadiusAndOnlyMinimalDropsShadows() {
        config.themePreset = ThemePreset.LIGHT.id
        config.bubbleStyle = "unknown"
        // An unknown bubble style leaves LIGHT's 16 dp radius unchanged.
        assertEquals(16f, QuantaThemeBridge.tokensFor(context).bubbleCornerRadiusDp)
        config.bubbleStyle = BubbleStyle.MINIMAL.id
        val minimal = QuantaThemeBridge.tokensFor(context)
        assertTrue(minimal.bubbleCornerRadiusDp == 2f && !minimal.useShadows)

        config.themePreset = ThemePreset.CODE.id
        config.bubbleStyle = BubbleStyle.ROUNDED.id
        val code = QuantaThemeBridge.tokensFor(context)
        // On CODE, ROUNDED gives the 16 dp radius while shadows stay off.
        assertTrue(code.bubbleCornerRadiusDp == 16f && !code.useShadows)
        assertEquals(R.font.jetbrains_mono, code.bodyFontRes)
    }

    @Test
    fun toolbarAndBottomBarColourFollowTheToolbarStyle() {
        config.themePreset = ThemePreset.FUTURISTIC.id
        val t = QuantaThemeBridge.tokensFor(context)
        // Maps each style to its expected toolbar and bottom bar colours: transparent puts the
        // background colour on the bottom bar, and an unknown style uses navBarColor for both.
        val expected = mapOf(
            "surface" to (t.surfaceColor to t.surfaceColor),
            "solid_primary" to (t.primaryColor to t.primaryColor),
            "transparent" to (Color.TRANSPARENT to t.backgroundColor),
            "bogus" to (t.navBarColor to t.navBarColor),
        )
        expected.forEach { (style, colours) ->
            config.toolbarStyle = style
            // The style is the assertion message, so a failure names the style that broke.
            assertEquals(style, colours, QuantaThemeBridge.toolbarColor(context) to QuantaThemeBridge.bottomBarColor(context))
        }
    }

    @Test
    fun applyWritesTheThemeColoursIntoConfig() {
        config.systemThemeEnabled = true
        config.themePreset = ThemePreset.CODE.id
        // apply turns off the system theme and writes CODE's colours: primary, accent and text
        // become 0xFF00FF41, and the background becomes 0xFF0D0D0D.
        QuantaThemeBridge.apply(context)
        assertFalse(config.systemThemeEnabled)
        assertEquals(0xFF00FF41.toInt(), config.primaryColor)
        assertEquals(0xFF00FF41.toInt(), config.accentColor)
        assertEquals(0xFF0D0D0D.toInt(), config.backgroundColor)
        assertEquals(0xFF00FF41.toInt(), config.textColor)
    }

    @Test
    fun backgroundShowsTheDimmedWallpaperOrFallsBackToTheThemeColour() {
        val view = View(context)
        val background = QuantaThemeBridge.tokensFor(context).backgroundColor
        // With no wallpaper set, the view gets a plain ColorDrawable in the theme's background
        // colour.
        QuantaThemeBridge.applyBackground(context, view, chat = true)
        assertEquals(background, (view.background as ColorDrawable).color)

        // A URI to a file that does not exist falls back to the same plain colour.
        config.chatBackgroundUri = Uri.fromFile(File(context.filesDir, "missing.png")).toString()
        QuantaThemeBridge.applyBackground(context, view, chat = true)
        assertEquals(background, (view.background as ColorDrawable).color)

        val image = File(context.filesDir, "wall.png")
        // A real 4×4 PNG is written so that the wallpaper can be decoded.
        image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        config.chatBackgroundUri = Uri.fromFile(image).toString()
        config.backgroundDim = 0.5f
        QuantaThemeBridge.applyBackground(context, view, chat = true)
        // Layer 1 is the dimming overlay: a dim of 0.5 gives alpha 0.5 × 255 = 127.5, which is
        // stored as 127.
        val overlay = (view.background as LayerDrawable).getDrawable(1) as ColorDrawable
        assertEquals(127, Color.alpha(overlay.color))
    }
}
