package com.zaltavia.module_findyr.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.data.Step

/** The steps of a newbie task group: title, prompt, tags and price; a done step (show) is ticked. */
class NewTaskAdapter(data: MutableList<Step>) : BaseQuickAdapter<Step, BaseViewHolder>(R.layout.findyr_item_new_task, data) {
    override fun convert(holder: BaseViewHolder, item: Step) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_prompt, item.prompt)
            .setText(R.id.tv_tags, item.tags.joinToString(" ") { it.name })
            .setText(R.id.tv_price, "+" + item.price)
            .setGone(R.id.tv_done, !item.show)
    }
}
