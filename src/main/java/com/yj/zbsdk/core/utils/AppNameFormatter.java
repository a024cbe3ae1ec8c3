/*
 * Joins the labels of every installed app that lacks the system flag, in the order the package
 * manager lists them.
 */
package com.yj.zbsdk.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The names of the user's installed apps, comma separated. */
public final class AppNameFormatter {
    private AppNameFormatter() {
    }

    public static String format(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder sb = new StringBuilder();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Apps carrying FLAG_SYSTEM are skipped, and that includes updated system apps.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            // The comma goes before every name but the first, so no apps gives "".
            if (sb.length() > 0) sb.append(',');
            sb.append(pm.getApplicationLabel(info));
        }
        return sb.toString();
    }
}
