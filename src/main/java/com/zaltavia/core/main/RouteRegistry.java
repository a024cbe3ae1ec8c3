package com.zaltavia.core.main;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$moduleCoreVideo;
import com.alibaba.android.arouter.routes.ARouter$$Group$$moduleGameEarnHealth;
import com.alibaba.android.arouter.routes.ARouter$$Group$$moduleNews;
import com.alibaba.android.arouter.routes.ARouter$$Group$$moduleCoreFindyr;
import com.alibaba.android.arouter.routes.ARouter$$Group$$moduleInvitation;
import com.alibaba.android.arouter.routes.ARouter$$Group$$moduleMine;
import com.alibaba.android.arouter.routes.ARouter$$Group$$moduleWithdraw;
import com.alibaba.android.arouter.routes.ARouter$$Group$$netmoduleCoreZb;

/**
 * The route groups. ARouter finds them by scanning the app's dex files, which this host doesn't
 * have, so the start hands them over before ARouter.init: ARouter's own group first, since init
 * looks up its interceptor service by path. Group names keep the paths' mixed case.
 */
public final class RouteRegistry {
    private RouteRegistry() {
    }

    public static void register() {
        add("arouter", new ARouter$$Group$$arouter());
        add("moduleNews", new ARouter$$Group$$moduleNews());
        add("moduleCoreVideo", new ARouter$$Group$$moduleCoreVideo());
        add("moduleGameEarnHealth", new ARouter$$Group$$moduleGameEarnHealth());
        add("moduleWithdraw", new ARouter$$Group$$moduleWithdraw());
        add("moduleMine", new ARouter$$Group$$moduleMine());
        add("moduleInvitation", new ARouter$$Group$$moduleInvitation());
        add("moduleCoreFindyr", new ARouter$$Group$$moduleCoreFindyr());
        add("netmoduleCoreZb", new ARouter$$Group$$netmoduleCoreZb());
    }

    private static void add(String group, IRouteGroup routes) {
        try {
            LogisticsCenter.addRouteGroupDynamic(group, routes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
