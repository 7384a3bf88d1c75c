/*
 * Builds an in-memory zip archive from file paths, naming each entry by the text after the last
 * "/", so directory structure is flattened; null is returned if building the archive fails.
 */
package cl.evrilia.evrilia.Helpers

import com.google.common.io.Files
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipHelper {
    fun zip(files: Array<String>): ByteArray? {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()

            ZipOutputStream(byteArrayOutputStream).use { zip ->
                for (file in files) {
                    try {
                        val fileArray = Files.toByteArray(File(file))
                        // Two paths with the same final name give the same entry name;
                        // ZipOutputStream rejects the second with an exception, so that file is
                        // skipped.
                        val fileName = file.substring(file.lastIndexOf("/") + 1)
                        zip.putNextEntry(ZipEntry(fileName))
                        zip.write(fileArray)
                        zip.closeEntry()
                    } catch (ioEx: Exception) {
                        // files that can't be read are skipped
                    }
                }
                // Closing writes the archive's central directory, which must happen before the
                // bytes are read; use then closes the stream a second time without effect.
                zip.close()
                return byteArrayOutputStream.toByteArray()
            }

        } catch (globalEx: Exception) {

        }
        return null
    }
}
