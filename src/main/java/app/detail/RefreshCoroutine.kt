package app.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshCoroutine(
    fragment: DetailActivity2,
    mode: Int,
) {
    // Runs the interstitial step on the Default dispatcher, passing mode unchanged.
    withContext(Dispatchers.Default) {
        ShowInterstitialCoroutine(fragment, mode).run()
    }
}
