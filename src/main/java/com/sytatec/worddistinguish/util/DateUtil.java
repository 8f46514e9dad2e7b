package com.sytatec.worddistinguish.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    // The date of a millisecond timestamp, "yyyy-MM-dd" when pattern is null.
    public static String formatTimestamp(String millis, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd" : pattern).format(new Date(Long.parseLong(millis)));
    }
}
