/*
 * Binds each JumpEntry to findyr_item_title_task: its title goes into tv_title, and its icon is
 * loaded into iv_icon through GlideEngine.
 */
package com.zaltavia.module_findyr.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.data.JumpEntry
import com.zaltavia.utils.picture.GlideEngine

/** The findyr home's title grid: each entry's icon and title. */
class TitleTaskAdapter(data: ArrayList<JumpEntry>) : BaseQuickAdapter<JumpEntry, BaseViewHolder>(R.layout.findyr_item_title_task, data) {
    override fun convert(holder: BaseViewHolder, item: JumpEntry) {
        holder.setText(R.id.tv_title, item.title)
        // The icon string is passed to the loader as it stands, with the adapter's own context.
        GlideEngine.createGlideEngine().loadImage(context, item.icon, holder.getView<ImageView>(R.id.iv_icon))
    }
}
