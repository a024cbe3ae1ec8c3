package com.yj.zbsdk.data.cpa_taskdetails;

import java.util.ArrayList;
import java.util.List;

/**
 * A CPA task as the details call answers it. step_status: "1" not applied, "2" doing, "3"/"4" no
 * task open, "5" under review. download_type "3": nothing to download. Times in seconds.
 */
public class CpaTaskDetailsData {
    public String id = "";
    public String title = "";
    public String head_img = "";
    public String step_status = "1";
    public String task_status = "";
    public String download_type = "";
    public String userTaskId = "";
    public String doing_id = "0";
    public int doing_count_down;
    public int countDown;
    public int use_time;
    public String package_name = "";
    public String download_url = "";
    public List<TaskDaySteps> steps = new ArrayList<>();
    public TaskInfo task_info = new TaskInfo();

    public static class TaskInfo {
        /** 1 no review (免审), 2 answers (答题), 3 screenshots (截图). */
        public int task_type;
        public int is_coin;
        public String price = "0";
        public String task_no = "";
        public String task_introduce;
        public List<TaskSteps> task_steps = new ArrayList<>();
        public List<TaskValidateSteps> validate_steps = new ArrayList<>();
        public List<TaskValidateSteps> collect_info = new ArrayList<>();
    }
}
