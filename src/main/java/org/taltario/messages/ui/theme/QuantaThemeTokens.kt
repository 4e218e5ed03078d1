package org.taltario.messages.ui.theme

/**
 * Theme tokens that define the complete visual identity of a Quanta Messages theme.
 * All color values are packed ARGB ints.
 */
data class QuantaThemeTokens(
    // Surfaces
    val backgroundColor: Int,
    val surfaceColor: Int,
    val primaryColor: Int,

    // Text
    val textColor: Int,
    val secondaryTextColor: Int,

    // Messages
    val sentBubbleColor: Int,
    val receivedBubbleColor: Int,
    val sentBubbleTextColor: Int,
    val receivedBubbleTextColor: Int,

    // Divider & Navigation
    val dividerColor: Int,
    val navBarColor: Int,

    // Visual effects
    val useGlow: Boolean = false,
    val useShadows: Boolean = true,
    val bubbleCornerRadiusDp: Float = 16f,

    // Typography (null = use system default)
    val bodyFontRes: Int? = null,
    val headingFontRes: Int? = null,

    // AMOLED
    val useAmoledBlack: Boolean = false,
)
