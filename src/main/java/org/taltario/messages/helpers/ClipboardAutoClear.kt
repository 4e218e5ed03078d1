/*
 * Clears the clipboard a set time after each copy, using one listener and a countdown run on the
 * main thread. Calling applyState whenever the setting changes adds or removes the listener. Each
 * clipboard change calls schedule, which replaces any pending countdown, so at most one is pending
 * at a time. The listener and the pending runnable are shared by every caller of this object.
 */
package org.taltario.messages.helpers

import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.taltario.messages.extensions.config

/** Clears the system clipboard a set time after anything is copied. The
 *  [Config.clipboardClearSeconds] value is the countdown; 0 or less disables the behaviour. */
object ClipboardAutoClear {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: ClipboardManager.OnPrimaryClipChangedListener? = null
    private var clearRunnable: Runnable? = null

    /** Installs or removes the clipboard listener to match the current setting. */
    fun applyState(context: Context) {
        val app = context.applicationContext
        if (app.config.clipboardClearSeconds <= 0) {
            detach(app)
            return
        }

        // Returning here keeps a single listener registered, so one copy never starts two
        // countdowns.
        if (listener != null) return

        val manager = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val newListener = ClipboardManager.OnPrimaryClipChangedListener { schedule(app) }
        listener = newListener
        manager.addPrimaryClipChangedListener(newListener)
    }

    fun schedule(context: Context) {
        val app = context.applicationContext
        val seconds = app.config.clipboardClearSeconds
        if (seconds <= 0) return

        // Removing the old countdown restarts the timer. With 30 seconds, copies at 0s and 20s
        // clear the clipboard at 50s, not at 30s.
        clearRunnable?.let { handler.removeCallbacks(it) }
        val runnable = Runnable { clearClipboard(context.applicationContext) }
        clearRunnable = runnable
        handler.postDelayed(runnable, seconds.toLong() * 1000L)
    }

    private fun detach(context: Context) {
        // Cancelling first stops a pending countdown from clearing the clipboard after the feature
        // is turned off.
        clearRunnable?.let { handler.removeCallbacks(it) }
        clearRunnable = null

        listener?.let {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.removePrimaryClipChangedListener(it)
        }
        listener = null
    }

    private fun clearClipboard(context: Context) {
        // Any failure while clearing is ignored.
        runCatching {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.clearPrimaryClip()
        }
    }
}
