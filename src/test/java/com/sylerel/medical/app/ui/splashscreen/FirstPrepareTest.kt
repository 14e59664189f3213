/*
 * Covers the FirstPrepare launcher in three ways: a full start with the links API pointed at a
 * MockWebServer, a start whose extras pick the language and the article, and
 * MyApplication.restartApp. The first test clears LinksApiClient.api and stores links_api_url
 * before starting, so the client is built against the local server. It then checks the request
 * path and that LinkUtils.links holds the one served entry.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import app.links.LinksApiClient
import app.util2.LinkUtils
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import org.robolectric.Shadows.shadowOf
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FirstPrepareTest {

    /** The launcher runs the whole start path to the main list; the links come from the links API setting. */
    @Test
    fun startReachesTheMainListAndLoadsTheLinksApi() {
        val server = MockWebServer()
        // One link entry; its applicationId is what the last assertion expects in LinkUtils.links.
        server.enqueue(MockResponse().setBody("""[{"id":7,"applicationId":"com.example.served","definition":"Served","url":"u","language":"en","priority":"HIGH"}]"""))
        server.start()
        LinksApiClient.api = null // the process's client, built by the first start in this JVM
        // Committed before startApp, so the start reads the local server's base URL.
        PreferenceManager.getDefaultSharedPreferences(Phone.app).edit().putString("links_api_url", server.url("/").toString()).commit()
        val main = Phone.startApp()
        assertTrue(Phone.runUntil(5_000) { Phone.texts(main.window.decorView).contains("Tyrannosaurus") })
        // takeRequest waits up to 10 seconds and gives null on timeout, so a start that never
        // calls the API fails on null instead of hanging.
        assertEquals("/links_v2.json", server.takeRequest(10, TimeUnit.SECONDS)?.path)
        assertTrue(Phone.runUntil(5_000) { LinkUtils.links.map { it.applicationId } == listOf("com.example.served") })
        server.shutdown()
    }

    /** The extras switch the language and open the named page's article over the main list. */
    @Test
    fun extrasOpenThePageInTheLanguage() {
        Phone.boot()
        val intent = Intent(Phone.app, FirstPrepare::class.java).putExtra("lang_code", "de").putExtra("page_internal_url", "triceratops")
        Phone.start(FirstPrepare::class.java, intent)
        assertTrue(Phone.runUntil(30_000) { Phone.top() is DetailActivity })
        assertTrue(Phone.runUntil(5_000) { Phone.texts(Phone.top()!!.window.decorView).contains("Triceratops") })
        // The extra's language is applied to StaticData and also persisted under the lang key.
        assertEquals("de", StaticData.lang)
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(Phone.app).getString("lang", null))
    }

    /** restartApp finishes the screen and starts the launcher again in a new task. */
    @Test
    fun restartStartsFirstPrepareInANewTask() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyApplication.instance.restartApp(activity)
        assertTrue(activity.isFinishing)
        val next = shadowOf(Phone.app).nextStartedActivity
        assertEquals(FirstPrepare::class.java.name, next.component!!.className)
        // The flags are compared exactly, so any further flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }
}
