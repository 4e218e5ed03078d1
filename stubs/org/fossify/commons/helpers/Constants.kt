// Stand-in for org.fossify.commons (a third-party library no registry here serves): shared helpers and enums.
package org.fossify.commons.helpers

import android.os.Looper

enum class ExportResult { EXPORT_OK, EXPORT_FAIL }

enum class NavigationIcon { Arrow }

/** Runs [callback] on a new thread when called on the main thread, else right here. */
fun ensureBackgroundThread(callback: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Thread { callback() }.start()
    } else {
        callback()
    }
}
