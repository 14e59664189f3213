/*
 * Runs the app's start inside a single Robolectric test that is launched from a plain main method.
 * main sets Robolectric's system properties, runs Start through JUnitCore, prints any failures and
 * exits with the result. Start boots through Phone, waits for the main list and lets it settle. It
 * then prints the screen's texts and saves a screenshot.
 */
package com.sylerel.medical.app

import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app the way a phone does, under Robolectric: the launcher activity through the real
 * MyApplication, then the start path until the main screen shows. Prints what the screen shows and
 * writes target/app-start.png. Run: see README.
 */
object AppLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        // Set before runClasses, because Robolectric reads it when the runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        // Setting APP_LOG to any value sends Robolectric's log to standard output.
        if (System.getenv("APP_LOG") != null) System.setProperty("robolectric.logging", "stdout")
        val result = JUnitCore.runClasses(Start::class.java)
        result.failures.forEach { println(it.trace) }
        // Exits with status 0 only when the test passed, so a calling script can check the result.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /**
     * Native graphics draws real pixels, which the screenshot needs.
     */
    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Start {
        @Test
        fun start() {
            Phone.boot()
            Phone.start(FirstPrepare::class.java)
            // The result is not checked, and the report below shows whatever is on top.
            Phone.runUntil(30_000) { Phone.top() is ItemsListActivity }
            // The condition never holds, so this runs the phone for a full three seconds while
            // delayed work and images finish.
            Phone.runUntil(3_000) { false }
            // Fails the run only when no activity is alive at all.
            val screen = Phone.top() ?: error("no activity on screen")
            println("Screen: " + screen.javaClass.name)
            Phone.texts(screen.window.decorView).forEach { println("  " + it) }
            Phone.screenshot(screen, File("target/app-start.png"))
            println("Screenshot: target/app-start.png")
        }
    }
}
