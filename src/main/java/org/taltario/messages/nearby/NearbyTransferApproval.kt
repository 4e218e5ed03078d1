package org.taltario.messages.nearby

import android.content.Context
import android.content.Intent
import org.taltario.messages.activities.NearbyApprovalActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a pending file-transfer request from a nearby device and blocks the
 * calling thread until the user accepts or rejects via [NearbyApprovalActivity].
 */
object NearbyTransferApproval {

    private val lock = Any()
    private var pendingRequest: PendingTransferRequest? = null
    private var latch: CountDownLatch? = null
    private val approved = AtomicBoolean(false)

    val currentRequest: PendingTransferRequest?
        get() = synchronized(lock) { pendingRequest }

    /**
     * Blocks until the user responds (max 90 seconds). Requests are asked one at a time: a second
     * caller waits here until the first has its answer.
     * @return true if the user accepted the transfer.
     */
    @Synchronized
    fun awaitApproval(
        context: Context,
        request: PendingTransferRequest,
    ): Boolean {
        // State is reset under the lock before the activity starts, so a resolve() from the new
        // screen always finds this request's latch.
        synchronized(lock) {
            pendingRequest = request
            approved.set(false)
            latch = CountDownLatch(1)
        }

        // FLAG_ACTIVITY_NEW_TASK is required because the start uses the application context, not
        // an activity.
        val intent = Intent(context.applicationContext, NearbyApprovalActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("sender_alias", request.senderAlias)
            putExtra(
                "file_count",
                request.files.size,
            )
            putExtra(
                "file_summary",
                request.files.values.joinToString(", ") { it.fileName },
            )
        }
        context.applicationContext.startActivity(intent)

        // The latch is read outside the lock so await() does not hold it, which lets resolve()
        // acquire the lock and count down.
        val waitLatch = latch
        // await returns false after 90 seconds with no answer, so a timeout counts as a rejection.
        val completed = waitLatch?.await(90, TimeUnit.SECONDS) ?: false

        // Clearing the request after the wait means a late resolve() finds no latch and has no
        // effect.
        synchronized(lock) {
            pendingRequest = null
            latch = null
        }

        // Both checks are needed, because approved may be set after the timeout has already
        // elapsed.
        return completed && approved.get()
    }

    /**
     * approved is set before countDown, so the waiting thread reads the user's answer once it
     * wakes.
     */
    fun resolve(accept: Boolean) {
        synchronized(lock) {
            approved.set(accept)
            latch?.countDown()
        }
    }
}
