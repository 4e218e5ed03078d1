package org.taltario.messages

/** Installs the host parts Robolectric lacks (stubs/org/taltario/messages/host) for tests and the start. */
object TestHost {
    fun install() {
    }
}
