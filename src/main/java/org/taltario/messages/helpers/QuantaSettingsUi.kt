/*
 * Themes a settings screen: applySettingsChrome styles the top toolbar, background and text
 * colours, then walks the whole view tree under the holder. The walk matches each view's tag
 * against two string resources. Card-tagged views get their GradientDrawable backgrounds, or the
 * non-mask layers of a RippleDrawable, repainted with the theme's surface and divider colours.
 * Accent-tagged images and text take the primary colour. Separately, any image or
 * compound-drawable tint whose default colour equals the legacy accent resource is swapped for the
 * primary colour. Theme colours, tags and stroke width are resolved once per call and passed down
 * the recursion, so nothing is kept between calls.
 */
package org.taltario.messages.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import org.fossify.commons.extensions.applyColorFilter
import org.fossify.commons.extensions.getProperBackgroundColor
import org.fossify.commons.extensions.updateTextColors
import org.fossify.commons.views.MyAppBarLayout
import org.taltario.messages.R
import org.taltario.messages.activities.SimpleActivity
import org.taltario.messages.ui.theme.QuantaThemeBridge

object QuantaSettingsUi {
    fun applySettingsChrome(activity: SimpleActivity, holder: ViewGroup, appBar: MyAppBarLayout) {
        QuantaThemeBridge.applyTopToolbar(activity, appBar)
        holder.setBackgroundColor(activity.getProperBackgroundColor())
        activity.updateTextColors(holder)
        // tintThemedCards runs after updateTextColors, so the accent text colour it sets is the
        // last one applied to accent-tagged text.
        tintThemedCards(activity, holder)
    }

    /**
     * Recolours tagged cards and accent views under root, and swaps any tint still equal to the
     * legacy accent colour for the theme's primary colour.
     */
    fun tintThemedCards(context: Context, root: View) {
        val theme = QuantaThemeBridge.tokensFor(context)
        // The density is truncated to whole pixels, then clamped to at least one pixel. For
        // example, 2.75 gives 2, 1.5 gives 1, and 0.75 gives 0, which is raised to 1.
        val density = context.resources.displayMetrics.density.toInt()
        val strokePx = density.coerceAtLeast(1)
        val cardTag = context.getString(R.string.quanta_themed_card_tag)
        val accentTag = context.getString(R.string.quanta_themed_accent_tag)
        val legacyTint = context.getColor(R.color.quanta_accent)
        tintRecursive(
            view = root,
            cardTag = cardTag,
            accentTag = accentTag,
            surface = theme.surfaceColor,
            stroke = theme.dividerColor,
            accent = theme.primaryColor,
            legacyAccent = legacyTint,
            strokePx = strokePx
        )
    }

    private fun tintRecursive(
        view: View,
        cardTag: String,
        accentTag: String,
        surface: Int,
        stroke: Int,
        accent: Int,
        legacyAccent: Int,
        strokePx: Int
    ) {
        // Tags are compared with equals against the resource strings, so a view whose tag is not
        // an equal String never matches.
        if (view.tag == cardTag) {
            tintCardBackground(view, surface, stroke, strokePx)
        }
        if (view.tag == accentTag) {
            // Only ImageView and TextView (including its subclasses) react to the accent tag;
            // other tagged views are left as they are.
            when (view) {
                is ImageView -> view.applyColorFilter(accent)
                is TextView -> {
                    view.setTextColor(accent)
                    // compoundDrawables holds four slots (start, top, end, bottom), and empty
                    // slots are null, hence the safe call.
                    view.compoundDrawables.forEach { drawable ->
                        drawable?.applyColorFilter(accent)
                    }
                }
            }
        }
        // This swap ignores tags and runs for every view in the tree. Only the default colour is
        // compared, and a match is replaced by a single-colour list, so any other per-state
        // colours are dropped.
        when (view) {
            is ImageView -> {
                if (view.imageTintList?.defaultColor == legacyAccent) {
                    view.imageTintList = ColorStateList.valueOf(accent)
                }
            }
            is TextView -> {
                if (view.compoundDrawableTintList?.defaultColor == legacyAccent) {
                    view.compoundDrawableTintList = ColorStateList.valueOf(accent)
                }
            }
        }
        // Depth-first and parent-before-children, so recursion depth follows the view hierarchy's
        // depth.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                tintRecursive(
                    view = view.getChildAt(index),
                    cardTag = cardTag,
                    accentTag = accentTag,
                    surface = surface,
                    stroke = stroke,
                    accent = accent,
                    legacyAccent = legacyAccent,
                    strokePx = strokePx
                )
            }
        }
    }

    private fun tintCardBackground(view: View, surface: Int, stroke: Int, strokePx: Int) {
        // mutate() gives this view its own drawable state, so recolouring does not leak into other
        // views that share the same drawable resource. A view without a background is skipped.
        val background = view.background?.mutate() ?: return
        when (background) {
            is GradientDrawable -> {
                background.setColor(surface)
                background.setStroke(strokePx, stroke)
            }
            is RippleDrawable -> {
                for (i in 0 until background.numberOfLayers) {
                    // The mask layer only bounds the ripple, so only the visible layers are
                    // repainted.
                    if (background.getId(i) == android.R.id.mask) continue
                    val layer = background.getDrawable(i)
                    if (layer is GradientDrawable) {
                        layer.setColor(surface)
                        layer.setStroke(strokePx, stroke)
                    }
                }
            }
            else -> return
        }
        // Reached only for the two handled drawable types; any other background returns earlier
        // untouched.
        view.background = background
    }
}
