/*
 * Tests the search screen against one inbox SMS inserted through the content resolver before each
 * test. search() types a query, fires the keyboard search action and polls until the background
 * query shows results or the placeholder. It then lays out the list so that its rows exist as
 * child views. The tests check the result row, the recorded recent search, opening the thread, the
 * placeholder and the mic visibility.
 */
package org.taltario.messages.activities

import android.content.ContentValues
import android.os.Looper
import android.provider.Telephony.Sms
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.databinding.ActivitySearchBinding
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private lateinit var activity: SearchActivity
    private lateinit var binding: ActivitySearchBinding

    @Before
    fun setUp() {
        TestHost.install()
        activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Binds to the first child of the content frame, which is the inflated layout root.
        binding = ActivitySearchBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // Inserted after the activity is created, so the message is found only because each search
        // action runs a fresh query.
        activity.contentResolver.insert(Sms.CONTENT_URI, ContentValues().apply {
            put(Sms.ADDRESS, "+15550123")
            put(Sms.BODY, "The parcel arrives on Friday")
            put(Sms.DATE, 1_700_000_000_000L)
            put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX)
        })
    }

    /** Types [text], presses the keyboard's search action and waits for the background query. */
    private fun search(text: String) {
        binding.searchQuery.setText(text)
        binding.searchQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // At most 100 passes of about 20 ms each, roughly two seconds. The loop stops early once
        // rows exist or the placeholder is visible; after the limit the test simply goes on to its
        // assertions.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val adapter = binding.searchResultsList.adapter!!
            if (adapter.itemCount > 0 || binding.searchPlaceholder.visibility == View.VISIBLE) break
            Thread.sleep(20)
        }
        // A RecyclerView creates its child views only during layout, so without this measure and
        // layout getChildAt(0) would return null.
        binding.searchResultsList.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
        )
        binding.searchResultsList.layout(0, 0, 1000, 2000)
    }

    @Test
    fun findsABodyAndRecordsTheSearch() {
        search("parcel")

        assertEquals(1, binding.searchResultsList.adapter!!.itemCount)
        val row = binding.searchResultsList.getChildAt(0)
        assertEquals("The parcel arrives on Friday", row.findViewById<TextView>(R.id.search_result_snippet)!!.text.toString())
        assertEquals("+15550123", row.findViewById<TextView>(R.id.search_result_title)!!.text.toString())
        assertEquals(View.GONE, binding.searchPlaceholder.visibility)
        // Only the query text is recorded, and it also appears as the first filter chip.
        assertEquals(setOf("parcel"), activity.config.recentSearches)
        assertEquals("parcel", (binding.searchFilterChips.getChildAt(0) as TextView).text.toString())

        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ThreadActivity::class.java.name, opened.component!!.className)
        // The inserted message is the only one, so its thread is expected to get id 1.
        assertEquals(1L, opened.getLongExtra(SearchActivity.EXTRA_THREAD_ID, 0L))
    }

    @Test
    fun micShowsOnlyWhileVoiceInputIsOn() {
        // Each pass sets the config before building a new screen, because the mic's visibility is
        // read during setup.
        for (on in listOf(false, true)) {
            activity.config.voiceInputEnabled = on
            val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
            assertEquals(on, screen.requireViewById<View>(R.id.search_voice).visibility == View.VISIBLE)
        }
    }

    @Test
    fun noMatchShowsThePlaceholder() {
        search("invoice")

        assertEquals(0, binding.searchResultsList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, binding.searchPlaceholder.visibility)
    }
}
