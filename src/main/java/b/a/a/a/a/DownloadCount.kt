/*
 * Formats download counts: "12345" becomes "1.2万", "9999" stays as is, and non-numeric text passes
 * through unchanged.
 */
package b.a.a.a.a

/** Text helpers. */
object DownloadCount {
    /** A download count as shown: from ten thousand on in 万 with one decimal, "0" when missing. */
    fun format(download: String?): String {
        val count = download?.toLongOrNull() ?: return download ?: "0"
        return if (count < 10000) count.toString() else String.format("%.1f万", count / 10000.0)
    }
}
