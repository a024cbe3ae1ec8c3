package com.yj.zbsdk.data.aso_taskdetails;

import com.yj.zbsdk.data.zb_task.Zb_NewTaskData;
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * An ASO task as the details call answers it. apply_task_status: "5" not applied, "1" applied
 * (doing), "2" under review, "3" passed, "4" failed. Times in seconds (vip_expire_time: epoch).
 */
public class AsoTaskDetailsData {
    public String id = "";
    public String task_no = "";
    public String title = "";
    public String price = "0";
    public int is_coin;
    public String apply_task_status = "5";
    public String user_task_id = "";
    public String employer_id = "";
    public String doing_id = "0";
    public int doing_count_down;
    public long count_down;
    public int use_time;
    public long vip_expire_time;
    public boolean compression;
    public boolean is_vip;
    public boolean is_collect;
    public TaskSteps task_steps = new TaskSteps();
    public List<TaskStepsDTO> validate_steps = new ArrayList<>();
    public List<String> comments = new ArrayList<>();
    public List<Zb_NewTaskData> new_tasks = new ArrayList<>();

    /** What to do: the keyword to search for in the app store, then each step. */
    public static class TaskSteps {
        public String keywords = "";
        public List<String> steps = new ArrayList<>();
    }
}
