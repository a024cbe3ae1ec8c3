package com.yj.zbsdk.data;

/** A listed task; task_type "zb" or "aso". */
public class ZbTaskInfoData {
    public String id = "";
    public String task_type = "";
    public String title = "";
}
