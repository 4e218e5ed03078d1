/*
 * Checks a GitHub releases feed for a newer build of this app, then offers or performs the
 * download and install of its APK. On launch, maybeCheckOnLaunch stops early in local-only mode,
 * in mode "off", or when the last check was under 24 hours ago, and otherwise calls
 * checkForUpdate. That method runs fetchLatestRelease on a background thread and passes the result
 * back on the UI thread to handleReleaseResult. handleReleaseResult compares versions, the
 * dismissed version and the mode, then stops, shows a dialog, or starts a download. downloadApk
 * streams the file into the cache directory and posts a progress notification, after which
 * installApk hands it to the package installer through a FileProvider URI. The shared state lives
 * in config: the mode, the last check time and the dismissed version.
 */
package org.taltario.messages.helpers

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import org.fossify.commons.dialogs.ConfirmationDialog
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.ensureBackgroundThread
import org.taltario.messages.BuildConfig
import org.taltario.messages.R
import org.taltario.messages.extensions.config

/**
 * Checks GitHub Releases for new QuantaSMS versions.
 *
 * [Config.appUpdateMode]:
 * - "off": no automatic checks
 * - "notify": prompt when a new version is available
 * - "auto": download on Wi-Fi; prompt otherwise
 */
object AppUpdateChecker {
    /**
     * 86,400,000 ms is 24 hours, so automatic checks closer together than this are skipped.
     */
    private const val CHECK_INTERVAL_MS = 86_400_000L
    private const val GITHUB_LATEST_URL =
        "https://api.github.com/repos/example-owner/QuantaSMS/releases/latest"

    /**
     * ignoreUnknownKeys lets the release JSON carry many more fields than the few declared in
     * GithubReleaseResponse without decoding failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * One client serves both the release lookup and the APK download, so the 60-second read
     * timeout also bounds each stalled read while streaming the APK.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * The timestamp is saved before the fetch runs, so a failed or offline check still uses up the
     * 24-hour window.
     */
    fun maybeCheckOnLaunch(activity: Activity) {
        val config = activity.config
        if (config.localOnlyMode) return
        if (config.appUpdateMode == "off") return
        val now = System.currentTimeMillis()
        // With a last check at 0 ms, a clock at 86,399,999 returns here, while one at 86,400,000
        // proceeds.
        if (now - config.appUpdateLastCheckMs < CHECK_INTERVAL_MS) return
        config.appUpdateLastCheckMs = now
        checkForUpdate(activity, manual = false, onComplete = null)
    }

    /**
     * onComplete gets true only when an update dialog or download was started, and false
     * otherwise, and every path calls it on the UI thread.
     */
    fun checkForUpdate(activity: Activity, manual: Boolean, onComplete: ((Boolean) -> Unit)?) {
        if (activity.config.localOnlyMode) {
            activity.runOnUiThread {
                activity.toast(R.string.app_update_local_only_blocked)
                onComplete?.invoke(false)
            }
            return
        }

        if (manual) {
            activity.toast(org.fossify.commons.R.string.loading)
        }

        ensureBackgroundThread {
            // runCatching turns network and JSON exceptions into a failure, while a successful
            // null means a non-2xx response or no APK asset.
            val result = runCatching { fetchLatestRelease() }
            activity.runOnUiThread {
                if (result.isSuccess) {
                    // A success can still carry null, which handleReleaseResult treats as no
                    // update.
                    handleReleaseResult(activity, result.getOrNull(), manual, onComplete)
                } else if (manual) {
                    activity.toast(activity.getString(R.string.app_update_check_failed))
                    onComplete?.invoke(false)
                } else {
                    onComplete?.invoke(false)
                }
            }
        }
    }

    private fun handleReleaseResult(
        activity: Activity,
        release: ReleaseInfo?,
        manual: Boolean,
        onComplete: ((Boolean) -> Unit)?,
    ) {
        if (release == null) {
            if (manual) {
                activity.toast(R.string.app_update_none)
            }
            onComplete?.invoke(false)
            return
        }

        // Equal and older versions both end here with the same "none" message on manual checks.
        if (!isNewerVersion(release.version, BuildConfig.VERSION_NAME)) {
            if (manual) {
                activity.toast(R.string.app_update_none)
            }
            onComplete?.invoke(false)
            return
        }

        // The dismissed version only silences automatic checks in "notify" mode, so a manual check
        // or "auto" mode still goes on.
        if (!manual && release.version == activity.config.appUpdateDismissedVersion &&
            activity.config.appUpdateMode == "notify"
        ) {
            onComplete?.invoke(false)
            return
        }

        // In "auto" mode without Wi-Fi, control falls through to the dialog below.
        if (activity.config.appUpdateMode == "auto" && isOnWifi(activity)) {
            downloadAndPromptInstall(activity, release, autoStarted = true)
            onComplete?.invoke(true)
            return
        }

        showUpdateDialog(activity, release)
        onComplete?.invoke(true)
    }

