/*
 * Registers one ARouter route when its group loads: the earn-health path resolves to
 * HealthProvider as a provider, so callers get a service object rather than a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltavia.module_earn_health.provider.HealthProvider;

import java.util.Map;

/** Route table for the moduleGameEarnHealth group, laid out like the other groups. */
public class ARouter$$Group$$moduleGameEarnHealth implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // Priority -1 and extra Integer.MIN_VALUE match the other groups, and the key keeps its
        // mixed case while path and group are lowercased.
        map.put("/moduleGameEarnHealth/EarnHealthFragment", RouteMeta.build(RouteType.PROVIDER, HealthProvider.class, "/modulegameearnhealth/earnhealthfragment", "modulegameearnhealth", null, -1, Integer.MIN_VALUE));
    }
}
