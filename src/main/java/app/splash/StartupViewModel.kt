/*
 * Runs startup work once, when the view model is created, and posts true to ready when it is done.
 * Stored data is loaded first because the links step reads StaticData.LinksJson. Then three jobs
 * run in parallel: links parsing plus API client setup and request, config fetch, and settings
 * load. The links request is only enqueued, so ready can be posted before its response arrives.
 */
package app.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.SetLinkListItemsListType
import app.links.LinksApi
import app.links.LinksApiClient
import app.ads.readAssetAsString
import app.util2.LinkUtils
import app.util2.Logger2
import io.sentry.hints.j_2
import selection.ResponseHandler
import android.preference.PreferenceManager
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class StartupViewModel(application: Application) : AndroidViewModel(application) {

    val ready = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {

            // Suspends until stored data is loaded, so the parallel jobs below see it.
            withContext(Dispatchers.IO) {
                StaticData.loadData(getApplication<Application>())
                j_2.r()
            }

            val linksLoad = async(Dispatchers.IO) {
                // Throws if LinksJson is null; an empty string means nothing is stored, so the
                // bundled asset is used.
                var json = StaticData.LinksJson!!
                // Fall back to the bundled links when nothing is stored yet
                if (json.isEmpty()) {
                    json = readAssetAsString(application, "links_v2.json")!!
                }
                try {
                    // Parses when no links are in memory yet or when json came from the asset;
                    // e.g. an empty stored string differs from the asset text, so the links are
                    // parsed, stored and saved.
                    if (LinkUtils.links.isEmpty() || StaticData.LinksJson != json) {
                        val type: Type = SetLinkListItemsListType().type
                        LinkUtils.links = Gson().fromJson(json, type)
                        StaticData.LinksJson = json
                        StaticData.saveData(application)
                    }
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON is only logged and leaves LinkUtils.links as it was; the API
                    // request below still runs.
                    Logger2.logError("LinksHelper", e.message)
                }
                // Lazily creates the shared links API client
                if (LinksApiClient.api == null) {
                    synchronized(LinksApiClient::class.java) {
                        // Checked again inside the lock so two concurrent callers cannot both
                        // build a client.
                        if (LinksApiClient.api == null) {
                            val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
                            val client = OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).build()
                            val builder = Retrofit.Builder()
                            // Base URL comes from the links_api_url preference, with a built-in
                            // default.
                            builder.baseUrl(PreferenceManager.getDefaultSharedPreferences(application).getString("links_api_url", "https://api.example/commonlinks/")!!)
                            builder.addConverterFactory(GsonConverterFactory.create(gson))
                            builder.client(client)
                            LinksApiClient.api = builder.build().create(LinksApi::class.java)
                        }
                    }
                }
                // enqueue returns at once, and ResponseHandler handles the result later.
                @Suppress("UNCHECKED_CAST") (LinksApiClient.api!!.load() as Call<Any?>).enqueue(ResponseHandler(application, 0))
            }
            val configLoad = async(Dispatchers.IO) {
                j_2.h().getAppComponent().fetchConfig()
            }
            val settingsLoad = async(Dispatchers.IO) {
                PreferencesHelper.loadSettings(application)
            }

            awaitAll(linksLoad, configLoad, settingsLoad)
            ready.postValue(true)
        }
    }
}
