/*
 * Runs GET requests as coroutines. call launches on the main dispatcher, then switches to IO to
 * build the URL, execute the request and parse the JSON with one shared Gson. Back on main, it
 * calls either blockSuccess or blockError. get and getList differ only in the Type they hand to
 * Gson, and the returned Job lets a caller cancel the work.
 */
package b.a.a.a.q

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.lang.reflect.Type

/**
 * The API client. A call asks base + path with the params as a query and reads the answer's JSON as
 * the given type; success or error is delivered on the main thread.
 */
object Api {
    /** The API's base address, ending in "/"; the system property api.base sets it. */
    @JvmField
    var baseUrl: String = System.getProperty("api.base", "http://localhost:8090/")

    /**
     * DownloadUtils uses this client too, so both share one connection pool.
     */
    internal val client = OkHttpClient()
    private val gson = Gson()

    /** One object of clazz. */
    fun <T> get(
        base: String, path: String, clazz: Class<T>, params: Map<String, String?>,
        blockSuccess: (T?) -> Unit, blockError: (Exception) -> Unit = {}
    ): Job = call(base, path, clazz, params, blockSuccess, blockError)

    /** A list of clazz. */
    fun <T> getList(
        base: String, path: String, clazz: Class<T>, params: Map<String, String?>,
        blockSuccess: (List<T>?) -> Unit, blockError: (Exception) -> Unit = {}
    ): Job = call(base, path, TypeToken.getParameterized(List::class.java, clazz).type, params, blockSuccess, blockError)

    /**
     * getList passes a List-of-clazz type built with TypeToken, so Gson fills the list with clazz
     * objects rather than generic maps.
     */
    private fun <R> call(
        base: String, path: String, type: Type, params: Map<String, String?>,
        blockSuccess: (R?) -> Unit, blockError: (Exception) -> Unit
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val result: R? = try {
            withContext(Dispatchers.IO) {
                val url = (base + path).toHttpUrl().newBuilder().apply {
                    // Null values are left out of the query rather than sent empty; base and path
                    // are joined as plain strings, so the slash between them must come from one of
                    // the two.
                    params.forEach { (key, value) -> if (value != null) addQueryParameter(key, value) }
                }.build()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $path")
                    gson.fromJson<R>(response.body!!.string(), type)
                }
            }
        } catch (e: Exception) {
            blockError(e)
            return@launch
        }
        blockSuccess(result)
    }
}
