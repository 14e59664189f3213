package com.sylerel.medical.app.data.models

import android.content.ContentUris
import android.content.Context

import app.titles.list.TitleListAdapter

import provider.FavoritesContract

object Favorite {
    
    @JvmStatic
    fun toggleFavorite(context: Context, docArn: Int): Boolean {
        // Receive ContentResolver from context
        val contentResolver = context.contentResolver

        // Construct URI using the docArn
        val queryUri = ContentUris.withAppendedId(FavoritesContract.contentUri, docArn.toLong())

        // Query the uri to see if the document is already a favorite
        val cursor = contentResolver.query(queryUri, null, null, null, null)

        // Stays false when the cursor is null, has no row, or the document was removed. It is true
        // only after an insert.
        var isFav = false

        cursor?.use {
            if (it.moveToFirst()) {
                // A positive first column means already a favorite. specialIds is updated
                // alongside each provider change to keep the list in step.
                if (it.getInt(0) > 0) {
                    contentResolver.delete(queryUri, null, null) // Aus Favoriten löschen
                    TitleListAdapter.specialIds.remove(docArn) // Aus Liste löschen
                } else {
                    contentResolver.insert(queryUri, null) // Einfügen in Favoriten
                    TitleListAdapter.specialIds.add(docArn) // Zur Liste hinzufügen
                    isFav = true
                }
            }
        }

        return isFav
    }
}
