/*
 * Gates submission on VIP status: a VIP user's click submits the task through the details
 * activity, while anyone else is sent to the VIP acceptance screen.
 */
package com.yj.zbsdk.module.aso

import android.view.View
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData
import com.yj.zbsdk.module.zb.ZB_VipAcceptActivity

internal class VipCheckClickListener(
    private val data: AsoTaskDetailsData,
    private val callback: ASO_TaskDetailsActivity.DetailsLoadCallback
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (data.is_vip) {
            callback.activity.submitTask()
        } else {
            ZB_VipAcceptActivity.start(callback.activity)
        }
    }
}
