/*
 * Robolectric tests for what MainActivity does when it starts. On the first run it opens
 * HelpGuideActivity in first-run mode, and that guide's get-started button records onboarding as
 * complete. With Nearby switched on in config, starting MainActivity brings the Nearby server back
 * up. Idling the main looper after setup lets the posted launch work run before the test reads
 * nextStartedActivity.
 */
package org.taltario.messages.activities

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.pollUntil
import org.taltario.messages.nearby.unusedPort

@RunWith(RobolectricTestRunner::class)
class MainStartTest {
    @Before
    fun setUp() {
        TestHost.install()
        // The launch update check would call GitHub; no run here does.
        RuntimeEnvironment.getApplication().config.appUpdateMode = "off"
    }

    @Test
    fun firstStartOpensHelpGuideUntilGetStarted() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val guide = shadowOf(main).nextStartedActivity
        assertEquals(HelpGuideActivity::class.java.name, guide.component?.className)
        // The guide is opened with EXTRA_FIRST_RUN set to true.
        assertTrue(guide.getBooleanExtra(HelpGuideActivity.EXTRA_FIRST_RUN, false))

        // Building the guide from the intent MainActivity sent makes it run in first-run mode,
        // where the get-started button is visible.
        val help = Robolectric.buildActivity(HelpGuideActivity::class.java, guide).setup().get()
        val getStarted = help.requireViewById<View>(R.id.help_get_started)
        assertEquals(View.VISIBLE, getStarted.visibility)
        getStarted.performClick()
        // Tapping get started both stores the completed onboarding and finishes the guide.
        assertTrue(help.config.onboardingComplete)
        assertTrue(help.isFinishing)

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Once onboarding is stored, a new MainActivity starts nothing.
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun startRestoresNearbyWhileItIsOn() {
        val app = RuntimeEnvironment.getApplication()
        app.config.onboardingComplete = true
        // Stealth mode keeps multicast discovery off; the server still runs on this machine.
        app.config.nearbyStealthMode = true
        // A free port keeps the restored server from colliding with another listener.
        app.config.nearbyPort = unusedPort()
        // This marks Nearby as switched on, which is the state a MainActivity start is checked to
        // restore.
        app.config.commitNearbyManualEnable()
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // The server comes up asynchronously, so the test polls until it reports RUNNING.
            pollUntil { NearbyManager.health(app) == NearbyManager.Health.RUNNING }
        } finally {
            NearbyManager.stop(app)
        }
    }
}
