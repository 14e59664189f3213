/*
 * Inflates a gzip byte array fully into memory and decodes it as UTF-8 text. Malformed input
 * surfaces as an IOException from the gzip stream.
 */
package app.util2

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import kotlin.math.max

object GzipUtils {
    @JvmStatic @Throws(java.io.IOException::class)
    fun decompress(compressedData: ByteArray): String {
        val bis = ByteArrayInputStream(compressedData)
        // The buffer is 65 KB, or the input size if that is larger; for example, a 100 KB input
        // gives a 100 KB buffer.
        val bufferSize = max(compressedData.size, 65 * 1024) // 65KB
        val buffer = ByteArray(bufferSize)
        val baos = ByteArrayOutputStream()

        GZIPInputStream(bis).use { gis ->
            var read = gis.read(buffer)
            // At end of stream read returns -1, which ends the loop.
            while (read > 0) {
                baos.write(buffer, 0, read)
                read = gis.read(buffer)
            }
        }
        baos.close()
        bis.close()
        return baos.toString("UTF-8")
    }
}
