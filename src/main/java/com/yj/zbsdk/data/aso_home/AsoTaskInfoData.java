/*
 * A plain holder of an ASO task's id and title, both defaulting to empty.
 */
package com.yj.zbsdk.data.aso_home;

public class AsoTaskInfoData {
    public String id = "";
    public String title = "";
}
