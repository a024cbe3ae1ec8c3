/*
 * Renders ad rows of the news list: each bind loads a feed ad into the row's container and records
 * it, and release empties every recorded container.
 */
package com.zaltavia.module_news.adapter.provider

import android.app.Activity
import android.widget.FrameLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_ad.manager.FeedAdManager
import com.zaltavia.module_news.R
import com.zaltavia.module_news.adapter.NewsHomeListAdapter
import com.zaltavia.module_news.data.NewsData

/** An ad's place in the news list: a feed ad loads into it; release() takes the shown ads down. */
class AdItemProvider : BaseItemProvider<NewsData>() {
    private val containers = HashSet<FrameLayout>()

    override val itemViewType get() = NewsHomeListAdapter.typeAd

    override val layoutId get() = R.layout.news_item_ad

    override fun convert(helper: BaseViewHolder, item: NewsData) {
        val container = helper.getView<FrameLayout>(R.id.fl_ad)
        // A set, so a container rebound on recycling is recorded once, though each bind starts a
        // new load.
        containers.add(container)
        // The cast fails unless the adapter's context is an Activity.
        FeedAdManager(context as Activity, container).loadAd()
    }

    fun release() {
        containers.forEach { it.removeAllViews() }
        containers.clear()
    }
}
