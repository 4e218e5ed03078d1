package org.taltario.messages.models

/** EventBus events. */
class Events {
    /** Nearby was turned off on its own; [reason] says why. */
    class NearbyAutoDisabled(val reason: String)

    /**
     * These carry no data; the type alone tells subscribers what changed.
     */
    class NearbyPeersUpdated

    class NearbyMessagesUpdated

    class NearbyInboxUpdated
}
