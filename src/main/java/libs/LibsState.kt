package libs

import license.LicenseAdapter

/** The licence fragment's state: its configuration, the list's items and the loading task. */
class LibsState {
    var builder: LibsBuilder? = null
    var adapter: LicenseAdapter? = null
    var task: LibsTask? = null
}
