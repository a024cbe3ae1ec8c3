/*
 * Multi-type adapter for the news feed. getItemType maps each NewsData to a numeric view type, and
 * the base adapter routes the row to the registered provider whose itemViewType matches. Load-more
 * support comes from LoadMoreModule. Detaching from the RecyclerView releases the ad provider.
 */
package com.zaltavia.module_news.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.zaltavia.module_news.adapter.provider.AdItemProvider
import com.zaltavia.module_news.adapter.provider.NewsImageItemProvider
import com.zaltavia.module_news.adapter.provider.NewsTextItemProvider
import com.zaltavia.module_news.adapter.provider.NewsVideoItemProvider
import com.zaltavia.module_news.data.NewsData
import com.zaltavia.utils.LogUtils

class NewsHomeListAdapter(data: ArrayList<NewsData>) : BaseProviderMultiAdapter<NewsData>(data), LoadMoreModule {
    /**
     * View-type codes that the item providers return from itemViewType so rows can be matched to
     * them.
     */
    companion object {
        val typeText = 100
        val typeVideo = 200
        val typeSingleImage = 300
        val typeMultiImage = 400
        val typeBanner = 500
        val typeAd = 600
    }

    init {
        addItemProvider(NewsTextItemProvider())
        addItemProvider(NewsVideoItemProvider())
        addItemProvider(NewsImageItemProvider())
        addItemProvider(AdItemProvider())
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        LogUtils.e("onDetachedFromRecyclerView", "----------------------------")
        releaseAdProvider()
    }

    /**
     * Looks up the provider registered under typeAd and casts it to AdItemProvider before calling
     * release.
     */
    fun releaseAdProvider() {
        (getItemProvider(typeAd) as AdItemProvider).release()
    }

    /**
     * isAd is checked before extra. A non-ad item with null or empty extra gives typeText, one
     * extra entry gives typeSingleImage, and two or more, e.g. three, give typeMultiImage.
     */
    override fun getItemType(data: List<NewsData>, position: Int): Int {
        return if (data[position].isAd) typeAd //广告
        else if (data[position].extra == null) typeText
        else when (data[position].extra?.size) {
            0 -> typeText //没有图片
            1 -> typeSingleImage //1图
            else -> typeMultiImage //多图
        }
    }
}
