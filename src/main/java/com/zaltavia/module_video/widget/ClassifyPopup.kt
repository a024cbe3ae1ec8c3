/*
 * Shows the categories as a four-column grid in a drop-down under an anchor view, using one
 * adapter held by this object. A tap moves the mark to that category and reports its index.
 */
package com.zaltavia.module_video.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_video.R
import com.zaltavia.module_video.data.VideoCategoryData

/** The categories in a popup under the video tabs; the marked one is the page shown. */
object ClassifyPopup {
    interface ClassifyListener {
        fun onItemSelected(item: Int)
    }

    /**
     * This same adapter, with its items and their slect marks, is reused by every show and by
     * whoever takes it from getAdapter.
     */
    private val adapter = object : BaseQuickAdapter<VideoCategoryData, BaseViewHolder>(R.layout.video_item_classify, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: VideoCategoryData) {
            holder.setText(R.id.item_name, item.name)
                .setBackgroundResource(R.id.item_name, if (item.slect) R.drawable.video_bg_classify_on else R.drawable.video_bg_classify_def)
        }
    }

    @JvmStatic
    fun getAdapter(): BaseQuickAdapter<VideoCategoryData, BaseViewHolder> = adapter

    /** A pick marks only that category, tells the listener its index and closes the popup. */
    @JvmStatic
    fun show(anchor: View, listener: ClassifyListener) {
        val content = LayoutInflater.from(anchor.context).inflate(R.layout.video_popup_classify, null)
        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val list = content.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = GridLayoutManager(anchor.context, 4)
        list.adapter = adapter
        // Each show replaces the click listener, so only the latest listener hears picks.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEach { it.slect = false }
            adapter.data[position].slect = true
            // Two items change, the old mark and the new one, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
            listener.onItemSelected(position)
            popup.dismiss()
        }
        popup.showAsDropDown(anchor)
    }
}
