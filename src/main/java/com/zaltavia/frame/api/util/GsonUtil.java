package com.zaltavia.frame.api.util;

import java.util.List;

/** The same JSON helper as com.zaltavia.utils.GsonUtil, under the name frame.api uses. */
public final class GsonUtil {
    private GsonUtil() {
    }

    public static String GsonString(Object object) {
        return com.zaltavia.utils.GsonUtil.GsonString(object);
    }

    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        return com.zaltavia.utils.GsonUtil.GsonToList(json, cls);
    }
}
