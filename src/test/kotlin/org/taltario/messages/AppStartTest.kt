/*
 * Starts the app the way a launcher tap would and follows each activity it opens, one after
 * another, printing and saving each screen that stays open. It then checks the main screen it
 * arrives at. The loop runs on Robolectric: each intent names the next activity class, which is
 * built and brought up with setup(). The intent that activity starts in turn becomes the next
 * step. TestHost.install() has to run first, because the activities reach the SMS provider and the
 * keystore that it sets up.
 */
package org.taltario.messages

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.taltario.messages.activities.MainActivity
import org.taltario.messages.activities.SplashActivity
import org.taltario.messages.databinding.ActivityMainBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.ui.theme.QuantaThemeBridge

/**
 * The start: a tap on the launcher icon. Follows every activity the app starts, printing each screen's
 * texts and writing its PNG (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherTapOpensTheThemedMainScreen() {
        TestHost.install()
        val context = RuntimeEnvironment.getApplication()
        // GitHub's release API is never called here: the launch update check is turned off.
        context.config.appUpdateMode = "off"
        // The launch intent must point at SplashActivity, so the chain always begins at the splash
        // screen.
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertEquals(SplashActivity::class.java.name, intent?.component?.className)
        val shown = mutableListOf<Activity>()
        // The cap of 10 stops the loop if activities keep starting one another; it ends earlier
        // when an activity starts nothing.
        while (intent != null && shown.size < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shown += activity
            // The index is the count of activities shown so far, counting ones that were skipped.
            // If the splash is first and finishes, MainActivity is recorded as
            // "02-MainActivity.png".
            if (!activity.isFinishing) ScreenRecorder.record(activity, shown.size)
            // nextStartedActivity is null when the activity started nothing, and that ends the
            // loop.
            intent = shadowOf(activity).nextStartedActivity
        }

        // single() fails if MainActivity was reached never or more than once.
        val main = shown.filterIsInstance<MainActivity>().single()
        val binding = ActivityMainBinding.bind(main.findViewById<View>(R.id.main_coordinator)!!)
        assertEquals(View.VISIBLE, binding.noConversationsPlaceholder.visibility)
        // The cast fails unless the menu bar's background is a plain ColorDrawable, so this also
        // checks how the theme colour is applied.
        val background = (binding.mainMenu.background as android.graphics.drawable.ColorDrawable).color
        assertEquals(QuantaThemeBridge.tokensFor(main).backgroundColor, background)
        // The splash must have finished itself after handing on, not stayed in the stack.
        assertTrue(shown.first() is SplashActivity && shown.first().isFinishing)
    }
}
