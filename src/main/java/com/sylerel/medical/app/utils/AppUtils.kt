package com.sylerel.medical.app.utils

import java.util.Locale

/** Small app helpers: language codes and time stamps. */
object AppUtils {
    /** The language part of a code, so "pt-BR", "pt_BR" and "pt" compare equal. */
    @JvmStatic
    fun languageOf(code: String?): String = Locale.forLanguageTag((code ?: "").replace('_', '-')).language

    /** The current time in milliseconds. */
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Reports an unhandled error: printed, then handed to the thread's uncaught-exception handler. */
    @JvmStatic
    fun reportUncaught(error: Throwable) {
        error.printStackTrace()
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
    }
}
