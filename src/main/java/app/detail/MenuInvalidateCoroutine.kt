package app.detail

/**
 * Asks the hosting activity to rebuild its options menu; throws when detached.
 */
suspend fun menuInvalidateCoroutine(fragment: DetailFragment) {
    val activity = fragment.requireActivity()
    activity.invalidateOptionsMenu()
}
