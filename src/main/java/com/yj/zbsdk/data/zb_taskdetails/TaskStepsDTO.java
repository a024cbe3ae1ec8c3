package com.yj.zbsdk.data.zb_taskdetails;

/**
 * A proof step of an ASO task. The input step (id ZB_TaskValidateStepAdapter1.inputStepId) asks
 * for content (what to type); the others for a screenshot like the example image content.
 * user_content is what the user picked, upContent what is sent (the typed text or the uploaded URL).
 */
public class TaskStepsDTO {
    public String id = "";
    public int step;
    public String text = "";
    public String content = "";
    public String desc = "";
    public String user_content;
    public String upContent;
}
