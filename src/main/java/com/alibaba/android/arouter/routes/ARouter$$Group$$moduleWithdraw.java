/*
 * Registers one ARouter route when its group loads: the withdraw path starts WithdrawActivity as
 * an activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltavia.module_withdraw.WithdrawActivity;

import java.util.Map;

/** Route table for the moduleWithdraw group, laid out like the checked-in ones. */
public class ARouter$$Group$$moduleWithdraw implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // The key keeps its mixed case while path and group are lowercased, with priority -1 and
        // no declared parameter types.
        map.put("/moduleWithdraw/WithdrawActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawActivity.class, "/modulewithdraw/withdrawactivity", "modulewithdraw", null, -1, Integer.MIN_VALUE));
    }
}
