/*
 * Opens MainActivity when the base splash calls initActivity, then finishes so Back skips the
 * splash.
 */
package org.taltario.messages.activities

import android.content.Intent
import org.fossify.commons.activities.BaseSplashActivity

/** Hands off to [MainActivity]. */
class SplashActivity : BaseSplashActivity() {
    override fun initActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
