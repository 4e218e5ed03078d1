package org.taltario.messages.ui.theme

/**
 * Colour of the top toolbar and bottom bar, see [QuantaThemeBridge.toolbarColor].
 * Unknown ids fall back to [MATCH_THEME], the default.
 */
enum class ToolbarStyle(val id: String) {
    SURFACE("surface"),
    SOLID_PRIMARY("solid_primary"),
    TRANSPARENT("transparent"),
    MATCH_THEME("match_theme");

    companion object {
        fun fromId(id: String): ToolbarStyle = entries.find { it.id == id } ?: MATCH_THEME
    }
}
