/*
 * Drives the appearance settings screen on Robolectric through clicks and dialog choices. Each
 * test then checks the stored config and the theme tokens that QuantaThemeBridge derives from it.
 * Dialog rows are picked by index, so the tests depend on the order of each dialog's entries. The
 * main looper is idled after clicks so that posted work finishes before the assertions read
 * config.
 */
package org.taltario.messages.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.taltario.messages.R
import org.taltario.messages.extensions.config
import org.taltario.messages.ui.theme.QuantaThemeBridge
import org.taltario.messages.ui.theme.ThemePreset

@RunWith(RobolectricTestRunner::class)
class AppearanceActivityTest {
    /**
     * A getter, so each use reads the current test's application and its config.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun choosingThemePresetSavesItAndAppliesItsPrimaryColour() {
        val activity = Robolectric.buildActivity(AppearanceActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.appearance_theme_list)
        // The row is found from ThemePreset.visiblePresets, so the test follows that list's order
        // rather than a fixed position.
        val position = ThemePreset.visiblePresets.indexOf(ThemePreset.LIGHT)

        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, and
        // !! then fails the test.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ThemePreset.LIGHT.id, app.config.themePreset)
        // Choosing a preset also writes its primary colour into config, not only the preset id.
        assertEquals(0xFF4F46E5.toInt(), app.config.primaryColor)
    }

    @Test
    fun bubbleToolbarAmoledAndDimPersistAndChangeTheTokens() {
        val activity = Robolectric.buildActivity(AppearanceActivity::class.java).setup().get()

        activity.requireViewById<View>(R.id.appearance_bubble_style).performClick()
        // Row 1 of the bubble style dialog is expected to store "square", which gives a corner
        // radius token of 4 dp.
        chooseInLatestDialog(1)
        assertEquals("square", app.config.bubbleStyle)
        assertEquals(4f, QuantaThemeBridge.tokensFor(app).bubbleCornerRadiusDp)

        activity.requireViewById<View>(R.id.appearance_toolbar_style).performClick()
        chooseInLatestDialog(1)
        assertEquals("solid_primary", app.config.toolbarStyle)
        // With "solid_primary", the toolbar colour must equal the primary token.
        assertEquals(QuantaThemeBridge.tokensFor(app).primaryColor, QuantaThemeBridge.toolbarColor(app))

        // The default VOID preset turns pure black with AMOLED on.
        activity.requireViewById<View>(R.id.appearance_amoled_switch).performClick()
        assertTrue(app.config.useAmoledBlack)
        assertEquals(0xFF000000.toInt(), QuantaThemeBridge.tokensFor(app).backgroundColor)
        // AMOLED rewrites the stored background colour as well as the token, so both must be
        // black.
        assertEquals(0xFF000000.toInt(), app.config.backgroundColor)

        activity.requireViewById<View>(R.id.appearance_background_dim).performClick()
        // Row 3 of the dim dialog is expected to store 0.5, and the label must then show it as
        // 50%.
        chooseInLatestDialog(3)
        assertEquals(0.5f, app.config.backgroundDim)
        assertTrue(activity.requireViewById<TextView>(R.id.appearance_background_dim).text.contains("50%"))
    }

    @Test
    fun chosenWallpaperIsSavedAndCleared() {
        val activity = Robolectric.buildActivity(AppearanceActivity::class.java).setup().get()
        val clear = activity.requireViewById<View>(R.id.appearance_clear_chat_background)
        // The clear button is hidden while no wallpaper is stored.
        assertEquals(View.GONE, clear.visibility)

        activity.requireViewById<View>(R.id.appearance_chat_background).performClick()
        // The wallpaper row must launch a document picker for a result. The result is then fed
        // back as if the user picked an image.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val image = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))

        assertEquals(image.toString(), app.config.chatBackgroundUri)
        assertEquals(View.VISIBLE, clear.visibility)

        clear.performClick()
        // Clearing stores an empty string rather than null, and the clear button hides again.
        assertEquals("", app.config.chatBackgroundUri)
        assertEquals(View.GONE, clear.visibility)
    }

    @Test
    fun customColorSelectsTheCustomPresetAndABlankOneClearsIt() {
        // Saving any colour switches the preset to CUSTOM, and the sent bubble token follows it.
        setSentBubbleColor("#112233")
        assertEquals(0xFF112233.toInt(), app.config.customSentBubbleColor)
        assertEquals(ThemePreset.CUSTOM.id, app.config.themePreset)
        assertEquals(0xFF112233.toInt(), QuantaThemeBridge.tokensFor(app).sentBubbleColor)

        // White is accepted as a colour and not taken as an empty value.
        setSentBubbleColor("#FFFFFF")
        assertEquals(0xFFFFFFFF.toInt(), app.config.customSentBubbleColor)

        // A blank entry removes the custom colour, leaving it null.
        setSentBubbleColor("")
        assertEquals(null, app.config.customSentBubbleColor)
    }

    /**
     * Opens a fresh activity on each call, so one call reaches the next only through config.
     */
    private fun setSentBubbleColor(text: String) {
        val activity = Robolectric.buildActivity(AppearanceActivity::class.java).setup().get()
        activity.requireViewById<View>(R.id.appearance_custom_colors).performClick()
        // Picks row 2 of the custom colours dialog; the assertions expect that row to edit the
        // sent bubble colour. The dialog it opens then becomes the latest one.
        chooseInLatestDialog(2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The editor's field is found by walking the dialog's views, so this holds as long as the
        // first EditText in it is the colour field.
        findEditText(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first; returns the first EditText found, or null if there is none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The row view is built with the adapter's getView. That way the click works even when the
     * ListView has not laid out that row, unlike getChildAt.
     */
    private fun chooseInLatestDialog(index: Int) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
