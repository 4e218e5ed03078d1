package org.taltario.messages.models

/** A contact's display name and photo URI. */
data class NamePhoto(val name: String, val photoUri: String?)
