package com.zaltavia.module_findyr

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import c.a.c.c_2
import com.alibaba.android.arouter.d.a.d_2
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_common.widget.FloatingWindow1
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.StatusBarUtils

@d_2(a = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", c = "")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {
    private var state = 0
    private var maxCount = 6
    private var step = 1
    private var isFirst = true
    private var packageId = 0
    private var amount = 0
    private var total = 0
    private var level = 1
    private var floatingWindow: FloatingWindow1? = null
    private var adView: View? = null
    private var progress = 0
    private var disposable: c_2? = null
    private var countdown = 10
    private var delayMillis = 800L
    var isKeep = false

    // Calendar permissions needed to add reminders
    val permissions = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory{
        // A null from create fails here with NullPointerException instead of being passed on as
        // the factory.
        return HomeModelFactory.create(application)!!
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_operation_cash_package_keep
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.fl_acquire).setOnClickListener {
            // Sends whatever packageId holds at the moment of the tap; it starts at 0.
            viewModel.acquire(packageId)
        }
    }

    override fun initData() {
        StatusBarUtils.transparencyBar(this, true)
        val obj = intent.getStringExtra("obj")
        loadBannerAd(findViewById(R.id.fl_banner))
        // Throws NullPointerException when the intent carries no "obj" extra, and the banner load
        // above has already started by then.
        viewModel.load(obj!!)
    }

}
