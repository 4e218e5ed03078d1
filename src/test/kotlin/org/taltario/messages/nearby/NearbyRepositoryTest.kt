/*
 * Tests the Nearby repository and database. Incoming text bodies and files are stored encrypted
 * while nearbyEncryptAtRest is on and are read back as plain content. A body saved encrypted still
 * reads after the setting is turned off. When nearbyEncryptDb is on but SQLCipher cannot load, the
 * database opens as plain SQLite and the migration flag stays false. The database instance is
 * invalidated before each test, and pollUntil waits for saves that finish on other threads.
 */
package org.taltario.messages.nearby

import android.app.Application
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.taltario.messages.TestHost
import org.taltario.messages.crypto.PayloadEnvelope
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.db.NearbyDatabase
import org.taltario.messages.nearby.db.NearbyPeerEntity

@RunWith(RobolectricTestRunner::class)
class NearbyRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestHost.install()
        // The cached database instance is dropped so each test opens its own with the current
        // settings.
        NearbyDatabase.invalidateInstance()
    }

    @Test
    fun bodiesAndFilesRoundTripWithEncryptionAtRest() {
        app.config.nearbyEncryptAtRest = true
        // The photo is 2,048 bytes cycling through every byte value.
        val photo = ByteArray(2048) { it.toByte() }
        // A text payload is stored as a message body: the lookup below finds it as the row whose
        // fileName is null.
        NearbyRepository.saveIncoming(app, "peer-fp", "Phone", "quanta-message.txt", "Secret plans".toByteArray(), "text/plain")
        NearbyRepository.saveIncoming(app, "peer-fp", "Phone", "photo.jpg", photo, "image/jpeg")
        pollUntil { NearbyRepository.getMessages(app, "peer-fp").size == 2 }

        val stored = runBlocking { NearbyDatabase.getInstance(app).nearbyDao().getMessages("peer-fp") }
        // On disk the body carries the "QNBODY1:" marker, not the text.
        assertTrue(stored.first { it.fileName == null }.body!!.startsWith("QNBODY1:"))
        val path = stored.first { it.fileName == "photo.jpg" }.filePath!!
        // The saved file holds the nearby encrypted envelope, not the raw photo bytes.
        assertTrue(PayloadEnvelope.isNearbyEncrypted(File(path).readBytes()))

        val messages = NearbyRepository.getMessages(app, "peer-fp")
        assertEquals("Secret plans", messages.first { it.fileName == null }.body)
        // readFileBytes decrypts the file back to the exact 2,048 bytes.
        assertArrayEquals(photo, NearbyRepository.readFileBytes(app, path))
    }

    @Test
    fun bodySavedEncryptedReadsAsTextAfterEncryptionAtRestIsTurnedOff() {
        app.config.nearbyEncryptAtRest = true
        NearbyRepository.saveIncoming(app, "peer-fp", "Phone", "quanta-message.txt", "Secret plans".toByteArray(), "text/plain")
        pollUntil { NearbyRepository.getMessages(app, "peer-fp").isNotEmpty() }

        app.config.nearbyEncryptAtRest = false
        // Reading depends on the stored marker, not on the current setting, so older encrypted
        // rows stay readable.
        assertEquals("Secret plans", NearbyRepository.getMessages(app, "peer-fp").single().body)
    }

    @Test
    fun databaseOpensPlainWhereSqlCipherCannotLoad() {
        app.config.nearbyEncryptDb = true
        val dao = NearbyDatabase.getInstance(app).nearbyDao()
        runBlocking { dao.upsertPeer(NearbyPeerEntity("peer-fp", "Phone", "hi", 1L)) }

        assertEquals("Phone", runBlocking { dao.getPeer("peer-fp") }?.alias)
        // A plain SQLite file begins with the 15 ASCII bytes "SQLite format 3"; an encrypted file
        // would not.
        val header = app.getDatabasePath("nearby.db").readBytes().copyOf(15).toString(Charsets.US_ASCII)
        assertEquals("SQLite format 3", header)
        assertFalse(app.config.nearbyDbEncryptedMigrated)
    }
}
