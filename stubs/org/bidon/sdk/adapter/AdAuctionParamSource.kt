// Stand-in for the Bidon mediation SDK (not served here): the source of an adapter's auction parameters.
package org.bidon.sdk.adapter

interface AdAuctionParamSource {
    operator fun <T> invoke(data: (Any?) -> T): Result<T>
}
