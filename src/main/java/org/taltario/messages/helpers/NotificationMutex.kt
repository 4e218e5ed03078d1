package org.taltario.messages.helpers

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Per-thread mutex to serialize notification updates.
 *
 * Usage:
 *   NotificationMutex.withThreadLock(threadId) {
 *       ...
 *   }
 */
object NotificationMutex {
    /**
     * Entries are never removed, so one mutex per thread ID stays for the process lifetime.
     */
    private val mutexes = mutableMapOf<Long, Mutex>()

    suspend fun <T> withThreadLock(threadId: Long, block: suspend () -> T): T {
        // The map is not thread-safe; synchronizing makes concurrent callers for one thread ID
        // share a single Mutex.
        val mutex = synchronized(mutexes) {
            mutexes.getOrPut(threadId) { Mutex() }
        }
        return mutex.withLock { block() }
    }

    /**
     * Generate a stable, non-negative notification ID from threadId
     * by folding the high and low 32 bits together.
     */
    fun stableNotificationId(threadId: Long): Int {
        // Example: threadId 0x1_00000002 folds to 3; the mask clears the sign bit.
        return ((threadId xor (threadId ushr 32)).toInt()) and 0x7FFFFFFF
    }
}