    private fun showUpdateDialog(activity: Activity, release: ReleaseInfo) {
        // Trimmed notes are capped at 1,200 characters so that the dialog text stays bounded.
        val notes = release.releaseNotes.trim().take(1_200)
        val message = buildString {
            append(activity.getString(R.string.app_update_available, release.version))
            if (notes.isNotEmpty()) {
                append("\n\n")
                append(notes)
            }
        }
        ConfirmationDialog(
            activity = activity,
            message = message,
            positive = R.string.app_update_download,
            negative = org.fossify.commons.R.string.later,
            callback = { downloadAndPromptInstall(activity, release, autoStarted = false) },
        )
        // This is saved as soon as the dialog is built, before the user answers, so the next
        // automatic check in notify mode skips this version whichever button is pressed.
        activity.config.appUpdateDismissedVersion = release.version
    }

    private fun downloadAndPromptInstall(
        activity: Activity,
        release: ReleaseInfo,
        autoStarted: Boolean,
    ) {
        // An automatic download starts without the loading toast, and only the notification shows
        // it.
        if (!autoStarted) {
            activity.toast(org.fossify.commons.R.string.loading)
        }

        ensureBackgroundThread {
            // On Android 8 and later, a notification must name an existing channel, so the channel
            // is created before the first progress post.
            ensureUpdateChannel(activity)
            // The download starts as indeterminate, and downloadApk replaces it with percentages
            // once a content length is known.
            showDownloadProgress(activity, release.version, indeterminate = true)
            // Any HTTP, I/O or file error collapses to null and is reported as a download failure.
            val apkFile = runCatching { downloadApk(activity, release) }.getOrNull()
            activity.runOnUiThread {
                // The ongoing progress notification is removed before either outcome is shown.
                cancelDownloadProgress(activity)
                if (apkFile == null) {
                    activity.toast(R.string.app_update_download_failed)
                } else {
                    ConfirmationDialog(
                        activity = activity,
                        message = activity.getString(R.string.app_update_ready, release.version),
                        positive = R.string.app_update_install,
                        negative = org.fossify.commons.R.string.cancel,
                        callback = { installApk(activity, apkFile) },
                    )
                }
            }
        }
    }

