/*
 * Fetches a URL on the IO dispatcher through Api's shared client and writes the body to an .apk
 * file in the app's external Downloads directory; any failure on the way gives null.
 */
package b.a.a.a.a

import android.content.Context
import android.os.Environment
import b.a.a.a.q.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/** Downloads .apk files into the app's Downloads folder on external storage. */
class DownloadUtils(private val context: Context) {

    /** Saves url as name.apk; gives the file, or null when the download fails. */
    suspend fun download(url: String, name: String): File? = withContext(Dispatchers.IO) {
        runCatching {
            // An existing file with the same name is overwritten; e.g. name "app 1" writes "app
            // 1.apk".
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "$name.apk")
            Api.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                file.outputStream().use { response.body!!.byteStream().copyTo(it) }
            }
            file
        }.getOrNull()
    }
}
