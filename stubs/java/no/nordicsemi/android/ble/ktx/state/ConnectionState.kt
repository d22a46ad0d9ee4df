// Stand-in for Nordic's ble-ktx (not served): the connection states the program reads from
// BleManager.stateAsFlow(). Written from the program's callers, over the served Nordic `ble` 2.7.5.
package no.nordicsemi.android.ble.ktx.state

import no.nordicsemi.android.ble.observer.ConnectionObserver

sealed class ConnectionState {
    object Connecting : ConnectionState()
    object Initializing : ConnectionState()
    object Ready : ConnectionState()
    object Disconnecting : ConnectionState()
    data class Disconnected(val reason: Reason) : ConnectionState() {
        /** Why the link went down, from [ConnectionObserver]'s REASON_* codes. */
        enum class Reason(val code: Int) {
            UNKNOWN(ConnectionObserver.REASON_UNKNOWN),
            SUCCESS(ConnectionObserver.REASON_SUCCESS),
            TERMINATE_LOCAL_HOST(ConnectionObserver.REASON_TERMINATE_LOCAL_HOST),
            TERMINATE_PEER_USER(ConnectionObserver.REASON_TERMINATE_PEER_USER),
            LINK_LOSS(ConnectionObserver.REASON_LINK_LOSS),
            NOT_SUPPORTED(ConnectionObserver.REASON_NOT_SUPPORTED),
            CANCELLED(ConnectionObserver.REASON_CANCELLED),
            TIMEOUT(ConnectionObserver.REASON_TIMEOUT);

            companion object {
                fun of(code: Int): Reason = entries.firstOrNull { it.code == code } ?: UNKNOWN
            }
        }
    }
}
