package app.detail

/**
 * Returns at once. It never suspends and never reads activity.
 */
suspend fun consumeHostCoroutine(activity: BaseDetailActivity) {
    // Nothing is done with the host here.
}
