package org.taltario.messages

import org.robolectric.Robolectric
import org.taltario.messages.host.AndroidKeyStoreProvider
import org.taltario.messages.host.SmsProviderStub

/** Installs the host parts Robolectric lacks (stubs/org/taltario/messages/host) for tests and the start. */
object TestHost {
    fun install() {
        AndroidKeyStoreProvider.install()
        // One stub serves both the "sms" and "mms-sms" authorities, separated by a semicolon.
        Robolectric.setupContentProvider(SmsProviderStub::class.java, "sms;mms-sms")
    }
}
