package app.detail

import androidx.lifecycle.lifecycleScope

suspend fun lifecycleLaunchCoroutine(
    fragment: DetailActivity2,
    value: Int,
) {
    // The block runs only while resumed; this call returns without waiting.
    fragment.lifecycleScope.launchWhenResumed {
        refreshCoroutine(fragment, value)
    }
}
