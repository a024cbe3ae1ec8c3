package com.zaltavia.module_findyr.fragment

import androidx.lifecycle.Observer
import com.zaltavia.frame.api.bean.YwEnterAsoData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.common.event.BusEvent
import com.zaltavia.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

internal object RespObserver : Observer<RespDTO<BusDataDTO<YwEnterAsoData>>> {
    override fun onChanged(it: RespDTO<BusDataDTO<YwEnterAsoData>>) {
        // When get_double_count10 is true, BusEvent 6014 is built instead of a toast.
        if (it.data.busData.get_double_count10) {
            EventBus.getDefault().post(BusEvent(6014))
        } else {
            // Otherwise only a toast shows, saying a cash red packet is unclaimed.
            ToastUtil.showToast("您还有现金红包未领取")
        }
    }
}
