/*
 * Checks the order in which BaseMvvmActivity and BaseMvvmFragment call their hooks, that both get
 * EventBus events only while they are alive and attached, and that the fragment's view model
 * outlives its view. HookActivity and HookFragment append each hook call to the shared calls list.
 * The test clears that list between phases, so each assertion sees only the calls of its own step.
 * The fragment's initData writes a counter from the view model into its view, so a recreated view
 * showing "count 2" proves the same CountModel was reused.
 */
package com.zaltavia.frame.common

import android.os.Looper
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.zaltavia.frame.common.event.BusEvent
import com.zaltavia.frame.common.event.CommonEvent
import com.zaltavia.frame.common.event.task.StepJumpEvent
import com.zaltavia.frame.common.event.data.DataEvent
import com.zaltavia.frame.common.util.ActivityStackManager
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Top-level so both hook classes and the test share one list; nothing clears it except the test
 * itself.
 */
val calls = ArrayList<String>()

class CountModel : ViewModel() {
    // Incremented by HookFragment.initData each time a view is created; it survives a detach and
    // attach of the fragment.
    var count = 0
}

class HookActivity : BaseMvvmActivity<ViewDataBinding, CountModel>() {
    override fun getLayoutId() = android.R.layout.simple_list_item_1
    override fun getViewModelClass() = CountModel::class.java
    override fun initExtras() { calls += "a.initExtras" }
    /**
     * Records whether the base class had created the view model before initView; the test expects
     * true.
     */
    override fun initView() { calls += "a.initView:" + (mViewModel != null) }
    override fun initListener() { calls += "a.initListener" }
    override fun initListeners() { calls += "a.initListeners" }
    override fun observeData() { calls += "a.observeData" }
    override fun observeViewModel() { calls += "a.observeViewModel" }
    /**
     * Records whether ActivityStackManager already reports this activity as current when initData
     * runs.
     */
    override fun initData() { calls += "a.initData:" + (ActivityStackManager.getInstance().currentActivity() === this) }
    override fun onPageReady() { calls += "a.onPageReady" }

    /**
     * Takes a CommonEvent of any type; both the BusEvent and the StepJumpEvent posted in the test
     * arrive here.
     */
    @Subscribe
    fun onEvent(event: CommonEvent<*>) { calls += "a.event:" + event.code }
}

class HookFragment : BaseMvvmFragment<ViewDataBinding, CountModel>() {
    override fun getLayoutId() = android.R.layout.simple_list_item_1
    override fun getViewModelClass() = CountModel::class.java
    override fun initToolbar() { calls += "f.initToolbar" }
    override fun initView() { calls += "f.initView:" + (viewModel != null) }
    override fun initListener() { calls += "f.initListener" }
    override fun initViewObservable() { calls += "f.initViewObservable" }
    /**
     * The root view is a TextView because the layout is simple_list_item_1. The pre-increment
     * makes the first view read "count 1".
     */
    override fun initData() { (requireView() as TextView).text = "count ${++mViewModel.count}" }
    override fun onHiddenStateChanged(hidden: Boolean?) { calls += "f.hidden:$hidden" }

    /**
     * Receives DataEvent<String>; StepJumpEvent(22, "step") reaches it with data "step".
     */
    @Subscribe
    fun onStep(event: DataEvent<String>) { calls += "f.step:" + event.data }
}

@RunWith(RobolectricTestRunner::class)
class MvvmBasesTest {
    @Test
    fun basesCallTheirHooksInOrderAndGetEventsWhileShown() {
        calls.clear()
        Robolectric.buildActivity(HookActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            assertEquals(listOf("a.initExtras", "a.initView:true", "a.initListener", "a.initListeners", "a.observeData",
                "a.observeViewModel", "a.initData:true", "a.onPageReady"), calls)
            calls.clear()

            val fragment = HookFragment()
            // commitNow runs the transaction at once, so the hook calls can be checked on the next
            // line.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // The fragment's initData adds nothing to calls; its effect is checked through the
            // view's text instead.
            assertEquals(listOf("f.initToolbar", "f.initView:true", "f.initListener", "f.initViewObservable"), calls)
            assertEquals("count 1", (fragment.requireView() as TextView).text.toString())
            calls.clear()

            EventBus.getDefault().post(BusEvent(17001))
            EventBus.getDefault().post(StepJumpEvent(22, "step"))
            // The BusEvent reaches only the activity; for the StepJumpEvent the fragment's
            // subscriber runs before the activity's.
            assertEquals(listOf("a.event:17001", "f.step:step", "a.event:22"), calls)
            calls.clear()

            activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
            // Hiding the fragment calls only onHiddenStateChanged(true) and no other hook.
            assertEquals(listOf("f.hidden:true"), calls)
            // a new view of the same fragment keeps its view model
            activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
            activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
            assertEquals("count 2", (fragment.requireView() as TextView).text.toString())
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
            calls.clear()
            // The removed fragment is no longer subscribed, so only the activity records event 23.
            EventBus.getDefault().post(StepJumpEvent(23, "gone"))
            assertEquals(listOf("a.event:23"), calls)

            // After the activity is destroyed and the looper has run, it gets no events and the
            // stack manager has no current activity.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            calls.clear()
            EventBus.getDefault().post(BusEvent(1))
            assertEquals(emptyList<String>(), calls)
            assertSame(null, ActivityStackManager.getInstance().currentActivity())
        }
    }
}
