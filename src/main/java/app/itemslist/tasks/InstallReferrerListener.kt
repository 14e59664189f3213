/*
 * Turns the install referrer into campaign tracking once the referrer client reports that setup
 * has finished. Only response code 0 acts: the referrer URL from the activity's client is split by
 * UrlParamParser, and four utm values are read and passed to TrackerUtils.campaign_details. Any
 * Throwable is reported under onInstallReferrerSetupFinished.
 */
package app.itemslist.tasks

import app.util.UrlParamParser
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import common.ErrorReporter
import common.ReferrerStateListener

internal class InstallReferrerListener(private val activity: ItemsListActivity) :
    ReferrerStateListener {
    override fun onSetupFinished(responseCode: Int) {
        try {
            when (responseCode) {
                0 -> {
                    val referrerClient = ItemsListActivity.getReferrerClient(activity)
                    val response = referrerClient.installReferrer
                    val referrerUrl = response.getInstallReferrer()
                    val paramsMap = UrlParamParser.parse(referrerUrl)
                    // Параметры могут быть null — используем безопасное преобразование
                    val source: String = paramsMap.get("utm_source") as String? ?: ""
                    val medium = paramsMap.get("utm_medium") as String? ?: ""
                    val campaign = paramsMap.get("utm_campaign") as String? ?: ""
                    val content = paramsMap.get("utm_term") as String? ?: ""

                    TrackerUtils.campaign_details(
                        source,
                        medium,
                        campaign,
                        content
                    )
                }
            }
        } catch (e: Throwable) {
            ErrorReporter.report("onInstallReferrerSetupFinished", e)
        }
    }
}
