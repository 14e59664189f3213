package license

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/** The items of the licence list (FastAdapter's item adapter). */
typealias LicenseAdapter = ItemAdapter<GenericItem>
