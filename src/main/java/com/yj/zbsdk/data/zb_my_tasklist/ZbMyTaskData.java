package com.yj.zbsdk.data.zb_my_tasklist;

/** A task of the user's ("my orders"); task_kind "1" zb, "2" aso, "3"/"4" cpa; status "4": failed. */
public class ZbMyTaskData {
    public String id = "";
    public String task_id = "";
    public String task_kind = "";
    public String title = "";
    public String status = "";
}
