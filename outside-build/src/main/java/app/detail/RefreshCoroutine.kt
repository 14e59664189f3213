package app.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshCoroutine(
    fragment: BaseActivity,
    mode: Int,
) {
    // Runs the interstitial step on the Default dispatcher, passing mode unchanged.
    withContext(Dispatchers.Default) {
        showInterstitialCoroutine(fragment, mode)
    }
}
