/*
 * Keeps a fixed list of model presets, looks them up by id, and maps on-device presets to files in
 * the app's private storage. A preset counts as local only when it has a download URL. In the
 * shown list only those presets have a file name, so localGgufFile and isDownloaded give null or
 * false for cloud entries. Every file lookup goes through modelsDir, which creates the directory
 * as a side effect.
 */
package org.taltario.messages.ai

import android.content.Context
import java.io.File
import org.taltario.messages.R

/**
 * Preset AI models. Local entries have a GGUF file that is stored under the app's "ai-models" directory.
 */
object QuantaAiModelCatalog {

    /**
     * Order matters: the first entry is what fromId returns for an unknown id.
     */
    val presets = listOf(
        QuantaAiModelPreset(
            id = "gpt-4o-mini",
            displayName = "GPT-4o mini (cloud)",
            apiModelName = "gpt-4o-mini",
            descriptionRes = R.string.ai_model_gpt4o_mini_desc,
        ),
        QuantaAiModelPreset(
            id = "gpt-4o",
            displayName = "GPT-4o (cloud)",
            apiModelName = "gpt-4o",
            descriptionRes = R.string.ai_model_gpt4o_desc,
        ),
        QuantaAiModelPreset(
            id = "vibethinker-3b-q4",
            displayName = "VibeThinker 3B (Q4_K_M)",
            apiModelName = "prithivMLmods/VibeThinker-3B-GGUF:Q4_K_M",
            descriptionRes = R.string.ai_model_vibethinker_desc,
            ggufUrl = "https://huggingface.co/prithivMLmods/VibeThinker-3B-GGUF/resolve/main/VibeThinker-3B.Q4_K_M.gguf",
            ggufFileName = "VibeThinker-3B.Q4_K_M.gguf",
            sizeLabel = "~1.9 GB",
        ),
        QuantaAiModelPreset(
            id = "qwen25-05b-q4",
            displayName = "Qwen 2.5 0.5B (Q4)",
            apiModelName = "Qwen/Qwen2.5-0.5B-Instruct-GGUF:Q4_K_M",
            descriptionRes = R.string.ai_model_qwen_small_desc,
            ggufUrl = "https://huggingface.co/Qwen/Qwen2.5-0.5B-Instruct-GGUF/resolve/main/qwen2.5-0.5b-instruct-q4_k_m.gguf",
            ggufFileName = "qwen2.5-0.5b-instruct-q4_k_m.gguf",
            sizeLabel = "~400 MB",
        ),
        QuantaAiModelPreset(
            id = "gemma-2b-q4",
            displayName = "Gemma 2 2B (Q4)",
            apiModelName = "google/gemma-2-2b-it-GGUF:Q4_K_M",
            descriptionRes = R.string.ai_model_gemma_desc,
            ggufUrl = "https://huggingface.co/bartowski/gemma-2-2b-it-GGUF/resolve/main/gemma-2-2b-it-Q4_K_M.gguf",
            ggufFileName = "gemma-2-2b-it-Q4_K_M.gguf",
            sizeLabel = "~1.6 GB",
        ),
        QuantaAiModelPreset(
            id = "custom",
            displayName = "Custom model name",
            apiModelName = "",
            descriptionRes = R.string.ai_model_custom_desc,
        ),
    )

    /**
     * Each default should match an id in presets, since fromId silently falls back to the first
     * entry when no id matches.
     */
    const val DEFAULT_CLOUD_ID = "gpt-4o-mini"
    const val DEFAULT_LOCAL_ID = "vibethinker-3b-q4"

    fun fromId(id: String): QuantaAiModelPreset =
        presets.find { it.id == id } ?: presets.first()

    /**
     * Checks only ggufUrl; it does not look at the file name or whether the file exists.
     */
    fun isLocalPreset(preset: QuantaAiModelPreset): Boolean = preset.ggufUrl != null

    /**
     * mkdirs runs on every call and its result is ignored, so a failure to create the directory
     * only shows up when the file is used.
     */
    fun modelsDir(context: Context): File =
        File(context.filesDir, "ai-models").apply { mkdirs() }

    /**
     * Gives only a path, which may not exist yet.
     */
    fun localGgufFile(context: Context, preset: QuantaAiModelPreset): File? =
        preset.ggufFileName?.let { File(modelsDir(context), it) }

    fun isDownloaded(context: Context, preset: QuantaAiModelPreset): Boolean {
        val file = localGgufFile(context, preset) ?: return false
        // A file of 1024 bytes or less counts as absent, so an empty or near-empty file is not
        // treated as a usable model.
        return file.exists() && file.length() > 1024
    }
}
