/*
 * Creates a fresh ActivityHolder bound to AppContextProvider on every invoke.
 */
package com.appodeal.ads.context

object ActivityHolderFactory : () -> ActivityHolder {
    override fun invoke(): ActivityHolder {
        return ActivityHolder(AppContextProvider)
    }
}
