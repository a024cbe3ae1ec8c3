/*
 * Shows a task home screen: a header with coins, balance and avatar, a four-column grid of
 * shortcut tiles, a looping notice banner, and a row of tabs bound to a ViewPager of task
 * fragments. initView starts the MokuHelper SDK, wires the pager, sticky layout and banner
 * animation, then asks HomeViewModel to load; the observers from initViewObservable pass results
 * to showUserInfo and showHome. showHome rebuilds the tab row and pager from the server list and
 * stores each tab kind's position in the companion indices. navigateToTarget and the EventBus
 * handlers use those indices to switch pages by jump id or event code.
 */
package com.zaltavia.module_findyr.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.core.view.iterator
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fendasz.moku.planet.exception.MokuException
import com.fendasz.moku.planet.helper.MokuHelper
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.event.CommonEvent
import com.zaltavia.frame.common.event.data.DataEvent
import com.zaltavia.frame.common.listener.SimplePageChangeListener
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.frame.common.util.ActivityStackManager
import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.module_common.jump.JumpManager
import com.zaltavia.module_common.util.AuthenticationUtils
import com.zaltavia.module_findyr.CrowdsourcingTaskActivity
import com.zaltavia.module_findyr.NewsTaskVideoActivity
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.ZqlTaskDetailsActivity
import com.zaltavia.module_findyr.adapter.TitleTaskAdapter
import com.zaltavia.module_findyr.data.ShouZhuanHomeData
import com.zaltavia.module_findyr.data.Step
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.AppOpenUtils
import com.zaltavia.utils.DeviceIdUtils
import com.zaltavia.utils.LogUtils
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.findyr_fragment_home2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Home2Fragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {


    /**
     * Loaded in initView and restarted from its own end callback, so it runs in an endless loop
     * until onDestroy cancels it.
     */
    private var translateAnimation: Animation?=null

    /**
     * Main-looper handler that carries the one-second pause between banner runs; onDestroyView
     * clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Last payload passed to showHome, kept for callers of getHomeData.
     */
    private var homeData: ShouZhuanHomeData? = null

    /**
     * Page titles for BaseFragmentAdapter; showHome empties and rebuilds it on each call so that
     * it does not keep growing.
     */
    private var titles: Array<String> = arrayOf()

    /**
     * Adapter for the shortcut grid; showHome refills it from jumpRes on each load.
     */
    private var titleAdapter:TitleTaskAdapter = TitleTaskAdapter(arrayListOf())


    companion object {
        @JvmStatic
        fun newInstance(): Home2Fragment {
            return Home2Fragment()
        }

        // Positions in sc_box, and so in the pager, of each tab kind, set by showHome as each tab
        // is added. They live in the companion, so every instance shares them. A kind the server
        // list leaves out keeps its earlier value (0 at start), so a jump to it opens that page
        // instead.
        @JvmStatic
        var newbieTabIndex = 0
        @JvmStatic
        var crowdsourcingTabIndex = 0
        @JvmStatic
        var searchTabIndex = 0
        @JvmStatic
        var demoTabIndex = 0
        @JvmStatic
        var gameTabIndex = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.findyr_fragment_home2
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! makes a null factory throw here rather than later inside ViewModelProvider.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun initView() {
        // The SDK is initialised before startSdk; errors from the OAID and start calls are only
        // printed, so view setup still goes on.
        MokuHelper.initSdk(activity)
        try {
            MokuHelper.initOaid(DeviceIdUtils.getOaid())
            MokuHelper.startSdk(activity, TokenManager.getUseID().toString(), ConfigManager.mogu_appid, ConfigManager.mogu_key)
        } catch (e: MokuException) {
            e.printStackTrace()
        }

        // On each page change the tab row is restyled and scrolled to match, whether the page came
        // from a swipe or from setting currentItem.
        viewpager!!.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
                // Scrolls so the selected tab's left edge sits at the row's start; for example, a
                // tab whose left is 600 px scrolls the row to x = 600.
                scrollview!!.smoothScrollTo(sc_box!!.getChildAt(position).left, 0)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })

        // A non-null over gives the tab row a white background; otherwise 0 makes it fully
        // transparent.
        mConsecutiveLayout!!.setOnStickyChangeListener { sticky, over ->
            LogUtils.e("setOnStickyChangeListener",(sticky==null).toString()+"----------"+(over==null).toString());
            if (over!=null){
                scrollview.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }else{
                scrollview.setBackgroundColor(0)
            }
        }

        // post runs after layout, when scrollview.height has been measured; read at once, the
        // height would still be 0.
        scrollview!!.post(object : Runnable {
            override fun run() {
                viewpager!!.setAdjustHeight(scrollview!!.height)
            }
        })


        mTitleRecylerview.layoutManager = GridLayoutManager(activity,4)
        mTitleRecylerview.adapter = titleAdapter

        titleAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the list last passed to setList, so the tile's jump_id goes
                // through the same routing as a pending jump.
                var data = titleAdapter.data.get(position)
                navigateToTarget(data.jump_id);
            }
        })

        translateAnimation =
            AnimationUtils.loadAnimation(activity, R.anim.anim_translate_top_to_bottom)
        // fillAfter keeps the last animation frame on screen after each run instead of snapping
        // back.
        translateAnimation?.setFillAfter(true)
        translateAnimation?.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {
                // The container becomes visible each time a run starts, which undoes the GONE set
                // before the restart.
                mContainer.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {

                // After each run, waits 1000 ms, hides the container, then starts the same
                // animation again.
                HandlerCompat.postDelayed(handler, Runnable {

                    mContainer.visibility = View.GONE
                    mContainer.startAnimation(translateAnimation)

                }, 0, 1000)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        mContainer.startAnimation(translateAnimation);




        // Starts the loads whose results reach showUserInfo and showHome through the observers.
        viewModel.loadData()
    }

    /**
     * Clears bold text and the underline on every tab, then bolds the tab at position and shows
     * its underline. Each tab must be a LinearLayout with its label at child 1 and its underline
     * at child 2, or the casts throw. The cases below go by raw page position, not by the stored
     * tab-kind indices, so they follow the order the server sends.
     */
    fun selectTab(position: Int) {
        for (vIndex in sc_box) {
            var vBox = vIndex as LinearLayout
            var vOne = vBox.getChildAt(1) as TextView
            vOne.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            var vLine = vBox.getChildAt(2)
            vLine.visibility = View.INVISIBLE

        }
        var vBox = sc_box.getChildAt(position) as LinearLayout
        var vOne = vBox.getChildAt(1) as TextView
        vOne.typeface = Typeface.defaultFromStyle(Typeface.BOLD);

        // The same tab as vBox, fetched again to reach its underline.
        var vLine = sc_box.getChildAt(position) as LinearLayout

        var vIndLine = vLine.getChildAt(2)
        vIndLine.visibility = View.VISIBLE

        // For example, position 1 shows the audit button and hides the new-task box; only position
        // 0 shows that box.
        when (position) {
            0 -> {
                btnAudit!!.visibility = View.GONE

                box_new_task!!.visibility = View.VISIBLE
            }
            1 -> {
                btnAudit!!.visibility = View.VISIBLE

                box_new_task!!.visibility = View.GONE

            }
            2 -> {
                btnAudit!!.visibility = View.GONE

                box_new_task!!.visibility = View.GONE
            }
            3 -> {
                btnAudit!!.visibility = View.GONE
                box_new_task!!.visibility = View.GONE

            }
            4 -> {
                btnAudit!!.visibility = View.GONE
                box_new_task!!.visibility = View.GONE

                AuthenticationUtils.checkAuthentication();

            }
        }
    }


    override fun initListener() {

        btn_withdraw.setOnClickListener(WithdrawClickListener.instance)
        btnAudit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Only page 1 reacts to the audit button; on other pages a tap does nothing.
                when (viewpager!!.currentItem) {
                    1 -> {
                        // The signature is the MD5 of saleId-userId&key; for saleId S, user 42 and
                        // key K it encodes "S-42&K".
                        val signStr = MD5Coder.encode(ConfigManager.zql_saleId +"-"+TokenManager.getUseID().toString() +"&"+ConfigManager.zql_key)
                        val url = "https://www.yapinweb.xyz/task/api/mytodo?saleId="+ConfigManager.zql_saleId+"&pid="+TokenManager.getUseID().toString()+"&sign=${signStr}"
                        val intent = Intent(context, ZqlTaskDetailsActivity::class.java)
                        val mBundle = Bundle()
                        mBundle.putString("title", "title")
                        mBundle.putString("url", url)
                        intent.putExtras(mBundle)
                        // activity is null once the fragment is detached; the activity is not
                        // started then.
                        if (activity != null) {
                            activity!!.startActivity(intent)
                        }

                    }
                }


            }

        })


    }

    fun setHomeData(homeData: ShouZhuanHomeData?) {
        this.homeData = homeData
    }

    fun getHomeData() :ShouZhuanHomeData? {
        return homeData
    }


    override fun initViewObservable() {

        // Observers are tied to this fragment's lifecycle, so they stop getting updates once it is
        // destroyed.
        viewModel.getUserInfoEvent().observe(this, object : Observer<UserBaseInfoRsp.BusData> {
            // 当观察的数据发生变化时回调
            override fun onChanged(it: UserBaseInfoRsp.BusData) {

                showUserInfo(it)
            }
        })

        viewModel.getHomeDataEvent().observe(this, object : Observer<ShouZhuanHomeData> {
            // 当观察的数据发生变化时回调
            override fun onChanged(it: ShouZhuanHomeData) {

                showHome(it)
            }
        })
    }


    private fun showUserInfo(it: UserBaseInfoRsp.BusData)
    {

        tv_coins.text = it.coin_balance
        tv_balance.text = it.balance

        // img_head is cast to CircleImageView, so the layout must declare that type or the cast
        // throws.
        GlideEngine.createGlideEngine().loadHead(requireActivity(), it.headimgurl, img_head as CircleImageView)
    }

    private fun showHome(it: ShouZhuanHomeData) {

        setHomeData(it)

        // Only a horn_status of exactly "1" shows the banner; any other value hides it.
        box_notice.visibility = if (it.horn_status == "1") View.VISIBLE else View.GONE
        tv_notice.text = it.horn_msg
        // Fragments are added in the same order as their tabs, so page n belongs to tab n.
        val fs = java.util.ArrayList<Fragment>()

         /**
          * 移除所有tab
          */
        sc_box.removeAllViews()
        titles = arrayOf()
        for (i in 0 until it.unlimited.size) {

            titles = titles + it.unlimited[i].name
            when (it.unlimited[i].id) {

                1 -> {
                    // childCount before addView is the new tab's index; with two tabs already
                    // present, newbieTabIndex becomes 2.
                    newbieTabIndex = sc_box.childCount
                    var tab = layoutInflater.inflate(R.layout.findyr_scbox_home_title, sc_box, false)
                    var tv_one = tab.findViewById<TextView>(R.id.tab_tv_one)
                    tv_one.text = it.unlimited[i].name

                    var tab_tag = tab.findViewById<TextView>(R.id.tab_tag)
                    tab_tag.visibility = View.VISIBLE
                    tab_tag.text = "新手必做"
                    tab.findViewById<TextView>(R.id.tab_tag).setBackgroundResource(R.drawable.findyr_bg_home_title_tag)
                    sc_box.addView(tab)
                    // The newbie page gets the whole modules list; the other kinds get their id as
                    // a string.
                    fs.add(HomeTaskFragment.newInstance(it.modules))
                }
                2 -> {
                    crowdsourcingTabIndex = sc_box.childCount
                    var tab = layoutInflater.inflate(R.layout.findyr_scbox_home_title, sc_box, false)
                    var tv_one = tab.findViewById<TextView>(R.id.tab_tv_one)
                    tv_one.text = it.unlimited[i].name

                    var tab_tag = tab.findViewById<TextView>(R.id.tab_tag)
                    tab_tag.visibility = View.VISIBLE
                    tab_tag.text = "任务多"
                    tab.findViewById<TextView>(R.id.tab_tag).setBackgroundResource(R.drawable.findyr_bg_home_title_tag_task_more)
                    sc_box.addView(tab)
                    fs.add(CrowdsourcingTaskFragment.newInstance("${it.unlimited[i].id}"))
                }
                3 -> {
                    searchTabIndex = sc_box.childCount
                    var tab = layoutInflater.inflate(R.layout.findyr_scbox_home_title, sc_box, false)
                    var tv_one = tab.findViewById<TextView>(R.id.tab_tv_one)
                    tv_one.text = it.unlimited[i].name

                    var tab_tag = tab.findViewById<TextView>(R.id.tab_tag)
                    tab_tag.visibility = View.INVISIBLE
                    tab_tag.text = ""

                    sc_box.addView(tab)
                    fs.add(SearchTaskFragment.newInstance("${it.unlimited[i].id}"))
                }
                4 -> {
                    demoTabIndex = sc_box.childCount
                    var tab = layoutInflater.inflate(R.layout.findyr_scbox_home_title, sc_box, false)
                    var tv_one = tab.findViewById<TextView>(R.id.tab_tv_one)
                    tv_one.text = it.unlimited[i].name

                    var tab_tag = tab.findViewById<TextView>(R.id.tab_tag)
                    tab_tag.visibility = View.INVISIBLE
                    tab_tag.text = ""

                    sc_box.addView(tab)
                    fs.add(DemoTaskFragment.newInstance("${it.unlimited[i].id}"))
                }
            }


        }

        titleAdapter.setList(it.jumpRes);

        //游戏
        gameTabIndex = sc_box.childCount
        // The game tab is always added last, after the server's tabs, so there is always at least
        // one tab.
        titles = titles + "多游游戏"

        var minGame = layoutInflater.inflate(R.layout.findyr_scbox_home_title, sc_box, false)
        var tv_one = minGame.findViewById<TextView>(R.id.tab_tv_one)
        tv_one.text = "多游游戏"

        var tab_tag = minGame.findViewById<TextView>(R.id.tab_tag)
        tab_tag.visibility = View.INVISIBLE
        tab_tag.text = ""

        sc_box.addView(minGame)
        fs.add(DuoYouGameFragment.newInstance())



        // Marks the first tab as selected, since no page-change event fires for the initial page;
        // the game tab makes sure child 0 exists.
        val vLine = sc_box.getChildAt(0) as LinearLayout
        var indicator=vLine.getChildAt(2);
        indicator.visibility=View.VISIBLE;

        // A new adapter is built on each load, so the pages and titles always match the current
        // tab row.
        var adapter = BaseFragmentAdapter(childFragmentManager, fs, titles)
        viewpager!!.adapter = adapter
        // Keeping every page off-screen means switching tabs does not recreate their fragments.
        viewpager!!.offscreenPageLimit = fs.size

        // A tap sets the pager page, and the page listener then restyles and scrolls the tab row.
        for (index in 0 until sc_box.childCount) {
            sc_box.getChildAt(index).setOnClickListener {
                viewpager!!.currentItem = index
            }
        }
        // A stored jump runs only after the pager has been rebuilt, so it sees fresh tab indices;
        // it is then cleared so that it runs once.
        if (pendingJumpId != 0) navigateToTarget(pendingJumpId)
        pendingJumpId = 0
    }

    /** A jump id to go to once the home is shown again (set as a home tile brings this tab up); 0 for none. */
    var pendingJumpId = 0

    /**
     * Each show or hide reloads the data and, when the game page is current, moves to the page
     * before it.
     */
    override fun onHiddenStateChanged(hidden: Boolean?) {
        super.onHiddenStateChanged(hidden)
        viewModel.refreshData()

        if (viewpager.currentItem == gameTabIndex) {
            // For example, with gameTabIndex 4 the pager moves to page 3.
            viewpager.currentItem = gameTabIndex - 1;
        }

    }



    override fun onDestroy() {
        super.onDestroy()
        // Stops the looping banner animation.
        translateAnimation?.cancel()
    }

    override fun initVariableId(): Int {
        return 0;
    }

    /**
     * Stateless listener; its one shared instance opens the withdraw route on each tap.
     */
    private class WithdrawClickListener : View.OnClickListener {


        override fun onClick(v: View?) {
            RouteNavigator.navigate("/moduleWithdraw/WithdrawActivity")
        }

        companion object {
            val instance = WithdrawClickListener()
        }
    }


    /**
     * Delivered on the main thread: codes 22 and 24 open the crowdsourcing tab, 23, 25 and 26 open
     * the game, search and demo tabs, 28 opens the video task screen with the event's Step, and
     * unknown codes go to JumpManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataEvent<Step>) {

        var postType: Int = event.code
        var step: Step =event.data

        when (postType) {
            22 -> {
                viewpager.currentItem = crowdsourcingTabIndex;
            }
            23 -> {
                viewpager.currentItem =  gameTabIndex;
            }
            24 -> {
                viewpager.currentItem = crowdsourcingTabIndex;
            }
            25 -> {
                viewpager.currentItem = searchTabIndex;
            }
            26 -> {
                viewpager.currentItem = demoTabIndex;
            }
            27 -> {
                AppOpenUtils.openQQGroup(ActivityStackManager.getInstance().currentActivity() as Context, "123456789")
            }
            28 -> {
                RouteNavigator.startActivity(activity, NewsTaskVideoActivity::class.java,step)
            }
            else -> {
                JumpManager.jump(postType);
            }
        }

    }





    /**
     * Same routing as onEvent, except that 22 opens CrowdsourcingTaskActivity instead of a tab and
     * 28 does nothing. Tile taps and pending jumps both come through here.
     */
    fun navigateToTarget(jumpId : Int) {

        when (jumpId) {
            22 -> {
                RouteNavigator.startActivity(activity,CrowdsourcingTaskActivity::class.java, null)
            }
            23 -> {
                viewpager.currentItem =  gameTabIndex;
            }
            24 -> {
                viewpager.currentItem = crowdsourcingTabIndex;
            }
            25 -> {
                viewpager.currentItem = searchTabIndex;
            }
            26 -> {
                viewpager.currentItem = demoTabIndex;
            }
            27 -> {
                AppOpenUtils.openQQGroup(ActivityStackManager.getInstance().currentActivity() as Context, "123456789")
            }
            28 ->{
                // 不处理
            }
            else -> {
                JumpManager.jump(jumpId);
            }
        }
    }





    /**
     * Code 6001 returns the pager to the first page; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent<Any>)
    {

        if (event.code == 6001) {
           viewpager.currentItem = 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // No restart may run once the view is gone (initView sets the listener again on a new
        // view): the listener goes before onDestroy's cancel ends the run.
        translateAnimation?.setAnimationListener(null)
        // A null token clears every queued runnable on this handler, including a pending banner
        // restart.
        handler.removeCallbacksAndMessages(null)
    }



}
