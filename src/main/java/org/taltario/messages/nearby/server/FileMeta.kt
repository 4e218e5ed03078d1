/*
 * Immutable value holding a file's name, size and optional type, compared by value.
 */
package org.taltario.messages.nearby.server

data class FileMeta(val fileName: String, val size: Long, val fileType: String?)
