/*
 * Queries each content URI the app uses on the unpacked database and checks the column headers and
 * rows. The query helper turns a cursor into text: first the column names, then one line per row.
 * The test goes through titles, search, detail, blocks, images, favourites, history and
 * watch-later, and ends by unpacking again with full-text search.
 */
package com.sylerel.medical.app.data.providers

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import app.util2.GzipUtils
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabaseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RefContentProviderTest {
    /**
     * A getter, so each use takes the resolver of the application that is current.
     */
    private val resolver get() = Phone.app.contentResolver

    private fun uri(path: String) = Uri.parse("content://com.soft24hours.encyclopedia.dinosaur.books.free.offline.base/$path")

    /** The columns of the answer, then each row as text. */
    private fun query(path: String, projection: Array<String>? = null): List<String> =
        resolver.query(uri(path), projection, null, null, null)!!.use { c: Cursor ->
            listOf(c.columnNames.joinToString()) + (0 until c.count).map { c.moveToPosition(it); (0 until c.columnCount).joinToString { i -> if (c.getType(i) == Cursor.FIELD_TYPE_BLOB) "blob" else "${c.getString(i)}" } }
        }

    @Test
    fun answersEachUriTheAppUses() {
        // The provider answers from the unpacked database, so the unzip service runs first.
        Phone.boot()
        Phone.app.startService(Intent(Phone.app, UnzipAndCopyDatabaseService::class.java)
            .setAction("com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP"))
        Phone.step()

        val titles = query("titles")
        assertEquals("_id, Name, is_favorites, Ext, SmallId", titles[0])
        // Titles come in name order, which is why 6 comes before 5. The header plus six entries
        // gives 7 lines.
        assertEquals(listOf("6, Ankylosaurus, 0, png, 6", "5, Brachiosaurus, 0, null, 0"), titles.subList(1, 3))
        assertEquals(7, titles.size)
        // Search rows carry a definition: none without the full-text database (the row offers premium).
        assertEquals(listOf("_id, Name, Definition, is_favorites, Ext, SmallId", "1, Tyrannosaurus, null, 0, png, 1"), query("search?filter=rann"))

        // A detail row starts with id, name, extension and small id; its Ref and KwRef values are
        // left unchecked.
        val detail = query("detail/3")
        assertEquals("_id, Name, Ext, SmallId, Ref, KwRef", detail[0])
        assertTrue(detail[1].startsWith("3, Stegosaurus, png, 3, "))
        // Looking up by url gives the same answer as looking up by id.
        assertEquals(detail, query("detail_by_url/stegosaurus"))
        assertEquals(listOf("Content", "blob"), query("block_content/1"))
        resolver.query(uri("block_content/1"), null, null, null, null)!!.use {
            it.moveToFirst()
            // The block comes back gzip-compressed, and decompressing block 1 gives the
            // Tyrannosaurus entry first.
            assertTrue(GzipUtils.decompress(it.getBlob(0)).startsWith("<h2>Tyrannosaurus</h2>"))
        }
        assertEquals(listOf("urlSmall, urlFull, urlDescription", "file:///android_asset/m/en/gallery/3_1.png, https://dino.example/gallery/3_1.png, <b>Stegosaurus</b> plates"),
            query("list_images4item/3"))

        // Favourites: the flag, set and cleared through favorite/<id>.
        assertEquals(listOf("is_favorites", "0"), query("favorite/3"))
        // An insert with empty values on favorite/3 sets the flag; the id comes only from the uri.
        resolver.insert(uri("favorite/3"), ContentValues())
        assertEquals(listOf("_id, is_favorites", "3, 1"), query("favorite/3", arrayOf("_id", "is_favorites")))
        assertEquals(listOf("_id, Name, is_favorites, Ext, SmallId", "3, Stegosaurus, 1, png, 3"), query("favorites?favorites=true"))
        // Delete clears the flag and reports one row, leaving only the header in favourites.
        assertEquals(1, resolver.delete(uri("favorite/3"), null, null))
        assertEquals(1, query("favorites?favorites=true").size)

        // History: opening the same entry again keeps one row; another entry in between adds one.
        val first = resolver.insert(uri("history_iem/1"), ContentValues())
        assertEquals(first, resolver.insert(uri("history_iem/1"), ContentValues()))
        resolver.insert(uri("history_iem/4"), ContentValues())
        // Entry 1 again after entry 4 adds a new row, so history lists 1, 4, 1 in that order.
        resolver.insert(uri("history_iem/1"), ContentValues())
        assertEquals(listOf("_id, Name, is_favorites, Ext, SmallId", "1, Tyrannosaurus, 0, png, 1", "4, Velociraptor, 0, png, 4", "1, Tyrannosaurus, 0, png, 1"),
            query("history"))

        assertEquals(listOf("_id, linkUrl, type, abstract, mainImage, ExternalUrl"), query("watch_later"))
        // The failure callback rethrows, so a failed toggle fails the test instead of passing
        // quietly.
        RepoItems.toggleWatchLater(5, {}, { throw it })
        assertEquals(listOf("_id, linkUrl, type, abstract, mainImage, ExternalUrl",
            "5, x-data://en.dbpedia.org/resource/Fossil, 2, How fossils are found and dug out., en/thumbnails/4_small.png, https://dino.example/fossils"),
            query("watch_later"))
        // An id that is not a number gives a null cursor rather than an empty one.
        assertNull(resolver.query(uri("detail/none"), null, null, null, null))

        // With the full-text database (premium): name or keywords match, and the matched text is the definition.
        Phone.app.startService(Intent(Phone.app, UnzipAndCopyDatabaseService::class.java)
            .setAction("com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP").putExtra("withFulltextSearch", true))
        Phone.step()
        assertEquals(listOf("_id, Name, Definition, is_favorites, Ext, SmallId", "2, Triceratops, ceratopsian, <b>horns</b>, frill, 0, png, 2"),
            query("search?filter=horn"))
    }
}
