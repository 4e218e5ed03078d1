/*
 * Streams a preset's model weights from its URL into the local file the catalog assigns to it,
 * reports each written buffer through a Progress callback, and records the preset id in config
 * once the copy completes. Any failure deletes the file and clears that id, so a stored id and a
 * downloaded file are kept together. deleteModel and downloadedSize work on the same catalog path.
 */
package org.taltario.messages.ai

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.taltario.messages.extensions.config

/** Downloads GGUF model weights for a preset. */
object GgufDownloadManager {
    private val client = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .build()

    /**
     * totalBytes is null when the server reports no positive length; done is true on both success
     * and failure, and error is set only on failure.
     */
    data class Progress(val bytesRead: Long, val totalBytes: Long?, val done: Boolean, val error: String? = null)

    /**
     * The request runs synchronously, so the calling thread is blocked for the whole transfer and
     * onProgress is invoked on that same thread.
     */
    fun download(
        context: Context,
        preset: QuantaAiModelPreset,
        onProgress: (Progress) -> Unit,
    ) {
        val url = preset.ggufUrl ?: run {
            onProgress(Progress(0, null, true, "No download URL"))
            return
        }
        val dest = QuantaAiModelCatalog.localGgufFile(context, preset) ?: run {
            onProgress(Progress(0, null, true, "Invalid model file"))
            return
        }

        runCatching {
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IllegalStateException("Download failed: HTTP ${response.code}")
                }
                val body = response.body ?: throw IllegalStateException("Empty body")
                // contentLength() returns -1 when the length is unknown, and takeIf turns that,
                // and 0, into null.
                val total = body.contentLength().takeIf { it > 0 }
                dest.parentFile?.mkdirs()
                body.byteStream().use { input ->
                    dest.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var read = 0L
                        var bytes: Int
                        while (input.read(buffer).also { bytes = it } != -1) {
                            output.write(buffer, 0, bytes)
                            read += bytes
                            onProgress(Progress(read, total, false))
                        }
                    }
                }
                // The id is recorded only after the output stream has closed, so it is not stored
                // while the file is still being written.
                context.config.aiDownloadedModelId = preset.id
                onProgress(Progress(dest.length(), total, true))
            }
        }.onFailure { e ->
            // The file and a downloaded marker naming this preset go together.
            deleteModel(context, preset)
            onProgress(Progress(0, null, true, e.message ?: "Download failed"))
        }
    }

    fun deleteModel(context: Context, preset: QuantaAiModelPreset) {
        QuantaAiModelCatalog.localGgufFile(context, preset)?.delete()
        // The stored id is cleared only when it names this preset, so another preset's marker is
        // left alone.
        if (context.config.aiDownloadedModelId == preset.id) {
            context.config.aiDownloadedModelId = ""
        }
    }

    fun downloadedSize(context: Context, preset: QuantaAiModelPreset): String {
        val size = QuantaAiModelCatalog.localGgufFile(context, preset)?.takeIf { it.exists() }?.length() ?: return ""
        // Reports whole megabytes, rounded down, so 1,572,864 bytes gives "1 MB"; a missing file
        // gives an empty string instead.
        return "${size / (1024 * 1024)} MB"
    }
}
