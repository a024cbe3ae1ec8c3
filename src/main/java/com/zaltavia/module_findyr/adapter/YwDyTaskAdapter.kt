/*
 * Binds each Duoyou task to item_yw_dy_task: its title, its first step's income and its
 * product_icon, which Glide loads into iv_icon.
 */
package com.zaltavia.module_findyr.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.bean.DyTaskData
import com.zaltavia.module_findyr.R

/** The Duoyou tasks the user is doing: icon, title and the first step's reward. */
class YwDyTaskAdapter(data: ArrayList<DyTaskData.BusData>) :
    BaseQuickAdapter<DyTaskData.BusData, BaseViewHolder>(R.layout.item_yw_dy_task, data) {

    override fun convert(holder: BaseViewHolder, item: DyTaskData.BusData) {
        holder.setText(R.id.tv_title, item.title)
        // With no first_trial or no income description the amount reads just "+", not "+null".
        holder.setText(R.id.tv_amount, "+" + (item.first_trial?.member_income_desc ?: ""))
        Glide.with(context).load(item.product_icon).into(holder.getView<ImageView>(R.id.iv_icon))
    }
}
