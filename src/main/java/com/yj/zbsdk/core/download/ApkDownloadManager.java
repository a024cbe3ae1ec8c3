package com.yj.zbsdk.core.download;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.yj.zbsdk.core.floating.FloatingAttacher;
import com.yj.zbsdk.data.cpa_taskdetails.CpaTaskDetailsData;

/**
 * The app of a CPA task: once registered, the attacher launches it when installed, else opens
 * its download address; it is complete once installed.
 */
public class ApkDownloadManager {
    private Activity activity;
    private String packageName = "";

    public void register(Activity activity, CpaTaskDetailsData data) {
        this.activity = activity;
        packageName = data.package_name;
        Intent launch = isCompleted() ? activity.getPackageManager().getLaunchIntentForPackage(packageName)
                : data.download_url.isEmpty() ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(data.download_url));
        FloatingAttacher.track(activity, "cpa_install_time_", data.id, data.use_time, launch);
    }

    public boolean isCompleted() {
        if (activity == null || packageName.isEmpty()) return false;
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
