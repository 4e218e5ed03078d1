/*
 * Tests config rules by writing values through the application's config and reading them back. It
 * covers the recent-search list, numeric clamps and nullable colour settings. It also covers the
 * quick-template default and the id sets for pinned conversations, incognito and encrypted
 * threads, and nearby peers.
 */
package org.taltario.messages.helpers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.taltario.messages.extensions.config
import org.taltario.messages.models.Conversation

/** Config rules: recent searches, clamps, sentinels and the id sets. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private val config = RuntimeEnvironment.getApplication().config

    @Test
    fun recentSearchesSkipBlanksDropRepeatsAndKeepTen() {
        (0 until 10).forEach { config.addRecentSearch("q$it") }
        // A blank query is skipped, and a repeat of q3 adds nothing, so the set is still exactly
        // q0 to q9.
        config.addRecentSearch("   ")
        config.addRecentSearch("q3")
        assertEquals((0 until 10).map { "q$it" }.toSet(), config.recentSearches)

        // An eleventh distinct search keeps the size at ten; the assertions don't fix which older
        // entry leaves, only that "new" stays.
        config.addRecentSearch("new")
        assertEquals(10, config.recentSearches.size)
        assertTrue("new" in config.recentSearches)
    }

    @Test
    fun clampsAndSentinels() {
        // backgroundDim is clamped to 0 to 0.85: 1.0 reads back as 0.85, and -0.2 reads back as 0.
        config.backgroundDim = 1.0f
        assertEquals(0.85f, config.backgroundDim)
        config.backgroundDim = -0.2f
        assertEquals(0f, config.backgroundDim)
        // readAloudMessageCount is clamped to 1 to 50: 0 reads back as 1, and 80 as 50.
        config.readAloudMessageCount = 0
        assertEquals(1, config.readAloudMessageCount)
        config.readAloudMessageCount = 80
        assertEquals(50, config.readAloudMessageCount)

        // No custom background colour is set by default, so it reads back as null.
        assertNull(config.getQuantaCustomBackgroundColor())
        // Opaque black is stored and read back as a colour rather than as unset.
        config.setQuantaCustomBackgroundColor(0xFF000000.toInt())
        config.customReceivedBubbleColor = 0xFF123456.toInt()
        assertEquals(0xFF000000.toInt(), config.getQuantaCustomBackgroundColor())
        assertEquals(0xFF123456.toInt(), config.customReceivedBubbleColor)
        // Writing null clears both colours again.
        config.setQuantaCustomBackgroundColor(null)
        config.customReceivedBubbleColor = null
        assertNull(config.getQuantaCustomBackgroundColor())
        assertNull(config.customReceivedBubbleColor)
        // 0xFFFFFFFF is -1 as an Int, the same value keyboardHeightOverride returns by default,
        // yet the primary colour keeps it as white.
        config.setQuantaCustomPrimaryColor(0xFFFFFFFF.toInt())
        assertEquals(0xFFFFFFFF.toInt(), config.getQuantaCustomPrimaryColor())
        assertEquals(-1, config.keyboardHeightOverride)

        assertEquals(setOf("On my way", "Call me", "Thanks!"), config.quickTemplates)
        // An empty template set is kept as empty rather than reverting to the three defaults.
        config.quickTemplates = emptySet()
        assertEquals(emptySet<String>(), config.quickTemplates)
    }

    @Test
    fun idSetsAddAndRemoveAndStayIndependent() {
        config.addPinnedConversationByThreadId(1)
        config.addPinnedConversations(listOf(Conversation(2, "", "", 0, 0, ""), Conversation(3, "", "", 0, 0, "")))
        // Removing 1 and the absent 9 leaves 2 and 3; ids are stored as strings.
        config.removePinnedConversations(listOf(Conversation(1, "", "", 0, 0, ""), Conversation(9, "", "", 0, 0, "")))
        assertEquals(setOf("2", "3"), config.pinnedConversations)

        config.setIncognitoThread(5, true)
        // Setting the same flag twice is harmless.
        config.setIncognitoThread(5, true)
        config.setSmsEncryptedThread(5, true)
        config.setSmsEncryptedThread(5, false)
        // The encrypted flag on thread 5 is cleared while its incognito flag is untouched.
        assertTrue(config.isIncognitoThread(5) && !config.isSmsEncryptedThread(5))

        config.setNearbyTrusted("ab:cd", true)
        config.setNearbyBlocked("ab:cd", true)
        config.setNearbyIncognito("ab:cd", true)
        config.setNearbyTrusted("ab:cd", false)
        // The nearby trusted, blocked and incognito flags for one key are independent; clearing
        // trusted leaves the other two set.
        assertTrue(!config.isNearbyTrusted("ab:cd") && config.isNearbyBlocked("ab:cd") && config.isNearbyIncognito("ab:cd"))
    }
}
