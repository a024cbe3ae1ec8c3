package com.yj.zbsdk.data.zb_task;

/** Another task offered on the ASO screen. */
public class Zb_NewTaskData {
    public String task_id = "";
    public String title = "";
    public String price = "";
}
