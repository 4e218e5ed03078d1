/*
 * Builds the conversation screen with no extras and checks that the messages list and the
 * toolbar's navigation icon are shown. It then clicks the toolbar's navigation button and expects
 * the activity to finish.
 */
package org.taltario.messages.activities

import android.widget.ImageButton
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.taltario.messages.R

@RunWith(RobolectricTestRunner::class)
class ThreadActivityTest {
    @Test
    fun showsTheThreadLayoutWithABackArrowThatCloses() {
        val thread = Robolectric.buildActivity(ThreadActivity::class.java).setup().get()
        assertNotNull(thread.requireViewById(R.id.thread_messages_list))
        val toolbar = thread.requireViewById<MaterialToolbar>(R.id.thread_toolbar)
        assertNotNull(toolbar.navigationIcon)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(thread.isFinishing)
    }
}
