package org.taltario.messages.models

/** A contact's display name and photo as cached by MessagingCache; the app reads neither. */
class NamePhoto
