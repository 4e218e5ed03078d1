/*
 * Describes one selectable model; on-device entries also set the download URL, file name and size
 * label.
 */
package org.taltario.messages.ai

data class QuantaAiModelPreset(
    val id: String,
    val displayName: String,
    val apiModelName: String,
    val descriptionRes: Int,
    /** Non-null for on-device GGUF models. */
    val ggufUrl: String? = null,
    val ggufFileName: String? = null,
    val sizeLabel: String? = null,
)
