/*
 * Registers one ARouter route when its group loads: the incoming-detail path starts
 * IncomingDetailActivity as an activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltavia.module_mine.IncomingDetailActivity;

import java.util.Map;

/** Route table for the moduleMine group, laid out like the checked-in ones. */
public class ARouter$$Group$$moduleMine implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // Lookups use the mixed-case key, and the RouteMeta holds the lowercased path and group
        // with priority -1 and no declared parameter types.
        map.put("/moduleMine/IncomingDetailActivity", RouteMeta.build(RouteType.ACTIVITY, IncomingDetailActivity.class, "/modulemine/incomingdetailactivity", "modulemine", null, -1, Integer.MIN_VALUE));
    }
}
