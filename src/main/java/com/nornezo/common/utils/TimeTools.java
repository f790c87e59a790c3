package com.nornezo.common.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeTools {

    /**
     * 时间 "HH:mm", the same fixed width as LiveForeshowDO.starttime, so the two compare as
     * strings.
     */
    public static String getTimeStr(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(time);
    }

    /**
     * 从今天起 n 天的日期标签 "MM-dd"
     */
    public static List<String> getTimeList(int n) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
