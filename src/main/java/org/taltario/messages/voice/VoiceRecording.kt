/*
 * Path of a finished recording and its measured length in milliseconds.
 */
package org.taltario.messages.voice

data class VoiceRecording(
    val path: String,
    val durationMs: Long,
)
