/*
 * A Retrofit interface; load returns an unexecuted Call for the caller to run.
 */
package app.links

import com.sylerel.medical.app.data.models.Link
import retrofit2.Call
import retrofit2.http.GET

/** The links service: the same list as the bundled links_v2.json. */
interface LinksApi {
    @GET("links_v2.json")
    fun load(): Call<List<Link>>
}
