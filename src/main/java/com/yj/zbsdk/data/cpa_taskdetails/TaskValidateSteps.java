package com.yj.zbsdk.data.cpa_taskdetails;

import java.util.ArrayList;
import java.util.List;

/** A question or proof of a CPA task; type is one of CPA_TaskValidateStepAdapter.TYPE_*. */
public class TaskValidateSteps {
    public int type;
    public String text = "";
    public String img = "";
    public List<String> options = new ArrayList<>();
    public String answer;
    public String user_content;
}
