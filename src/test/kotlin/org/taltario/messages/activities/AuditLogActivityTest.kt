/*
 * Writes audit entries before and after turning logging on. It then checks that the log screen
 * shows only the later one, and that sharing sends exactly the shown text. Clearing must empty
 * both the stored log and the display.
 */
package org.taltario.messages.activities

import android.content.Intent
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityAuditLogBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.AuditLogger

@RunWith(RobolectricTestRunner::class)
class AuditLogActivityTest {
    @Test
    fun logIsWrittenOnlyWhileEnabledShownAndCleared() {
        val context = RuntimeEnvironment.getApplication()
        // Written while auditing is still off, so it must not appear anywhere.
        AuditLogger.log(context, "nearby_send to=off")
        context.config.auditLogEnabled = true
        AuditLogger.log(context, "nearby_send to=phone")

        val activity = Robolectric.buildActivity(AuditLogActivity::class.java).setup().get()
        val binding = ActivityAuditLogBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        val shown = binding.auditLogContent.text.toString()
        // Each entry ends in "| " plus the message and a newline; only the entry written while
        // enabled may appear.
        assertTrue(shown.endsWith("| nearby_send to=phone\n"))
        // One non-empty line proves the earlier entry was dropped and not just hidden.
        assertEquals(1, shown.lines().count { it.isNotEmpty() })

        binding.auditLogShare.performClick()
        // Sharing starts a chooser, so the real send intent is read from its EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", shared.type)
        assertEquals(shown, shared.getStringExtra(Intent.EXTRA_TEXT))

        binding.auditLogClear.performClick()
        assertEquals("", AuditLogger.readLog(context))
        // After clearing, the view falls back to the audit_log_content placeholder string.
        assertEquals(activity.getString(R.string.audit_log_content), binding.auditLogContent.text.toString())
    }
}
