package org.taltario.messages.activities

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.taltario.messages.R
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.plugins.CompanionAuth

@RunWith(RobolectricTestRunner::class)
class CompanionActivityTest {
    @Test
    fun showsUrlWithTokenOnlyWhileNearbyAndCompanionAreOn() {
        val controller = Robolectric.buildActivity(CompanionActivity::class.java).setup()
        val companion = controller.get()
        val url = companion.requireViewById<TextView>(R.id.companion_url)
        assertEquals(companion.getString(R.string.companion_unavailable), url.text.toString())
        assertEquals(View.GONE, companion.requireViewById<View>(R.id.companion_qr).visibility)

        companion.config.nearbyEnabled = true
        companion.config.companionWebEnabled = true
        controller.pause().resume()
        val base = NearbyManager.companionBaseUrl(companion)
        assertNotNull("this host has no LAN address", base)
        assertEquals("$base/companion?token=${CompanionAuth.token()}", url.text.toString())
        assertEquals(View.VISIBLE, companion.requireViewById<View>(R.id.companion_qr).visibility)
    }
}
