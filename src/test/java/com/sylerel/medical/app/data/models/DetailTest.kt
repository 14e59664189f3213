/*
 * Checks how Detail rebuilds an entry from the unpacked database. The unzip service runs first,
 * then entries are looked up by item_id or url, their text is cut from a gzip block, and their
 * thumbnail URL is chosen by where images are available.
 */
package com.sylerel.medical.app.data.models

import android.content.Intent
import android.os.Bundle
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabaseService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    @Test
    fun cutsEachEntryOutOfItsGzipBlockByItsRanges() {
        // Detail reads the unpacked database, so the unzip service has to run to completion first.
        Phone.boot()
        Phone.app.startService(Intent(Phone.app, UnzipAndCopyDatabaseService::class.java)
            .setAction("com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP"))
        Phone.step()

        // Block 2 holds three entries; the first one's text goes beyond ASCII, so the ranges count characters, not bytes.
        val raptor = Detail(Phone.app, Bundle().apply { putInt("item_id", 4) })
        assertEquals("<h2>Velociraptor</h2><p>A small feathered hunter, about 2 m long, with a large curved claw on each foot – its “killing claw”.</p>", raptor.definition)
        assertEquals("raptor, feathers, claw", raptor.keywords)
        val ankylosaurus = Detail(Phone.app, Bundle().apply { putString("url", "ankylosaurus") })
        assertEquals(6, ankylosaurus.id)
        assertEquals("armour, club tail", ankylosaurus.keywords)
        assertEquals("<h2>Ankylosaurus</h2>", ankylosaurus.definition.substring(0, 21))

        // The thumbnail: from the image host, or from the offline images module when it is installed; none without one.
        assertEquals("https://appimages.example/buckets235/en/thumbnails/4_small.png", raptor.mainImage)
        // With the images module flag set, the thumbnail comes from the app's assets. The flag is
        // reset right after because it is global.
        StaticData.module_assest = true
        assertEquals("file:///android_asset/m/en/thumbnails/4_small.png", Detail(Phone.app, 4).mainImage)
        StaticData.module_assest = false
        // Entry 5 has no image, so mainImage is empty with either source.
        assertEquals("", Detail(Phone.app, 5).mainImage)

        // A range in the block already read is cut from it; another block is read through the provider.
        val cached = Detail.CacheBlock().apply { blockid = 2; data = "0123456789" }
        // The key packs the block in the bits from 48 up, the start in bits 24 to 47 and the end
        // in the low bits. Block 2 from 2 to 5 cuts "234" out of "0123456789", so the end is
        // excluded.
        assertEquals("234", Detail.getFromBlock(Phone.app, 2L shl 48 or (2L shl 24) or 5L, cached).first)
        // Block 1 is not the cached block, so it is read through the provider. Characters 4 to 17
        // give the 13 letters of "Tyrannosaurus", and the result returns block 1 as the new cache.
        val other = Detail.getFromBlock(Phone.app, 1L shl 48 or (4L shl 24) or 17L, cached)
        assertEquals("Tyrannosaurus" to 1L, other.first to other.second.blockid)
    }
}
