/*
 * Registers one ARouter route when its group loads: the news home path resolves to
 * NewsHomeRouteProvider as a provider rather than a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltavia.module_news.route.NewsHomeRouteProvider;

import java.util.Map;

/** Route table for the moduleNews group, laid out like the other groups. */
public class ARouter$$Group$$moduleNews implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // Same argument layout as the other groups: lowercased path and group, no parameter types,
        // priority -1 and extra Integer.MIN_VALUE.
        map.put("/moduleNews/NewsHomeFragment", RouteMeta.build(RouteType.PROVIDER, NewsHomeRouteProvider.class, "/modulenews/newshomefragment", "modulenews", null, -1, Integer.MIN_VALUE));
    }
}
