/*
 * Checks DownloadCount.format: counts below ten thousand pass unchanged, larger ones show in 万
 * with one decimal, null gives "0" and non-numbers pass through.
 */
package com.solrifen.media.movecartoons

import b.a.a.a.a.DownloadCount
import org.junit.Assert.assertEquals
import org.junit.Test

class DownloadCountTest {
    @Test
    fun countsFromTenThousandShowIn万AndMissingOnesAsZero() {
        assertEquals(listOf("9999", "1.0万", "12.3万", "0", "many"), listOf("9999", "10000", "123456", null, "many").map { DownloadCount.format(it) })
    }
}
