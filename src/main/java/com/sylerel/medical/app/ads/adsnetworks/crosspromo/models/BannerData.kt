/*
 * Immutable record of one cross-promotion banner, pairing its type and link priority with its
 * application id, uri, image url and definition.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.models

import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.data.models.Link

data class BannerData(
    val id:Int,
    val bannerType: AdsConst.CROSS_BANNER_TYPE,
    val applicationId:String,
    val uri:String,
    val bannerUrl:String,
    val priority: Link.PRIORITY,
    val definition:String
)
