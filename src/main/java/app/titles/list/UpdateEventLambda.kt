package app.titles.list

import app.ads.AppEventBus
import app.ads.RefreshWatchLaterEvent

/**
 * Публикует событие обновления списка watch later.
 */
class UpdateEventLambda {
    suspend operator fun invoke() {
        // Posts a new RefreshWatchLaterEvent on every call.
        AppEventBus.getInstance().post(RefreshWatchLaterEvent())
    }
}
