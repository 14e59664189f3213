package common

/** Told the result of connecting to the install-referrer service (0 ok, -1 disconnected, else an error code). */
interface ReferrerStateListener {
    fun onSetupFinished(responseCode: Int)
}
