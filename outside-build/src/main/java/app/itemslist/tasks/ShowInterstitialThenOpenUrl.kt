package app.itemslist.tasks

import com.appodeal.ads.j6_2
import com.sylerel.medical.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowInterstitialThenOpenUrl(val activity: MainScreenBaseActivity, val url: String) {
    suspend fun run(){
        // The wait dialog goes up first, on the main thread, because showing a fragment needs that
        // thread.
        withContext(Dispatchers.Main.immediate) { ShowWaitDialogCoroutine(activity).run() }

        AdsManager.adsManagerInstance.showInterstitialAds(
            activity, j6_2(activity, url, 3)
        )
    }
}
