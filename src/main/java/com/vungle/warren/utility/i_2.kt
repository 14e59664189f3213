package com.vungle.warren.utility

import java.util.Locale

/** Small app helpers: language codes and time stamps. */
object i_2 {
    /** The language part of a code, so "pt-BR", "pt_BR" and "pt" compare equal. */
    @JvmStatic
    fun z(code: String?): String = Locale.forLanguageTag((code ?: "").replace('_', '-')).language

    /** The current time in milliseconds. */
    @JvmStatic
    fun y(): Long = System.currentTimeMillis()

    /** Reports an unhandled error: printed, then handed to the thread's uncaught-exception handler. */
    @JvmStatic
    fun J(error: Throwable) {
        error.printStackTrace()
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
    }
}
