package app.ads

/**
 * Event-bus events (posted through [AppEventBus]).
 */

/** Asks the main screen to (re)load its ads. */
class AdsShowRequest

/** Asks the article screen to show its ads; message carries the ad keywords or a log line. */
class DetailAdsEvent(val message: String)

/** Asks the gallery screen to show its ads; message carries the ad keywords or a log line. */
class GalleryAdsEvent(val message: String)

/** A link tapped in an article. */
class ArticleLink(val url: String)

/** Ads have just been switched off by a purchase. */
class AdsDisabledEvent

/** Updates the main screen's toolbar title; with no text the title follows the selected list. */
class ToolboxTitleEvent(val titleText: String? = null)
