package com.yj.zbsdk.data.cpa_taskdetails;

/** One day's reward of a multi-day task. */
public class TaskDaySteps {
    public String title = "";
    public String price = "";
}
