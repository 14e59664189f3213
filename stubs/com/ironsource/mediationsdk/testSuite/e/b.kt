// Stand-in for an obfuscated ironSource SDK internal (not served here): the test-suite web-view holder (c the web view, f the ready flag) and its nested JS bridge b.b.
package com.ironsource.mediationsdk.testSuite.e

import android.webkit.WebView

class b(@JvmField val c: WebView) {
    @JvmField
    var f: Boolean = false

    class b {
        fun onUIReady() {
        }
    }
}
