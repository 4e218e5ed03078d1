package org.taltario.messages.ui.theme

/**
 * Shape of the chat bubbles, applied over the theme preset's tokens by [ThemeManager.applyBubbleStyle].
 * Unknown ids fall back to [ROUNDED], the default.
 */
enum class BubbleStyle(val id: String) {
    ROUNDED("rounded"),
    SQUARE("square"),
    MINIMAL("minimal");

    companion object {
        fun fromId(id: String): BubbleStyle = entries.find { it.id == id } ?: ROUNDED
    }
}
