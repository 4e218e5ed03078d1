/*
 * Edits the AI settings kept in config: the active mode, that mode's endpoint and API key, the
 * model preset, and a local GGUF file for presets that offer one. Typed fields go back to config
 * through saveFields on pause and before any picker or test changes state. refreshUi then redraws
 * every view from config. Mode and model pickers are radio dialogs whose callbacks save, update
 * config and redraw. The connection test and the download run on background threads and report
 * back on the UI thread, and a downloading flag stops a second download from starting.
 */
package org.taltario.messages.activities

import android.os.Bundle
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.dialogs.RadioGroupDialog
import org.fossify.commons.extensions.beGone
import org.fossify.commons.extensions.beVisible
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.helpers.ensureBackgroundThread
import org.fossify.commons.models.RadioItem
import org.taltario.messages.R
import org.taltario.messages.ai.GgufDownloadManager
import org.taltario.messages.ai.QuantaAiEngine
import org.taltario.messages.ai.QuantaAiMode
import org.taltario.messages.ai.QuantaAiModelCatalog
import org.taltario.messages.ai.QuantaAiModelPreset
import org.taltario.messages.databinding.ActivityQuantaAiSettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.helpers.SupportHelper

/**
 * Quanta AI settings — mode, endpoint, model and GGUF download.
 */
class QuantaAiSettingsActivity : SimpleActivity() {

