/*
 * Shows three collapsible task modules, each a title bar over a RecyclerView of steps. Data comes
 * first from the Modules argument set by newInstance, and later from loadData, which posts a
 * signed JSON request and rebinds the response. bindData fills the adapters and titles and, per
 * module, sets the finishedN and expandedN flags and the matching artwork. toggleModuleN reads
 * those flags, so bindData must run before any title click is handled. Tapping a step posts a
 * StepJumpEvent on the default EventBus, and view lookups go through a cache that is emptied in
 * onDestroyView.
 */
package com.zaltavia.module_findyr.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.base.LazyLoadFragment
import com.zaltavia.frame.common.event.task.StepJumpEvent
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.api.ApiService
import com.zaltavia.module_findyr.adapter.NewTaskAdapter
import com.zaltavia.module_findyr.data.Modules
import com.zaltavia.module_findyr.data.ShouZhuanHomeData
import com.zaltavia.module_findyr.data.Step
import com.zaltavia.utils.coder.MD5Coder
import kotlinx.android.synthetic.main.findyr_fragment_home_task.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class HomeTaskFragment : LazyLoadFragment() {

    /**
     * One adapter per module; bindData replaces each adapter's whole list with setList, and the
     * item click handlers index into the adapter's current data.
     */
    val adapter1 = NewTaskAdapter(mutableListOf())
    val adapter2 = NewTaskAdapter(mutableListOf())
    val adapter3 = NewTaskAdapter(mutableListOf())

    /**
     * The finishedN flags are written only by bindData and read by the matching toggle method to
     * choose between the grey and active artwork.
     */
    private var finished1 = false

    private var finished2 = false

    private var finished3 = false

    private var expanded1 = false

    private var expanded2 = false

    private var expanded3 = false

    /**
     * Created on the first lookup in findChildView and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.findyr_fragment_home_task
    }

    companion object {

        @JvmStatic
        fun newInstance(param: Modules) =
            HomeTaskFragment().apply {
                // The "param" key must match the one initView reads, and Modules must be
                // Serializable for putSerializable to accept it.
                arguments = Bundle().apply {
                    putSerializable("param", param)
                }
            }

    }

    override fun initView() {

        // If the fragment was built without newInstance, arguments is null and this cast to a
        // non-null type throws.
        val data = arguments?.getSerializable("param") as Modules

        mRecylerview1.layoutManager = LinearLayoutManager(activity)
        mRecylerview1.adapter = adapter1
        mRecylerview2.layoutManager = LinearLayoutManager(activity)
        mRecylerview2.adapter = adapter2
        mRecylerview3.layoutManager = LinearLayoutManager(activity)
        mRecylerview3.adapter = adapter3

        // Runs after the adapters are attached so setList fills visible lists, and it sets the
        // module flags before any title click can reach a toggle method.
        bindData(data)

        box_1_title.setOnClickListener {
            toggleModule1()
        }

        box_2_title.setOnClickListener {
            toggleModule2()
        }

        box_3_title.setOnClickListener {
            toggleModule3()
        }

        // The position indexes the adapter's current list, so after loadData rebinds, the click
        // reports the new step at that position.
        adapter1.setOnItemClickListener { _, _, position ->
            postStepEvent(adapter1.data[position].jump_id, adapter1.data[position])
        }
        adapter2.setOnItemClickListener { _, _, position ->
            postStepEvent(adapter2.data[position].jump_id, adapter2.data[position])
        }
        adapter3.setOnItemClickListener { _, _, position ->
            postStepEvent(adapter3.data[position].jump_id, adapter3.data[position])
        }
    }

    override fun onLazyLoadSkipped() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads from the server only when the base class reports a pending resume, not on every
        // resume.
        if (isWaitResume()) {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache keeps views from the destroyed hierarchy from being returned once a
        // new view is created.
        clearViewCache()
    }

    /**
     * 接口
     */
    var api: ApiService? = null

    init {
        // Built once when the fragment is constructed, so the non-null assertion in loadData holds
        // unless api is reassigned.
        api = RetrofitManager.getInstance().getmRetrofit().create(ApiService::class.java)
    }

    /**
     * 请求数据
     */
    fun loadData() {
        // The same parameter string is used as the request body and as the input to the signature.
        var bodyParams = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), bodyParams)
        // The signature input is the body followed by its length in characters; for a body "{}"
        // this gives "{}2", which is then MD5-encoded.
        val s = bodyParams + bodyParams.length
        val sign = MD5Coder.encode(s)
        api!!.getHomeData(sign, requestBody).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).subscribe(object : BaseObserver<RespDTO<BusDataDTO<ShouZhuanHomeData>>>() {

            override fun onNext(t: RespDTO<BusDataDTO<ShouZhuanHomeData>>) {
                // Only the modules part of the response is used, and bindData resets every flag
                // and view state from it.
                bindData(t.data.busData.modules)
            }
        })
    }

    /**
     * This flips module 1 between shown and hidden. The finishedN flag set by bindData picks the grey
     * finished artwork or the active artwork. The three toggle methods differ only in which views
     * and flags they touch.
     */
    fun toggleModule1() {
        // Example: after bindData on an unfinished module, expanded1 is true, so the first click
        // hides the list and shows the in-progress background; a second click shows it again with
        // the up arrow.
        if (expanded1) {
            if (finished1) {
                mRecylerview1.visibility = View.GONE
                img_title_tag.setImageResource(R.mipmap.findyr_icon_sjt_end)
                box_1_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white)
            } else {
                mRecylerview1.visibility = View.GONE
                img_title_tag.setImageResource(R.mipmap.findyr_icon_sjt)
                box_1_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_ing)
            }
        } else {
            if (finished1) {
                mRecylerview1.visibility = View.VISIBLE
                img_title_tag.setImageResource(R.mipmap.findyr_icon_sjt_end_up)
                box_1_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white_left_right)
            } else {
                mRecylerview1.visibility = View.VISIBLE
                img_title_tag.setImageResource(R.mipmap.findyr_icon_sjt_up)
                box_1_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title)
            }
        }
        // Flipped after the branch, so the branch always acts on the state from before the click.
        expanded1 = !expanded1
    }

    /**
     * Same logic as toggleModule1, using module 2's list, arrow image and title box.
     */
    fun toggleModule2() {
        if (expanded2) {
            if (finished2) {
                mRecylerview2.visibility = View.GONE
                img_title_tag_2.setImageResource(R.mipmap.findyr_icon_sjt_end)
                box_2_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white)
            } else {
                mRecylerview2.visibility = View.GONE
                img_title_tag_2.setImageResource(R.mipmap.findyr_icon_sjt)
                box_2_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_ing)
            }
        } else {
            if (finished2) {
                mRecylerview2.visibility = View.VISIBLE
                img_title_tag_2.setImageResource(R.mipmap.findyr_icon_sjt_end_up)
                box_2_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white_left_right)
            } else {
                mRecylerview2.visibility = View.VISIBLE
                img_title_tag_2.setImageResource(R.mipmap.findyr_icon_sjt_up)
                box_2_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title)
            }
        }
        expanded2 = !expanded2
    }

    /**
     * Same logic as toggleModule1, using module 3's list, arrow image and title box.
     */
    fun toggleModule3() {
        if (expanded3) {
            if (finished3) {
                mRecylerview3.visibility = View.GONE
                img_title_tag_3.setImageResource(R.mipmap.findyr_icon_sjt_end)
                box_3_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white)
            } else {
                mRecylerview3.visibility = View.GONE
                img_title_tag_3.setImageResource(R.mipmap.findyr_icon_sjt)
                box_3_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_ing)
            }
        } else {
            if (finished3) {
                mRecylerview3.visibility = View.VISIBLE
                img_title_tag_3.setImageResource(R.mipmap.findyr_icon_sjt_end_up)
                box_3_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white_left_right)
            } else {
                mRecylerview3.visibility = View.VISIBLE
                img_title_tag_3.setImageResource(R.mipmap.findyr_icon_sjt_up)
                box_3_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title)
            }
        }
        expanded3 = !expanded3
    }

    fun postStepEvent(id: Int, item: Step) {
        // The jump id and the tapped step are passed on to whoever handles StepJumpEvent.
        EventBus.getDefault().post(StepJumpEvent(id, item))
    }

    /**
     * 绑定数据
     */
    fun bindData(data: Modules) {
        //绑定数据
        adapter1.setList(data.module1.steps)
        adapter2.setList(data.module2.steps)
        adapter3.setList(data.module3.steps)

        //标题
        tv_title_1.text = data.module1.title
        tv_title_2.text = data.module2.title
        tv_title_3.text = data.module3.title

        // all returns true for an empty list, so a module with no steps is treated as finished and
        // starts collapsed and grey.
        if (data.module1.steps.all {
                it.show
            }) {
            //模块1任务已经全部完成
            finished1 = true
            // The expandedN flag is true while the list is visible, so the next title click hides
            // it. Here the list starts hidden, so the flag starts false.
            expanded1 = false
            mRecylerview1.visibility = View.GONE
            box_1_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white)
            img_title_tag.setImageResource(R.mipmap.findyr_icon_sjt_end)
            tv_title_1.setTextColor(Color.parseColor("#A7A7A7"))

            tv_title_1_withdraw.setBackgroundResource(R.mipmap.findyr_icon_anniu_end)
            tv_title_1_withdraw.text = "已提现"
            // Clears the withdraw button's compound drawables in the finished state.
            tv_title_1_withdraw.setCompoundDrawables(null, null, null, null);
        } else {
            //模块1任务未完成
            finished1 = false
            // An unfinished module starts with its list visible, so expanded1 starts true and the
            // next title click collapses it.
            expanded1 = true
            mRecylerview1.visibility = View.VISIBLE
            box_1_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title)
            img_title_tag.setImageResource(R.mipmap.findyr_icon_sjt_up)
            tv_title_1.setTextColor(Color.parseColor("#EA6530"))

            tv_title_1_withdraw.setBackgroundResource(R.mipmap.findyr_icon_anniu)
            tv_title_1_withdraw.text = "提现￥" + data.module1.amount
        }

        // Same rule as module 1: every step's show flag must be true for module 2 to count as
        // finished.
        if (data.module2.steps.all {
                it.show
            }) {
            //模块2任务已经全部完成
            finished2 = true
            expanded2 = false
            mRecylerview2.visibility = View.GONE
            box_2_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white)
            img_title_tag_2.setImageResource(R.mipmap.findyr_icon_sjt_end)
            tv_title_2.setTextColor(Color.parseColor("#A7A7A7"))

            tv_title_2_withdraw.setBackgroundResource(R.mipmap.findyr_icon_anniu_end)
            tv_title_2_withdraw.text = "已提现"
            tv_title_2_withdraw.setCompoundDrawables(null, null, null, null);
        } else {
            //模块2任务未完成
            finished2 = false
            expanded2 = true
            mRecylerview2.visibility = View.VISIBLE
            box_2_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title)
            img_title_tag_2.setImageResource(R.mipmap.findyr_icon_sjt_up)
            tv_title_2.setTextColor(Color.parseColor("#EA6530"))

            tv_title_2_withdraw.setBackgroundResource(R.mipmap.findyr_icon_anniu)
            tv_title_2_withdraw.text = "提现￥" + data.module2.amount
        }

        // Same rule as module 1, applied to module 3.
        if (data.module3.steps.all {
                it.show
            }) {
            //模块3任务已经全部完成
            finished3 = true
            expanded3 = false
            mRecylerview3.visibility = View.GONE
            box_3_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title_white)
            img_title_tag_3.setImageResource(R.mipmap.findyr_icon_sjt_end)
            tv_title_3.setTextColor(Color.parseColor("#A7A7A7"))

            tv_title_3_withdraw.setBackgroundResource(R.mipmap.findyr_icon_anniu_end)
            tv_title_3_withdraw.text = "已提现"
            tv_title_3_withdraw.setCompoundDrawables(null, null, null, null);
        } else {
            //模块3任务未完成
            finished3 = false
            expanded3 = true
            mRecylerview3.visibility = View.VISIBLE
            box_3_title.setBackgroundResource(R.drawable.findyr_bg_home_task_title)
            img_title_tag_3.setImageResource(R.mipmap.findyr_icon_sjt_up)
            tv_title_3.setTextColor(Color.parseColor("#EA6530"))

            tv_title_3_withdraw.setBackgroundResource(R.mipmap.findyr_icon_anniu)
            tv_title_3_withdraw.text = "提现￥" + data.module3.amount
        }
    }

    override fun findChildView(resId: Int): View? {
        // The cache map is created on the first call, and after clearViewCache it stays allocated
        // but empty.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var contentView = viewCache?.get(resId)
        // A cached null is looked up again, so ids that were missing earlier are retried on each
        // call.
        if (contentView == null) {
            // Returns null without caching anything when the fragment has no view yet or its view
            // is gone.
            val rootView = view ?: return null
            contentView = rootView.findViewById(resId)
            viewCache?.put(resId, contentView)
        }
        return contentView
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
