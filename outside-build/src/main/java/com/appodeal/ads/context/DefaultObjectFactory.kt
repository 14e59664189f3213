/*
 * Creates a new DefaultObject on each invoke, sharing no state.
 */
package com.appodeal.ads.context

object DefaultObjectFactory : () -> DefaultObject {
    override fun invoke(): DefaultObject {
        return DefaultObject()
    }
}
