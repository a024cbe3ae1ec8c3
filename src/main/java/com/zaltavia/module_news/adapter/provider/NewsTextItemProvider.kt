/*
 * Item provider for typeText rows. It binds the title and a describe line built from the author,
 * the read count and createdAt formatted as yyyy-MM-dd through DateUtils.getTime.
 */
package com.zaltavia.module_news.adapter.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_news.R
import com.zaltavia.module_news.adapter.NewsHomeListAdapter
import com.zaltavia.module_news.data.NewsData
import com.zaltavia.utils.DateUtils

class NewsTextItemProvider : BaseItemProvider<NewsData>() {
    override val itemViewType get() = NewsHomeListAdapter.typeText

    override val layoutId get() = R.layout.news_item_text_news

    override fun convert(helper: BaseViewHolder, item: NewsData) {
        convertNews(helper, item)
    }

    /**
     * Public, so callers other than convert can use it; convert delegates here.
     */
    fun convertNews(helper: BaseViewHolder, item: NewsData) {
        // The fields are joined by two spaces. For example, author A with 1200 reads gives "A
        // 1200阅  " followed by the date.
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_describe, "${item.author}  ${item.readNum}阅  ${DateUtils.getTime(item.createdAt, "yyyy-MM-dd")}")
    }
}
