/*
 * Exercises the compose settings screen. Quick templates are added through an input and removed by
 * long press. The keyboard mode and toolbar settings are changed through a radio dialog and a
 * switch. Each step is checked against the list adapter, the visible labels and the stored config.
 */
package org.taltario.messages.activities

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.taltario.messages.R
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class ComposeSettingsActivityTest {
    @Test
    fun templatesAreAddedAndRemovedAndABlankOneIsIgnored() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ComposeSettingsActivity::class.java).setup().get()
        val input = activity.requireViewById<EditText>(R.id.compose_template_input)
        val add = activity.requireViewById<View>(R.id.compose_add_template)
        val list = activity.requireViewById<ListView>(R.id.compose_templates_list)
        // These three defaults are expected before anything is added.
        assertEquals(listOf("Call me", "On my way", "Thanks!"), shown(list))

        input.setText("   ")
        add.performClick()
        // Whitespace-only input is not added, so the count stays at 3.
        assertEquals(3, list.adapter.count)

        input.setText("Running late")
        add.performClick()
        // A successful add clears the input.
        assertEquals("", input.text.toString())
        // The new template sits between existing ones, so the list keeps an order and does not
        // simply append.
        assertEquals(listOf("Call me", "On my way", "Running late", "Thanks!"), shown(list))

        val position = shown(list).indexOf("Running late")
        // The listener is called directly with a null view, so removal must work from the position
        // alone.
        list.onItemLongClickListener.onItemLongClick(list, null, position, position.toLong())
        assertFalse("Running late" in app.config.quickTemplates)
        assertEquals(listOf("Call me", "On my way", "Thanks!"), shown(list))
    }

    @Test
    fun keyboardModeAndToolbarSwitchPersist() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ComposeSettingsActivity::class.java).setup().get()

        activity.requireViewById<View>(R.id.compose_keyboard_mode).performClick()
        // Row 1 of the keyboard mode dialog is expected to store "compact", and the row's label
        // then ends with that mode's name.
        pickInLatestDialog(1)
        assertEquals("compact", app.config.composeKeyboardMode)
        assertTrue(activity.requireViewById<TextView>(R.id.compose_keyboard_mode).text.endsWith(activity.getString(R.string.compose_keyboard_mode_compact)))

        activity.requireViewById<View>(R.id.compose_toolbar_switch).performClick()
        // One click turning the toolbar off means the switch starts on.
        assertFalse(app.config.composeToolbarEnabled)
    }

    /**
     * Reads every adapter item as a String; the cast fails if the adapter holds anything else.
     */
    private fun shown(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
}
