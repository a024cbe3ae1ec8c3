/*
 * Wraps one CpaTaskDetailsData in a public field set at construction.
 */
package com.yj.zbsdk.data.cpa_taskdetails;

public class CpaTaskDetailsInfo {
    public CpaTaskDetailsData cpaTaskDetailsData;

    public CpaTaskDetailsInfo(CpaTaskDetailsData data) {
        cpaTaskDetailsData = data;
    }
}
