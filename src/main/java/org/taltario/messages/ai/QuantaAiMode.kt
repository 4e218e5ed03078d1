/*
 * Maps stored mode ids to modes; fromId returns OFF for any id that matches no entry.
 */
package org.taltario.messages.ai

enum class QuantaAiMode(val id: String) {
    OFF("off"),
    OPENAI_COMPAT("openai_compat"),
    LOCAL_SERVER("local_server"),
    ;

    companion object {
        fun fromId(id: String): QuantaAiMode = entries.find { it.id == id } ?: OFF
    }
}
