/*
 * formatDuration parses a seconds string and clamps negative or unparsable input to zero. It then
 * splits the value into hours, minutes and seconds, and into days as well for the day format. The
 * date format hands the value to formatTime as epoch seconds.
 */
package com.yj.zbsdk.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Seconds as countdown text ("00:01:30", "01天02:03:04") and epoch seconds as dates. */
public final class TimeFormatter {
    public enum TimeFormat { HHmmss, dd天HHmmss, MM月dd日HH点 }

    private TimeFormatter() {
    }

    public static String formatDuration(String seconds, TimeFormat format) {
        long s;
        try {
            s = Math.max(0, Long.parseLong(seconds.trim()));
        } catch (RuntimeException e) {
            s = 0;
        }
        if (format == TimeFormat.MM月dd日HH点) return formatTime(s, format);
        long hours = s / 3600;
        // For example, 93784 s is 26 hours, so HHmmss gives 26:03:04 and dd天HHmmss gives
        // 01天02:03:04.
        String hms = String.format(Locale.US, "%02d:%02d:%02d", format == TimeFormat.dd天HHmmss ? hours % 24 : hours, s % 3600 / 60, s % 60);
        return format == TimeFormat.dd天HHmmss ? String.format(Locale.US, "%02d天%s", hours / 24, hms) : hms;
    }

    /** epochSeconds as "MM月dd日HH点" (the device's time zone). */
    public static String formatTime(long epochSeconds, TimeFormat format) {
        return new SimpleDateFormat("MM月dd日HH点", Locale.CHINA).format(new Date(epochSeconds * 1000));
    }
}
