/*
 * Shows a paged grid of app entries with an optional banner row, fetched from a remote endpoint
 * and bound into the multi-type list that the base list fragment manages. The creation arguments
 * set the grid column count, an optional category id and whether paging is on, and the lazy fields
 * read them on first use. request() fetches one page, converts it off the main thread and returns
 * it to the base class, and bindItem() then wires up banners and app cards. The download control
 * on a card either opens the app's link or, for direct .apk links, asks for storage permission and
 * then starts a download.
 */
package com.solrifen.media.movecartoons.ui.index.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b.a.a.a.a.AdNavigator
import b.a.a.a.a.DownloadCount
import b.a.a.a.a.DownloadUtils
import b.a.a.a.q.Api
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cnm.manhua.R
import com.gyf.immersionbar.ImmersionBar
import com.solrifen.media.movecartoons.core.BaseMutiListFragment
import com.solrifen.media.movecartoons.ui.index.home.bean.AppMultiItemEntity
import com.solrifen.media.movecartoons.ui.index.home.bean.BannerBean
import com.solrifen.media.movecartoons.ui.index.home.bean.HomeAppBean
import com.solrifen.media.movecartoons.ui.index.home.bean.TYPE_APP
import com.solrifen.media.movecartoons.ui.index.home.bean.TYPE_BANNER
import com.solrifen.media.movecartoons.ui.index.home.bean.TYPE_RECOMMEND
import com.solrifen.media.movecartoons.ui.index.home.bean.toMultiItemList
import com.solrifen.media.movecartoons.ui.index.home.model.HomeAppViewModel
import com.solrifen.media.movecartoons.utils.banner.BannerAdapterImp
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import d.a.a.b.a.ImageUtils
import d.a.a.b.a.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import me.jingbin.library.decoration.GridSpaceItemDecoration

class AppListFragment : BaseMutiListFragment<AppMultiItemEntity>() {


