package com.zaltavia.module_findyr

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_common.widget.FloatingWindow1
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.ScreenUtils
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.dialog.LoadingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@Route(path = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", name = "")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {
    private var selectedIndex: Int = 0
    private var countdownTimer: Disposable? = null
    // 浮窗
    private var floatingWindow: FloatingWindow1? = null
    // 浮窗的view
    private var contentView: View? = null

    // 依次加载各家广告之间的间隔(ms)
    private var durationMillis = 800L

    // 浮窗计时已经过的秒数
    private var timerSecond = 0

    var isToAd = false

    private var isFirst = true

    private var addTime = 0

    private var retryCount = 1
    private var adClickCount = 0
    private var adLoadedCount = 0

    // 浮窗计时的总秒数
    private var seconds = 10

    /**
     * Resets the per-round counters and isToAd, so a new round starts from zero and only the
     * countdown can set isToAd again.
     */
    private fun startAd() {

        adClickCount = 0
        adLoadedCount = 0
        isToAd = false
        LoadingDialog.show(this)
        val timeMap = HashMap<Int, Long>()
        timeMap[1] = SPUtils.getInstance()["key_ttz_csj_time", 0L]
        timeMap[2] = SPUtils.getInstance()["key_ttz_gdt_time", 0L]
        timeMap[3] = SPUtils.getInstance()["key_ttz_ks_time", 0L]
        timeMap[4] = SPUtils.getInstance()["key_ttz_bd_time", 0L]

        // With no recorded time for any of the four sources, all four loads start at once with no
        // stagger.
        if (SPUtils.getInstance()["key_ttz_csj_time", 0L] == 0L
                && SPUtils.getInstance()["key_ttz_gdt_time", 0L] == 0L
                && SPUtils.getInstance()["key_ttz_ks_time", 0L] == 0L
                && SPUtils.getInstance()["key_ttz_bd_time", 0L] == 0L) {
            loadFullScreenVideoAd()
            loadInterstitialAd()
            loadKsInterstitialAd()
            loadBaiduInterstitialAd()
        } else {
            // 按记录的时间从小到大依次加载
            val workArray = timeMap.entries.sortedBy {
                it.value
            }.associateBy({ it.key }, { it.value })
            val workList = ArrayList<Int>()
            for ((key) in workArray) {
                workList.add(key)
            }
            // timeMap always holds keys 1 to 4, so workList has exactly four entries and indexes 0
            // to 3 exist. Loads start at 0, 800, 1600 and 2400 ms.
            when (workList[0]) {
                1 -> {
                    loadFullScreenVideoAd()
                }
                2 -> {
                    loadInterstitialAd()
                }
                3 -> {
                    loadKsInterstitialAd()
                }
                4 -> {
                    loadBaiduInterstitialAd()
                }
            }

            when (workList[1]) {
                1 -> {
                   postDelayed(durationMillis) {
                        loadFullScreenVideoAd()
                   }
                }
                2 -> {
                   postDelayed(durationMillis) {
                        loadInterstitialAd()
                   }
                }
                3 -> {
                   postDelayed(durationMillis) {
                        loadKsInterstitialAd()
                   }
                }
                4 -> {
                   postDelayed(durationMillis) {
                        loadBaiduInterstitialAd()
                   }
                }
            }

            when (workList[2]) {
                1 -> {
                   postDelayed(durationMillis * 2) {
                        loadFullScreenVideoAd()
                   }
                }
                2 -> {
                   postDelayed(durationMillis * 2) {
                        loadInterstitialAd()
                   }
                }
                3 -> {
                   postDelayed(durationMillis * 2) {
                        loadKsInterstitialAd()
                   }
                }
                4 -> {
                   postDelayed(durationMillis * 2) {
                        loadBaiduInterstitialAd()
                   }
                }
            }

            when (workList[3]) {
                1 -> {
                   postDelayed(durationMillis * 3) {
                        loadFullScreenVideoAd()
                   }
                }
                2 -> {
                   postDelayed(durationMillis * 3) {
                        loadInterstitialAd()
                   }
                }
                3 -> {
                   postDelayed(durationMillis * 3) {
                        loadKsInterstitialAd()
                   }
                }
                4 -> {
                   postDelayed(durationMillis * 3) {
                        loadBaiduInterstitialAd()
                   }
                }
            }

        }

       // The dialog closes and the countdown starts after a fixed 2 s, whether or not any ad load
       // has finished.
       postDelayed(2000L) {
            LoadingDialog.cancel()
            countdownTimer = createFloatingTimer()
        }
    }

    private fun createFloatingTimer(): Disposable {
        timerSecond = 0
        // The window is pinned to the left edge, one fifteenth of the screen height down. Integer
        // division, e.g. 1920 px gives y = 128.
        floatingWindow = FloatingWindow1.create(0, ScreenUtils.getScreenHeight() * 1 / 15, Gravity.LEFT or Gravity.TOP)
        contentView = layoutInflater.inflate(R.layout.float_yw_ttz_layout, null, false)
        floatingWindow?.attach(this@OperationWithdrawPackageKeepActivity, contentView)
        floatingWindow?.show()

        val flProgress = contentView?.findViewById<FrameLayout>(R.id.fl_progress)
        val progressBar = contentView?.findViewById<CircleProgressBar>(R.id.progress)
        val ivNotes = contentView?.findViewById<ImageView>(R.id.iv_notes)
        val tvTips = contentView?.findViewById<TextView>(R.id.tv_tips)
        // interval first emits after 1 s, so progress runs 1..seconds and reaches max on the last
        // tick.
        progressBar?.max = seconds

        val disposable: Disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    timerSecond += 1
                    // On the last tick the countdown is disposed through the countdownTimer field.
                    // The caller assigns it from this return value, which happens before the first
                    // tick 1 s later.
                    if (timerSecond == seconds) {
                        isToAd = true
                        progressBar?.progress = timerSecond
                        flProgress?.visibility = View.GONE
                        ivNotes?.visibility = View.VISIBLE
                        tvTips?.text = "点击广告\n再返回领奖"
                        // The layout must contain tv_tips, otherwise this throws.
                        tvTips!!.bindView()
                        countdownTimer?.dispose()
                    } else {
                        flProgress?.visibility = View.VISIBLE
                        ivNotes?.visibility = View.GONE
                        progressBar?.progress = timerSecond
                        tvTips?.text = "等待计时完成"
                    }
                    Log.e("XXXXXX", it.toString())
                }
                .doOnComplete {}
                .doOnError {}
                .subscribe()

        return disposable
    }

}
