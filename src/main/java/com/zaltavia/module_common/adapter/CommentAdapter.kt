/*
 * Binds each CommentData to an item_comment row by writing its nickname and content into the two
 * text views. The list passed in is the adapter's data.
 */
package com.zaltavia.module_common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_common.R
import com.zaltavia.module_common.data.CommentData

class CommentAdapter(data: ArrayList<CommentData>) : BaseQuickAdapter<CommentData, BaseViewHolder>(R.layout.item_comment, data) {
    override fun convert(holder: BaseViewHolder, item: CommentData) {
        holder.setText(R.id.tv_nickname, item.nickname)
        holder.setText(R.id.tv_content, item.content)
    }
}
