/*
 * Checks TimeUtils' call timer format and its chat time display. The at helper builds a local time
 * daysAgo days back at hour:minute:00; its milliseconds are left as they are.
 */
package com.lantatia.video.framework.zhixin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilsTest {

    private static long at(int daysAgo, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void chatTimesAndCallTimer() {
        // 65000 ms is 65 s, which is 0 h 1 min 5 s.
        assertEquals("00:01:05", TimeUtils.getDateFormat(65000));
        // 3601000 ms is 3600 s plus 1 s, so 1 h 0 min 1 s.
        assertEquals("01:00:01", TimeUtils.getDateFormat(3601000));

        assertEquals("00:05", TimeUtils.chineseTime("" + at(0, 0, 5)));
        assertEquals("昨天 23:59", TimeUtils.chineseTime("" + at(1, 23, 59)));

        String sent = "" + at(0, 9, 30);
        String shown = TimeUtils.convertCSharpTimeToData(sent);
        // The "/Date(millis+0800)/" wrapper must give the same text as the bare milliseconds.
        assertEquals(shown, TimeUtils.convertCSharpTimeToData("/Date(" + sent + "+0800)/"));
        assertEquals(" 09:30:00", shown.substring(10));
        // Text that is not a time comes back unchanged.
        assertEquals("以前", TimeUtils.convertCSharpTimeToData("以前"));
    }
}
