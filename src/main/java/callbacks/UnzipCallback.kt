/*
 * One method carries each progress report; step and message may be null.
 */
package callbacks

/**
 * Receives the unpack progress of the database: status 1 = in progress, 2 = done, 3 = failed.
 */
interface UnzipCallback {
    fun sendStatusBroadcast(percent: Int, status: Int, step: String?, message: String?)
}
