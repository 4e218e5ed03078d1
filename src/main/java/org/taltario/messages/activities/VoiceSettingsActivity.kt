/*
 * Shows and edits the voice preferences kept in config: the speech engine and "edge" voice, speech
 * rate and pitch, voice input, read-aloud behaviour, and the SMS mirror for personal notes.
 * onCreate only inflates the layout and sets up insets and the scrolling app bar. onResume fills
 * every row from config and attaches its listeners again, so values changed elsewhere show when
 * the screen comes back. Each choice row opens a RadioGroupDialog, writes the picked value to
 * config, then calls its own setup method again to refresh its label. Local-only mode blocks both
 * the "edge" engine and SMS mirroring.
 */
package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText

import kotlin.LazyThreadSafetyMode

import org.fossify.commons.dialogs.RadioGroupDialog
import org.fossify.commons.extensions.getAlertDialogBuilder
import org.fossify.commons.extensions.setupDialogStuff
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.models.RadioItem
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityVoiceSettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.helpers.ReadAloudHelper
import org.taltario.messages.voice.EdgeTtsClient
import org.taltario.messages.voice.TtsManager

class VoiceSettingsActivity : SimpleActivity() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, which relies on the binding being touched only from
     * the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityVoiceSettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Bottom system-bar padding goes on the scroll view, so the last rows can scroll clear of
        // the navigation bar.
        setupEdgeToEdge(padBottomSystem = listOf(binding.voiceScroll))
        setupMaterialScrollListener(binding.voiceScroll, binding.voiceAppbar)
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.voiceAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.voiceHolder, binding.voiceAppbar)

        setupTtsEngine()
        setupEdgeVoice()
        setupSpeechRate()
        setupSpeechPitch()

        binding.voiceInputEnabled.isChecked = config.voiceInputEnabled
        // isChecked is assigned before the new listener is attached, so loading the stored value
        // does not go through this listener and write it back.
        binding.voiceInputEnabled.setOnCheckedChangeListener { _, isChecked ->
            config.voiceInputEnabled = isChecked
        }

        binding.voiceReadAuto.isChecked = config.readAloudAuto
        binding.voiceReadAuto.setOnCheckedChangeListener { _, isChecked ->
            config.readAloudAuto = isChecked
        }

        binding.voiceReadLongPress.isChecked = config.readAloudLongPress
        binding.voiceReadLongPress.setOnCheckedChangeListener { _, isChecked ->
            config.readAloudLongPress = isChecked
        }

        setupReadAloudScope()
        setupReadAloudCount()

        binding.voiceTestTts.setOnClickListener {
            // Plays a fixed test phrase through the shared TtsManager, using whatever engine,
            // voice, rate and pitch are stored at that moment.
            TtsManager.getInstance(this).speak(getString(R.string.tts_test_phrase))
        }

        setupMyNotes()
    }

    private fun setupMyNotes() {
        binding.voiceMyNotesOpen.text = getString(R.string.my_notes_open)
        binding.voiceMyNotesOpen.setOnClickListener {
            startActivity(Intent(this, PersonalNotesActivity::class.java))
        }

        binding.voiceMyNotesMirror.isChecked = config.myNotesSmsMirrorEnabled
        binding.voiceMyNotesMirror.setOnCheckedChangeListener { _, isChecked ->
            config.myNotesSmsMirrorEnabled = isChecked
            // SMS mirroring is not allowed in local-only mode, so switch it back off
            if (isChecked && config.localOnlyMode) {
                toast(R.string.my_notes_mirror_local_only_blocked)
                config.myNotesSmsMirrorEnabled = false
                // Unchecking the switch fires this listener again with false, which stores false
                // and refreshes the rows. It does not loop, because the blocking branch only runs
                // when the switch is checked.
                binding.voiceMyNotesMirror.isChecked = false
            }
            updateMyNotesMirrorUi()
        }
        updateMyNotesMirrorUi()

        binding.voiceMyNotesMirrorNumber.setOnClickListener {
            val input = EditText(this).apply {
                setText(config.myNotesSmsMirrorNumber)
                hint = getString(R.string.my_notes_mirror_number_hint)
                inputType = InputType.TYPE_CLASS_PHONE
            }
            // OK stores the trimmed text, and an empty entry is accepted. Cancel leaves the stored
            // number unchanged. setupDialogStuff shows the dialog with the EditText as its
            // content.
            getAlertDialogBuilder()
                .setPositiveButton(org.fossify.commons.R.string.ok) { _, _ ->
                    config.myNotesSmsMirrorNumber = input.text.toString().trim()
                    updateMyNotesMirrorUi()
                }
                .setNegativeButton(org.fossify.commons.R.string.cancel, null)
                .apply { setupDialogStuff(input, this, R.string.my_notes_mirror_number) }
        }
    }

    /**
     * The number row and the summary are visible only while mirroring is on. A blank number shows
     * the bare label, and any other number is appended after a colon.
     */
    private fun updateMyNotesMirrorUi() {
        val enabled = config.myNotesSmsMirrorEnabled
        binding.voiceMyNotesMirrorNumber.beVisibleIf(enabled)
        binding.voiceMyNotesMirrorSummary.beVisibleIf(enabled)
        if (enabled) {
            val number = config.myNotesSmsMirrorNumber
            binding.voiceMyNotesMirrorNumber.text = if (number.isBlank()) {
                getString(R.string.my_notes_mirror_number)
            } else {
                "${getString(R.string.my_notes_mirror_number)}: $number"
            }
        }
    }

    private fun setupTtsEngine() {
        // Any stored value other than "edge" is treated as the system engine.
        val isEdge = config.ttsEngine == "edge"
        binding.voiceTtsEngine.text = getString(
            if (isEdge) R.string.tts_engine_edge else R.string.tts_engine_system
        )
        binding.voiceEdgeVoice.beVisibleIf(isEdge)
        binding.voiceEdgeDisclaimer.beVisibleIf(isEdge)

        binding.voiceTtsEngine.setOnClickListener {
            val items = arrayListOf(
                RadioItem(0, getString(R.string.tts_engine_system), "system"),
                RadioItem(1, getString(R.string.tts_engine_edge), "edge"),
            )
            // isEdge was captured when the listener was attached. This stays correct because each
            // accepted choice calls setupTtsEngine, which attaches a fresh listener.
            RadioGroupDialog(this, items, if (isEdge) 1 else 0) { engine ->
                if (engine == "edge" && config.localOnlyMode) {
                    toast(R.string.edge_tts_local_only_blocked)
                    // Returning here leaves ttsEngine unchanged, so the rows keep showing the
                    // engine that was stored before.
                    return@RadioGroupDialog
                }
                config.ttsEngine = engine as String
                setupTtsEngine()
            }
        }
    }

    private fun setupEdgeVoice() {
        // The label shows the friendly name for a known voice id. An id not found in
        // POPULAR_VOICES is shown as the raw id.
        val item = EdgeTtsClient.POPULAR_VOICES.firstOrNull { it.first == config.edgeTtsVoice }
        binding.voiceEdgeVoice.text = "${getString(R.string.edge_tts_voice)}: ${item?.second ?: config.edgeTtsVoice}"
        binding.voiceEdgeVoice.setOnClickListener {
            val items = EdgeTtsClient.POPULAR_VOICES.mapIndexed { i, (id, label) ->
                RadioItem(i, label, id)
            }
            // An unknown stored voice preselects the first entry in the list.
            val checked = items.indexOfFirst { it.value == config.edgeTtsVoice }.takeIf { it >= 0 } ?: 0
            RadioGroupDialog(this, ArrayList(items), checked) { voice ->
                config.edgeTtsVoice = voice as String
                setupEdgeVoice()
            }
        }
    }

    private fun setupSpeechRate() {
        val rate = config.ttsSpeechRate
        // "%.1f" formats with the default locale, so the decimal separator may be a comma.
        binding.voiceSpeechRate.text = "${getString(R.string.tts_speech_rate)}: ${"%.1f".format(rate)}x"
        binding.voiceSpeechRate.setOnClickListener {
            val items = arrayListOf(
                RadioItem(0, "0.8x", 0.8f),
                RadioItem(1, "1.0x", 1.0f),
                RadioItem(2, "1.2x", 1.2f),
                RadioItem(3, "1.5x", 1.5f),
            )
            // The thresholds are midpoints between neighbouring options, so a rate that is not in
            // the list preselects the nearest one. For example, a stored 1.3 is below 1.35 and
            // preselects 1.2x, while the label still reads 1.3x.
            val checked = when {
                rate < 0.9f -> 0
                rate < 1.1f -> 1
                rate < 1.35f -> 2
                else -> 3
            }
            RadioGroupDialog(this, items, checked) { value ->
                config.ttsSpeechRate = value as Float
                setupSpeechRate()
            }
        }
    }

    private fun setupSpeechPitch() {
        val pitch = config.ttsSpeechPitch
        binding.voiceSpeechPitch.text = "${getString(R.string.tts_speech_pitch)}: ${"%.1f".format(pitch)}x"
        binding.voiceSpeechPitch.setOnClickListener {
            val items = arrayListOf(
                RadioItem(0, "0.8x", 0.8f),
                RadioItem(1, "1.0x", 1.0f),
                RadioItem(2, "1.2x", 1.2f),
                RadioItem(3, "1.4x", 1.4f),
            )
            // Same midpoint rule as the speech rate, with 1.3 sitting between 1.2 and 1.4. For
            // example, a stored 1.25 preselects 1.2x.
            val checked = when {
                pitch < 0.9f -> 0
                pitch < 1.1f -> 1
                pitch < 1.3f -> 2
                else -> 3
            }
            RadioGroupDialog(this, items, checked) { value ->
                config.ttsSpeechPitch = value as Float
                setupSpeechPitch()
            }
        }
    }

    private fun setupReadAloudScope() {
        binding.voiceReadScope.text = "${getString(R.string.read_aloud_scope)}: ${ReadAloudHelper.scopeLabel(this)}"
        binding.voiceReadScope.setOnClickListener {
            val items = arrayListOf(
                RadioItem(0, getString(R.string.read_aloud_scope_last_one), "last_one"),
                RadioItem(1, getString(R.string.read_aloud_scope_last_n, config.readAloudMessageCount), "last_n"),
                RadioItem(2, getString(R.string.read_aloud_scope_incoming), "incoming_only"),
                RadioItem(3, getString(R.string.read_aloud_scope_thread), "thread_all"),
            )
            // "last_one" and any unrecognised value both preselect the first option.
            val checked = when (config.readAloudScope) {
                "last_n" -> 1
                "incoming_only" -> 2
                "thread_all" -> 3
                else -> 0
            }
            RadioGroupDialog(this, items, checked) { scope ->
                config.readAloudScope = scope as String
                setupReadAloudScope()
                // The count row only applies to "last_n", so its visibility must be recalculated
                // whenever the scope changes.
                setupReadAloudCount()
            }
        }
    }

    private fun setupReadAloudCount() {
        val showCount = config.readAloudScope == "last_n"
        binding.voiceReadCount.beVisibleIf(showCount)
        // For every other scope the row is hidden and its text and listener are left as they were.
        if (!showCount) return

        binding.voiceReadCount.text = getString(R.string.read_aloud_count_value, config.readAloudMessageCount)
        binding.voiceReadCount.setOnClickListener {
            // Item ids run from 0 to 9 and the values from 1 to 10, so each id equals its value
            // minus one.
            val items = (1..10).map { RadioItem(it - 1, it.toString(), it) }
            // The stored count is clamped into the range of the list. For example, a stored 15
            // preselects index 9, which is the 10 option, and 0 preselects index 0.
            val checked = config.readAloudMessageCount.coerceIn(1, 10) - 1
            RadioGroupDialog(this, ArrayList(items), checked) { value ->
                config.readAloudMessageCount = value as Int
                // Both rows are refreshed after the count changes, so the scope and count labels
                // are rebuilt from the new value.
                setupReadAloudScope()
                setupReadAloudCount()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Speech is stopped only when the activity is really closing. It is not stopped when the
        // activity is destroyed for a configuration change such as rotation.
        if (isFinishing) {
            TtsManager.getInstance(this).stop()
        }
    }
}
