package com.sylerel.medical.app.data.models

import android.webkit.MimeTypeMap

import app.util2.Logger2

import io.sentry.hints.j_2

import java.io.InputStream
import java.io.PipedOutputStream
import java.nio.charset.Charset
import java.util.Locale

import kotlin.experimental.xor

class EncryptedFileContainer(private val url:String){

    companion object{
        // Reads the asset file, XORs it with the package name and writes the result into the pipe
        @JvmStatic
        fun writeDecryptedStream(pipeOut: PipedOutputStream, container:EncryptedFileContainer){
            // `use` closes the pipe even after a failure, so the reading side sees end of stream; the
            // asset stream is closed in finally.
            // Errors are logged, not rethrown.
            pipeOut.use {
                var list: InputStream? = null
                try {
                    val url = container.url.replace("file:///android_asset/m/${StaticData.lang}/","")
                    val mApp = j_2.i()
                    val filename = "m/${StaticData.lang}/"+url+".bin"
                    list = mApp.assets.open(filename)
                    val key = mApp.packageName
                    val keyMatrix = key.toByteArray(Charset.defaultCharset())

                    val buffer = ByteArray(4096)
                    var bytesRead = list.read(buffer)
                    // count carries across reads, so the key position continues between 4096-byte
                    // chunks instead of restarting with each buffer.
                    var count=0

                    while (bytesRead != -1){
                        for (i in 0 until bytesRead) {
                            buffer[i] = buffer[i] xor keyMatrix[count%keyMatrix.size]
                            count++ }
                        pipeOut.write(buffer, 0, bytesRead)
                        bytesRead = list.read(buffer)
                    }
                    pipeOut.flush()
                }
                catch (e:Exception){
                    Logger2.logErrorWithCause("EncryptedFile","getDecryptedStream",e)
                }
                finally {
                    list?.close()
                }
            }
        }
    }

    fun getMimeType():String{
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
        }
        return type?:"image/*"
    }
}
