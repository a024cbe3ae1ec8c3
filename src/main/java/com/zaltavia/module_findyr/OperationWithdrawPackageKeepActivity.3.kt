package com.zaltavia.module_findyr

import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import c.a.c.c_2
import com.alibaba.android.arouter.d.a.d_2
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.AdManagerHolder
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_findyr.widget.CsjFastAward2Dialog
import com.zaltavia.utils.AppInfoUtils
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.roundedImageView.RoundedImageView

@d_2(a = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", c = "")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {
    private var adMode=0
    private var adMode2=0
    private var adLoader: c_2? = null

    override fun onDestroy() {
        super.onDestroy()
        if (adLoader != null) {
            adLoader?.dispose()
            adLoader = null
        }
    }

    // Loads feed ads of style "40" from the "ad_express_dialog_new" config into the step row;
    // falls back to loadGdtAds when no config, no ad list or too few ads are available.
    private fun loadFeedAds(step: Int,remain:Int,com:Int) {
            var count = 0
            val jsonAdConfig = SPUtils.getInstance().get("ad_express_dialog_new", "")
            if (!jsonAdConfig.isNullOrEmpty()) {
                val data = AdConfigParser.parse(jsonAdConfig, AdConfig2Data.BusData::class.java)
                val list = data.styles
                var codeId=""
                var adDataList: ArrayList<AdConfig2Data.Ads>? = null
                var i = 0
                if (list != null) {
                    val size = list.size
                    while (i < size) {
                        if (list.get(i).style_id == "40") {
                            adDataList = list.get(i).ads!!
                        }
                        i++
                    }
                    if (adDataList != null) {
                        for (adData in adDataList) {
                            if (adData.ad_id == "1") {
                                adData.remark!!
                                codeId = adData.code!!
                            }
                        }
                        val ttAdManager = AdManagerHolder.holder.ttAdManager
                        if (ttAdManager != null) {
                            val ttAdNative = ttAdManager.createAdNative(this)
                            if (ttAdNative != null) {
                                ttAdNative.loadFeedAd(
                                    AdSlot.Builder()
                                        .setCodeId(codeId)//广告代码位ID
                                        .setImageAcceptedSize(640, 320) //广告想要的图片大小
                                        .setAdCount(3)
                                        .build(),
                                    object : TTAdNative.FeedAdListener {
                                        override fun onError(i: Int, s: String?) {
                                            loadGdtAds(step,remain,com)
                                        }

                                        override fun onFeedAdLoad(list: MutableList<TTFeedAd>) {
                                            if (!list.isEmpty()) {
                                                val mData: List<TTFeedAd> = list
                                                for (next in mData) {
                                                    if (count < remain && next.interactionType == 4) {
                                                        if (adMode2 == 0) {
                                                            if (step == 1) {
                                                                val creativeViewList: MutableList<View> =
                                                                    ArrayList()
                                                                //引导点击view或视图容器
                                                                val clickViewList: MutableList<View> =
                                                                    ArrayList()
                                                                val inflate: View = layoutInflater.inflate(
                                                                    R.layout.item_keep_task_csj,
                                                                    findViewById<HorizontalScrollView>(
                                                                        R.id.scroll1
                                                                    ), false)
                                                                val fl_item:FrameLayout = inflate.findViewById(R.id.fl_item)
                                                                val iv_head: RoundedImageView =
                                                                    inflate.findViewById(R.id.iv_head)
                                                                val iv_ad_icon: ImageView =
                                                                    inflate.findViewById(R.id.iv_ad_icon)
                                                                val tv_title: TextView =
                                                                    inflate.findViewById(R.id.tv_title)
                                                                val fl: FrameLayout =
                                                                    inflate.findViewById(R.id.fl)
                                                                GlideEngine.createGlideEngine()
                                                                    .loadImage(
                                                                        this@OperationWithdrawPackageKeepActivity,
                                                                        next.icon.imageUrl,
                                                                        iv_head
                                                                    )
                                                                Glide.with(context)
                                                                    .load(next.adLogo)
                                                                    .into(iv_ad_icon)
                                                                tv_title.text = next.title
                                                                clickViewList.add(fl)
                                                                creativeViewList.add(fl)
                                                                next.registerViewForInteraction(
                                                                    fl_item,
                                                                    clickViewList, creativeViewList,
                                                                    object : TTNativeAd.AdInteractionListener {
                                                                        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                                        }

                                                                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                                        }

                                                                        override fun onAdShow(ad: TTNativeAd?) {
                                                                        }
                                                                    }
                                                                )
                                                                findViewById<LinearLayout>(R.id.ll_step1).addView(
                                                                    inflate
                                                                )
                                                                inflate.setOnClickListener(object :
                                                                    View.OnClickListener {
                                                                    override fun onClick(v: View?) {
                                                                        CsjFastAward2Dialog.show(
                                                                            context,
                                                                            next,
                                                                            mViewModel
                                                                        )
                                                                    }
                                                                })
                                                            } else {
                                                                val creativeViewList: MutableList<View> =
                                                                    ArrayList()
                                                                //引导点击view或视图容器
                                                                val clickViewList: MutableList<View> =
                                                                    ArrayList()
                                                                val inflate: View = layoutInflater.inflate(
                                                                    R.layout.item_keep_task_csj,
                                                                    findViewById<HorizontalScrollView>(
                                                                        R.id.scroll2
                                                                    ), false)
                                                                val fl_item:FrameLayout = inflate.findViewById(R.id.fl_item)
                                                                val iv_head: RoundedImageView =
                                                                    inflate.findViewById(R.id.iv_head)
                                                                val iv_ad_icon: ImageView =
                                                                    inflate.findViewById(R.id.iv_ad_icon)
                                                                val tv_title: TextView =
                                                                    inflate.findViewById(R.id.tv_title)
                                                                val fl: FrameLayout =
                                                                    inflate.findViewById(R.id.fl)
                                                                GlideEngine.createGlideEngine()
                                                                    .loadImage(
                                                                        this@OperationWithdrawPackageKeepActivity,
                                                                        next.icon.imageUrl,
                                                                        iv_head
                                                                    )
                                                                Glide.with(context)
                                                                    .load(next.adLogo)
                                                                    .into(iv_ad_icon)
                                                                tv_title.text = next.title
                                                                clickViewList.add(fl)
                                                                creativeViewList.add(fl)
                                                                next.registerViewForInteraction(
                                                                    fl_item,
                                                                    clickViewList, creativeViewList,
                                                                    object : TTNativeAd.AdInteractionListener {
                                                                        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                                        }

                                                                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                                        }

                                                                        override fun onAdShow(ad: TTNativeAd?) {
                                                                        }
                                                                    }
                                                                )
                                                                findViewById<LinearLayout>(R.id.ll_step2).addView(
                                                                    inflate
                                                                )
                                                                inflate.setOnClickListener(object :
                                                                    View.OnClickListener {
                                                                    override fun onClick(v: View?) {
                                                                        CsjFastAward2Dialog.show(
                                                                            context,
                                                                            next,
                                                                            mViewModel
                                                                        )
                                                                    }
                                                                })
                                                            }
                                                            count++
                                                        } else {
                                                            // skip ads whose title matches an installed app's name
                                                            if (AppInfoUtils.getAllAppName(this@OperationWithdrawPackageKeepActivity)
                                                                    .contains(next.title)
                                                            ) {
                                                            } else {
                                                                if (step == 1) {
                                                                    val creativeViewList: MutableList<View> =
                                                                        ArrayList()
                                                                    //引导点击view或视图容器
                                                                    val clickViewList: MutableList<View> =
                                                                        ArrayList()
                                                                    val inflate: View = layoutInflater.inflate(
                                                                        R.layout.item_keep_task_csj,
                                                                        findViewById<HorizontalScrollView>(
                                                                            R.id.scroll1
                                                                        ), false)
                                                                    val fl_item:FrameLayout = inflate.findViewById(R.id.fl_item)
                                                                    val iv_head: RoundedImageView =
                                                                        inflate.findViewById(R.id.iv_head)
                                                                    val iv_ad_icon: ImageView =
                                                                        inflate.findViewById(R.id.iv_ad_icon)
                                                                    val tv_title: TextView =
                                                                        inflate.findViewById(R.id.tv_title)
                                                                    val fl: FrameLayout =
                                                                        inflate.findViewById(R.id.fl)
                                                                    GlideEngine.createGlideEngine()
                                                                        .loadImage(
                                                                            this@OperationWithdrawPackageKeepActivity,
                                                                            next.icon.imageUrl,
                                                                            iv_head
                                                                        )
                                                                    Glide.with(context)
                                                                        .load(next.adLogo)
                                                                        .into(iv_ad_icon)
                                                                    tv_title.text = next.title
                                                                    clickViewList.add(fl)
                                                                    creativeViewList.add(fl)
                                                                    next.registerViewForInteraction(
                                                                        fl_item,
                                                                        clickViewList, creativeViewList,
                                                                        object : TTNativeAd.AdInteractionListener {
                                                                            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                                            }

                                                                            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                                            }

                                                                            override fun onAdShow(ad: TTNativeAd?) {
                                                                            }
                                                                        }
                                                                    )
                                                                    findViewById<LinearLayout>(R.id.ll_step1).addView(
                                                                        inflate
                                                                    )
                                                                    inflate.setOnClickListener(object :
                                                                        View.OnClickListener {
                                                                        override fun onClick(v: View?) {
                                                                            CsjFastAward2Dialog.show(
                                                                                context,
                                                                                next,
                                                                                mViewModel
                                                                            )
                                                                        }
                                                                    })
                                                                } else {
                                                                    val creativeViewList: MutableList<View> =
                                                                        ArrayList()
                                                                    //引导点击view或视图容器
                                                                    val clickViewList: MutableList<View> =
                                                                        ArrayList()
                                                                    val inflate: View = layoutInflater.inflate(
                                                                        R.layout.item_keep_task_csj,
                                                                        findViewById<HorizontalScrollView>(
                                                                            R.id.scroll1
                                                                        ), false)
                                                                    val fl_item:FrameLayout = inflate.findViewById(R.id.fl_item)
                                                                    val iv_head: RoundedImageView =
                                                                        inflate.findViewById(R.id.iv_head)
                                                                    val iv_ad_icon: ImageView =
                                                                        inflate.findViewById(R.id.iv_ad_icon)
                                                                    val tv_title: TextView =
                                                                        inflate.findViewById(R.id.tv_title)
                                                                    val fl: FrameLayout =
                                                                        inflate.findViewById(R.id.fl)
                                                                    GlideEngine.createGlideEngine()
                                                                        .loadImage(
                                                                            this@OperationWithdrawPackageKeepActivity,
                                                                            next.icon.imageUrl,
                                                                            iv_head
                                                                        )
                                                                    Glide.with(context)
                                                                        .load(next.adLogo)
                                                                        .into(iv_ad_icon)
                                                                    tv_title.text = next.title
                                                                    clickViewList.add(fl)
                                                                    creativeViewList.add(fl)
                                                                    next.registerViewForInteraction(
                                                                        fl_item,
                                                                        clickViewList, creativeViewList,
                                                                        object : TTNativeAd.AdInteractionListener {
                                                                            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                                            }

                                                                            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                                            }

                                                                            override fun onAdShow(ad: TTNativeAd?) {
                                                                            }
                                                                        }
                                                                    )
                                                                    findViewById<LinearLayout>(R.id.ll_step2).addView(
                                                                        inflate
                                                                    )
                                                                    inflate.setOnClickListener(object :
                                                                        View.OnClickListener {
                                                                        override fun onClick(v: View?) {
                                                                            CsjFastAward2Dialog.show(
                                                                                context,
                                                                                next,
                                                                                mViewModel
                                                                            )
                                                                        }
                                                                    })
                                                                }
                                                                count++
                                                            }

                                                        }
                                                    }
                                                }
                                                if (count < remain) {
                                                    loadGdtAds(step,remain-count,com)
                                                } else {
                                                    if (step==1){
                                                        if (com > 0) {
                                                            for (j in 0 until com) {
                                                                val inflate: View = layoutInflater.inflate(
                                                                    R.layout.item_keep_task_complete,
                                                                    findViewById<HorizontalScrollView>(
                                                                        R.id.scroll1
                                                                    ), false,
                                                                )
                                                                findViewById<LinearLayout>(R.id.ll_step1).addView(
                                                                    inflate
                                                                )
                                                            }
                                                        }
                                                    }else{
                                                        if (com > 0) {
                                                            for (j in 0 until com) {
                                                                val inflate: View = layoutInflater.inflate(
                                                                    R.layout.item_keep_task_complete,
                                                                    findViewById<HorizontalScrollView>(
                                                                        R.id.scroll2
                                                                    ), false,
                                                                )
                                                                findViewById<LinearLayout>(R.id.ll_step2).addView(
                                                                    inflate
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    } else {
                        loadGdtAds(step,remain,com)
                    }
                } else {
                    loadGdtAds(step,remain,com)
                }
            } else {
                loadGdtAds(step,remain,com)
            }
        }

}
