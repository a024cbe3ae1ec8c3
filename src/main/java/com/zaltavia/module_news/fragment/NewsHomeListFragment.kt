/*
 * Loads one channel's news into a list in pages of ten. initData asks for page 1, and the
 * load-more listener asks for the page after the last one that arrived. Page 1 replaces the list,
 * later pages are appended, and a short page ends loading more.
 */
package com.zaltavia.module_news.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_news.R
import com.zaltavia.module_news.adapter.NewsHomeListAdapter
import com.zaltavia.module_news.api.NewsApi
import com.zaltavia.module_news.api.NewsListReq
import com.zaltavia.utils.coder.MD5Coder
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

/** One channel's news, a page at a time: the first when shown, the next when scrolled to the end. */
class NewsHomeListFragment : BaseFragment() {
    private val adapter = NewsHomeListAdapter(ArrayList())
    /**
     * The last page that loaded; it changes only on success, so a failed load-more asks for the
     * same page again.
     */
    private var page = 1
    private var disposable: Disposable? = null

    override fun getLayoutId() = R.layout.news_fragment_list

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
    }

    override fun initData() {
        load(1)
    }

    private fun load(pageToLoad: Int) {
        // The channel id must be in the arguments, where newInstance puts it; otherwise the !!
        // throws.
        val json = RetrofitManager.getInstance().getParams(NewsListReq(requireArguments().getString(ARG_CHANNEL_ID)!!, pageToLoad, PAGE_SIZE))
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // The sign header is the MD5 of the JSON followed by its length, e.g. a 30-character body
        // is signed as the body plus 30.
        disposable = RetrofitManager.getInstance().create(NewsApi::class.java).getNewsList(MD5Coder.encode(json + json.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe({
                val news = it.data.busData
                page = pageToLoad
                if (pageToLoad == 1) adapter.setList(news) else adapter.addData(news)
                // Fewer than ten items means there is no next page: seven on page 3 ends loading,
                // while exactly ten allows another load that may come back empty.
                if (news.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
            }, { adapter.loadMoreModule.loadMoreFail() })
    }

    override fun onDestroyView() {
        // Drops the running request so its result no longer reaches the list once the view is
        // gone.
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        const val ARG_CHANNEL_ID = "channel_id"
        const val PAGE_SIZE = 10

        @JvmStatic
        fun newInstance(channelId: String) = NewsHomeListFragment().apply {
            arguments = Bundle().apply { putString(ARG_CHANNEL_ID, channelId) }
        }
    }
}