    /**
     * Inflated on first use in onCreate; NONE skips locking because the binding is only touched on
     * the UI thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityQuantaAiSettingsBinding.inflate(layoutInflater) }
    /**
     * Set when a download starts and cleared only when a progress report has done set; it lives in
     * the instance, so a recreated activity starts at false.
     */
    private var downloading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.aiScroll))
        setupMaterialScrollListener(binding.aiScroll, binding.aiAppbar)
        binding.aiDonateButton.setOnClickListener { openDonationPage() }
        binding.aiModePicker.setOnClickListener { pickMode() }
        binding.aiModelPicker.setOnClickListener { pickModel() }
        binding.aiTestButton.setOnClickListener { testConnection() }
        binding.aiDownloadButton.setOnClickListener { startDownload() }
        binding.aiDeleteModelButton.setOnClickListener { deleteDownload() }
    }

    /**
     * Redrawing here rather than in onCreate means config values changed while the screen was
     * hidden show up on return.
     */
    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.aiAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.aiHolder, binding.aiAppbar)
        refreshUi()
    }

    /**
     * Saving before super.onPause stores whatever the user typed when they leave the screen.
     */
    override fun onPause() {
        saveFields()
        super.onPause()
    }

    private fun refreshUi() {
        binding.aiUnlockStatus.text = getString(R.string.quanta_ai_free_notice)

        val mode = QuantaAiMode.fromId(config.aiMode)
        binding.aiModePicker.text = when (mode) {
            QuantaAiMode.OFF -> getString(R.string.ai_mode_off)
            QuantaAiMode.OPENAI_COMPAT -> getString(R.string.ai_mode_openai)
            QuantaAiMode.LOCAL_SERVER -> getString(R.string.ai_mode_local)
        }

        val preset = QuantaAiModelCatalog.fromId(config.aiModelPreset)
        binding.aiModelPicker.text = preset.displayName
        binding.aiModelDescription.text = getString(preset.descriptionRes)
        // The custom name text is loaded even while its layout is hidden, so it survives switching
        // to another preset and back.
        binding.aiCustomModelLayout.beVisibleIf(preset.id == "custom")
        binding.aiCustomModelInput.setText(config.aiCustomModelName)

        // One endpoint input serves both non-OFF modes, filled from aiEndpoint or aiLocalEndpoint
        // by mode; saveFields picks the target key by the same mode, so the two must stay in step.
        when (mode) {
            QuantaAiMode.OFF -> {
                binding.aiEndpointLayout.beGone()
                binding.aiApiKeyLayout.beVisibleIf(false)
            }
            QuantaAiMode.OPENAI_COMPAT -> {
                binding.aiEndpointLayout.beVisible()
                binding.aiEndpointLayout.hint = getString(R.string.ai_endpoint_hint)
                binding.aiEndpointInput.setText(config.aiEndpoint)
                binding.aiApiKeyLayout.beVisible()
                binding.aiApiKeyInput.setText(config.aiApiKey)
            }
            QuantaAiMode.LOCAL_SERVER -> {
                binding.aiEndpointLayout.beVisible()
                binding.aiEndpointLayout.hint = getString(R.string.ai_local_endpoint_hint)
                binding.aiEndpointInput.setText(config.aiLocalEndpoint)
                binding.aiApiKeyLayout.beGone()
            }
        }

        refreshDownloadStatus()
    }

    private fun refreshDownloadStatus() {
        val preset = QuantaAiModelCatalog.fromId(config.aiModelPreset)
        // Presets with no ggufUrl have nothing to fetch, so both the download and delete buttons
        // are hidden.
        if (preset.ggufUrl == null) {
            binding.aiDownloadButton.beGone()
            binding.aiDeleteModelButton.beGone()
            binding.aiDownloadStatus.text = getString(R.string.ai_no_download_for_model)
            return
        }
        binding.aiDownloadButton.beVisible()
        val downloaded = QuantaAiModelCatalog.isDownloaded(this, preset)
        binding.aiDeleteModelButton.beVisibleIf(downloaded)
        // Shows the size of the file on disk once downloaded, otherwise the preset's expected size
        // label, or an empty string when it has none.
        binding.aiDownloadStatus.text = if (downloaded) {
            getString(R.string.ai_model_downloaded, GgufDownloadManager.downloadedSize(this, preset))
        } else {
            getString(R.string.ai_model_not_downloaded, preset.sizeLabel ?: "")
        }
    }

    private fun saveFields() {
        // The mode is read from config, not from the dialog, so this must run before config.aiMode
        // changes or text would be saved under the new mode's key. In OFF the inputs are hidden
        // and neither endpoint nor key is written.
        when (QuantaAiMode.fromId(config.aiMode)) {
            QuantaAiMode.OFF -> Unit
            QuantaAiMode.OPENAI_COMPAT -> {
                config.aiEndpoint = binding.aiEndpointInput.text?.toString()?.trim().orEmpty()
                config.aiApiKey = binding.aiApiKeyInput.text?.toString()?.trim().orEmpty()
            }
            QuantaAiMode.LOCAL_SERVER -> {
                config.aiLocalEndpoint = binding.aiEndpointInput.text?.toString()?.trim().orEmpty()
            }
        }
        // The custom model name is saved in every mode, including OFF.
        config.aiCustomModelName = binding.aiCustomModelInput.text?.toString()?.trim().orEmpty()
    }

    private fun openDonationPage() {
        SupportHelper.openDonationPage(this)
    }

    private fun pickMode() {
        val items = arrayListOf(
            RadioItem(0, getString(R.string.ai_mode_off), QuantaAiMode.OFF.id),
            RadioItem(1, getString(R.string.ai_mode_openai), QuantaAiMode.OPENAI_COMPAT.id),
            RadioItem(2, getString(R.string.ai_mode_local), QuantaAiMode.LOCAL_SERVER.id),
        )
        // The stored mode id is matched to a radio item; an unknown id checks item 0 (OFF).
        val current = items.firstOrNull { it.value == config.aiMode }?.id ?: 0
        RadioGroupDialog(this, items, current) { value ->
            // Typed fields are saved under the mode they were typed in before refreshUi reloads them.
            saveFields()
            config.aiMode = value as String
            // Runs after the new mode is stored, because the alignment reads config.aiMode.
            alignModelPresetWithMode()
            refreshUi()
        }
    }

    /**
     * Keeps the preset consistent with the mode unless it is custom. Example: with a local preset
     * selected, choosing the OpenAI-compatible mode resets it to DEFAULT_CLOUD_ID; choosing local
     * server with a cloud preset resets to DEFAULT_LOCAL_ID; OFF leaves it alone.
     */
    private fun alignModelPresetWithMode() {
        val preset = QuantaAiModelCatalog.fromId(config.aiModelPreset)
        if (preset.id == "custom") return
        val mode = QuantaAiMode.fromId(config.aiMode)
        val presetIsLocal = QuantaAiModelCatalog.isLocalPreset(preset)
        when (mode) {
            QuantaAiMode.OFF -> Unit
            QuantaAiMode.OPENAI_COMPAT -> if (presetIsLocal) {
                config.aiModelPreset = QuantaAiModelCatalog.DEFAULT_CLOUD_ID
            }
            QuantaAiMode.LOCAL_SERVER -> if (!presetIsLocal) {
                config.aiModelPreset = QuantaAiModelCatalog.DEFAULT_LOCAL_ID
            }
        }
    }

    private fun pickModel() {
        val items = QuantaAiModelCatalog.presets.mapIndexed { index, model ->
            RadioItem(index, model.displayName, model.id)
        }
        // Item ids are list indexes, so the matched index is the checked row; an unmatched preset
        // id checks the first preset.
        val current = items.firstOrNull { it.value == config.aiModelPreset }?.id ?: 0
        RadioGroupDialog(this, ArrayList(items), current) { value ->
            saveFields()
            // No mode alignment happens here, so any preset can be picked whatever the mode.
            config.aiModelPreset = value as String
            refreshUi()
        }
    }

    private fun testConnection() {
        // Saving first lets isAvailable and createClient see text typed but not yet stored.
        saveFields()
        if (!QuantaAiEngine.isAvailable(this)) {
            toast(R.string.ai_not_configured)
            return
        }
        toast(org.fossify.commons.R.string.loading)
        ensureBackgroundThread {
            // complete runs off the UI thread; its Result is folded back on the UI thread, with
            // "error" used when the failure has no message.
            val result = QuantaAiEngine.createClient(this).complete(
                "You are a helpful assistant.",
                "Reply with exactly: Quanta AI connected.",
            )
            runOnUiThread {
                result.fold(
                    onSuccess = { toast(R.string.ai_test_success) },
                    onFailure = { toast(getString(R.string.ai_test_failed, it.message ?: "error")) },
                )
            }
        }
    }

    private fun startDownload() {
        // Ignores taps while a download is running.
        if (downloading) return
        val preset = QuantaAiModelCatalog.fromId(config.aiModelPreset)
        if (preset.ggufUrl == null) {
            toast(R.string.ai_no_download_for_model)
            return
        }
        downloading = true
        binding.aiDownloadProgress.beVisible()
        // Clears progress left over from an earlier download before the new one reports.
        binding.aiDownloadProgress.progress = 0
        ensureBackgroundThread {
            // Progress reports come from the download thread, so each is posted to the UI thread
            // before it touches views.
            GgufDownloadManager.download(this, preset) { progress ->
                runOnUiThread {
                    val total = progress.totalBytes
                    if (total != null && total > 0) {
                        binding.aiDownloadProgress.max = 100
                        // Percent uses Long math to avoid overflow: 50,000,000 bytes read of
                        // 200,000,000 gives 5,000,000,000 / 200,000,000 = 25. coerceIn clamps it
                        // if bytesRead passes the total.
                        binding.aiDownloadProgress.progress = ((progress.bytesRead * 100L) / total).toInt().coerceIn(0, 100)
                    } else {
                        // With no known total the bar switches to an indeterminate spinner.
                        binding.aiDownloadProgress.isIndeterminate = true
                    }
                    if (progress.done) {
                        downloading = false
                        binding.aiDownloadProgress.beGone()
                        // An error value on the final report is shown instead of the completion
                        // message.
                        progress.error?.let { toast(it) } ?: toast(R.string.ai_download_complete)
                        refreshDownloadStatus()
                    }
                }
            }
        }
    }

    private fun deleteDownload() {
        val preset = QuantaAiModelCatalog.fromId(config.aiModelPreset)
        // The status is refreshed after deleting so the delete button hides and the not-downloaded
        // size shows.
        GgufDownloadManager.deleteModel(this, preset)
        toast(R.string.ai_model_deleted)
        refreshDownloadStatus()
    }

}
