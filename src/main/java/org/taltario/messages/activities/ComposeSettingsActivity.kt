/*
 * Binds three compose settings: the keyboard mode and the toolbar switch are stored in config, and
 * the quick reply templates are stored through QuickTemplateStore. The template list is only a
 * display copy, rebuilt from the store on each resume and after each add or remove. Templates are
 * shown sorted alphabetically rather than in the order they were added.
 */
package org.taltario.messages.activities

import android.os.Bundle
import android.widget.ArrayAdapter
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.dialogs.RadioGroupDialog
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.models.RadioItem
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityComposeSettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.helpers.QuickTemplateStore

/** Keyboard mode, the compose toolbar and the quick reply templates. */
class ComposeSettingsActivity : SimpleActivity() {
    //region View and Data
    private val binding: ActivityComposeSettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityComposeSettingsBinding.inflate(layoutInflater)
    }
    /**
     * Created in onCreate before the list view gets it; refreshTemplates depends on that.
     */
    private lateinit var templatesAdapter: ArrayAdapter<String>
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.composeSettingsScroll))
        setupMaterialScrollListener(binding.composeSettingsScroll, binding.composeSettingsAppbar)

        // A mutable backing list is needed, because ArrayAdapter's clear and addAll throw on a
        // list that cannot be changed.
        templatesAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mutableListOf())
        binding.composeTemplatesList.adapter = templatesAdapter
        binding.composeAddTemplate.setOnClickListener { addTemplate() }
        // A long press removes the template; a plain tap does nothing.
        binding.composeTemplatesList.setOnItemLongClickListener { _, _, position, _ ->
            templatesAdapter.getItem(position)?.let { QuickTemplateStore.removeTemplate(this, it) }
            // The list is read again from the store instead of removing the row locally, so the
            // view always matches what is stored.
            refreshTemplates()
            // Returning true consumes the long press.
            true
        }
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.composeSettingsAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.composeSettingsHolder, binding.composeSettingsAppbar)

        setupKeyboardMode()
        // The listener is cleared first so that setting isChecked does not write the value back to
        // config.
        binding.composeToolbarSwitch.setOnCheckedChangeListener(null)
        binding.composeToolbarSwitch.isChecked = config.composeToolbarEnabled
        binding.composeToolbarSwitch.setOnCheckedChangeListener { _, isChecked ->
            config.composeToolbarEnabled = isChecked
        }
        refreshTemplates()
    }
    //endregion Override Funs

    //region Funs
    private fun setupKeyboardMode() {
        val modes = listOf(
            "expanded" to getString(R.string.compose_keyboard_mode_expanded),
            "compact" to getString(R.string.compose_keyboard_mode_compact),
        )
        // An unknown stored mode is labelled and preselected as the first one, the default.
        val checked = modes.indexOfFirst { it.first == config.composeKeyboardMode }.coerceAtLeast(0)
        // The label uses the checked index, e.g. a stored "compact" gives index 1 and the compact
        // label.
        binding.composeKeyboardMode.text = "${getString(R.string.compose_keyboard_mode)}: ${modes[checked].second}"
        binding.composeKeyboardMode.setOnClickListener {
            val items = modes.mapIndexed { i, (id, label) -> RadioItem(i, label, id) }
            // The dialog passes back the mode id; the screen is then bound again so the label and
            // preselection follow it.
            RadioGroupDialog(this, ArrayList(items), checked) { mode ->
                config.composeKeyboardMode = mode as String
                setupKeyboardMode()
            }
        }
    }

    /** Blank input is ignored and left in the field; otherwise the template is stored and cleared. */
    private fun addTemplate() {
        // Null text becomes an empty string, so an empty or all-space field stops at the check
        // below.
        val template = binding.composeTemplateInput.text?.toString()?.trim().orEmpty()
        if (template.isEmpty()) return
        QuickTemplateStore.addTemplate(this, template)
        binding.composeTemplateInput.setText("")
        refreshTemplates()
    }

    private fun refreshTemplates() {
        templatesAdapter.clear()
        // Removal works by the template's text rather than by position, so sorting the display
        // does not affect which template a long press removes.
        templatesAdapter.addAll(QuickTemplateStore.getTemplates(this).sorted())
    }
    //endregion Funs
}
