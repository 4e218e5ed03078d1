/*
 * Checks the two at-rest encryption helpers. Backup encryption is password-based and round-trips
 * only with the right password. Draft encryption follows the smsEncryptDrafts setting and marks
 * stored drafts with a "QDRAFT1:" prefix that decryptIfNeeded recognizes.
 */
package org.taltario.messages.crypto

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.taltario.messages.TestHost
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class BackupAndDraftEncryptionTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        TestHost.install()
        context = RuntimeEnvironment.getApplication()
    }

    @Test
    fun backupOpensOnlyWithItsPassword() {
        val backup = BackupEncryption.encrypt("right".toCharArray(), "sms export".toByteArray())

        // isEncryptedBackup recognises the encrypted form without needing the password.
        assertTrue(BackupEncryption.isEncryptedBackup(backup))
        assertEquals("sms export", String(BackupEncryption.decrypt("right".toCharArray(), backup)))
        // A wrong password makes decrypt throw instead of returning garbage; runCatching turns the
        // throw into a failed Result.
        assertTrue(runCatching { BackupEncryption.decrypt("wrong".toCharArray(), backup) }.isFailure)
    }

    @Test
    fun draftsAreEncryptedOnlyWhileTheSettingIsOn() {
        context.config.smsEncryptDrafts = false
        // With the setting off, the text is stored exactly as given.
        assertEquals("draft", DraftEncryption.encryptIfEnabled(context, "draft"))

        context.config.smsEncryptDrafts = true
        val stored = DraftEncryption.encryptIfEnabled(context, "draft")
        assertTrue(stored.startsWith("QDRAFT1:"))
        // decryptIfNeeded sees the prefix and restores the original text.
        assertEquals("draft", DraftEncryption.decryptIfNeeded(context, stored))
    }
}
