/*
 * Fills the multi-image row that the list adapter picks by its view type: title, a line of author,
 * read count and day, then one image per slot for the first three links.
 */
package com.zaltavia.module_news.adapter.provider

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_news.R
import com.zaltavia.module_news.adapter.NewsHomeListAdapter
import com.zaltavia.module_news.data.NewsData
import com.zaltavia.utils.DateUtils

/** A news item with several images, up to three in a row (typeMultiImage). */
class NewsImageItemProvider : BaseItemProvider<NewsData>() {
    override val itemViewType get() = NewsHomeListAdapter.typeMultiImage

    override val layoutId get() = R.layout.news_item_image_news

    override fun convert(helper: BaseViewHolder, item: NewsData) {
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_describe, "${item.author}  ${item.readNum}阅  ${DateUtils.getTime(item.createdAt, "yyyy-MM-dd")}")
        // A null extra becomes an empty list, so all three slots hide.
        val images = item.extra.orEmpty()
        listOf(R.id.iv_image1, R.id.iv_image2, R.id.iv_image3).forEachIndexed { i, id ->
            val view = helper.getView<ImageView>(id)
            // INVISIBLE keeps the slot's space: with two links, slots one and two show and the
            // third stays blank, and links past three are ignored.
            view.visibility = if (i < images.size) View.VISIBLE else View.INVISIBLE
            if (i < images.size) Glide.with(context).load(images[i]).into(view)
        }
    }
}
