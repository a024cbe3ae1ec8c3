/*
 * Shows a popup anchored to a view where the user toggles channel categories in a grid, then hands
 * the chosen ids to a listener. The category list is parsed from a bundled JSON asset when the
 * dialog object is built. The same adapter, with its select flags, is reused on every show, so
 * choices persist between openings. Tapping an item flips its flag, reset clears every flag, and
 * confirm passes null or a JSONArray of selected ids before dismissing the layer.
 */
package com.zaltavia.module_findyr.widget

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.data.CrowdsourcingClassfyData
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.GsonUtil
import com.zaltavia.utils.ResUtils
import com.zaltavia.utils.decoration.GridItemDecoration

import org.json.JSONArray

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

class ChannelFilterDialog {

    /**
     * Built with the dialog, so the asset is read once per instance; convert styles each cell only
     * from its select flag.
     */
    val channelAdapter = object :
        BaseQuickAdapter<CrowdsourcingClassfyData, BaseViewHolder>(
            R.layout.findyr_item_channel,
            loadChannels()
        ) {
        override fun convert(holder: BaseViewHolder, item: CrowdsourcingClassfyData) {
            if (item.select) {
                holder.setBackgroundResource(R.id.item_name, R.drawable.findyr_bg_5dp_channel_on)
                      .setTextColor(R.id.item_name, Color.parseColor("#ffffff"))
            } else {
                holder.setBackgroundResource(R.id.item_name, R.drawable.findyr_bg_5dp_channel_def)
                      .setTextColor(R.id.item_name, Color.parseColor("#3A3A3A"))
            }
            holder.setText(R.id.item_name, item.name)
        }
    }

    /**
     * Reads classfy.json from assets and maps it through Gson to a mutable list that becomes the
     * adapter's data.
     */
    fun loadChannels(): MutableList<CrowdsourcingClassfyData> {
        val json = ResUtils.getAssets("classfy.json")
        return GsonUtil.GsonToList(json, CrowdsourcingClassfyData::class.java)
    }

    /**
     * The selection listener may be null, in which case confirm still dismisses but the result is
     * dropped; the dismiss listener is always attached.
     */
    fun show(view: View, listener: OnChannelSelectListener?, onDismissListener: Layer.OnDismissListener) {
        AnyLayer.popup(view)
            .contentView(R.layout.findyr_dialog_all_channel)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onDismissListener(onDismissListener)
            .bindData(object : Layer.DataBinder {
                override fun bindData(layer: Layer?) {
                    // layer is assumed non-null here, and the casts assume the layout's ids match
                    // these widget types.
                    val recyclerView = layer!!.getView(R.id.mRecyclerView) as RecyclerView
                    val btnReset = layer.getView(R.id.btnReset) as TextView
                    val btnConfirm = layer.getView(R.id.btnConfirm) as TextView

                    recyclerView.layoutManager = GridLayoutManager(view.context, 4)
                    recyclerView.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(10f)))
                    recyclerView.adapter = channelAdapter

                    // Click listeners are set again on each show, replacing earlier ones on the
                    // shared adapter.
                    channelAdapter.setOnItemClickListener { _, _, position ->
                        val item = channelAdapter.data[position]
                        item.select = !item.select
                        // One flag changed, but a full refresh redraws every cell from its current
                        // flag.
                        channelAdapter.notifyDataSetChanged()
                    }
                    btnReset.setOnClickListener {
                        channelAdapter.data.forEach {
                            it.select = false
                        }
                        channelAdapter.notifyDataSetChanged()
                    }
                    btnConfirm.setOnClickListener {
                        // With nothing selected the listener gets null rather than an empty array.
                        if (channelAdapter.data.none { it.select }) {
                            listener?.onSelected(null)
                            layer.dismiss()
                            return@setOnClickListener
                        }
                        // Ids are added in list order, e.g. selecting the second and fourth items
                        // yields those two ids in that order.
                        val array = JSONArray()
                        channelAdapter.data.forEach {
                            if (it.select) {
                                array.put(it.id)
                            }
                        }
                        listener?.onSelected(array)
                        layer.dismiss()
                    }

                }
            })
            .show()
    }

    /**
     * Receives null when nothing is selected, otherwise a non-empty array of ids.
     */
    interface OnChannelSelectListener {
        fun onSelected(array: JSONArray?)
    }
}
