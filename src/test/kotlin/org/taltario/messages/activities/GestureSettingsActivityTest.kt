/*
 * Holds helpers shared by the activity tests and tests the gesture settings screen. bindingOf
 * reaches a screen's view binding through the content root, and pickInLatestDialog drives the
 * latest radio dialog. The screen's switches write to config at once. The shake action row is
 * enabled and fully opaque only while shake-to-compose is on.
 */
package org.taltario.messages.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.taltario.messages.databinding.ActivityGestureSettingsBinding
import org.taltario.messages.extensions.config

/** The view binding of the screen [activity] shows, through the generated [bind]. */
fun <B> bindingOf(activity: Activity, bind: (View) -> B): B =
    bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

/** Taps the row at [position] of the radio dialog shown last (RadioGroupDialog) and returns its preselected row. */
fun pickInLatestDialog(position: Int): Int {
    // The cast fails if the latest dialog is not an AlertDialog.
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val list = dialog.listView
    // Read before the click so the caller can check which row the dialog preselected.
    val checked = list.checkedItemPosition
    // getChildAt only finds rows already laid out, so a position past the visible rows gives a
    // null view.
    list.performItemClick(list.getChildAt(position), position, position.toLong())
    shadowOf(Looper.getMainLooper()).idle()
    // Choosing a row must close the dialog.
    assertFalse(dialog.isShowing)
    return checked
}

/** Gesture switches persist; the shake action picker and its row follow the stored values. */
@RunWith(RobolectricTestRunner::class)
class GestureSettingsActivityTest {
    @Test
    fun switchesPersistAndTheActionRowIsDisabledWhileShakeIsOff() {
        val activity = Robolectric.buildActivity(GestureSettingsActivity::class.java).setup().get()
        val binding = bindingOf(activity, ActivityGestureSettingsBinding::bind)
        val shake = binding.gestureShakeCompose
        val action = binding.gestureShakeAction
        // Shake is off by default, so the action row starts disabled and dimmed to an alpha of
        // 0.4.
        assertFalse(action.isEnabled)
        assertEquals(0.4f, action.alpha)

        shake.performClick()
        binding.gestureSwipeUpSearch.performClick()
        assertTrue(activity.config.gestureShakeCompose && activity.config.gestureSwipeUpSearch)
        assertTrue(action.isEnabled)
        // Turning shake on enables the row and restores full opacity.
        assertEquals(1f, action.alpha)

        shake.performClick()
        assertFalse(activity.config.gestureShakeCompose)
        assertFalse(action.isEnabled)
    }

    @Test
    fun pickerStoresTheChosenActionAndUnknownValuesShowAsCompose() {
        val context = RuntimeEnvironment.getApplication()
        context.config.gestureShakeCompose = true
        // A stored value the screen does not know.
        context.config.gestureShakeAction = "wave"
        val activity = Robolectric.buildActivity(GestureSettingsActivity::class.java).setup().get()
        val action = bindingOf(activity, ActivityGestureSettingsBinding::bind).gestureShakeAction
        // The unknown value is shown as the compose action.
        assertEquals("Shake action: Compose a message", action.text.toString())

        action.performClick()
        // Compose, at row 0, was preselected. Row 2 stores "scroll_top" and relabels the row.
        assertEquals(0, pickInLatestDialog(2))
        assertEquals("scroll_top", activity.config.gestureShakeAction)
        assertEquals("Shake action: Scroll to top", action.text.toString())
    }
}
