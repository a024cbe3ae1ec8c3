/*
 * Creates the app's notification channel and, depending on the device manufacturer, registers with
 * that manufacturer's push helper and reports a push identifier to the app server. init must run
 * first, because it stores the appContext that the alias calls in refreshPushToken and
 * unregisterPushToken use. refreshPushToken sends a stored register ID or token, or the user
 * alias, depending on the manufacturer. unregisterPushToken sends an empty value for the same
 * manufacturer and removes any alias that was bound. A device whose manufacturer matches no branch
 * still gets the channel, but no push registration or reporting.
 */
package com.zaltavia.module_push

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.UpdatePushTokenReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_push.huawei.HuaweiPushHelper
import com.zaltavia.module_push.mi.MiPushHelper
import com.zaltavia.module_push.oppo.OppoPushHelper
import com.zaltavia.module_push.vivo.VivoPushHelper
import com.zaltavia.utils.coder.MD5Coder
import java.util.Locale
import okhttp3.MediaType
import okhttp3.RequestBody

object PushChannelManager {

 // Channel ID
  const val CHANNEL_ID = "channel_1"
  // Channel name
  const val CHANNEL_NAME = "常规推送"
  // Channel description
  const val CHANNEL_DESCRIPTION = "app默认推送"

   /**
    * Null until init runs; the alias calls below pass it along unchanged.
    */
   var appContext: Context? = null

  fun init(ctx: Context ){
      appContext = ctx
     createChannelIfNeeded(ctx)
    // The manufacturer is lowercased and compared exactly, so any other value passes through every
    // branch without action.
    if (Build.MANUFACTURER.isNotEmpty()){
        val manufacturer = Build.MANUFACTURER.lowercase()
        Log.i("manufacturer", "initView: " + manufacturer)
        when (manufacturer){
            "oppo" -> {
                OppoPushHelper.register(ctx)
            }
            "huawei" -> {
                HuaweiPushHelper.register(ctx)
            }
             "xiaomi" -> {
                 MiPushHelper.register(ctx)
            }
            "vivo" ->{
                VivoPushHelper.register(ctx)
            }
        }
    }
  }

  fun refreshPushToken(){
      if (Build.MANUFACTURER.isNotEmpty()){
          val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
          Log.i("manufacturer", "initView: " + manufacturer)
          when (manufacturer){
              "oppo" -> {
                  // Sends the register ID last saved in PushTokenStore, or that store's default
                  // when nothing was saved.
                  sendPushToken(UpdatePushTokenReq(manufacturer, PushTokenStore.getOppoRegisterId()))
              }
              "huawei" -> {
                  sendPushToken(UpdatePushTokenReq(manufacturer, PushTokenStore.getHmsToken()))
              }
              "xiaomi" -> {
                  // This branch and the one for API 23 and above report the user alias from
                  // TokenManager instead of a device token, and also bind that alias through the
                  // helper.
                  MiPushHelper.setAlias(appContext, TokenManager.getAlias())
                  sendPushToken(UpdatePushTokenReq(manufacturer, TokenManager.getAlias()))
              }
              "vivo" ->{
                  // Below API 23 this branch does nothing, so neither the alias nor a token is
                  // reported.
                  if (android.os.Build.VERSION.SDK_INT >= 23) {
                      sendPushToken(UpdatePushTokenReq(manufacturer, TokenManager.getAlias()))
                      VivoPushHelper.bindAlias(TokenManager.getAlias())
                  }
              }
          }
      }
  }

  fun unregisterPushToken(){
      if (Build.MANUFACTURER.isNotEmpty()){
          val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
          Log.i("manufacturer", "initView: " + manufacturer)
          when (manufacturer){
              "oppo" -> {
                  // Each branch reports its manufacturer with an empty identifier; unlike
                  // refreshPushToken, no branch here checks the API level.
                  sendPushToken(UpdatePushTokenReq("oppo", ""))
              }
              "huawei" -> {
                  sendPushToken(UpdatePushTokenReq("huawei", ""))
              }
              "xiaomi" -> {
                  MiPushHelper.unsetAlias(appContext, TokenManager.getAlias())
                  sendPushToken(UpdatePushTokenReq("xiaomi", ""))
              }
              "vivo" ->{
                  VivoPushHelper.unbindAlias(TokenManager.getAlias())
                  sendPushToken(UpdatePushTokenReq("vivo", ""))
              }
          }
      }
  }

  private fun createChannelIfNeeded(context: Context ){
      // Notification channels exist only from API 26, so on older versions nothing is created.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
          createChannel(context,CHANNEL_ID,CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
      }
  }
  @TargetApi(Build.VERSION_CODES.O)
  private fun createChannel(context: Context,
                            channelId: String,
                            channelName: String,
                            importance: Int) {
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // Creation is skipped when the channel already exists, so repeated init calls leave the
      // existing channel as it is.
      if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
          val mChannel = NotificationChannel(channelId, channelName, importance)
          mChannel.setShowBadge(true)
          mChannel.setDescription(CHANNEL_DESCRIPTION)
          mChannel.enableLights(true)
          mChannel.enableVibration(true)
          mChannel.setLightColor(Color.GREEN)
          notificationManager.createNotificationChannel(mChannel)
      }
  }


/**
 * 向app 服务器报告，设备 Token
 */
fun sendPushToken(req:UpdatePushTokenReq) {
    // Builds the service, turns the request into JSON and posts it together with a signature
    // computed from that same JSON.
    val commonService = RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
    val json = RetrofitManager.getInstance().getParams(req)
    val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json);
    // The signature is the MD5 of the JSON text followed by its length; for the JSON {} the hashed
    // input is {}2.
    val sign = MD5Coder.encode(json + json.length)
    // The call runs on the schedulers set by RxAdapter's transformer, and its result is not
    // observed.
    commonService.updatePushToken(sign, requestBody)
        .compose(RxAdapter.schedulersTransformer())
        .subscribe()
}
}
