package org.taltario.messages.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.taltario.messages.activities.HelpGuideActivity
import org.taltario.messages.extensions.config

/**
 * First-run onboarding gate.
 *
 * Centralizes the "should we launch HelpGuideActivity on first run" logic.
 */
object OnboardingHelper {

    fun isComplete(context: Context): Boolean =
        context.config.onboardingComplete

    fun markComplete(context: Context) {
        context.config.onboardingComplete = true
    }

    /**
     * If the app hasn't been onboarded yet, launches
     * [HelpGuideActivity] with the `first_run=true` extra.
     *
     * For an activity with a decor view the launch is deferred via `View.post`;
     * otherwise it runs immediately.
     *
     * Returns `true` if a launch was attempted.
     */
    fun launchIfNeeded(context: Context): Boolean {
        if (isComplete(context)) return false
        val doLaunch = Runnable {
            // Onboarding may have finished between posting and running, so it is checked again.
            if (isComplete(context)) return@Runnable
            // Starting from a finishing or destroyed activity is skipped.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return@Runnable
            try {
                val intent = Intent(context, HelpGuideActivity::class.java).apply {
                    putExtra(HelpGuideActivity.EXTRA_FIRST_RUN, true)
                }
                context.startActivity(intent)
            } catch (_: Exception) {
                // best-effort
            }
        }
        val decorView = (context as? Activity)?.window?.decorView
        if (decorView != null) {
            // Posting delays the launch until the activity's current layout pass has run.
            decorView.post(doLaunch)
        } else {
            doLaunch.run()
        }
        // True even when the deferred launch later exits early or throws.
        return true
    }
}
