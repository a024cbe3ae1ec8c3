/*
 * Holds one channel-list adapter for the whole process and opens the dialog that shows it. Callers
 * fill the adapter's data through getChannelAdapter. show builds the dialog and hands
 * ChannelDialogBinder the listener, and the binder puts this same adapter into the dialog's grid.
 * Because the adapter outlives each dialog, its data and selection flags carry over from one
 * opening to the next.
 */
package com.zaltavia.module_news.widget

import android.content.Context
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_news.R
import com.zaltavia.module_news.data.ChannelData
import per.goweii.anylayer.AnyLayer

object ChannelSelectDialog {


    /**
     * Starts with an empty list and is filled from outside through getChannelAdapter.
     */
    private val channelAdapter = object : BaseQuickAdapter<ChannelData,
            BaseViewHolder>(R.layout.news_item_channel, java.util.ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: ChannelData) {
            bindItem(holder, item)
        }

        protected fun bindItem(holder: BaseViewHolder, item: ChannelData) {
            // The background follows isSlect, which the binder sets on the tapped item and clears
            // on all the others.
            if (item.isSlect) {
                holder.setBackgroundResource(R.id.item_name, R.drawable.news_bg_5dp_channel_on)
            } else {
                holder.setBackgroundResource(R.id.item_name, R.drawable.news_bg_5dp_channel_def)
            }
            holder.setText(R.id.item_name, item.name)
        }
    }


    fun getChannelAdapter(): BaseQuickAdapter<ChannelData, BaseViewHolder> {
        return channelAdapter
    }

    interface OnChannelSelectListener {
        fun onChannelSelected(position: Int)
    }


    fun show(context: Context, listener: OnChannelSelectListener?) {
        AnyLayer.dialog(context)
                .contentView(R.layout.news_dialog_all_channel)
                .cancelableOnTouchOutside(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .onClickToDismiss(*intArrayOf(R.id.btn_dismiss))
                .bindData(ChannelDialogBinder(context, listener))
                .show()
    }

}
