/*
 * Lists crowdsourcing tasks in rv_tasks. It loads every task when the view is created, then loads
 * again with the channel ids that ChannelFilterDialog returns. Each load builds its params through
 * RetrofitManager, signs them and posts them to getCrowdsourcingList, and the reply replaces the
 * whole list. The dialog and the adapter are fields, so they outlast any one view and are reused
 * when the view is created again.
 */
package com.zaltavia.module_findyr.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.api.ApiService
import com.zaltavia.module_findyr.data.CrowdsourcingTask
import com.zaltavia.module_findyr.widget.ChannelFilterDialog
import com.zaltavia.utils.coder.MD5Coder
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import per.goweii.anylayer.Layer

/**
 * The crowdsourcing tasks (the findyr home's 众包 tab, its tab id the argument "id", and
 * CrowdsourcingTaskActivity). The filter opens ChannelFilterDialog; the chosen channels reload the list.
 */
class CrowdsourcingTaskFragment : Fragment(R.layout.findyr_fragment_crowdsourcing_task) {
    companion object {
        @JvmStatic
        fun newInstance(id: String) = CrowdsourcingTaskFragment().apply { arguments = bundleOf("id" to id) }
    }

    private val filter = ChannelFilterDialog()
    private val tasks = object : BaseQuickAdapter<CrowdsourcingTask, BaseViewHolder>(R.layout.findyr_item_crowdsourcing_task) {
        override fun convert(holder: BaseViewHolder, item: CrowdsourcingTask) {
            // A price of "3" reads "+3元"; the price string is shown as the server sent it.
            holder.setText(R.id.tv_title, item.title).setText(R.id.tv_price, "+${item.price}元")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_tasks)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = tasks
        val onSelect = object : ChannelFilterDialog.OnChannelSelectListener {
            // The dialog's array goes straight to load, where null means no channel filter.
            override fun onSelected(array: JSONArray?) = load(array)
        }
        // Dismissing the filter changes nothing; only a selection reloads the list.
        val onDismiss = object : Layer.OnDismissListener {
            override fun onDismissing(layer: Layer) {}
            override fun onDismissed(layer: Layer) {}
        }
        view.findViewById<View>(R.id.btn_filter).setOnClickListener { filter.show(it, onSelect, onDismiss) }
        // The first load runs without a filter.
        load(null)
    }

    /** The tasks of these channels (all when null), signed like the findyr home: MD5 of the body and its length. */
    private fun load(channels: JSONArray?) {
        // Channel ids [3, 7] become class_ids = [3, 7]; with no channels class_ids is null, which
        // the API reads as all channels.
        val params = RetrofitManager.getInstance().getParams(mapOf("class_ids" to channels?.let { a -> List(a.length()) { a.getInt(it) } }))
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The sign is the MD5 of params with its length appended, so a 20-character params string
        // is hashed as params + "20".
        RetrofitManager.getInstance().create(ApiService::class.java).getCrowdsourcingList(MD5Coder.encode(params + params.length), body)
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<List<CrowdsourcingTask>>>>() {
                override fun onNext(t: RespDTO<BusDataDTO<List<CrowdsourcingTask>>>) {
                    // A reply that comes back after the view is destroyed is dropped; otherwise
                    // setList replaces the adapter's data with busData.
                    if (view != null) tasks.setList(t.data.busData)
                }
            })
    }
}
