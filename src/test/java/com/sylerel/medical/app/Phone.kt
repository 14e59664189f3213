/*
 * Plays the device's part around the app under Robolectric. boot resets process-wide state, starts
 * the content providers, routes image loading and installs the store's bound services. start, step
 * and runUntil then run the main looper, the started intent services and the started activities,
 * keeping every activity's controller in start order. top and back read that list from its end,
 * while texts, shows and screenshot inspect what a screen displays. Everything lives in one
 * object, so state carries over between calls until the next boot.
 */
package com.sylerel.medical.app

import android.app.Activity
import android.app.Application
import android.app.Service
import android.app.IntentService
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.vending.billing.InAppBillingService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.google.android.finsky.externalreferrer.GetInstallReferrerService
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import coil.Coil
import coil.ImageLoader
import example.ImageHost
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Does the phone's part for the app under Robolectric: delivers what the main looper holds, runs
 * the services the app starts, opens the activities it starts, offers the Play store's services (the
 * stand-ins: billing, unpaid, and the install referrer) and routes the image hosts to their stand-in.
 */
object Phone {
    /**
     * A getter, so it always reaches the current test's Application rather than one kept from an
     * earlier test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every activity started through start, oldest first. Finished activities stay in the
     * list, and top and back skip them by their state.
     */
    val controllers = ArrayList<ActivityController<out Activity>>()
    /** Intents the app started for other apps (no component: browser, store, share, e-mail chooser). */
    val sent = ArrayList<Intent>()

    /**
     * Boots the app's process as a phone does: the manifest's content providers start with it
     * (Robolectric starts them only on first use), and the stand-in Play store is installed.
     */
    fun boot(): InAppBillingService {
        // A new process: the activities of an earlier boot in the same test are gone.
        controllers.filter { !it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }
        // Empties the list after the teardown above, including entries that were already
        // destroyed.
        controllers.clear()
        // A new process: androidx's cached view-model factory must not hand on an earlier test's Application.
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // Forgets the implicit intents recorded during an earlier boot.
        sent.clear()
        // GET_PROVIDERS fills in the manifest's content providers, and providers may be null when
        // there are none.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Acquiring a client creates the provider, and closing it releases only the client.
        info.providers?.forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        routeImageHosts()
        // Returns the billing service so a test can reach it directly.
        return installStore()
    }

    /** Installs the stand-in Play store's billing and install-referrer services, as a phone with the store app has. */
    fun installStore(): InAppBillingService {
        // Installs a package under the store's name, so that checks for an installed store find
        // it.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending"; versionCode = 80837300 })
        GetInstallReferrerService.setReferrer(null)
        val referrer = GetInstallReferrerService()
        // Binds that carry the referrer action get the referrer service.
        offer(referrer, GetInstallReferrerService.ACTION, Intent(GetInstallReferrerService.ACTION))
        val store = InAppBillingService()
        // The billing intent also names the store package, so it matches binds that set that
        // package.
        offer(store, InAppBillingService.ACTION, Intent(InAppBillingService.ACTION).setPackage("com.android.vending"))
        return store
    }

    /** The store app's [service], found by its filter's [action], answers the app's binds with [intent]. */
    private fun offer(service: Service, action: String, intent: Intent) {
        // Names the component under the store package, using the service class's own name.
        val name = ComponentName("com.android.vending", service.javaClass.name)
        // The IfNotPresent form keeps repeated boots from adding the same service twice.
        shadowOf(app.packageManager).addServiceIfNotPresent(name)
        // The filter lets queries by action resolve to this component.
        shadowOf(app.packageManager).addIntentFilterForService(name, IntentFilter(action))
        // onBind is called once here, and every matching bind gets that same binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent.setComponent(name), name, service.onBind(null))
    }

    /** The app's offline images: what the image hosts' stand-in serves. */
    private val images = File("src/main/assets/m")
    /**
     * Built only when the first image-host url is routed.
     */
    private val imageHost by lazy { ImageHost(images) }

