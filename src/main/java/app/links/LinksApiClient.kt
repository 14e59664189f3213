/*
 * The volatile field makes a client set on one thread visible everywhere.
 */
package app.links

/** The one links API client of the process, built on first use (StartupViewModel). */
object LinksApiClient {
    @Volatile
    var api: LinksApi? = null
}
