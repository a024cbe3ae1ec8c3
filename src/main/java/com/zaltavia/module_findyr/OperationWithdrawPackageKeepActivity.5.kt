package com.zaltavia.module_findyr

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_findyr.widget.KsFastAward2Dialog
import com.zaltavia.utils.AppInfoUtils
import com.zaltavia.utils.AppOpenUtils
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.roundedImageView.RoundedImageView

@Route(path = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {


    /**
     * Fills one row of cards: the ll_step1 row when mode is 1, the ll_step2 row otherwise. It
     * shows up to ttzLoadNum native ad cards, fills any unused slots with task cards via
     * addTaskViews, then appends keepToastCompleteNum completed cards. If the config, the style,
     * the ad code or the ad load is missing or fails, every slot goes to addTaskViews instead.
     */
    private fun loadNativeAds(mode: Int, ttzLoadNum: Int, keepToastCompleteNum: Int) {
        var value = ""
        // Counts only the ad cards actually added to the row. The load callback runs later and
        // updates it, and the top-up below uses it to know how many slots are still free.
        var isLoad = 0
        // The ad config is a JSON string kept in SPUtils. When it is missing or empty, no request
        // is made and the row gets only task cards.
        val strAdData = SPUtils.getInstance().get("ad_express_dialog_new", "")
        if (!strAdData.isNullOrEmpty()) {
            val mStyles = AdConfigParser.parse(strAdData, AdConfig2Data.BusData::class.java).styles
            var mAds: ArrayList<AdConfig2Data.Ads>? = null
            if (!mStyles.isNullOrEmpty()) {
                // The loop never breaks, so if several styles have style_id "40", the last one
                // wins.
                for (index in mStyles.indices) {
                    if (mStyles[index].style_id == "40") {
                        mAds = mStyles[index].ads!!
                    }
                }
            }
            val arrayList = ArrayList<View>()
            if (!mAds.isNullOrEmpty()) {
                // Likewise, the code of the last ad with ad_id "5" is used. If none matches, value
                // stays empty and no request is made.
                for (mApd in mAds) {
                    if (mApd.ad_id == "5") {
                        mApd.remark!!
                        value = mApd.code!!
                    }
                }
                if (value.isNotEmpty()) {
                    //获取到广告位id
                    var posId = value.toLong()

                    // Up to 5 ads are requested, but at most ttzLoadNum of them can become cards.
                    // Ads past that cap, or with another interactionType, are dropped.
                    val scene = KsScene.Builder(posId)
                            .adNum(5) // 此次请求需要拉的广告数目
                            .build()
                    val mLoadManager = KsAdSDK.getLoadManager()
                    mLoadManager?.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                        override fun onNativeAdLoad(ksNativeAds: MutableList<KsNativeAd>?) {

                            if (ksNativeAds?.isNotEmpty()!!) {

                                for (ksNativeAd in ksNativeAds) {
                                    // 渲染视图创建
                                    val interactionType = ksNativeAd.interactionType

                                    // Once isLoad reaches ttzLoadNum, every remaining ad in the
                                    // batch is ignored.
                                    if (isLoad < ttzLoadNum) {
                                        // Only ads with interactionType 1 are shown. Other ads
                                        // take no slot and do not count toward isLoad.
                                        if (interactionType == 1) {
                                            // At step 0 every qualifying ad is shown. At any other
                                            // step, an ad is shown only if its app is not in the
                                            // installed list.
                                            when (getStep(this@OperationWithdrawPackageKeepActivity)) {
                                                0 -> {
                                                    when (mode) {
                                                        1 -> {
                                                            val clickViews = ArrayList<View>()
                                                            // With attachToRoot false, the scroll view only
                                                            // supplies layout params. The card is attached by
                                                            // the addView call below.
                                                            var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_csj, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                                                            var mLayoutItem = mLayoutView.findViewById<FrameLayout>(R.id.fl_item)

                                                            var mImgHead = mLayoutView.findViewById<RoundedImageView>(R.id.iv_head)
                                                            var mImgIcon = mLayoutView.findViewById<ImageView>(R.id.iv_ad_icon)
                                                            var mTxtTitle = mLayoutView.findViewById<TextView>(R.id.tv_title)
                                                            var mLayoutClick = mLayoutView.findViewById<FrameLayout>(R.id.fl)

                                                            GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, ksNativeAd.appIconUrl, mImgHead)
                                                            Glide.with(getContext()).load(ksNativeAd.getAdSourceLogoUrl(1)).into(mImgIcon);
                                                            mTxtTitle.text = ksNativeAd.appName
                                                            clickViews.add(mLayoutClick)
                                                            // The SDK gets fl_item as the ad container and fl as
                                                            // the click view. Both listener callbacks are empty,
                                                            // so no show or click event is handled here.
                                                            ksNativeAd.registerViewForInteraction(getContext() as Activity, mLayoutItem, clickViews, object : KsNativeAd.AdInteractionListener {
                                                                override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                                                                }

                                                                override fun onAdShow(ad: KsNativeAd?) {
                                                                }
                                                            })
                                                            // The card is added to the row before its click
                                                            // listener is set. Either order works, since the
                                                            // listener only reads ksNativeAd.
                                                            findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)

                                                            // A tap anywhere on the card root opens
                                                            // KsFastAward2Dialog with this ad and the shared
                                                            // view model.
                                                            mLayoutView.setOnClickListener {
                                                                KsFastAward2Dialog.show(getContext(), ksNativeAd, mViewModel)
                                                            }
                                                        }
                                                        else -> {
                                                            val clickViews = ArrayList<View>()
                                                            var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_csj, findViewById<HorizontalScrollView>(R.id.scroll2), false)
                                                            var mLayoutItem2 = mLayoutView2.findViewById<FrameLayout>(R.id.fl_item)
                                                            var mImgHead2 = mLayoutView2.findViewById<RoundedImageView>(R.id.iv_head)
                                                            var mImgIcon2 = mLayoutView2.findViewById<ImageView>(R.id.iv_ad_icon)
                                                            var mTxtTitle2 = mLayoutView2.findViewById<TextView>(R.id.tv_title)
                                                            var mLayoutClick2 = mLayoutView2.findViewById<FrameLayout>(R.id.fl)

                                                            GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, ksNativeAd.appIconUrl, mImgHead2)
                                                            Glide.with(getContext()).load(ksNativeAd.getAdSourceLogoUrl(1)).into(mImgIcon2);
                                                            mTxtTitle2.text = ksNativeAd.appName
                                                            ksNativeAd.registerViewForInteraction(getContext() as Activity, mLayoutItem2, clickViews, object : KsNativeAd.AdInteractionListener {
                                                                override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                                                                }

                                                                override fun onAdShow(ad: KsNativeAd?) {
                                                                }
                                                            })
                                                            findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)

                                                            mLayoutView2.setOnClickListener {
                                                                KsFastAward2Dialog.show(getContext(), ksNativeAd, mViewModel)
                                                            }
                                                        }
                                                    }
                                                    // isLoad goes up only after a card is really added,
                                                    // so the top-up count below stays exact.
                                                    isLoad++
                                                }

                                                else -> {

                                                    // Installed apps are matched by app name. Two
                                                    // different apps with the same name count as
                                                    // installed.
                                                    val listCache = AppInfoUtils.getAllAppName(this@OperationWithdrawPackageKeepActivity)
                                                    // 只展示尚未安装的应用
                                                    if (!listCache.contains(ksNativeAd.appName)) {
                                                        // This branch builds the same card as step 0, but
                                                        // only for apps that are not installed.
                                                        when (mode) {
                                                            1 -> {
                                                                val clickViews = ArrayList<View>()
                                                                var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_csj, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                                                                var mLayoutItem = mLayoutView.findViewById<FrameLayout>(R.id.fl_item)

                                                                var mImgHead = mLayoutView.findViewById<RoundedImageView>(R.id.iv_head)
                                                                var mImgIcon = mLayoutView.findViewById<ImageView>(R.id.iv_ad_icon)
                                                                var mTxtTitle = mLayoutView.findViewById<TextView>(R.id.tv_title)
                                                                var mLayoutClick = mLayoutView.findViewById<FrameLayout>(R.id.fl)

                                                                GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, ksNativeAd.appIconUrl, mImgHead)
                                                                Glide.with(getContext()).load(ksNativeAd.getAdSourceLogoUrl(1)).into(mImgIcon);
                                                                mTxtTitle.text = ksNativeAd.appName
                                                                clickViews.add(mLayoutClick)
                                                                ksNativeAd.registerViewForInteraction(getContext() as Activity, mLayoutItem, clickViews, object : KsNativeAd.AdInteractionListener {
                                                                    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                                                                    }

                                                                    override fun onAdShow(ad: KsNativeAd?) {
                                                                    }
                                                                })
                                                                findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)

                                                                mLayoutView.setOnClickListener {
                                                                    KsFastAward2Dialog.show(getContext(), ksNativeAd, mViewModel)
                                                                }
                                                            }
                                                            else -> {
                                                                val clickViews = ArrayList<View>()
                                                                var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_csj, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                                                                var mLayoutItem2 = mLayoutView2.findViewById<FrameLayout>(R.id.fl_item)
                                                                var mImgHead2 = mLayoutView2.findViewById<RoundedImageView>(R.id.iv_head)
                                                                var mImgIcon2 = mLayoutView2.findViewById<ImageView>(R.id.iv_ad_icon)
                                                                var mTxtTitle2 = mLayoutView2.findViewById<TextView>(R.id.tv_title)
                                                                var mLayoutClick2 = mLayoutView2.findViewById<FrameLayout>(R.id.fl)

                                                                GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, ksNativeAd.appIconUrl, mImgHead2)
                                                                Glide.with(getContext()).load(ksNativeAd.getAdSourceLogoUrl(1)).into(mImgIcon2);
                                                                mTxtTitle2.text = ksNativeAd.appName
                                                                ksNativeAd.registerViewForInteraction(getContext() as Activity, mLayoutItem2, clickViews, object : KsNativeAd.AdInteractionListener {
                                                                    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                                                                    }

                                                                    override fun onAdShow(ad: KsNativeAd?) {
                                                                    }
                                                                })
                                                                findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)

                                                                mLayoutView2.setOnClickListener {
                                                                    KsFastAward2Dialog.show(getContext(), ksNativeAd, mViewModel)
                                                                }
                                                            }
                                                        }
                                                        // Skipped (installed) apps do not raise isLoad, so
                                                        // their slots are filled with task cards later.
                                                        isLoad++
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Fills the slots left unused after the batch, and addTaskViews
                                // also appends the completed cards. For example, with ttzLoadNum
                                // 3, two ads shown and keepToastCompleteNum 2, the row gets 2 ad
                                // cards, 1 task card and 2 completed cards.
                                if (isLoad < ttzLoadNum) {
                                    addTaskViews(mode, ttzLoadNum - isLoad, keepToastCompleteNum)
                                } else {
                                    // Every slot already holds an ad card, so only the completed
                                    // cards are added here.
                                    when (mode) {
                                        1 -> {

//              添加已完成的需要保活页面
                                            if (keepToastCompleteNum > 0) {
                                                // Completed cards always go after the ad and task
                                                // cards in the row.
                                                for (index in 0 until keepToastCompleteNum) {
                                                    var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                                                    findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)
                                                }
                                            }
                                        }
                                        else -> {
                                            //              添加已完成的需要保活页面2
                                            if (keepToastCompleteNum > 0) {
                                                for (index in 0 until keepToastCompleteNum) {
                                                    var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById<HorizontalScrollView>(R.id.scroll2), false)
                                                    findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // On a load error, the whole batch is replaced by ttzLoadNum task cards
                        // plus the completed ones.
                        override fun onError(code: Int, msg: String?) {
                            Log.e("onADLoadErrorks--->", code.toString())
                            Log.e("onADLoadErrorks--->", msg!!)
                            // Any cards added earlier are left in place. This call only appends to
                            // the row.
                            addTaskViews(mode, ttzLoadNum, keepToastCompleteNum)
                        }
                    })
                } else {
                    // No usable ad code was found, so the row gets all task cards.
                    addTaskViews(mode, ttzLoadNum, keepToastCompleteNum)
                }
            } else {
                // No ads came from style "40", so the row gets all task cards.
                addTaskViews(mode, ttzLoadNum, keepToastCompleteNum)
            }
        } else {
            // No config was found, so the row gets all task cards.
            addTaskViews(mode, ttzLoadNum, keepToastCompleteNum)
        }
    }


    /**
     * Appends ttzLoadNum task cards, then keepToastCompleteNum completed cards, to the row for
     * mode: ll_step1 for mode 1, ll_step2 otherwise. A count of zero or less adds no card of that
     * kind, since the range 0 until n is then empty.
     */
    private fun addTaskViews(mode: Int, ttzLoadNum: Int, keepToastCompleteNum: Int) {
        when (mode) {
            1 -> {
                // Each task card gets its own listener, but every listener does the same thing.
                // Which card is tapped does not matter.
                for (index in 0 until ttzLoadNum) {
                    var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_ttz, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                    findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)

                    mLayoutView.setOnClickListener {
                        //没有悬浮窗权限时,点击后跳转权限界面
                        if (AppOpenUtils.hasFloatingPermission(this@OperationWithdrawPackageKeepActivity))
                            // reload runs only after the floating window permission is granted.
                            // Otherwise the tap just opens the permission screen, and the user
                            // must tap again after coming back.
                            reload(this@OperationWithdrawPackageKeepActivity)
                        else
                            AppOpenUtils.startFloatingPermissionActivity(this@OperationWithdrawPackageKeepActivity)

                    }
                }

//              添加已完成的需要保活页面
                if (keepToastCompleteNum > 0) {
                    // Completed cards have no click listener, so tapping them does nothing.
                    for (index in 0 until keepToastCompleteNum) {
                        var mLayoutView = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById<HorizontalScrollView>(R.id.scroll1), false)
                        findViewById<LinearLayout>(R.id.ll_step1).addView(mLayoutView)

                    }
                }
            }
            else -> {
                for (index in 0 until ttzLoadNum) {
                    var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_ttz, findViewById<HorizontalScrollView>(R.id.scroll2), false)

                    findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)
                    // Same permission check as the mode 1 task cards. Keep both branches in step
                    // if this changes.
                    mLayoutView2.setOnClickListener {
                        if (AppOpenUtils.hasFloatingPermission(this@OperationWithdrawPackageKeepActivity))
                            reload(this@OperationWithdrawPackageKeepActivity)
                        else
                            AppOpenUtils.startFloatingPermissionActivity(this@OperationWithdrawPackageKeepActivity)
                    }
                }

//              添加已完成的需要保活页面2
                if (keepToastCompleteNum > 0) {
                    for (index in 0 until keepToastCompleteNum) {
                        var mLayoutView2 = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById<HorizontalScrollView>(R.id.scroll2), false)
                        findViewById<LinearLayout>(R.id.ll_step2).addView(mLayoutView2)

                    }
                }
            }
        }
    }
}
