package org.taltario.messages.ui.theme

import androidx.annotation.StringRes
import org.taltario.messages.R

/**
 * Quanta Messages Theme Preset System
 *
 * Each preset is identified by a stable [id] and has a display name resource.
 * Unknown ids fall back to [VOID].
 */
enum class ThemePreset(val id: String, @StringRes val displayNameRes: Int) {
    VOID("void", R.string.theme_void),
    LIGHT("light", R.string.theme_light),
    STANDARD("standard", R.string.theme_standard),
    FUTURISTIC("futuristic", R.string.theme_futuristic),
    ANCIENT("ancient", R.string.theme_ancient),
    CODE("code", R.string.theme_code),
    CUSTOM("custom", R.string.theme_custom);

    companion object {
        /**
         * Matching is exact and case-sensitive; ids are persisted, so renaming one makes existing
         * preferences fall back to VOID.
         */
        fun fromId(id: String): ThemePreset = entries.find { it.id == id } ?: VOID

        /**
         * CUSTOM is left out, so pickers built from this list never offer it, yet fromId still
         * resolves its stored id.
         */
        val visiblePresets: List<ThemePreset> = listOf(
            VOID, LIGHT, STANDARD, FUTURISTIC, ANCIENT, CODE
        )
    }
}