    /**
     * Argument keys shared by newInstance and the lazy fields below, so the keys written and read
     * always match.
     */
    companion object {
        const val TYPE = "type"
        const val ID = "id"
        const val LOADMORE = "loadMore"

        /**
         * type is stored as a string and later parsed to an int for the column count, and loadMore
         * defaults to false, which turns paging off.
         */
        fun newInstance(type: String, id: String, loadMore: Boolean = false): AppListFragment {
            return AppListFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, type)
                    putString(ID, id)
                    putBoolean(LOADMORE, loadMore)
                }
            }
        }
    }

    /**
     * Column count taken from the type argument: "1" gives 6, "2" gives 2, and anything else gives
     * 1, including a missing argument or "abc", because toIntOrNull returns null for those.
     */
    private val spanCount: Int by lazy {
        val type: Int? = arguments?.getString(TYPE)?.toIntOrNull()
        when {
            type == 1 -> 6
            type == 2 -> 2
            else -> 1
        }
    }
    /**
     * Category id, or null when the argument is absent, in which case request() sends no cid
     * parameter.
     */
    private val cid: String? by lazy {
        arguments?.getString(ID)
    }
    private val loadMore: Boolean? by lazy {
        arguments?.getBoolean(LOADMORE)
    }

    private val downloadUtils: DownloadUtils by lazy {
        DownloadUtils(requireContext())
    }

    /**
     * Tells the base class whether to page, using the flag set through newInstance.
     */
    override fun getLoadMoreEnable(): Boolean {
        return loadMore!!
    }

    /**
     * The banner click position indexes the same list that fed the adapter, so the link opened and
     * the id tracked belong to the tapped slide.
     */
    private fun bindItemBannerClick(bannerList: List<BannerBean>, position: Int) {
        AdNavigator.open(requireContext(), bannerList[position].link)
        HomeAppViewModel.appTrack(bannerList[position].id)
    }

    /**
     * Reapplied on every resume so that dark status-bar text comes back after another screen
     * changes it.
     */
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    /**
     * APP and RECOMMEND items share one card layout, and only the banner type has its own layout.
     */
    override fun getAllItemType(): HashMap<Int, Int> {
        val data = HashMap<Int, Int>()
        data[TYPE_BANNER] = R.layout.APKTOOL_DUPLICATE_layout_0x7f0d0106
        data[TYPE_APP] = R.layout.APKTOOL_DUPLICATE_layout_0x7f0d0109
        data[TYPE_RECOMMEND] = R.layout.APKTOOL_DUPLICATE_layout_0x7f0d0109
        return data
    }

    /**
     * Asks for one page of 18 items, using currentPage from the base class, and adds cid only when
     * it is set.
     */
    override fun request(): Job {
        return Api.get(
            Api.baseUrl,
            "st/yyzx",
            HomeAppBean::class.java,
            HashMap<String, String?>().apply {
                put("page", currentPage.toString())
                put("pageSize", "18")
                cid?.let { put("cid", it) }
            },
            { bean: HomeAppBean? ->
                GlobalScope.launch(Dispatchers.IO) {
                    val data = bean?.toMultiItemList()
                    withContext(Dispatchers.Main) {
                        didRequestComplete(data)
                    }
                }
            },
            { _: Exception ->
                didRequestError()
            }
        )
    }

    /**
     * The column count is copied into a local so the span lookup uses the same value the manager
     * was built with.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        var spanCount2 = spanCount
        return GridLayoutManager(context, spanCount2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // App cards take one cell and every other type fills the whole row. With 6
                    // columns, six apps share a row while a banner or recommend item spans all 6.
                    return when (adapter.getItemViewType(position)) {
                        TYPE_APP -> {
                            1
                        }
                        else -> {
                            spanCount2
                        }
                    }
                }
            }
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpaceItemDecoration(UiUtils.dp2px(requireContext(), 10f)).apply {
            d = 0
        }
    }

    override fun bindItem(helper: BaseViewHolder, item: AppMultiItemEntity) {
        when (item.itemType) {
            TYPE_BANNER -> {
                item.bannerList?.let { bannerList ->
                    val banner = helper.getView<Banner<String, BannerAdapterImp>>(R.id.APKTOOL_DUPLICATE_id_0x7f0a0076)
                    banner.apply {
                        // Passes false only when there is exactly one slide; a list of 3 passes
                        // true.
                        setIntercept(bannerList.size != 1)
                        // The lifecycle observer ties the banner to this fragment. The adapter
                        // gets only each banner's content, in list order, so positions line up
                        // with bannerList.
                        addBannerLifecycleObserver(this@AppListFragment)
                            .setAdapter(
                                BannerAdapterImp(
                                    requireContext(),
                                    bannerList.map {
                                        it.content
                                    },
                                    0f,
                                    0.0
                                )
                            )
                        setOnBannerListener { _, position: Int ->
                            bindItemBannerClick(bannerList, position)
                        }
                        indicator = RectangleIndicator(requireContext())
                    }.start()
                }
            }
            else -> {
                helper.setText(R.id.APKTOOL_DUPLICATE_id_0x7f0a0648,item.appItem?.name?:"")
                // The label reads "download count:" followed by the value formatted by
                // DownloadCount.
                helper.setText(R.id.APKTOOL_DUPLICATE_id_0x7f0a060c,"下载次数：${DownloadCount.format(item.appItem?.download)}")
                helper.setText(R.id.APKTOOL_DUPLICATE_id_0x7f0a0611,item.appItem?.description?:"")
                ImageUtils.loader(requireContext()).load(item.appItem?.image).centerCrop().into(helper.getView<ImageView>(R.id.APKTOOL_DUPLICATE_id_0x7f0a027e))
                UiUtils.onClick(helper.getView<ConstraintLayout>(R.id.APKTOOL_DUPLICATE_id_0x7f0a034c)) {
                    item.appItem?.let {
                        HomeAppViewModel.appTrack(it.id)
                    }
                    // The fragment's context is read again when the click happens, and nothing
                    // opens if the fragment is no longer attached.
                    val context = context
                    if (context != null) {
                        AdNavigator.open(context, item.appItem?.android_url)
                    }
                }
                UiUtils.onClick(helper.getView<TextView>(R.id.APKTOOL_DUPLICATE_id_0x7f0a00a9)) {
                    // The link must end exactly in ".apk": "x.apk" downloads directly, while
                    // "x.apk?v=1" or a null link goes to the browser branch.
                    val endsEnableDownLoad = item.appItem?.android_url?.endsWith(".apk") == true
                    if (endsEnableDownLoad) {//直接下载
                        checkPermission(item.appItem!!.android_url!!,item.appItem!!.name!!)
                    } else {//去web下载
                        val url = item.appItem?.android_url
                        AdNavigator.open(requireContext(), url)
                    }
                }
            }

        }

    }

    // Asks for storage access; downloads when all are granted, otherwise shows a hint
    internal fun checkPermission(downloadUrl: String, name: String) {
        val permissionRequest = PermissionUtils.permission(
            *arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        )
        // The callback is registered before request() so the result has somewhere to go.
        permissionRequest.callback { isAllGranted, _, _, _ ->
            if (isAllGranted) {
                startDownload(downloadUrl, name)
            } else {
                UiUtils.toast(getString(R.string.APKTOOL_DUPLICATE_string_0x7f120037))
            }
        }
        permissionRequest.request()
    }

    private fun startDownload(downloadUrl: String, name: String) {
        // The starting notice is shown before the download begins.
        UiUtils.toast(getString(R.string.APKTOOL_DUPLICATE_string_0x7f120039))
        // The flow body runs when launchIn collects it in GlobalScope on Main.immediate, so the
        // download call starts in that context and its result is emitted and discarded.
        flow {
            emit(downloadUtils.download(downloadUrl,name))
        }.launchIn(GlobalScope + Dispatchers.Main.immediate)
    }
}
