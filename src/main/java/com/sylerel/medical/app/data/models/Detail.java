/*
 * Loads one item record for display by querying a content provider either by numeric id or by URL,
 * filling name, thumbnail path, definition and keywords. The item row does not hold the definition
 * and keyword text itself; it holds packed ranges into gzip-compressed text blocks fetched from a
 * second provider. getFromBlock returns each slice together with the decompressed block, so the
 * keyword lookup can reuse it when both ranges fall in the same block. Failures are logged and
 * turned into a message string rather than thrown.
 */
package com.sylerel.medical.app.data.models;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import java.io.IOException;
import java.net.URLDecoder;

import app.util2.GzipUtils;
import app.util2.Logger2;

import common.ErrorReporter;

import contract.BlockUris;
import contract.ItemUris;

public class Detail {
    public int id = 0;
    public String name = "";
    public String definition = "";
    public String keywords = "";
    public String error = "";
    public String mainImage = "";

    private static final String TAG = "Detail";

    /**
     * item_id takes precedence over url when both are present. With neither key, every field keeps
     * its empty default.
     */
    public Detail(Context context, Bundle arguments) {
        if (arguments.containsKey("item_id")) {
            try {
                int item_id = arguments.getInt("item_id");
                // If the inner constructor throws, nothing is copied, so every field stays at its
                // default except error.
                Detail detail = new Detail(context, item_id);
                this.id = detail.id;
                this.name = detail.name;
                this.definition = detail.definition;
                this.keywords = detail.keywords;
                this.mainImage = detail.mainImage;
                this.error = detail.error;
            } catch (Exception ex) {
                Logger2.logErrorWithCause("Database", "DetailFragment.onCreate", ex);
                error = ErrorReporter.getErrorMessage(ex) + " [" + ErrorReporter.getErrorTrace(ex) + "]";
            }
        } else if (arguments.containsKey("url")) {
            try {
                String url = arguments.getString("url");
                Detail detail = new Detail(context, url);
                this.id = detail.id;
                this.name = detail.name;
                this.definition = detail.definition;
                this.keywords = detail.keywords;
                this.mainImage = detail.mainImage;
                this.error = detail.error;
            } catch (Exception ex) {
                Logger2.logErrorWithCause("Database", "DetailFragment.onCreate", ex);
                error = ErrorReporter.getErrorMessage(ex) + " [" + ErrorReporter.getErrorTrace(ex) + "]";
            }
        }
    }


    /**
     * Remembers the last decompressed block so consecutive slices from the same block skip a
     * second query and decompression. Empty data means nothing is cached.
     */
    public static class CacheBlock {
        long blockid;
        String data;
    }

    public static android.util.Pair<String, CacheBlock> getFromBlock(Context context, long range, CacheBlock block) {
        String ss = "";
        // range packs the block id (top 16 bits), the start offset (next 24 bits) and the end offset (low 24 bits)
        long blockid = range >> 48;
        // For example, range (3 << 48) | (10 << 24) | 25 gives blockid 3, start 10 and end 25,
        // which is a 15-character slice.
        long start = (range & 0xffffff000000L) >> 24;
        long end = range & 0xffffff;
        String sOut = "";
        // Cached text is reused only when it is non-empty and comes from the same block. The same
        // block object is returned so it stays cached for the next call.
        if (!block.data.isEmpty() && block.blockid == blockid) {
            ss = block.data.substring((int) start, (int) end);
            return new android.util.Pair<String, CacheBlock>(ss, block);
        } else {
            Uri blockitemUri = ContentUris.withAppendedId(BlockUris.CONTENT_URI, blockid);

            // The cursor is closed automatically. If no row comes back, the slice stays empty and
            // the returned block has empty data, so the next call queries again.
            try (Cursor cr = context.getContentResolver().query(blockitemUri, null, null, null, null)) {
                if (cr != null) {
                    if (cr.moveToFirst()) {
                        byte[] bytes = cr.getBlob(cr.getColumnIndex("Content"));

                        String s = GzipUtils.decompress(bytes);
                        // Only IOException is caught here. A start or end outside the decompressed
                        // text makes substring throw past this method.
                        ss = s.substring((int) start, (int) end);
                        sOut = s;
                    }
                }
            } catch (IOException e) {
                Logger2.logErrorWithCause(TAG, "getFromBlock", e);
            }
            CacheBlock blk = new CacheBlock();
            blk.blockid = blockid;
            blk.data = sOut;
            return new android.util.Pair<String, CacheBlock>(ss, blk);
        }
    }

    public final void fillFromCursor(Context contex, Cursor cr) throws IOException {
        // With a null or empty cursor nothing is set, and all fields keep their defaults.
        if (cr != null && cr.moveToFirst()) {
            this.id = cr.getInt(cr.getColumnIndex("_id"));
            this.name = cr.getString(cr.getColumnIndex("Name"));
            String ext = cr.getString(cr.getColumnIndex("Ext"));
            int smallid = cr.getInt(cr.getColumnIndex("SmallId"));
            // A thumbnail path is built only when the row has an extension and a positive small
            // id. For example, lang "en", smallid 42 and ext "jpg" give a base followed by
            // /en/thumbnails/42_small.jpg.
            if (ext != null && smallid > 0) {
                // module_assest chooses the bundled asset folder over the remote base.
                if (StaticData.module_assest) {
                    mainImage = "file:///android_asset/m";
                } else {
                    mainImage = "https://appimages.example/buckets235";
                }
                mainImage += String.format("/%s/thumbnails/%s_small.%s", StaticData.lang, smallid, ext);
            } else {
                mainImage = "";
            }
            //Definition
            long range = cr.getLong(cr.getColumnIndex("Ref"));
            long kwRange = cr.getLong(cr.getColumnIndex("KwRef"));

            // Starts with an empty block so the first lookup always queries. The block it returns
            // is handed to the keyword lookup.
            CacheBlock block = new CacheBlock();
            block.blockid = 0;
            block.data = "";

            android.util.Pair<String, CacheBlock> resD = getFromBlock(contex, range, block);
            this.definition = resD.first;
            android.util.Pair<String, CacheBlock> resK = getFromBlock(contex, kwRange, resD.second);
            this.keywords = resK.first;
        }
    }

    public Detail(Context context, int item_id) {
        Uri itemUri = ContentUris.withAppendedId(ItemUris.CONTENT_URI, item_id);
        try (Cursor cr = context.getContentResolver().query(itemUri, null, null, null, null)) {
            fillFromCursor(context,cr);
        } catch (IOException e) {
            Logger2.logErrorWithCause("Database", "DetailFragment.onCreate", e);
            error = ErrorReporter.getErrorMessage(e) + " [" + ErrorReporter.getErrorTrace(e) + "]";
        }
    }

    public Detail(Context context, String url) {
        // The URL is decoded before appendPath, which encodes it again as a single path segment,
        // so already-encoded characters are not double-encoded.
        Uri itemUri2 = ItemUris.URL_URI.buildUpon().appendPath(URLDecoder.decode(url)).build();
        try (Cursor cr2 = context.getContentResolver().query(itemUri2, null, null, null, null)) {
            fillFromCursor(context,cr2);
        } catch (IOException e) {
            Logger2.logErrorWithCause("Database", "DetailFragment.onCreate", e);
            definition = ErrorReporter.getErrorMessage(e) + " [" + ErrorReporter.getErrorTrace(e) + "]";
        }
    }

}