    /** The image hosts' URLs go to their stand-in, as a network would route them; other URLs stay. */
    private fun route(url: String): String {
        val uri = java.net.URI(url)
        // rawPath and rawQuery keep their encoding. For example, a host in HOSTS with path
        // /m/a.png and query w=2 becomes address() plus /m/a.png?w=2. With no query, no question
        // mark is added.
        return if (uri.host in ImageHost.HOSTS) imageHost.address() + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "") else url
    }

    /** Both image loaders the app uses, Glide and Coil, reach the image hosts through [route]. */
    private fun routeImageHosts() {
        // Replaces Glide's GlideUrl-to-stream loader, so every Glide network load passes through
        // route.
        Glide.get(app).registry.replace(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(factory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = object : ModelLoader<GlideUrl, InputStream> {
                // Does the actual fetch once the url has been rewritten.
                val http = HttpGlideUrlLoader()
                override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
                    http.buildLoadData(GlideUrl(route(model.toStringUrl())), width, height, options)
                // Accepts every url, because route leaves other hosts unchanged.
                override fun handles(model: GlideUrl) = true
            }
            // There is nothing to release.
            override fun teardown() {}
        })
        // Replaces Coil's default loader with one whose OkHttp interceptor rewrites each request's
        // url before it is sent.
        Coil.setImageLoader(ImageLoader.Builder(app).okHttpClient(OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().url(route(it.request().url.toString())).build())
        }.build()).build())
    }

    /** Boots the app and starts it from its launcher, as a phone does, until the main list is on top. */
    fun startApp(): ItemsListActivity {
        // Boots fresh first, so the screens and binds of an earlier start do not linger.
        boot()
        start(FirstPrepare::class.java)
        // Fails the test when the main list is not on top within 30 seconds.
        assertTrue(runUntil(30_000) { top() is ItemsListActivity })
        return top() as ItemsListActivity
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        // setup runs create, start, post-create and resume, and makes the window visible.
        val c = Robolectric.buildActivity(cls, intent).setup()
        // Records the controller so that top, back and the next boot can find it.
        controllers.add(c)
        return c.get()
    }

    /** One step of the phone: main looper, started services, started activities. */
    fun step() {
        // Runs everything due on the main looper first, which may start services or activities.
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            // Takes the next started service off the shadow's queue, so each one is handled once.
            val service = shadowOf(app).nextStartedService ?: break
            // Also skips intents without a component, because their package is null.
            if (service.component?.packageName != app.packageName) continue // another app's service
            val cls = Class.forName(service.component!!.className)
            // Only intent services are run, and other started services are dropped.
            if (!IntentService::class.java.isAssignableFrom(cls)) continue
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildIntentService(cls as Class<IntentService>, service).create().handleIntent().destroy()
            // Delivers what the service posted, which may start more services for this loop.
            shadowOf(Looper.getMainLooper()).idle()
        }
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            // Implicit intents go to sent for the tests to check, and no activity is opened for
            // them.
            if (next.component == null) { sent.add(next); continue }
            @Suppress("UNCHECKED_CAST")
            start(Class.forName(next.component!!.className) as Class<Activity>, next)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the phone until [done] holds or the time is up; returns whether it held. */
    fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        // Uses a wall-clock deadline so background threads get real time as well.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            step()
            if (done()) return true
            // Gives real time to background work such as coroutines and network calls.
            Thread.sleep(20)
            // The phone's clock runs on with the real one, so delayed posts (debounces, timeouts) come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        }
        // Checks once more, so a condition that came true during the final sleep still counts.
        return done()
    }

    /** The back key: the top screen finishes and closes, and the screen below comes back to the front. */
    fun back() {
        // The newest live activity is the one on top. last throws when no activity is alive.
        val c = controllers.last { !it.get().isFinishing && !it.get().isDestroyed }
        c.get().onBackPressed()
        // Tears the activity down even when onBackPressed did not finish it.
        c.pause().stop().destroy()
        // Pauses and resumes the screen below, so its resume code runs again as it returns to the
        // front.
        controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }?.pause()?.resume()
        // Delivers what the returning screen posted.
        step()
    }

    /** The activity on top: the last one started that is not finishing. */
    fun top(): Activity? = controllers.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    /** The visible texts of a screen, top to bottom. */
    fun texts(view: View, into: MutableList<String> = ArrayList()): List<String> {
        // A hidden or gone view hides its whole subtree.
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
        // Walks depth first in child order, which reads stacked layouts from top to bottom.
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** Whether the image view shows the image host's file [path] (its centre colour, whatever the scaling). */
    fun shows(view: ImageView, path: String): Boolean {
        // Anything other than a bitmap drawable, including no drawable at all, counts as not
        // shown.
        val shown = (view.drawable as? BitmapDrawable)?.bitmap ?: return false
        val file = File(images, path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Compares only the centre pixels. A 300 by 200 file is sampled at 150,100 and the shown
        // bitmap at its own centre, which scaling keeps in place.
        return shown.getPixel(shown.width / 2, shown.height / 2) == file.getPixel(file.width / 2, file.height / 2)
    }

    fun screenshot(activity: Activity, file: File) {
        val v = activity.window.decorView
        // Makes the bitmap at least 1 by 1, because a bitmap cannot have a side of zero, as a view
        // has before layout.
        val b = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect. use closes the file.
        FileOutputStream(file).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
