/*
 * Loads one category's videos, in pages of ten, into a list it binds itself: page 1 on initData,
 * the next page on scroll to the end, and page 1 again on a tab event. Page 1 replaces the list
 * and later pages are appended. A page shorter than ten ends loading more. Subclasses inherit all
 * of this.
 */
package com.zaltavia.module_video.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.event.entity.TabSelectEvent
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_video.R
import com.zaltavia.module_video.api.VideoApi
import com.zaltavia.module_video.api.VideoListReq
import com.zaltavia.module_video.data.VideoData
import com.zaltavia.utils.coder.MD5Coder
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** One category's videos, a page at a time: the first when shown, the next when scrolled to the end. */
open class VideoMainListFragment : BaseFragment() {
    /**
     * Implementing LoadMoreModule is what gives the adapter the loadMoreModule used below.
     */
    private val adapter = object : BaseQuickAdapter<VideoData, BaseViewHolder>(R.layout.video_item_video, ArrayList()), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: VideoData) {
            holder.setText(R.id.tv_title, item.title).setText(R.id.tv_describe, "${item.author}  ${item.playNum}次播放")
            Glide.with(context).load(item.cover).into(holder.getView<ImageView>(R.id.iv_cover))
        }
    }
    /**
     * The last page that loaded; it is set only on success, so a failed load-more retries that
     * page.
     */
    private var page = 1
    private var disposable: Disposable? = null

    override fun getLayoutId() = R.layout.video_fragment_list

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
        // With no arguments, as in VideoDetailsFragment, the category id is empty.
        val json = RetrofitManager.getInstance().getParams(VideoListReq(arguments?.getString(ARG_CATEGORY_ID) ?: "", pageToLoad, PAGE_SIZE))
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // Signed as the MD5 of the JSON followed by its length, e.g. a 40-character body plus 40.
        disposable = RetrofitManager.getInstance().create(VideoApi::class.java).getVideoList(MD5Coder.encode(json + json.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe({
                val videos = it.data.busData
                page = pageToLoad
                if (pageToLoad == 1) adapter.setList(videos) else adapter.addData(videos)
                // For example, four videos on page 2 end loading, while ten keep it open for
                // another, possibly empty, page.
                if (videos.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
            }, { adapter.loadMoreModule.loadMoreFail() })
    }

    /** Re-selecting the video tab (TabSelectEvent 2002) reloads the category shown: the one page resumed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelect(event: TabSelectEvent) {
        // A reload asks for page 1, so the list is replaced rather than extended.
        if (event.code == 2002 && isResumed) load(1)
    }

    override fun onDestroyView() {
        // Drops the running request so its result no longer touches the list once the view is
        // gone.
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        const val ARG_CATEGORY_ID = "category_id"
        const val PAGE_SIZE = 10

        @JvmStatic
        fun newInstance(categoryId: String) = VideoMainListFragment().apply {
            arguments = Bundle().apply { putString(ARG_CATEGORY_ID, categoryId) }
        }
    }
}
