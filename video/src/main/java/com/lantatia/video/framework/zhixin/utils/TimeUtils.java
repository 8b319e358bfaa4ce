package com.lantatia.video.framework.zhixin.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {

    private static final Pattern MILLIS = Pattern.compile("-?\\d+");

    /**
     * Send times travel as epoch milliseconds, either bare ("1589788800000") or in the
     * "/Date(1589788800000+0800)/" form of a .NET server. Returns null when no number is found.
     */
    private static Long parseMillis(String time) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        Matcher matcher = MILLIS.matcher(time);
        if (!matcher.find()) {
            return null;
        }
        try {
            return Long.parseLong(matcher.group());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Chat time as "yyyy-MM-dd HH:mm:ss". Text that holds no time is returned unchanged.
     */
    public static String convertCSharpTimeToData(String time) {
        Long millis = parseMillis(time);
        return millis == null ? time : format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * Short time for a chat list: "HH:mm" today, "昨天 HH:mm" yesterday, "MM月dd日 HH:mm" earlier
     * this year and "yyyy年MM月dd日" before that. Text that holds no time is returned unchanged.
     */
    public static String chineseTime(String time) {
        Long millis = parseMillis(time);
        if (millis == null) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        if (!then.before(today)) {
            return format("HH:mm", millis);
        } else if (!then.before(yesterday)) {
            return "昨天 " + format("HH:mm", millis);
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("MM月dd日 HH:mm", millis);
        }
        return format("yyyy年MM月dd日", millis);
    }

    /**
     * Elapsed time of a call as "HH:mm:ss"; 65000 ms gives "00:01:05".
     */
    public static String getDateFormat(long elapsedMillis) {
        long seconds = Math.max(0, elapsedMillis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
