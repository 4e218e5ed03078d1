package org.taltario.messages.crypto

import android.content.Context

/**
 * Per-peer send counters for [SessionKeyRatchet]. Each call returns the next value, starting at 1
 * (counter 0 is what v1 payloads report), and stores it with commit() before returning, so a
 * counter is never handed out twice, even if the process dies right after.
 */
object SessionCounterStore {
    private const val PREFS_NAME = "quanta_session_counters"

    /** Numbers are normalized as [SmsContactKeyStore] does, so both spellings share one counter. */
    fun nextSmsSendCounter(context: Context, peerPhone: String): Long =
        next(context, "sms_" + SmsContactKeyStore.normalize(peerPhone))

    /**
     * Fingerprints are used as given, with no normalization.
     */
    fun nextNearbySendCounter(context: Context, fingerprint: String): Long =
        next(context, "nearby_$fingerprint")

    /**
     * Synchronized on the object, so two threads in one process cannot read the same stored value
     * and both return it.
     */
    @Synchronized
    private fun next(context: Context, key: String): Long {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // An absent key reads as 0, so the first call for a peer returns 1.
        val value = prefs.getLong(key, 0L) + 1
        // commit() blocks until the value is on disk. apply() would return before that and break
        // the never-twice rule.
        prefs.edit().putLong(key, value).commit()
        return value
    }
}
