/*
 * Keeps two shared LRU caches: name-photo entries by string key, and contact lists by long key.
 */
package org.taltario.messages.helpers

import android.util.LruCache
import org.fossify.commons.models.SimpleContact
import org.taltario.messages.models.NamePhoto

/**
 * Each cache holds at most 512 entries and evicts the least recently used one beyond that.
 */
private const val CACHE_SIZE = 512

object MessagingCache {
    val namePhoto = LruCache<String, NamePhoto>(CACHE_SIZE)
    val participantsCache = LruCache<Long, ArrayList<SimpleContact>>(CACHE_SIZE)

}
