/*
 * Fills the channel dialog's grid with the adapter shared through ChannelSelectDialog, and makes a
 * tap select one channel. On click, every item's isSlect flag is cleared, the tapped item's flag
 * is set and the grid is redrawn. The listener then gets the position and the layer is dismissed.
 * The flags live in the shared adapter's data, so the selection is still there the next time the
 * dialog opens.
 */
package com.zaltavia.module_news.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zaltavia.module_news.R
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.decoration.GridItemDecoration
import per.goweii.anylayer.Layer

internal class ChannelDialogBinder(private val context: Context, private val listener: ChannelSelectDialog.OnChannelSelectListener?) : Layer.DataBinder {


    override fun bindData(layer: Layer) {
        val mRecyclerView = layer.getView(R.id.mRecyclerView) as RecyclerView
        // Four columns per row, with a 10dp gap converted to pixels for the decoration below.
        mRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
        mRecyclerView.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(10f)))
        mRecyclerView.setAdapter(ChannelSelectDialog.getChannelAdapter())
        ChannelSelectDialog.getChannelAdapter().setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only the clicked channel stays selected
                for (data in ChannelSelectDialog.getChannelAdapter().data) {
                    data.isSlect = false
                }
                ChannelSelectDialog.getChannelAdapter().data.get(position).isSlect = true
                ChannelSelectDialog.getChannelAdapter().notifyDataSetChanged()
                // The listener is optional; when it is null, the selection still changes and the
                // dialog still closes.
                listener?.onChannelSelected(position)
                layer.dismiss()
            }
        })
    }


}