    /**
     * Returns null for a non-2xx response or when no asset name ends in ".apk", ignoring case, and
     * decode errors propagate to the caller's runCatching. A tag "v1.8.0" becomes version "1.8.0".
     */
    private fun fetchLatestRelease(): ReleaseInfo? {
        val request = Request.Builder()
            .url(GITHUB_LATEST_URL)
            .header("Accept", "application/vnd.github+json")
            .header("User-Agent", "QuantaSMS/${BuildConfig.VERSION_NAME}")
            .build()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                return null
            }
            val body = response.body?.string().orEmpty()
            val parsed = json.decodeFromString<GithubReleaseResponse>(body)
            val version = parsed.tagName.removePrefix("v").trim()
            val asset = parsed.assets.firstOrNull { it.name.endsWith(".apk", ignoreCase = true) }
                ?: return null
            return ReleaseInfo(
                version = version,
                downloadUrl = asset.browserDownloadUrl,
                releaseNotes = parsed.body.orEmpty(),
            )
        }
    }

    /**
     * The file name is keyed by version, so downloading the same version again overwrites the
     * earlier file.
     */
    private fun downloadApk(context: Context, release: ReleaseInfo): File {
        val updateDir = File(context.cacheDir, "updates").apply { mkdirs() }
        val apkFile = File(updateDir, "QuantaSMS-${release.version}.apk")

        val request = Request.Builder()
            .url(release.downloadUrl)
            .header("User-Agent", "QuantaSMS/${BuildConfig.VERSION_NAME}")
            .build()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("HTTP ${response.code}")
            }
            val body = response.body ?: throw IllegalStateException("empty body")
            // contentLength is -1 when unknown, and then no percent updates are posted, so the
            // indeterminate notification stays up.
            val totalBytes = body.contentLength()
            body.byteStream().use { input ->
                apkFile.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var downloaded = 0L
                    var read: Int
                    var lastPercent = -1
                    while (input.read(buffer).also { read = it } > 0) {
                        output.write(buffer, 0, read)
                        downloaded += read
                        if (totalBytes > 0) {
                            // Multiplying by 100 in Long before dividing keeps small fractions
                            // from truncating to 0, so 3,276,800 of 65,536,000 bytes gives 5.
                            val percent = ((downloaded * 100) / totalBytes).toInt().coerceIn(0, 100)
                            // Only multiples of 5 are posted, each once, so at most 21 updates
                            // appear, and a chunk that jumps from 4% to 6% posts nothing for 5%.
                            if (percent != lastPercent && percent % 5 == 0) {
                                lastPercent = percent
                                showDownloadProgress(
                                    context,
                                    release.version,
                                    percent,
                                )
                            }
                        }
                    }
                }
            }
        }
        return apkFile
    }

    private fun ensureUpdateChannel(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is reused as is.
        if (manager.getNotificationChannel(UPDATE_CHANNEL_ID) != null) {
            return
        }
        val channel = NotificationChannel(
            UPDATE_CHANNEL_ID,
            context.getString(R.string.app_update_download),
            NotificationManager.IMPORTANCE_LOW,
        )
        manager.createNotificationChannel(channel)
    }

    private fun showDownloadProgress(
        context: Context,
        version: String,
        progress: Int = 0,
        indeterminate: Boolean = false,
    ) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Ongoing keeps the notification from being swiped away until cancelDownloadProgress
        // removes it, and alert-once keeps repeated updates silent.
        val builder = NotificationCompat.Builder(context, UPDATE_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_settings_about_vector)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        if (indeterminate) {
            builder
                .setContentTitle(context.getString(R.string.app_update_download))
                .setContentText(version)
                .setProgress(0, 0, true)
        } else {
            builder
                .setContentTitle(context.getString(R.string.app_update_download))
                .setContentText(context.getString(R.string.app_update_downloading, progress))
                .setProgress(100, progress, false)
        }
        // The fixed ID makes each call replace the previous progress notification.
        manager.notify(UPDATE_NOTIFICATION_ID, builder.build())
    }

    private fun cancelDownloadProgress(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(UPDATE_NOTIFICATION_ID)
    }

    /**
     * FileProvider.getUriForFile throws unless a provider with authority "<package>.provider"
     * declares a path covering the cache "updates" folder.
     */
    fun installApk(activity: Activity, apkFile: File) {
        val uri: Uri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.provider",
            apkFile,
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the package installer open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(intent)
    }

    /** Compares semantic versions like `1.7.33` vs `2.0.0`, ignoring leading `v`. */
    fun isNewerVersion(latest: String, current: String): Boolean {
        // The shorter list is padded with zeros, so "1.8" vs "1.8.0" is not newer, "1.8.1" vs
        // "1.8" is newer, and "1.7.33" vs "2.0.0" stops at 1 < 2.
        val latestParts = parseVersionParts(latest)
        val currentParts = parseVersionParts(current)
        val size = maxOf(latestParts.size, currentParts.size)
        repeat(size) { index ->
            val latestPart = latestParts.getOrElse(index) { 0 }
            val currentPart = currentParts.getOrElse(index) { 0 }
            if (latestPart != currentPart) {
                return latestPart > currentPart
            }
        }
        return false
    }

    /**
     * Parts split on ".", "-" and "_" keep only their digits, and a part with none becomes 0, so
     * "1.8.0-beta2" parses to [1, 8, 0, 2].
     */
    private fun parseVersionParts(version: String): List<Int> {
        return version.removePrefix("v")
            .trim()
            .split(".", "-", "_")
            .map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
    }

    /**
     * Any stored value other than "auto" or "off", including an unset one, is labelled as notify.
     */
    fun updateModeLabel(context: Context): String {
        return when (context.config.appUpdateMode) {
            "auto" -> context.getString(R.string.app_update_mode_auto)
            "off" -> context.getString(R.string.app_update_mode_off)
            else -> context.getString(R.string.app_update_mode_notify)
        }
    }

    private fun isOnWifi(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network or no capabilities, this returns false, so "auto" mode falls back
        // to the dialog.
        val network: Network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * The same ID is used by showDownloadProgress and cancelDownloadProgress, so cancel removes
     * exactly the progress notification.
     */
    private const val UPDATE_NOTIFICATION_ID = 53_318
    private const val UPDATE_CHANNEL_ID = "quanta_app_updates"

    /**
     * Only the release fields used here are declared, with tag_name required and body and assets
     * defaulting when absent.
     */
    @Serializable
    private data class GithubReleaseResponse(
        @SerialName("tag_name") val tagName: String,
        val body: String? = null,
        val assets: List<GithubAsset> = emptyList(),
    )

    @Serializable
    private data class GithubAsset(
        val name: String,
        @SerialName("browser_download_url") val browserDownloadUrl: String,
    )

    /**
     * The version has its leading "v" removed, and downloadUrl is the first ".apk" asset of the
     * release.
     */
    data class ReleaseInfo(
        val version: String,
        val downloadUrl: String,
        val releaseNotes: String,
    )
}
