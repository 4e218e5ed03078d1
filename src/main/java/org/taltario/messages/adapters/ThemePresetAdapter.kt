/*
 * Shows each visible theme preset as a selectable row and saves the tapped one as the app's theme.
 * onCreateViewHolder picks the row type once from the build flag: debug builds get a rich card
 * with background, accent and bubble swatches plus a description, and release builds get a name
 * with a single round primary-colour swatch. Each bind reads that preset's colour tokens by
 * briefly writing its id into config and restoring the previous value. Tapping a row calls select,
 * which stores the id, reapplies the theme, rebinds every row and then calls the callback.
 */
package org.taltario.messages.adapters

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import org.fossify.commons.extensions.getProperBackgroundColor
import org.fossify.commons.extensions.getProperPrimaryColor
import org.fossify.commons.extensions.getProperTextColor
import org.taltario.messages.BuildConfig
import org.taltario.messages.R
import org.taltario.messages.activities.SimpleActivity
import org.taltario.messages.databinding.ItemThemePresetBinding
import org.taltario.messages.databinding.ItemThemePresetRichBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.ui.theme.BubbleStyle
import org.taltario.messages.ui.theme.QuantaThemeBridge
import org.taltario.messages.ui.theme.QuantaThemeTokens
import org.taltario.messages.ui.theme.ThemeManager
import org.taltario.messages.ui.theme.ThemePreset

/**
 * Adapter for theme preset selection.
 * Debug builds use the rich preview row; release builds use the simple swatch row.
 */
class ThemePresetAdapter(
    private val activity: SimpleActivity,
    private val onPresetSelected: (ThemePreset) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter positions index straight into this list, so its order is the order shown.
     */
    private val presets: List<ThemePreset> = ThemePreset.visiblePresets
    /**
     * Read once at construction; later changes to config made outside select are not picked up
     * here.
     */
    private var selectedId: String = activity.config.themePreset

    override fun getItemCount(): Int = presets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType is not overridden, so every row shares one view type and the layout
        // depends only on the build flag.
        return if (BuildConfig.DEBUG) {
            val binding = ItemThemePresetRichBinding.inflate(activity.layoutInflater, parent, false)
            PreviewViewHolder(binding)
        } else {
            val binding = ItemThemePresetBinding.inflate(activity.layoutInflater, parent, false)
            LegacyViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val preset = presets[position]
        // Only the two holder classes created above can reach this point.
        when (holder) {
            is PreviewViewHolder -> holder.bind(preset)
            is LegacyViewHolder -> holder.bind(preset)
        }
    }

    /**
     * The order matters: selectedId changes before the rebind so each row redraws its check state,
     * and config is written first so the tokensFor calls during the rebind restore the new preset
     * rather than the old one.
     */
    private fun select(preset: ThemePreset) {
        selectedId = preset.id
        activity.config.themePreset = preset.id
        QuantaThemeBridge.apply(activity)
        notifyDataSetChanged()
        onPresetSelected(preset)
    }

    // Temporarily switches the configured preset to read its tokens, then restores the previous one
    private fun tokensFor(preset: ThemePreset): QuantaThemeTokens {
        val previousPreset = activity.config.themePreset
        activity.config.themePreset = preset.id
        val tokens = ThemeManager.applyBubbleStyle(
            ThemeManager.getTokens(activity),
            BubbleStyle.fromId(activity.config.bubbleStyle)
        )
        activity.config.themePreset = previousPreset
        return tokens
    }

    inner class LegacyViewHolder(
        private val binding: ItemThemePresetBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(preset: ThemePreset) {
            binding.themePresetName.text = activity.getString(preset.displayNameRes)
            binding.themePresetCheck.visibility =
                if (preset.id == selectedId) View.VISIBLE else View.GONE

            // Every bind calls tokensFor, so binding a row writes config.themePreset twice.
            val tokens = tokensFor(preset)
            binding.themePresetPreview.background =
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(tokens.primaryColor)
                }
            binding.themePresetName.setTextColor(activity.getProperTextColor())
            binding.root.setOnClickListener { select(preset) }
        }
    }

    inner class PreviewViewHolder(
        private val binding: ItemThemePresetRichBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(preset: ThemePreset) {
            val tokens = tokensFor(preset)
            val isSelected = preset.id == selectedId
            val textColor = activity.getProperTextColor()
            val accent = activity.getProperPrimaryColor()

            binding.themePresetName.text = activity.getString(preset.displayNameRes)
            binding.themePresetName.setTextColor(textColor)
            binding.themePresetDescription.text =
                activity.getString(descriptionFor(preset))
            // An alpha of 170 out of 255 shows the description at about two-thirds strength.
            binding.themePresetDescription.setTextColor(
                ColorUtils.setAlphaComponent(textColor, 170)
            )

            binding.themePresetPreview.background = swatch(tokens.backgroundColor, cornerRadiusDp = 10f)
            binding.themePresetAccent.background = swatch(tokens.primaryColor, cornerRadiusDp = 2f)
            binding.themePresetBubbleReceived.background = swatch(tokens.receivedBubbleColor, cornerRadiusDp = 4f)
            binding.themePresetBubbleSent.background = swatch(tokens.sentBubbleColor, cornerRadiusDp = 4f)

            binding.themePresetRadio.setColors(textColor, accent, activity.getProperBackgroundColor())
            binding.themePresetRadio.setChecked(isSelected)

            binding.themePresetCard.run {
                // The card background uses the active theme's surface colour, while the swatches
                // inside it show the previewed preset.
                setCardBackgroundColor(QuantaThemeBridge.tokensFor(activity).surfaceColor)
                // Worked example at density 2.75: 2 dp gives 5.5, which truncates to 5 px, and 1
                // dp gives 2 px.
                strokeWidth = dpToPx(if (isSelected) 2 else 1)
                strokeColor = if (isSelected) {
                    accent
                } else {
                    // An alpha of 40 out of 255 gives a faint outline at roughly 16% strength for
                    // rows that are not selected.
                    ColorUtils.setAlphaComponent(textColor, 40)
                }
            }

            binding.themePresetCard.setOnClickListener { select(preset) }
        }

        /**
         * This `when` has no else branch, so adding a preset value will not compile until it is
         * given a description here.
         */
        private fun descriptionFor(preset: ThemePreset): Int = when (preset) {
            ThemePreset.VOID -> R.string.theme_desc_void
            ThemePreset.LIGHT -> R.string.theme_desc_light
            ThemePreset.STANDARD -> R.string.theme_desc_standard
            ThemePreset.FUTURISTIC -> R.string.theme_desc_futuristic
            ThemePreset.ANCIENT -> R.string.theme_desc_ancient
            ThemePreset.CODE -> R.string.theme_desc_code
            ThemePreset.CUSTOM -> R.string.theme_desc_custom
        }
    }

    private fun swatch(color: Int, cornerRadiusDp: Float): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The radius converts dp to pixels, so 10 dp at density 3 gives 30 px.
            cornerRadius = cornerRadiusDp * activity.resources.displayMetrics.density
            setColor(color)
        }
    }

    private fun dpToPx(dp: Int): Int {
        return (dp * activity.resources.displayMetrics.density).toInt()
    }
}
