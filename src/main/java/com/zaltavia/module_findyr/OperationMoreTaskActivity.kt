/*
 * Shows a task hub page whose image buttons each open a different task or SDK entry, and loads a
 * banner ad when data is initialised. Most buttons pass the user ID from TokenManager, and some
 * pass device IDs, to the SDK or manager they call. iv8 starts a chained reward flow:
 * AccountManager.query calls back into requestReward, which fetches a token, derives a key from it
 * and posts an award request. Its showDialog callback opens a dialog whose ad slots are filled by
 * loadNativeExpress. iv7 either reports the phone-state permission at once or requests it, and the
 * result returns through onRequestPermissionsResult.
 */
package com.zaltavia.module_findyr

import android.Manifest
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import com.aiyingli.ibxmodule.IBXSdk
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.component.dly.xzzq_ywsdk.YwSDK
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.util.ActivityStackManager
import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_ad.manager.BannerAdManager
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_ad.manager.FeedAdManager
import com.zaltavia.module_common.manager.AccountManager
import com.zaltavia.module_common.manager.CommonConfig
import com.zaltavia.module_common.manager.LoginManager
import com.zaltavia.module_common.manager.MediaManager
import com.zaltavia.module_common.manager.PermissionManager
import com.zaltavia.module_common.manager.ShareHelper
import com.zaltavia.module_common.manager.ShareManager
import com.zaltavia.utils.DeviceIdUtils
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.view.dialog.AccountDialog3_2
import kotlinx.android.synthetic.main.activity_operation_more_task.*
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Registered with ARouter under this path, so the page can be opened by path rather than by class.
 */
