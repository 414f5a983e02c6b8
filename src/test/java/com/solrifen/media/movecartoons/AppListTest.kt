/*
 * Runs the app-list screen under Robolectric against a MockWebServer that serves two pages of
 * apps, an .apk body and a category list, and records every requested path. The tests check paging
 * and a failed load more, clicks that open links and report ids, permission-gated downloads, and
 * how HomeAppViewModel handles success and failure.
 */
package com.solrifen.media.movecartoons

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b.a.a.a.q.Api
import com.blankj.utilcode.util.UtilsTransActivity
import com.cnm.manhua.R
import com.google.gson.Gson
import com.solrifen.media.movecartoons.ui.index.home.AppListFragment
import com.solrifen.media.movecartoons.ui.index.home.bean.AppBean
import com.solrifen.media.movecartoons.ui.index.home.bean.BannerBean
import com.solrifen.media.movecartoons.ui.index.home.bean.HomeAppBean
import com.solrifen.media.movecartoons.ui.index.home.model.HomeAppViewModel
import com.youth.banner.Banner
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AppListTest {
    /**
     * The dispatcher runs on the server's threads while the assertions read on the test thread,
     * hence a thread-safe list and a volatile flag.
     */
    private val asked = CopyOnWriteArrayList<String>()
    @Volatile private var failing = false
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * E.g. id 3 gives an app named "app 3" with a count of 3000 and the text "about 3", as the row
     * assertions show.
     */
    private fun app(id: Int, url: String) = AppBean(url, "1", "about $id", "${id * 1000}", "$id", "", "", "app $id")

    private fun page(n: Int): String {
        // Page 1 holds apps 1 to 18 and one banner ad, page 2 holds apps 19 and 20, and any later
        // page is empty.
        val ids = if (n == 1) 1..18 else if (n == 2) 19..20 else IntRange.EMPTY
        // Only app 1 links to the server's .apk, which the download test fetches; the others point
        // at web pages.
        val apps = ids.map { app(it, if (it == 1) server.url("/x.apk").toString() else "https://example.com/$it") }
        val ads = if (n == 1) listOf(BannerBean("", "a1", "1", "https://example.com/ad", "ad", "", "1")) else listOf()
        return Gson().toJson(HomeAppBean(ads, apps, listOf()))
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked += request.path!!
                val url = request.requestUrl!!
                return when {
                    // While failing is set, every path, the .apk included, answers 500.
                    failing -> MockResponse().setResponseCode(500)
                    url.encodedPath == "/st/yyzx" -> MockResponse().setBody(page(url.queryParameter("page")!!.toInt()))
                    url.encodedPath == "/x.apk" -> MockResponse().setBody("APK")
                    url.encodedPath == "/st/yyzxsstj" -> MockResponse().setBody("""[{"name":"应用","content_style":"2","value":"v","code":"app"}]""")
                    else -> MockResponse().setBody("\"recorded\"")
                }
            }
        }
        // Pointing Api at the server before launch makes every request the fragment sends land
        // here.
        Api.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun launch(): Pair<AppListFragment, RecyclerView> {
        // setup() takes MainActivity through create, start and resume, so the fragment's view
        // exists before the lookups run.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments[0] as AppListFragment
        return fragment to activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
    }

    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Each call pops one started intent, so each click is checked against the intent it produced.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun launcherShowsTheServersRowsAndAppendsEachNextPage() {
        val (fragment, list) = launch()
        waitFor { list.childCount > 2 }
        // The first request must ask for page 1 with a page size of 18 and a cid parameter.
        assertTrue(asked[0], asked[0].startsWith("/st/yyzx?") && "page=1" in asked[0] && "pageSize=18" in asked[0] && "cid=" in asked[0])
        // One banner row of type 1, followed by the eighteen apps of type 2.
        assertEquals(listOf(1) + List(18) { 2 }, fragment.adapter.data.map { it.itemType })
        assertEquals("banner of 1 pages", rows(list)[0])
        assertEquals("app 1 | 下载次数：1000 | about 1 | 下载", rows(list)[1])
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // The banner spans both columns and each app takes one, giving two apps a row.
        assertEquals(listOf(2, 1, 1), (0..2).map { spans.getSpanSize(it) })

        list.scrollToPosition(fragment.adapter.itemCount - 1)
        // Scrolling to the end fires load more; 1 banner plus 18 and 2 apps make 21 items.
        waitFor { fragment.adapter.data.size == 21 }
        assertEquals(listOf("app 19", "app 20"), fragment.adapter.data.drop(19).map { it.appItem!!.name })
        assertTrue(asked.any { "page=2" in it })

        // Page 3 is asked for but fails, so the list stays at 21 items and didRequestError returns
        // currentPage to 2.
        failing = true
        list.scrollToPosition(fragment.adapter.itemCount - 1)
        assertTrue(waitFor { asked.any { "page=3" in it } })
        waitFor(1000) { false }
        assertEquals(21, fragment.adapter.data.size)
        assertEquals(2, fragment.currentPage)
    }

    @Test
    fun aFailedFirstPageShowsNoRows() {
        // With the first page failing, currentPage stays at 1, since only pages above 1 are
        // stepped back, and the screen stays open and visible with no rows.
        failing = true
        val (fragment, list) = launch()
        assertTrue(waitFor { asked.isNotEmpty() })
        waitFor(1000) { false }
        assertTrue(fragment.adapter.data.isEmpty())
        assertFalse(fragment.requireActivity().isFinishing)
        assertEquals(1, fragment.currentPage)
        assertTrue(list.isShown)
    }

    @Test
    fun clicksOpenLinksReportIdsAndDownloadTheApk() {
        val (_, list) = launch()
        waitFor { list.childCount > 2 }

        // The banner's current page opens the ad link and reports its id a1.
        val pager = (row(list, 0) as Banner<*, *>).viewPager2
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.performClick()
        assertEquals("https://example.com/ad", nextStarted()!!.dataString)
        assertTrue(waitFor { "/st/yyzxdjsb?id=a1" in asked })

        // Row 2 holds app 2; clicking the row opens its link and reports id 2.
        row(list, 2).performClick()
        assertEquals("https://example.com/2", nextStarted()!!.dataString)
        assertTrue(waitFor { "/st/yyzxdjsb?id=2" in asked })

        // For app 2, whose link is a web page, the button inside the row also opens the link.
        row(list, 2).findViewById<View>(R.id.APKTOOL_DUPLICATE_id_0x7f0a00a9).performClick()
        assertEquals("https://example.com/2", nextStarted()!!.dataString)

        // refused: the permission screen answers no, and nothing is fetched
        val download = row(list, 1).findViewById<View>(R.id.APKTOOL_DUPLICATE_id_0x7f0a00a9)
        // App 1's button links to an .apk, so it asks for storage permissions through
        // UtilsTransActivity, and every permission is answered as denied.
        download.performClick()
        val screen = Robolectric.buildActivity(UtilsTransActivity::class.java, nextStarted()).setup().get()
        val request = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitFor(1000) { false }
        // A refusal shows the expected toast and never fetches the .apk.
        assertEquals(app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120037), ShadowToast.getTextOfLatestToast())
        assertFalse(asked.any { it == "/x.apk" })

        // Once permissions are granted, the next click shows the other message and writes the body
        // to "app 1.apk" in the Downloads folder.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        waitFor(1000) { false }
        download.performClick()
        assertEquals(app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120039), ShadowToast.getTextOfLatestToast())
        val apk = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app 1.apk")
        waitFor { apk.exists() && apk.readText() == "APK" }
        assertEquals("APK", apk.readText())
    }

    @Test
    fun requestDataFillsAppBeansAndKeepsThemOnAnError() {
        // requestData sends the category request without query parameters and posts the parsed
        // beans to appBeans.
        val model = HomeAppViewModel()
        var updates = 0
        model.appBeans.observeForever { updates++ }
        model.requestData()
        waitFor { updates == 1 }
        val beans = model.appBeans.value!!
        assertEquals(listOf("应用" to "app"), beans.map { it.name to it.code })

        // A failed second request leaves the same list instance in appBeans and posts no update.
        failing = true
        model.requestData()
        assertTrue(waitFor { asked.size == 2 })
        waitFor(1000) { false }
        assertEquals(listOf("/st/yyzxsstj", "/st/yyzxsstj"), asked)
        assertSame(beans, model.appBeans.value)
        assertEquals(1, updates)
    }
}
