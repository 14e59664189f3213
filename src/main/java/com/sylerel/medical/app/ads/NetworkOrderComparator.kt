/*
 * Orders network managers by ascending orderNum, so the lowest number comes first.
 */
package com.sylerel.medical.app.ads

import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase

val networkOrderComparator =
    Comparator<NetworkManagerBase> { o1, o2 -> compareValues(o1.orderNum, o2.orderNum) }
