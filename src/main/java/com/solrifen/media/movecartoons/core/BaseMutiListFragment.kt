/*
 * Drives a paged RecyclerView. onViewCreated starts page 1, and the load-more listener advances
 * currentPage and calls request() again. The subclass reports each answer through
 * didRequestComplete or didRequestError, which update the adapter and its load-more state.
 * currentPage is the shared state tying these steps together.
 */
package com.solrifen.media.movecartoons.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.coroutines.Job

/**
 * A list of several item types. request() is called for page 1 when the view is made and, with load
 * more on, for each next page; it hands its answer to didRequestComplete or didRequestError.
 */
abstract class BaseMutiListFragment<T : MultiItemEntity> : Fragment() {

    /**
     * The page request() is meant to fetch: the load-more listener raises it, didRequestError
     * lowers it, and onViewCreated resets it to 1.
     */
    var currentPage = 1

    /**
     * Built lazily because MultiAdapter's init calls the abstract getAllItemType, which a subclass
     * can answer only once it is fully constructed.
     */
    val adapter: BaseMultiItemQuickAdapter<T, BaseViewHolder> by lazy { MultiAdapter() }

    abstract fun getLoadMoreEnable(): Boolean

    /** Item type to layout. */
    abstract fun getAllItemType(): HashMap<Int, Int>

    abstract fun request(): Job

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    abstract fun getItemDecoration(): RecyclerView.ItemDecoration

    abstract fun bindItem(helper: BaseViewHolder, item: T)

    private inner class MultiAdapter : BaseMultiItemQuickAdapter<T, BaseViewHolder>(), LoadMoreModule {
        init {
            getAllItemType().forEach { (type, layout) -> addItemType(type, layout) }
        }

        override fun convert(holder: BaseViewHolder, item: T) = bindItem(holder, item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // The qualified names are needed because inside apply, plain layoutManager and adapter
            // would mean the RecyclerView's own properties.
            layoutManager = this@BaseMutiListFragment.getLayoutManager()
            addItemDecoration(getItemDecoration())
            adapter = this@BaseMutiListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getLoadMoreEnable()) {
            adapter.loadMoreModule.setOnLoadMoreListener {
                currentPage++
                request()
            }
        }
        // A recreated view starts again from page 1.
        currentPage = 1
        request()
    }

    /** Page 1 replaces the list, a later page is appended; an empty page ends the loading. */
    fun didRequestComplete(list: List<T>?) {
        // E.g. if page 2 answers an empty list, nothing is added and loadMoreEnd is called; if
        // page 1 answers null, the list is cleared.
        if (currentPage == 1) adapter.setList(list) else if (list != null) adapter.addData(list)
        if (list.isNullOrEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
    }

    /** The failed page is asked for again on the next load more; what is shown stays. */
    fun didRequestError() {
        // E.g. if page 3 fails, currentPage drops back to 2, and the next load more asks for page
        // 3 again.
        if (currentPage > 1) currentPage--
        adapter.loadMoreModule.loadMoreFail()
    }
}
