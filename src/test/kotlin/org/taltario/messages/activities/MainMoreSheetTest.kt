/*
 * Robolectric test for MainActivity's toolbar entry points. Tapping the toolbar search field opens
 * SearchActivity and the floating button opens ThreadActivity. The first toolbar menu item opens a
 * "more" sheet whose settings, help and appearance rows each start their own screen, and whose
 * archive row stays hidden. nextStartedActivity removes what it returns, so each assertion sees
 * only the most recent click.
 */
package org.taltario.messages.activities

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.extensions.config
import org.fossify.commons.views.MySearchMenu

@RunWith(RobolectricTestRunner::class)
class MainMoreSheetTest {
    @Before
    fun setUp() {
        TestHost.install()
        RuntimeEnvironment.getApplication().config.appUpdateMode = "off"
        RuntimeEnvironment.getApplication().config.onboardingComplete = true
    }

    @Test
    fun moreSheetSearchFieldAndFabOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The search menu's binding exposes both the search field and the toolbar whose menu holds
        // the sheet's trigger.
        val searchMenu = main.requireViewById<MySearchMenu>(R.id.main_menu).binding
        searchMenu.topToolbarSearch.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.requireViewById<View>(R.id.conversations_fab).performClick()
        assertEquals(ThreadActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        val menu = searchMenu.topToolbar.menu
        val rows = mapOf(
            R.id.more_settings to SettingsActivity::class.java,
            R.id.more_help to HelpGuideActivity::class.java,
            R.id.more_appearance to AppearanceActivity::class.java,
        )
        rows.forEach { (id, screen) ->
            menu.performIdentifierAction(menu.getItem(0).itemId, 0)
            // Idling lets the dialog show before getLatestDialog fetches it.
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = ShadowDialog.getLatestDialog()
            // The archive row must be hidden every time the sheet opens.
            assertEquals(View.GONE, sheet.requireViewById<View>(R.id.more_archive).visibility)
            sheet.requireViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }
}
