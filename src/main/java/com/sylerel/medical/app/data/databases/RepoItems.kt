/*
 * Looks up links and titles and stores favorite, history and watch-later entries through a shared
 * DatabaseManager, which every method gets from getDb so that WAL is on first. Lookups read cursor
 * columns by position into LinkInfo or Title. Lookup and watch-later failures go to ErrorReporter
 * and return null, a placeholder Title or the onError callback, while the add and list methods let
 * exceptions reach the caller.
 */
package com.sylerel.medical.app.data.databases

import android.content.ContentValues
import android.database.Cursor

import app.detail.LinkInfo
import app.detail.PreviewType

import app.export.CursorRowReader
import app.export.DatabaseManager
import storage.FavoriteEntry

import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title

import com.sylerel.medical.app.utils.AppUtils

import io.sentry.hints.j_2

import common.ErrorReporter

object RepoItems {
    /**
     * Every call enables WAL before handing out the manager.
     */
    private fun getDb(): DatabaseManager {
        val db = DatabaseManager.getInstance(j_2.i())
        db.enableWal(true)
        return db
    }

    private fun getValidMainImage(src: String): String {
        return when {
            src.startsWith("http") -> src
            StaticData.module_assest -> "file:///android_asset/m/${src}"
            else -> "https://images.example/buckets235/${src}"
        }
    }

    /**
     * Reads only the first row, and an empty cursor gives null; if no PreviewType matches the
     * stored code, first throws, and that is reported here and also returns null.
     */
    fun getLinkInfo(url: String): LinkInfo? = try {
        getDb().findLinkCursor(url).use {
            if(it.moveToFirst()) {
                getLinkInfo(it)
            } else null
        }
    } catch (ex: Throwable) {
        ErrorReporter.report("RepoItems.getLinkInfo url:$url", ex)
        null
    }
    fun addWatchLaterByLink(url: String) {
        getDb().insertWatchLater(url)
    }

    fun addHistoryByUrl(linkUrl: String) {
        getDb().insertHistory(linkUrl)
    }

    fun addFavorite(urlItem: String) {
        getDb().insertFavorite(FavoriteEntry(AppUtils.currentTimeMillis(), urlItem))
    }

    /**
     * These cursors are not closed here, so the caller must close them.
     */
    fun favoritesUrls(): Cursor? = getDb().getFavoriteUrls()
    fun historyUrls(): Cursor? = getDb().getHistoryUrls()

    fun watchLaterList(): Cursor? = getDb().getWatchLaterList()

    // Возвращаем LinkInfo:
    fun getLinkInfo(cursor: CursorRowReader): LinkInfo =
        LinkInfo(
            CursorRowReader.readInt(0, cursor.cursor),
            CursorRowReader.readString(1, cursor.cursor),
            PreviewType.values().first { it.code == CursorRowReader.readInt(2, cursor.cursor) },
            CursorRowReader.readString(3, cursor.cursor),
            getValidMainImage(CursorRowReader.readString(4, cursor.cursor)),
            CursorRowReader.readString(5, cursor.cursor).replace("x-data://", "")
        )

    // Возвращаем LinkInfo:
    fun getLinkInfo(cursor: Cursor): LinkInfo =
        LinkInfo(
            cursor.getInt(0),
            cursor.getString(1),
            PreviewType.values().first { it.code == cursor.getInt(2) },
            cursor.getString(3),
            getValidMainImage(cursor.getString(4)),
            cursor.getString(5).replace("x-data://", "")
        )

    /**
     * The placeholder with id -1 is returned when no row matches or the query fails. Columns 4, 2
     * and 3 fill the fourth, fifth and sixth arguments, so column order differs from argument
     * order.
     */
    fun getTitleByEntityId(me: Int): Title {
        var mTitle = Title(-1, "not find item by me: $me", "", 0, null, 0)
        try {
            getDb().findTitleCursor(me).use {
                if (it.moveToFirst()) {
                    mTitle = Title(
                        it.getInt(0),
                        it.getString(1),
                        null,
                        it.getInt(4),
                        it.getString(2),
                        it.getInt(3)
                    )
                }
            }
        } catch (ex: Throwable) {
            ErrorReporter.report("RepoItems.getTitleByEntityId is error", ex)
        }
        return mTitle
    }

    /**
     * onRemove runs only if the delete returns without throwing; otherwise the error is reported
     * and passed to onError.
     */
    fun removeWatchLater(id:Int, onRemove:()->Unit, onError: (ex:Throwable)->Unit)  {
        try {
            getDb().deleteWatchLater(id)
            onRemove()
        } catch (ex: Throwable) {
            ErrorReporter.report("RepoItems.removeWatchLater id:$id", ex)
            onError(ex)
        }
    }

    fun toggleWatchLater(id:Int, onToggle:()->Unit, onError: (ex:Throwable)->Unit) = try {
        val db = getDb()
        val values = ContentValues()
        values.put("Id", id)
        // Writes straight to the watchLater table with the id in column Id; when database is null
        // the insert is skipped, yet onToggle still runs.
        db.database?.insert("watchLater", null, values)
        onToggle()
    } catch (ex: Throwable) {
        ErrorReporter.report("RepoItems.addWatchLater id:$id", ex)
        onError(ex)
    }

}
