/*
 * Holds one shared reward callback that takes a RewardItem and does nothing with it.
 */
package app.detail

import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem

internal object RewardItemLambda {

    val IGNORE: (RewardItem) -> Unit = {
        // награда игнорируется
    }
}
