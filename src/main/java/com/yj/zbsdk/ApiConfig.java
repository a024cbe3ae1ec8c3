/*
 * Builds every URL the task SDK requests or shows from one base address, read from the backend.url
 * system property on each call. Endpoints are the base plus zbsdk/ plus a path, while the file
 * folder and the three static pages add their own suffix to the same base.
 */
package com.yj.zbsdk;

/** The SDK's server addresses: "backend.url" when set, else the SDK's own server. */
public final class ApiConfig {
    private ApiConfig() {
    }

    public static String getBaseUrl() {
        // The property is read on every call, so setting it later changes every URL built
        // afterwards.
        String url = System.getProperty("backend.url", "http://backend.example/");
        return url.endsWith("/") ? url : url + "/";
    }

    private static String api(String path) {
        return getBaseUrl() + "zbsdk/" + path;
    }

    /**
     * Getters whose path ends in id= return an unfinished query that callers complete by appending
     * the id, as openTaskDetails does with this release URL.
     */
    public static String getReleaseApiUrl() { return api("task/detail?id="); }
    public static String getDebugApiUrl() { return api("task/detail?debug=1&id="); }
    public static String getAsoTaskDetailsUrl() { return api("aso/detail"); }
    public static String getCpaTaskDetailsUrl() { return api("cpa/detail"); }
    public static String getApplyUrl() { return api("aso/apply?id="); }
    public static String getSubmitInfoUrl() { return api("cpa/apply?id="); }
    public static String getRegisterDeviceUrl() { return api("task/device?id="); }
    public static String getReportSystemInfoUrl() { return api("task/report?id="); }
    public static String getConfirmTaskUrl() { return api("task/confirm?id="); }
    public static String getUploadUrl() { return api("upload"); }
    public static String getUploadPathUrl() { return api("upload/path"); }
    public static String getValidateUrl() { return api("aso/validate"); }
    public static String getSubmitCodeUrl() { return api("cpa/submit"); }
    public static String getGiveUpUrl() { return api("task/giveup"); }
    public static String getCollectUrl() { return api("task/collect"); }
    public static String getMyTasksUrl() { return api("task/mine"); }
    public static String getTaskListUrl() { return api("task/list"); }
    public static String getCollectedTasksUrl() { return api("task/collected"); }
    public static String getAppealUrl() { return api("task/appeal"); }
    /**
     * Ends in a slash so a file name can be appended directly.
     */
    public static String getImageBaseUrl() { return getBaseUrl() + "zbsdk/file/"; }
    public static String getNewOrderNoticeUrl() { return getBaseUrl() + "zbsdk/page/new_order_notice.html"; }
    public static String getTakeOrderRuleUrl() { return getBaseUrl() + "zbsdk/page/take_order_rule.html"; }
    public static String getStatementUrl() { return getBaseUrl() + "zbsdk/page/statement.html"; }
}
