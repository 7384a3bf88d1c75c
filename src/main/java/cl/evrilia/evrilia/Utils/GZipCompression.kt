/*
 * Gzips a string's UTF-8 bytes into a raw byte array and turns Base64 text back into a string by
 * unzipping it. compress does not Base64-encode its output, so the output must be Base64-encoded
 * before decompress can read it.
 */
package cl.evrilia.evrilia.Utils

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class GZipCompression {

    @Throws(IOException::class)
    fun compress(str: String): ByteArray {

        // Empty input returns zero bytes with no gzip header, so that result is not valid gzip
        // data.
        if (str.isEmpty())
            return ByteArray(0)

        val outputStream = ByteArrayOutputStream()
        val gzipOutputStream = GZIPOutputStream(outputStream)

        gzipOutputStream.write(str.toByteArray(Charset.forName("UTF-8")))
        gzipOutputStream.flush()

        // Closing writes the gzip trailer, which is why the buffer is read only after this call.
        gzipOutputStream.close()

        return outputStream.toByteArray()
    }

    @Throws(IOException::class)
    fun decompress(dataCompressed: String): String {

        // Empty text decodes to no bytes, and the GZIPInputStream constructor then fails while
        // reading the header, throwing an IOException.
        val decode = Base64.decode(dataCompressed.toByteArray(Charset.forName("UTF8")), Base64.DEFAULT)
        val inputStream = ByteArrayInputStream(decode)
        // Both the read buffer and the copy chunk are 32 bytes; the loop appends each chunk until
        // read returns -1.
        val gzipInputStream = GZIPInputStream(inputStream, 32)
        val byteArrayOutputStream = ByteArrayOutputStream()
        val data = ByteArray(32)
        var bytesRead = gzipInputStream.read(data)
        while (bytesRead != -1) {
            byteArrayOutputStream.write(data, 0, bytesRead)
            bytesRead = gzipInputStream.read(data)
        }
        gzipInputStream.close()
        inputStream.close()

        return String(byteArrayOutputStream.toByteArray(), Charset.forName("UTF-8"))
    }
}
