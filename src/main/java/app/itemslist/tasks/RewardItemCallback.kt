/*
 * Turns on a rewarded feature when a reward arrives: index 0 enables clear history and any other
 * index enables export/import, whatever the reward item holds.
 */
package app.itemslist.tasks

import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

internal class RewardItemCallback(
    private val index: Int
): (RewardItem) -> Unit {

    override fun invoke(rewardItem: RewardItem) {
        when (index) {
            0 -> PreferencesHelper.turnOnClearHistoryActive()
            else -> PreferencesHelper.turnOnExportImportActive()
        }
    }

    companion object {
        val clearHistoryCallback = RewardItemCallback(0)
        val exportImportCallback = RewardItemCallback(1)
    }
}
