/*
 * Saves the Huawei token and the OPPO register ID in SPUtils under fixed keys. The getters always
 * read back from SPUtils, so the values survive process restarts; the private fields only mirror
 * the last value set.
 */
package com.zaltavia.module_push

import com.zaltavia.utils.sp.SPUtils

object PushTokenStore {


    private var oppoRegisterId: String = ""
    private var hmsToken: String = ""

   fun getHmsToken():String{
        return SPUtils.getInstance().get("key_hms_token","")
    }

    fun setHmsToken(hmsToken: String){
        SPUtils.getInstance().put("key_hms_token",hmsToken)
        this.hmsToken = hmsToken
    }

    fun getOppoRegisterId():String{
        return SPUtils.getInstance().get("key_oppo_registerid","")
    }

    fun setOppoRegisterId(registerId: String){
        SPUtils.getInstance().put("key_oppo_registerid",registerId)
        this.oppoRegisterId = registerId
    }
}
