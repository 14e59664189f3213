/*
 * Gzip stream into a byte-array buffer whose deflate level is set at construction; levels outside
 * 0 to 9 keep the default.
 */
package gzip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class LevelGzipOutputStream extends GZIPOutputStream {
    public LevelGzipOutputStream(ByteArrayOutputStream byteArrayOutputStream, int level) throws IOException {
        super(byteArrayOutputStream);
        if (level >= 0 && level <= 9) {
            this.def.setLevel(level);
        }
    }
}
