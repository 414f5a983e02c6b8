/*
 * Exercises BlockView, BlockComicsView and SpeedAdapter under Robolectric, inside a
 * MovieDetailsActivity used only as a host. Each test shows a view, swaps in block data, and reads
 * the layout manager and the cell texts. It then clicks cells to check which screen or link each
 * kind of item opens.
 */
package com.solrifen.media.movecartoons

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cnm.manhua.R
import com.solrifen.media.movecartoons.bean.response.HomeBlockBean
import com.solrifen.media.movecartoons.bean.response.HomeComicsBlockBean
import com.solrifen.media.movecartoons.bean.response.HomeComicsBlockBean.ComicsItemBean
import com.solrifen.media.movecartoons.bean.response.VideoItemBean
import com.solrifen.media.movecartoons.ui.comics.ComicsDetailActivity
import com.solrifen.media.movecartoons.ui.index.selected.child.PlayListActivity
import com.solrifen.media.movecartoons.ui.index.view.BlockComicsView
import com.solrifen.media.movecartoons.ui.index.view.BlockView
import com.solrifen.media.movecartoons.ui.movie.MovieDetailsActivity
import com.solrifen.media.movecartoons.ui.novel.NovelDetailActivity
import com.solrifen.media.movecartoons.view.layoutmanagergroup.GalleryLayoutManager
import com.solrifen.media.movecartoons.view.video.Speed
import com.solrifen.media.movecartoons.view.video.SpeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlocksTest {
    /**
     * Clicks on views built with this context start their activities through it, so its shadow
     * records the intents.
     */
    private val host = Robolectric.buildActivity(MovieDetailsActivity::class.java).setup().get()

    private fun show(view: View) {
        // Setting the view as content gets it measured and laid out, so its children exist to
        // inspect.
        host.setContentView(view)
        waitFor(200) { false }
    }

    private fun list(view: View) = (view as ViewGroup).getChildAt(0) as RecyclerView

    /**
     * GridLayoutManager and GalleryLayoutManager both extend LinearLayoutManager, so they must be
     * matched before the linear case.
     */
    private fun shape(list: RecyclerView) = when (val manager = list.layoutManager) {
        is GalleryLayoutManager -> "gallery"
        is GridLayoutManager -> "grid ${manager.spanCount}"
        is LinearLayoutManager -> if (manager.orientation == LinearLayoutManager.HORIZONTAL) "row" else "column"
        else -> "$manager"
    }

    /**
     * Clicks the view and takes the intent it started; the !! fails the test if nothing was
     * started.
     */
    private fun clickAndOpen(view: View) = view.performClick().let { shadowOf(host).nextStartedActivity!! }

    /**
     * A getter, so each use builds fresh beans: a long VIP video, a paid short one on page 3, an
     * ad with a link, and a free long video.
     */
    private val videos
        get() = arrayListOf(
            VideoItemBean("v1", "long", click = "12", duration = "01:00", isLong = true, isVipVideo = true),
            VideoItemBean("v2", "short", money = "5", isShort = true, isMoneyVideo = true, realPage = 3),
            VideoItemBean("v3", "ad", ad = VideoItemBean.AdBean("https://example.com/ad"), isAd = true),
            VideoItemBean("v4", "free", isLong = true)
        )

    @Test
    fun videoBlocksTakeTheLayoutOfTheirStyle() {
        val view = BlockView(host, null)
        show(view)
        val shapes = (1..7).map { style ->
            view.setBlock(HomeBlockBean("m1", style, videos))
            waitFor(200) { false }
            shape(list(view))
        }
        // Styles 1 to 7 give two-column, two-column, one-column and two-column grids, then a row,
        // a gallery and a three-column grid.
        assertEquals(listOf("grid 2", "grid 2", "grid 1", "grid 2", "row", "gallery", "grid 3"), shapes)
        view.setBlock(HomeBlockBean("m1", 6, videos))
        waitFor(200) { false }
        // The gallery style scales off-center cells below full size.
        assertTrue((0 until list(view).childCount).any { list(view).getChildAt(it).scaleX < 1f })

        view.setBlock(HomeBlockBean("m1", 3, videos))
        waitFor(200) { false }
        val cover = list(view).getChildAt(0).findViewById<View>(R.id.fl_root)
        // Style 3 keeps its covers at a 16:9 shape.
        assertEquals(cover.width * 9 / 16, cover.height)

        val shown = list(view)
        // An empty or null item list leaves the same RecyclerView in place.
        view.setBlock(HomeBlockBean("m2", 2, arrayListOf()))
        view.setBlock(HomeBlockBean("m2", 2, null))
        assertSame(shown, list(view))
    }

    @Test
    fun videoCellsShowTheirTagsAndOpenWhatTheirKindAsks() {
        val view = BlockView(host, null)
        view.setBlock(HomeBlockBean("m1", 1, videos))
        show(view)
        val cells = list(view)
        // Four videos give an item count of four.
        assertEquals(3, cells.adapter!!.itemCount - 1)
        // Each row reads tag, clicks, duration and name. The tag is VIP for the VIP video, the
        // price for the paid one and 免费 otherwise, and clicks default to 0.
        assertEquals(
            listOf("VIP | 12 | 01:00 | long", "5 | 0 |  | short", "免费 | 0 |  | ad"),
            rows(cells).take(3)
        )
        // The paid cell's tag carries a drawable at index 2, the right side.
        val coin = cells.getChildAt(1).findViewById<TextView>(R.id.tvTag)
        assertNotNull(coin.compoundDrawables[2])
        // Only the ad cell shows ll_advert.
        assertEquals(listOf(false, true), (1..2).map { cells.getChildAt(it).findViewById<View>(R.id.ll_advert).isShown })

        // The first cell's inner view opens MovieDetailsActivity for v1.
        val header = clickAndOpen((cells.getChildAt(0) as ViewGroup).getChildAt(0))
        assertEquals(MovieDetailsActivity::class.java.name, header.component!!.className)
        assertEquals("v1", header.getStringExtra("id"))
        val short = clickAndOpen(cells.getChildAt(1))
        assertEquals(PlayListActivity::class.java.name, short.component!!.className)
        assertEquals("v2", short.getStringExtra("id"))
        // A short video opens PlayListActivity with its realPage, the canvas name and the block's
        // id as module_id; an ad cell opens its link.
        assertEquals(mapOf("page" to "3", "canvas" to "short", "module_id" to "m1"), short.getSerializableExtra("params"))
        assertEquals("https://example.com/ad", clickAndOpen(cells.getChildAt(2)).dataString)
    }

    @Test
    fun comicBlocksLayOutByStyleAndShowEachItemsTags() {
        // A VIP comic, a paid novel with an ico and a category, and a novel whose non-numeric
        // price counts as free.
        val items = arrayListOf(
            ComicsItemBean("c1", "comics", "vip", sub_title = "s1", name = "comic"),
            ComicsItemBean("n1", "novel", money = "3", category_name = "言情", sub_title = "s2", name = "novel", ico = "audio"),
            ComicsItemBean("n2", "novel", money = "abc", sub_title = "s3", name = "free")
        )
        val view = BlockComicsView(host, null)
        show(view)
        val shapes = listOf(1, 2, 5).map { style ->
            view.setBlock(HomeComicsBlockBean(style, items))
            shape(list(view))
        }
        // Comic styles 1, 2 and 5 give a row, a three-column grid and a two-column grid.
        assertEquals(listOf("row", "grid 3", "grid 2"), shapes)
        waitFor(200) { false }
        val cells = list(view)
        // Rows read category, price tag, subtitle and name; a missing category shows as empty.
        assertEquals(listOf(" | VIP | s1 | comic", "言情 | 3 | s2 | novel", " | 免费 | s3 | free"), rows(cells))
        fun shown(cell: Int, id: Int) = cells.getChildAt(cell).findViewById<View>(id).isShown
        // Only n1 shows ivRead, and only n1 hides videoIcon.
        assertEquals(listOf(false, true, false), (0..2).map { shown(it, R.id.ivRead) })
        assertEquals(listOf(true, false, true), (0..2).map { shown(it, R.id.videoIcon) })
        assertNotNull(cells.getChildAt(1).findViewById<TextView>(R.id.tvTag).compoundDrawables[2])

        // Comics open ComicsDetailActivity and the other types open NovelDetailActivity, each with
        // the item's id.
        val comic = clickAndOpen(cells.getChildAt(0))
        assertEquals(ComicsDetailActivity::class.java.name to "c1", comic.component!!.className to comic.getStringExtra("id"))
        val novel = clickAndOpen(cells.getChildAt(1))
        assertEquals(NovelDetailActivity::class.java.name to "n1", novel.component!!.className to novel.getStringExtra("id"))
    }

    @Test
    fun onlyTheCurrentSpeedIsSelected() {
        // SpeedAdapter starts with 1.0X selected.
        val adapter = SpeedAdapter(arrayListOf(Speed("0.5X", 0.5f), Speed("1.0X", 1.0f), Speed("1.5X", 1.5f)))
        val list = RecyclerView(host).apply {
            layoutManager = LinearLayoutManager(host)
            this.adapter = adapter
        }
        show(list)
        fun selected() = (0 until list.childCount).map { list.getChildAt(it).isSelected }
        assertEquals(listOf("0.5X", "1.0X", "1.5X"), rows(list))
        assertEquals(listOf(false, true, false), selected())
        // setSpeed moves the selection to the matching rate; a rate with no entry, such as 3,
        // selects nothing.
        adapter.setSpeed(1.5f)
        waitFor(200) { false }
        assertEquals(listOf(false, false, true), selected())
        adapter.setSpeed(3f)
        waitFor(200) { false }
        assertEquals(listOf(false, false, false), selected())
    }
}
