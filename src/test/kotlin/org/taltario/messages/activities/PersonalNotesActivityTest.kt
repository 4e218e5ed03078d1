/*
 * Robolectric tests for the personal notes screen. Text notes persist across reopening. A note is
 * mirrored by SMS only while mirroring is on and local-only mode is off. A voice note is recorded,
 * stored, played, seeked by touching its waveform, and deleted together with its audio file. Some
 * state lives in private fields and static singletons, so the tests reach it with
 * ReflectionHelpers and reset the PersonalNotesDatabase singleton after each test. awaitNotes is
 * how every check reads the list, because the adapter publishes its updates asynchronously.
 */
package org.taltario.messages.activities

import android.Manifest
import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.telephony.SmsManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSmsManager
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import org.taltario.messages.R
import org.taltario.messages.adapters.PersonalNotesAdapter
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.PersonalNotesDatabase
import org.taltario.messages.models.PersonalNote
import org.taltario.messages.voice.VoiceNotePlayer
import org.taltario.messages.voice.VoiceNoteRecorder
import org.taltario.messages.views.VoiceWaveformView

@RunWith(RobolectricTestRunner::class)
class PersonalNotesActivityTest {
    /**
     * This is a getter, so each use reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The database singleton outlives a test; the next test opens its own.
        ReflectionHelpers.getStaticField<PersonalNotesDatabase?>(PersonalNotesDatabase::class.java, "instance")?.close()
        // Setting the field to null after closing ensures the next access builds a new database
        // instead of reusing a closed one.
        ReflectionHelpers.setStaticField(PersonalNotesDatabase::class.java, "instance", null)
    }

    @Test
    fun textNoteIsAddedListedAndKeptAfterReopening() {
        val controller = Robolectric.buildActivity(PersonalNotesActivity::class.java).setup()
        val activity = controller.get()

        sendNote(activity, "Buy milk")

        assertEquals("", activity.requireViewById<EditText>(R.id.notes_type_message).text.toString())
        assertEquals(listOf("Buy milk"), awaitNotes(activity, 1).map { it.body })

        // Destroying the first activity before building a second shows that the note comes back
        // from the database, not from the old screen.
        controller.pause().stop().destroy()
        val reopened = Robolectric.buildActivity(PersonalNotesActivity::class.java).setup().get()
        assertEquals(listOf("Buy milk"), awaitNotes(reopened, 1).map { it.body })
    }

    @Test
    fun mirrorSendsSmsOnlyWhileOnAndNotLocalOnly() {
        // With subscription 1 as the default, the shadow of that subscription's SmsManager is the
        // one that records the activity's mirrored sends.
        ShadowSmsManager.setDefaultSmsSubscriptionId(1)
        val sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1))
        app.config.myNotesSmsMirrorNumber = "+15550100"
        app.config.myNotesSmsMirrorEnabled = true
        val activity = Robolectric.buildActivity(PersonalNotesActivity::class.java).setup().get()

        sendNote(activity, "Mirrored")
        assertEquals("+15550100", sms.lastSentMultipartTextMessageParams.destinationAddress)
        // A mirrored note goes out as a multipart message, so its parts are joined before
        // comparing.
        assertEquals("Mirrored", sms.lastSentMultipartTextMessageParams.parts.joinToString(""))
        // Clearing the recorded send means the null checks below see only sends made after this
        // point.
        sms.clearLastSentMultipartTextMessageParams()

        app.config.localOnlyMode = true
        sendNote(activity, "Local only")
        // Local-only mode suppresses the SMS even though mirroring is on.
        assertNull(sms.lastSentMultipartTextMessageParams)

        app.config.localOnlyMode = false
        app.config.myNotesSmsMirrorEnabled = false
        sendNote(activity, "Mirror off")
        assertNull(sms.lastSentMultipartTextMessageParams)
        // Every note is stored whether or not it was mirrored.
        assertEquals(listOf("Mirror off", "Local only", "Mirrored"), awaitNotes(activity, 3).map { it.body })
    }

    @Test
    fun voiceNoteIsRecordedListedPlayedAndDeletedWithItsFile() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(PersonalNotesActivity::class.java).setup().get()
        val banner = activity.requireViewById<View>(R.id.notes_recording_banner)

        // The first click starts recording and shows the banner.
        activity.requireViewById<View>(R.id.notes_record_voice).performClick()
        assertEquals(View.VISIBLE, banner.visibility)
        // The shadow recorder writes no audio; the test writes what the microphone would have.
        val recorder = ReflectionHelpers.getField<Lazy<VoiceNoteRecorder>>(activity, "recorder\$delegate").value
        val file = ReflectionHelpers.getField<File>(recorder, "outputFile")
        // The file gets 3200 bytes cycling through 0 to 119.
        file.writeBytes(ByteArray(3200) { (it % 120).toByte() })
        // The recorder keeps only clips of at least half a second: this one started a second ago.
        ReflectionHelpers.setField(recorder, "startedAt", System.currentTimeMillis() - 1_000)
        // The second click stops recording and hides the banner.
        activity.requireViewById<View>(R.id.notes_record_voice).performClick()
        assertEquals(View.GONE, banner.visibility)

        val note = awaitNotes(activity, 1).single()
        // A voice note is stored with noteType 1, and its audio path is the recorder's output
        // file.
        assertEquals(1, note.noteType)
        assertEquals(file.absolutePath, note.audioPath)

        // The shadow media player needs media info registered for the file's data source before it
        // can play it. Here that is a 2000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), ShadowMediaPlayer.MediaInfo(2_000, 0))
        val list = activity.requireViewById<RecyclerView>(R.id.notes_recyclerview)
        // The voice note is the only row, at position 0.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.requireViewById<View>(R.id.personal_voice_play).performClick()
        // VoiceNotePlayer reports playing state per audio path.
        assertTrue(VoiceNotePlayer.isPlaying(file.absolutePath))

        // A touch halfway along the waveform seeks to the middle of the 2 s clip.
        val waveform = row.requireViewById<VoiceWaveformView>(R.id.personal_voice_waveform)
        waveform.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, waveform.width / 2f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0.5f, waveform.progress, 0.01f)
        // The player is a static field on VoiceNotePlayer, and half of the 2000 ms clip puts it at
        // 1000 ms.
        assertEquals(1_000, ReflectionHelpers.getStaticField<MediaPlayer>(VoiceNotePlayer::class.java, "player").currentPosition)

        // A long press opens the delete confirmation, and its positive button confirms.
        row.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Deleting the note also removes its audio file and stops its playback.
        assertTrue(awaitNotes(activity, 0).isEmpty())
        assertFalse(file.exists())
        assertFalse(VoiceNotePlayer.isPlaying(file.absolutePath))
    }

    /**
     * The note is typed into the input and sent with the send button, exactly as a user would.
     */
    private fun sendNote(activity: PersonalNotesActivity, text: String) {
        activity.requireViewById<EditText>(R.id.notes_type_message).setText(text)
        activity.requireViewById<View>(R.id.notes_send_message).performClick()
    }

    /** The list adapter diffs off the main thread; polls until it shows [count] notes. */
    private fun awaitNotes(activity: PersonalNotesActivity, count: Int): List<PersonalNote> {
        // The adapter's currentList is the list it has actually applied, so it reflects a diff
        // only after that diff completes.
        val adapter = activity.requireViewById<RecyclerView>(R.id.notes_recyclerview).adapter as PersonalNotesAdapter
        // After 5 seconds the loop gives up and returns whatever list is current, so the caller's
        // assertion reports the mismatch rather than the test hanging.
        val deadline = System.currentTimeMillis() + 5_000
        while (adapter.currentList.size != count && System.currentTimeMillis() < deadline) {
            // Each pass sleeps briefly so the background diff can progress, then idles the main
            // looper so its result is delivered.
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A final idle delivers any work the last diff posted before the list is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return adapter.currentList
    }
}
