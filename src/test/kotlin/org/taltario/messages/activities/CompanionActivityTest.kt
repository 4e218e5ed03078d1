/*
 * Checks that the companion screen shows its address only when conditions allow. The active
 * network must be Wi-Fi with an address, and both nearby and companion web must be on in config.
 * Otherwise it shows the unavailable text and hides the QR code. The network is faked through
 * Robolectric's ConnectivityManager shadow, and the screen re-reads it on resume.
 */
package org.taltario.messages.activities

import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetAddress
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
        // At first there is no Wi-Fi and both switches are off, so the unavailable text is shown.
        assertEquals(companion.getString(R.string.companion_unavailable), url.text.toString())
        assertEquals(View.GONE, companion.requireViewById<View>(R.id.companion_qr).visibility)

        // The device is on Wi-Fi with a LAN address (a documentation address, shown, never called).
        val cm = companion.getSystemService(ConnectivityManager::class.java)!!
        // Capabilities carrying only the Wi-Fi transport.
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        // These are attached to the active network, which is the one the screen is expected to
        // query.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // The /24 is the prefix length; only the address itself should show in the URL.
        shadowOf(cm).setLinkProperties(cm.activeNetwork, LinkProperties().apply {
            addLinkAddress(LinkAddress(InetAddress.getByName("192.0.2.10"), 24))
        })
        companion.config.nearbyEnabled = true
        companion.config.companionWebEnabled = true
        // Pausing and resuming makes the screen check network and config again; setting the values
        // alone does not refresh it.
        controller.pause().resume()
        val base = NearbyManager.companionBaseUrl(companion)
        assertEquals("http://192.0.2.10:${companion.config.nearbyPort}", base)
        // The shown URL adds the companion path and the current CompanionAuth token as a query
        // parameter.
        assertEquals("$base/companion?token=${CompanionAuth.token()}", url.text.toString())
        assertEquals(View.VISIBLE, companion.requireViewById<View>(R.id.companion_qr).visibility)
    }
}
