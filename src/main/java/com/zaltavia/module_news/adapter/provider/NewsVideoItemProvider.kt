/*
 * Fills the single-image row chosen by its view type with the same title and description line as
 * the multi-image row, plus one large cover.
 */
package com.zaltavia.module_news.adapter.provider

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_news.R
import com.zaltavia.module_news.adapter.NewsHomeListAdapter
import com.zaltavia.module_news.data.NewsData
import com.zaltavia.utils.DateUtils

/** A news item with one image, shown large as its cover (typeSingleImage). */
class NewsVideoItemProvider : BaseItemProvider<NewsData>() {
    override val itemViewType get() = NewsHomeListAdapter.typeSingleImage

    override val layoutId get() = R.layout.news_item_video_news

    override fun convert(helper: BaseViewHolder, item: NewsData) {
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_describe, "${item.author}  ${item.readNum}阅  ${DateUtils.getTime(item.createdAt, "yyyy-MM-dd")}")
        // Only the first link of extra is loaded into the cover, and any further links are
        // ignored.
        Glide.with(context).load(item.extra?.get(0)).into(helper.getView<ImageView>(R.id.iv_cover))
    }
}
