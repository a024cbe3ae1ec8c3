package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltavia.module_findyr.ZbMainActivity;

import java.util.Map;

/** Route table for the netmoduleCoreZb group (the task SDK's hall), laid out like the checked-in ones. */
public class ARouter$$Group$$netmoduleCoreZb implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        map.put("/netmoduleCoreZb/ZbMainActivity", RouteMeta.build(RouteType.ACTIVITY, ZbMainActivity.class, "/netmodulecorezb/zbmainactivity", "netmodulecorezb", null, -1, Integer.MIN_VALUE));
    }
}
