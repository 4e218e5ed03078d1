/*
 * Lets the user switch four gestures on or off and choose what the shake gesture does, writing
 * each change straight into config. onResume loads every switch from config first and only then
 * assigns the listeners, so the shake action row reflects the stored state before any interaction.
 * The shake action row is usable only while shake is on. Both its enabled state and its label are
 * rebuilt by refreshShakeAction after any change that affects them.
 */
package org.taltario.messages.activities

import android.os.Bundle
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.dialogs.RadioGroupDialog
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.models.RadioItem
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityGestureSettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi

@Suppress("unused")
class GestureSettingsActivity : SimpleActivity() {
    //region View and Data
    private val binding: ActivityGestureSettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGestureSettingsBinding.inflate(layoutInflater)
    }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomSystem = listOf(binding.gestureScroll))
        setupMaterialScrollListener(binding.gestureScroll, binding.gestureAppbar)
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than onCreate, so the bar and chrome are reapplied each time the
        // screen comes back.
        setupTopAppBar(binding.gestureAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.gestureHolder, binding.gestureAppbar)

        binding.gestureShakeCompose.isChecked = config.gestureShakeCompose
        binding.gestureSwipeUpSearch.isChecked = config.gestureSwipeUpSearch
        binding.gestureSwipeDownCompose.isChecked = config.gestureSwipeDownCompose
        binding.gestureDoubleTapScrollTop.isChecked = config.gestureDoubleTapScrollTop
        // Runs after the switch is loaded, so the row's enabled state matches the stored shake
        // flag.
        refreshShakeAction()

        binding.gestureShakeCompose.setOnCheckedChangeListener { _, isChecked ->
            config.gestureShakeCompose = isChecked
            // Enables or dims the action row as soon as shake is toggled.
            refreshShakeAction()
        }
        binding.gestureSwipeUpSearch.setOnCheckedChangeListener { _, isChecked ->
            config.gestureSwipeUpSearch = isChecked
        }
        binding.gestureSwipeDownCompose.setOnCheckedChangeListener { _, isChecked ->
            config.gestureSwipeDownCompose = isChecked
        }
        binding.gestureDoubleTapScrollTop.setOnCheckedChangeListener { _, isChecked ->
            config.gestureDoubleTapScrollTop = isChecked
        }

        binding.gestureShakeAction.setOnClickListener {
            pickShakeAction()
        }
    }
    //endregion Override Funs

    //region Funs
    private fun refreshShakeAction() {
        // A disabled row is drawn at 0.4 alpha so it looks greyed out.
        binding.gestureShakeAction.isEnabled = config.gestureShakeCompose
        binding.gestureShakeAction.alpha = if (config.gestureShakeCompose) 1f else 0.4f
        // Any stored value other than "search" or "scroll_top", including "compose", shows the
        // compose label.
        val label = when (config.gestureShakeAction) {
            "search" -> getString(R.string.gesture_action_search)
            "scroll_top" -> getString(R.string.gesture_action_scroll_top)
            else -> getString(R.string.gesture_action_compose)
        }
        binding.gestureShakeAction.text = getString(R.string.gesture_shake_action_label, label)
    }

    private fun pickShakeAction() {
        val items = arrayListOf(
            RadioItem(0, getString(R.string.gesture_action_compose), "compose"),
            RadioItem(1, getString(R.string.gesture_action_search), "search"),
            RadioItem(2, getString(R.string.gesture_action_scroll_top), "scroll_top"),
        )
        // Unknown stored values fall back to the first option
        val current = items.find { it.value == config.gestureShakeAction }?.id ?: 0
        // The callback receives the chosen item's value, which is always a String here. For
        // example, picking the second item stores "search", and the row then shows the search
        // label.
        RadioGroupDialog(this, items, current) { value ->
            config.gestureShakeAction = value as String
            refreshShakeAction()
        }
    }
    //endregion Funs
}
