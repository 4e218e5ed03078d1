/*
 * Robolectric tests for a single Nearby conversation. Opening a thread lists its stored messages
 * and sets the peer's unread count to zero. In a loopback thread, this device's own server plays
 * the other phone: sent text and picked files are stored once as outgoing by the sender and once
 * as incoming by the server. tearDown stops the server each test starts, and every check of
 * asynchronous repository state goes through pollUntil.
 */
package org.taltario.messages.activities

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.After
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
import org.taltario.messages.nearby.startNearbyServer
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyRepository

@RunWith(RobolectricTestRunner::class)
class NearbyThreadActivityTest {
    /**
     * This is a getter, so each use reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestHost.install()

    @After
    fun tearDown() = NearbyManager.stop(app)

    @Test
    fun showsStoredMessagesAndMarksThemRead() {
        NearbyRepository.saveIncoming(app, "peer-c", "Carol", "quanta-message.txt", "from Carol".toByteArray(), "text/plain")
        // The test waits until the saved message counts as one unread message before opening the
        // thread.
        pollUntil { NearbyRepository.getPeers(app).any { it.fingerprint == "peer-c" && it.unreadCount == 1 } }

        val thread = Robolectric.buildActivity(NearbyThreadActivity::class.java, NearbyThreadActivity.intentFor(app, "peer-c", "Carol")).setup().get()
        assertEquals(1, thread.requireViewById<RecyclerView>(R.id.nearby_thread_list).adapter?.itemCount)
        // Opening the thread resets the unread count to zero. single also fails if peer-c is
        // missing or listed more than once.
        assertEquals(0, NearbyRepository.getPeers(app).single { it.fingerprint == "peer-c" }.unreadCount)
    }

    /** A thread with this device's own server standing for the other device; it accepts without asking. */
    private fun openLoopbackThread(): NearbyThreadActivity {
        app.config.nearbyAutoAccept = true
        val port = startNearbyServer(app)
        // The thread targets this device's own fingerprint, so the copy the sender saves and the
        // copy the server receives both land in the conversation keyed by that fingerprint.
        val intent = Intent(app, NearbyThreadActivity::class.java)
            .putExtra(NearbyThreadActivity.EXTRA_FINGERPRINT, NearbyManager.fingerprint(app))
            .putExtra(NearbyThreadActivity.EXTRA_ALIAS, "Other phone")
            .putExtra(NearbyThreadActivity.EXTRA_IP, "127.0.0.1")
            .putExtra(NearbyThreadActivity.EXTRA_PORT, port)
        return Robolectric.buildActivity(NearbyThreadActivity::class.java, intent).setup().get()
    }

    @Test
    fun sentTextReachesTheServerAndIsSavedAsOutgoing() {
        val thread = openLoopbackThread()
        val self = NearbyManager.fingerprint(app)

        val input = thread.requireViewById<EditText>(R.id.nearby_thread_input)
        input.setText("hello over the LAN")
        thread.requireViewById<View>(R.id.nearby_thread_send).performClick()
        // Finding the same body both as incoming and as outgoing shows that the text left the
        // sender and was saved by the receiving server.
        pollUntil {
            val messages = NearbyRepository.getMessages(app, self).filter { it.body == "hello over the LAN" }
            messages.any { it.isIncoming } && messages.any { !it.isIncoming }
        }
        // A send clears the input field.
        assertEquals("", input.text.toString())
    }

    @Test
    fun pickedFileReachesTheServerAndIsSavedAsOutgoing() {
        val thread = openLoopbackThread()
        val self = NearbyManager.fingerprint(app)
        // The file holds 3000 bytes counting upward and wrapping, so it has real content to
        // transfer.
        val file = File(app.filesDir, "plan.pdf").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // The authority is the package name plus ".provider", which has to match a FileProvider
        // declared for the app.
        val uri = FileProvider.getUriForFile(app, "${app.packageName}.provider", file)

        thread.requireViewById<View>(R.id.nearby_thread_attach).performClick()
        val picker = shadowOf(thread).nextStartedActivityForResult
        // The picker result is faked by returning the file's content URI as the result data.
        shadowOf(thread).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        pollUntil {
            // The file is matched by its name, plan.pdf, which must survive the transfer on both
            // the outgoing and incoming sides.
            val messages = NearbyRepository.getMessages(app, self).filter { it.fileName == "plan.pdf" }
            messages.any { it.isIncoming } && messages.any { !it.isIncoming }
        }
    }
}
