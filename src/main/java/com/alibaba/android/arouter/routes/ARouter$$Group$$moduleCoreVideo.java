/*
 * Registers one ARouter route when its group loads: the video details path resolves to
 * ModuleFragmentProvider as a provider, so callers get a service object rather than a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltavia.module_video.provider.ModuleFragmentProvider;

import java.util.Map;

/** Route table for the moduleCoreVideo group, laid out like the other groups. */
public class ARouter$$Group$$moduleCoreVideo implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // The key keeps its mixed case while the stored path and group are lowercased, and null
        // means no declared parameter types.
        map.put("/moduleCoreVideo/VideoDetailsFragment", RouteMeta.build(RouteType.PROVIDER, ModuleFragmentProvider.class, "/modulecorevideo/videodetailsfragment", "modulecorevideo", null, -1, Integer.MIN_VALUE));
    }
}
