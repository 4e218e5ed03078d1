/*
 * Robolectric test for the Nearby inbox strip on the main screen. The strip stays hidden until the
 * repository holds a message from a peer, then lists one chip per peer. A chip opens that peer's
 * NearbyThreadActivity with its fingerprint, and "see all" opens NearbyActivity. Repository
 * changes reach the views asynchronously, so the test waits with pollUntil rather than asserting
 * at once.
 */
package org.taltario.messages.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.nearby.pollUntil
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyRepository
import org.taltario.messages.nearby.db.NearbyDatabase

@RunWith(RobolectricTestRunner::class)
class MainNearbyInboxTest {
    @Before
    fun setUp() {
        TestHost.install()
        // A fresh database instance keeps messages saved by earlier tests out of the strip, so it
        // starts hidden and later holds exactly one peer.
        NearbyDatabase.invalidateInstance()
        RuntimeEnvironment.getApplication().config.appUpdateMode = "off"
        RuntimeEnvironment.getApplication().config.onboardingComplete = true
    }

    @Test
    fun stripListsPeersAndChipOpensTheirThread() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val strip = main.requireViewById<View>(R.id.nearby_inbox_strip)
        val list = main.requireViewById<RecyclerView>(R.id.nearby_inbox_list)
        assertEquals(View.GONE, strip.visibility)

        // The arguments are the peer fingerprint, alias, file name, content bytes and MIME type of
        // one incoming message.
        NearbyRepository.saveIncoming(main, "peer-a", "Alice", "quanta-message.txt", "hello".toByteArray(), "text/plain")
        pollUntil { strip.visibility == View.VISIBLE }
        assertEquals(1, list.adapter?.itemCount)

        // A view holder exists only once the list has laid out its first row, so the test waits
        // for it before clicking.
        pollUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val thread = shadowOf(main).nextStartedActivity
        assertEquals(NearbyThreadActivity::class.java.name, thread.component?.className)
        // The chip passes the peer's fingerprint through EXTRA_FINGERPRINT.
        assertEquals("peer-a", thread.getStringExtra(NearbyThreadActivity.EXTRA_FINGERPRINT))

        main.requireViewById<View>(R.id.nearby_inbox_see_all).performClick()
        assertEquals(NearbyActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
