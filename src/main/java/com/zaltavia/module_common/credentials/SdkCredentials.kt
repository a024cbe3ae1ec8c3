/*
 * Maps the running app variant, read from ConfigManager.appId, onto the pair of string resources
 * holding that variant's YwSDK app id and secret. The two properties work this out again on every
 * read, while initSdk reads the same resources itself and hands them to YwSDK.init together with
 * the application and a device id. Both rely on ConfigManager.appId being set before they are
 * used. An id that matches none of the SystemEnum cases leaves the properties at their earlier
 * value and skips initialization without any error.
 */
package com.zaltavia.module_common.credentials

import com.component.dly.xzzq_ywsdk.YwSDK
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.enum_.SystemEnum
import com.zaltavia.frame.common.util.ActivityStackManager
import com.zaltavia.module_common.R
import com.zaltavia.utils.DeviceIdUtils
import com.zaltavia.utils.ResUtils
import com.zaltavia.utils.Utils

// Picks the YW SDK credentials that belong to the current app variant
object SdkCredentials {
    /**
     * The backing field starts empty and only the getter replaces it. A value assigned through the
     * default setter lasts only until the next read where ConfigManager.appId matches a case,
     * because the getter then overwrites it.
     */
    var appId = ""
        get() {
            // This is checked again on every read, so a change to ConfigManager.appId shows up at
            // once. For example, when it equals SystemEnum.KKZ.id, the kkz_yw_appId resource is
            // loaded and stored in field before being returned.
            when (ConfigManager.appId) {
                SystemEnum.CAIPU.id -> {
                    field = ResUtils.getString(R.string.cp_yw_appId)
                }
                SystemEnum.KKZ.id -> {
                    field = ResUtils.getString(R.string.kkz_yw_appId)
                }
                SystemEnum.YWZ.id -> {
                    field = ResUtils.getString(R.string.ywz_yw_appId)
                }
                SystemEnum.YYQ.id -> {
                    field = ResUtils.getString(R.string.yyq_yw_appId)
                }
                SystemEnum.YK.id -> {
                    field = ResUtils.getString(R.string.yk_yw_appId)
                }
                SystemEnum.YZ.id -> {
                    field = ResUtils.getString(R.string.yz_yw_appId)
                }
                SystemEnum.ZQB.id -> {
                    field = ResUtils.getString(R.string.zqb_yw_appId)
                }
                SystemEnum.XZ.id -> {
                    field = ResUtils.getString(R.string.xz_yw_appId)
                }
                SystemEnum.TJZ.id -> {
                    field = ResUtils.getString(R.string.tjz_yw_appId)
                }
                SystemEnum.ZZB.id -> {
                    field = ResUtils.getString(R.string.zzb_yw_appId)
                }
                SystemEnum.YW.id -> {
                    field = ResUtils.getString(R.string.yw_yw_appId)
                }

            }
            // When no case matches, field is left as it was, so the result is either the empty
            // initial value or the id from the last read that matched.
            return field
        }
    /**
     * Resolved the same way as appId, picking the secret resource with the same prefix in each
     * branch. As long as ConfigManager.appId does not change between the two reads, the secret and
     * the app id come from the same variant.
     */
    var secret = ""
        get() {
            when (ConfigManager.appId) {
                SystemEnum.CAIPU.id -> {
                    field = ResUtils.getString(R.string.cp_yw_secret)
                }
                SystemEnum.KKZ.id -> {
                    field = ResUtils.getString(R.string.kkz_yw_secret)
                }
                SystemEnum.YWZ.id -> {
                    field = ResUtils.getString(R.string.ywz_yw_secret)
                }
                SystemEnum.YYQ.id -> {
                    field = ResUtils.getString(R.string.yyq_yw_secret)
                }
                SystemEnum.YK.id -> {
                    field = ResUtils.getString(R.string.yk_yw_secret)
                }
                SystemEnum.YZ.id -> {
                    field = ResUtils.getString(R.string.yz_yw_secret)
                }
                SystemEnum.ZQB.id -> {
                    field = ResUtils.getString(R.string.zqb_yw_secret)
                }
                SystemEnum.XZ.id -> {
                    field = ResUtils.getString(R.string.xz_yw_secret)
                }
                SystemEnum.TJZ.id -> {
                    field = ResUtils.getString(R.string.tjz_yw_secret)
                }
                SystemEnum.ZZB.id -> {
                    field = ResUtils.getString(R.string.zzb_yw_secret)
                }
                SystemEnum.YW.id -> {
                    field = ResUtils.getString(R.string.yw_yw_secret)
                }
            }
            // As with appId, an unmatched id returns the empty default or the last secret that was
            // resolved.
            return field
        }


    /**
     * Reads the resources directly rather than going through the appId and secret properties, so
     * calling it does not fill their cached fields.
     */
    fun initSdk() {
        // When ConfigManager.appId matches no case, no branch runs, YwSDK.init is not called and
        // no error is raised.
        when (ConfigManager.appId) {
            SystemEnum.CAIPU.id -> {
                // The arguments go in this order: application, secret, app id, an empty string,
                // then the device id. Swapping the two resource lookups would pass the secret to
                // the SDK as its app id. The device id is fetched at the moment of the call.
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.cp_yw_secret),
                    ResUtils.getString(R.string.cp_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.KKZ.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.kkz_yw_secret),
                    ResUtils.getString(R.string.kkz_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.YWZ.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.ywz_yw_secret),
                    ResUtils.getString(R.string.ywz_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.YYQ.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.yyq_yw_secret),
                    ResUtils.getString(R.string.yyq_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.YK.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.yk_yw_secret),
                    ResUtils.getString(R.string.yk_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.YZ.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.yz_yw_secret),
                    ResUtils.getString(R.string.yz_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.ZQB.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.zqb_yw_secret),
                    ResUtils.getString(R.string.zqb_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.XZ.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.xz_yw_secret),
                    ResUtils.getString(R.string.xz_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.TJZ.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.tjz_yw_secret),
                    ResUtils.getString(R.string.tjz_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.ZZB.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.zzb_yw_secret),
                    ResUtils.getString(R.string.zzb_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
            SystemEnum.YW.id -> {
                YwSDK.init(
                    Utils.getApplication(),
                    ResUtils.getString(R.string.yw_yw_secret),
                    ResUtils.getString(R.string.yw_yw_appId),
                    "", DeviceIdUtils.getDeviceId()
                )
            }
        }
    }

    /**
     * Opens the SDK web page on whatever activity ActivityStackManager reports as current, so it needs
     * a foreground activity at call time.
     */
    fun openWebActivity() {
        // The activity is looked up each time this runs rather than cached, so it follows whatever
        // ActivityStackManager holds at that moment.
        YwSDK_WebActivity.open(ActivityStackManager.getInstance().currentActivity())
    }

}
