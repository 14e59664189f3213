/*
 * Sets up the process-wide application object. It publishes itself and its context through
 * companion properties and installs MultiDex and split support before other startup work. It then
 * sets the logger level and registers the billing repository on the process lifecycle. It also
 * hands out a lazily fetched RemoteConfigManager singleton and can restart the app at
 * FirstPrepare, finishing the calling activity.
 */
package com.sylerel.medical.app.application

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import config.remote.RemoteConfigManager
import io.sentry.hints.j_2
import app.util2.Logger2 as Logger

class MyApplication : Application() {

    /**
     * JvmName renames the generated getter so it does not clash with getAppComponent(); the
     * singleton is fetched only on first access.
     */
    @get:JvmName("lazyAppComponent")
    private val appComponent: RemoteConfigManager by lazy {
        RemoteConfigManager.getInstance()
    }

    companion object {
        lateinit var instance: MyApplication
            private set
        /**
         * Assigned in onCreate, so reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    init {
        instance = this
    }

    fun getAppComponent(): RemoteConfigManager = appComponent

    override fun attachBaseContext(base: Context) {
        Logger.logLevel
        super.attachBaseContext(base)
        MultiDex.install(this)
        SplitCompat.install(this)
    }

    fun restartApp(activity : Activity) {
        val i = Intent(activity, FirstPrepare::class.java)
        j_2.r()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // older Android: schedule the restart through an alarm
            val mPendingIntent =
                PendingIntent.getActivity(
                    activity,
                    0,
                    i,
                    PendingIntent.FLAG_IMMUTABLE
                )
            val mgr = (getSystemService(ALARM_SERVICE) as AlarmManager)
            // The indexed set calls AlarmManager.set with RTC wall-clock time, so the restart
            // intent fires about 500 ms after this call.
            mgr[AlarmManager.RTC, System.currentTimeMillis() + 500] = mPendingIntent
            activity.finish()
        } else {
            // Starting an activity from the Application context needs NEW_TASK, and CLEAR_TASK
            // drops the old task so FirstPrepare becomes its root.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(i)
            activity.finish()
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        Logger.logLevel = 1
        Logger.initLogLevel()

        // The repository then receives process-wide lifecycle events for the whole life of the
        // app.
        ProcessLifecycleOwner.get().lifecycle.addObserver(BillingRepository.geInstance())
    }
}