@Route(path = "/moduleCoreFindyr/OperationMoreTaskActivity", name = "联盟任务主页面")
class OperationMoreTaskActivity : BaseActivity() {
    var adManager: FeedAdManager? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_operation_more_task
    }

    /**
     * fl_banner is the synthetic view from activity_operation_more_task, so the layout must
     * already be set when initData runs.
     */
    override fun initData() {
        loadBanner(fl_banner)
    }
    override fun initStatusBar() {
        StatusBarUtils.transparencyBar(this,true)
    }

    override fun getToolbarTitle(): String {
        return ""
    }


    /**
     * The toolbar is turned off, which makes the empty title unused; going back is handled by
     * iv_back instead.
     */
    override fun enableToolbar(): Boolean {
        return false
    }
    override fun initListener() {

        iv_back.setOnClickListener {
            finish()
        }

        iv0.setOnClickListener {
            // The user ID is turned into a string, and the avatar URL and nickname are passed
            // along with it.
            LoginManager.login(TokenManager.getUseID().toString(), TokenManager.getHeadimgurl(), TokenManager.getNickname())
        }
        iv1.setOnClickListener {
            // MediaManager is initialised and YwSDK gets the current user ID and device ID before
            // the task page opens. The value passed to refreshOaid comes from getDeviceId, not
            // from getOaid as in iv2.
            MediaManager.init()
            YwSDK.refreshMediaUserId(TokenManager.getUseID().toString())
            val deviceId: String = DeviceIdUtils.getDeviceId()
            YwSDK.refreshOaid(deviceId)

            RouteNavigator.navigate("/moduleCoreFindyr/DemoTaskActivity")
        }
        iv2.setOnClickListener {
            ShareHelper.share(this, TokenManager.getUseID().toString(), DeviceIdUtils.getOaid())
        }
        iv3.setOnClickListener {
            RouteNavigator.navigate("/moduleCoreFindyr/ZjswTaskActivity")
        }
        iv4.setOnClickListener {
            // The high-cost state is set on the same builder chain before start.
            IBXSdk.getInstance().setHighCostState(true).start(this)
        }
        iv5.setOnClickListener{
            CommonConfig.open()

        }
        iv6.setOnClickListener{

            // Only emptiness is checked: an empty share URL shows a "coming soon" toast, and any
            // other value goes on to ShareManager.share.
            val shareUrl = ShareManager.getShareUrl()
            if(shareUrl.isEmpty()){
                ToastUtil.showToast("功能正在开发中，请敬请期待")
            }else{
                ShareManager.share(this, TokenManager.getUseID().toString())
            }
        }
        iv7.setOnClickListener{
            // 0 is PackageManager.PERMISSION_GRANTED. When the permission is already held, the
            // manager is told at once; otherwise the system prompt uses request code 100, which
            // onRequestPermissionsResult matches.
            if(ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)==0){
                PermissionManager.phoneStateGranted()
            }else{
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 100)
            }


        }
        iv8.setOnClickListener{
            showAccountDialog()
        }
    }


    private fun showAccountDialog() {

        // Query type 0. AccountManager decides which callback to invoke: requestReward starts the
        // network chain, and showDialog shows the result dialog.
        AccountManager.query(0, object : AccountManager.AccountCallback {
            override fun requestReward() {

                // The same params string is used for both the body and the signature, which is
                // MD5(params + its length). For a 42-character body, that is MD5 of the body
                // followed by "42".
                val paramsStr = RetrofitManager.getInstance().getParams(null)
                val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), paramsStr)
                val signKey = MD5Coder.encode(paramsStr + paramsStr.length)
                val service = RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)

                // Schedulers are applied before exception mapping, and the award request is nested
                // inside onNext, so it runs only after a token arrives.
                service.getToken(signKey,requestBody)
                    .compose(RxAdapter.schedulersTransformer())
                    .compose(RxAdapter.exceptionTransformer())
                    .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {

                        override fun onNext(t: RespDTO<SkinTokenData>) {
                            // The key is derived from the token in two steps: SHA-256 of the
                            // token, keep characters 10 to 39 (30 chars), SHA-256 of those, then
                            // keep characters 10 to 49 (40 chars). The second substring throws if
                            // the hash string is shorter than 50 characters.
                            val md5Encode = MD5Coder.sha256(t.data.busData.token)
                            val start_key = md5Encode.substring(10, 40)
                            val md5Encode1 = MD5Coder.sha256(start_key)
                            val key = md5Encode1.substring(10, 50)
                            // The derived key is the fourth request field, and this body is signed
                            // the same way as the token request.
                            val paramsStr1 = RetrofitManager.getInstance().getParams(WelfareNewAwardReq("6","1","",key,0,0))
                            val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), paramsStr1)
                            val signKey = MD5Coder.encode(paramsStr1 + paramsStr1.length)
                            val service = RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)

                            service.getWelfareAdAward(signKey,requestBody)
                                .compose(RxAdapter.schedulersTransformer())
                                .compose(RxAdapter.exceptionTransformer())
                                .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>(){
                                    override fun onNext(t: RespDTO<WelfareResultInfoData>) {

                                        // Only statuses -3 (all claimed today) and -1 (not
                                        // configured) produce a toast; every other status, success
                                        // included, shows nothing here.
                                        when(t.data.busData.coin_status){
                                            -3 ->{
                                                ToastUtil.showToast("今日已抢完，请明日再来")
                                            }
                                            -1 ->{
                                                ToastUtil.showToast("未配置")
                                            }
                                        }
                                    }
                                })



                        }
                    })

            }

            override fun showDialog(resultCode: Int) {
                // Dialog type 1 receives the result code as a string, and its listener hands the
                // four ad containers back for loading.
                AccountDialog3_2.show(context, 1, resultCode.toString(), object : AccountDialog3_2.AccountDialog3_2Listener {
                    override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                        loadNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                    }

                    // Nothing runs when the dialog completes.
                    override fun complete() {

                    }
                })
            }
        })
    }

    /**
     * 加载弹窗信息流广告
     */
    private fun loadNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {


        // The ad manager is built on the activity ActivityStackManager reports as current, not on this
        // instance directly.
        val currentActivity = ActivityStackManager.getInstance().currentActivity()
        // Each call creates a new manager, so every dialog shown gets its own ad load.
        var dialogNativeExpressManager = DialogNativeExpressManager(currentActivity)

        // All listener bodies are empty, so load success and failure have no effect on this page.
        dialogNativeExpressManager.setLoadListener(object : DialogNativeExpressManager.LoadListener {
            override fun onLoad(ad_id: String?) {

            }
        })

        dialogNativeExpressManager.setExpressListener(object :DialogNativeExpressManager.ExpressListener{
            override fun onCsjSuccess(ad: TTNativeExpressAd?) {

            }

            override fun onGdtSuccess() {

            }

            override fun fail() {

            }
        })

        // Both listeners are attached before loading starts. The first pair of containers and the
        // _csj pair are passed separately to the manager.
        dialogNativeExpressManager.loadAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)

    }

    /**
     * 加载Banner广告
     * @param fl_banner 广告容器
     */
    private fun loadBanner(fl_banner: FrameLayout) {

        // Like the dialog ad, the banner is built on the activity at the top of
        // ActivityStackManager's stack.
        var currentActivity = ActivityStackManager.getInstance().currentActivity()
        val bannerAdManager = BannerAdManager(currentActivity, fl_banner)

        // load() is called before either listener is attached. Every listener body below is empty.
        bannerAdManager.load()

        bannerAdManager.setAdLoadListener(object :BannerAdManager.AdLoadListener{
            override fun onLoad(ad_id: String?) {


            }

        })

        bannerAdManager.setAdStatusListener(object :BannerAdManager.AdStatusListener{
            override fun onCsjSuccess() {

            }

            override fun onGdtSuccess() {

            }

            override fun fail() {

            }
        })
    }

    /** iv7's system prompt (request code 100): a grant does what iv7 does when the permission is held. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull gives null when grantResults is empty, as happens when the prompt is
        // cancelled, so only an explicit grant (0) for request 100 passes.
        if (requestCode == 100 && grantResults.firstOrNull() == 0) {
            PermissionManager.phoneStateGranted()
        }
    }
}
