/*
 * One instruction step of a CPA task: its text and an image.
 */
package com.yj.zbsdk.data.cpa_taskdetails;

public class TaskSteps {
    public String text = "";
    public String img = "";
}
