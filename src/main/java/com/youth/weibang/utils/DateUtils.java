/*
 * Formats millisecond timestamps into display strings and parses strings back into milliseconds,
 * using SimpleDateFormat with the default locale and time zone. The smart formatters choose a
 * pattern by comparing the timestamp with the current time through isToday and isSameYear. Those
 * checks format both times with one pattern and compare the resulting strings. Every call builds
 * its own SimpleDateFormat, so no formatter is shared between threads. A zero timestamp gives an
 * empty string in the display formatters, but not in formatDate itself.
 */
package com.youth.weibang.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class DateUtils {

    // 本地当前时间(毫秒)
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // 当前时间
    public static String nowDateTime() {
        return formatDate(currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatSmartDate(long dateTime) {
        // Zero is treated as no time set; negative values are still formatted.
        if (0 == dateTime) {
            return "";
        }

        // Today's times show only hours and minutes, other days of this year show month and day,
        // and other years add the year.
        if (isSameYear(dateTime)) {
            // 今年以内的显示（00-00）假如是今天就显示时间（00:00）
            if (isToday(dateTime)) {
                return formatDate(dateTime, "HH:mm");
            } else {
                return formatDate(dateTime, "MM月dd日");
            }
        } else {
            return formatDate(dateTime, "yyyy年MM月dd日");
        }
    }

    public static String formatTimeOrDate(long dateTime) {
        if (0 == dateTime) {
            return "";
        }
        // Unlike formatSmartDate there is no year check, so a time from another year shows only
        // month, day and time.
        if (isToday(dateTime)) {
            return formatDate(dateTime, "HH:mm");
        } else {
            return formatDate(dateTime, "MM月dd日 HH:mm");
        }
    }

    public static String formatDateWithYear(long dateTime) {
        if (0 == dateTime) {
            return "";
        }
        if (isSameYear(dateTime)) {
            if (isToday(dateTime)) {
                return formatDate(dateTime, "HH:mm");
            }
            return formatDate(dateTime, "MM月dd日 HH:mm");
        }
        return formatDate(dateTime, "yyyy年MM月dd日 HH:mm");
    }

    public static String formatFullDateTime(long dateTime) {
        String dateStr = "";
        // Only positive values are formatted; zero and negative times give an empty string.
        if (dateTime > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date mDate = new Date(dateTime);
            dateStr = dateFormat.format(mDate);
            return dateStr;
        }
        return dateStr;
    }

    public static String formatShortDateTime(long dateTime) {
        if (0 == dateTime) {
            return "";
        }

        if (isSameYear(dateTime)) {
            return formatDate(dateTime, "MM-dd HH:mm");
        }

        return formatDate(dateTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * 格式化时长
     *
     * @param duration
     * @return 如 1时2分3秒
     */
    public static String formatDuration(long duration) {
        if (duration == 0) {
            return "0秒";
        }

        long hour = 0;
        long minute = 0;
        long second = 0;

        // duration is in milliseconds and leftover milliseconds are dropped; e.g. 3723500 ms gives
        // 3723 s, hour 1, remainder 123 s, minute 2, second 3, so 1时2分3秒, and 999 ms gives 0秒.
        second = duration / 1000;
        hour = second / 3600;
        second = second - hour * 3600;
        minute = second / 60;
        second = second - minute * 60;

        String durationStr = "";

        // Leading zero units are left out but inner zeros are kept, so exactly one hour gives
        // 1时0分0秒.
        if (hour != 0) {
            durationStr = hour + "时" + minute + "分" + second + "秒";
        } else if (minute != 0) {
            durationStr = minute + "分" + second + "秒";
        } else {
            durationStr = second + "秒";
        }
        return durationStr;
    }

    public static boolean isSameMonth(long timestamp) {
        // Compares year and month text together, so the same month in another year does not match.
        String otherString = formatDate(timestamp, "yyyy-MM");
        String todayString = formatDate(System.currentTimeMillis(), "yyyy-MM");

        if (TextUtils.equals(otherString, todayString)) {
            return true;
        }
        return false;
    }

    public static boolean isSameYear(long timestamp) {
        String otherString = formatDate(timestamp, "yyyy");
        String todayString = formatDate(System.currentTimeMillis(), "yyyy");

        if (TextUtils.equals(otherString, todayString)) {
            return true;
        }
        return false;
    }

    /**
     * Compares calendar dates in the local time zone rather than a 24-hour window, so a time just
     * before the last midnight is not today; both strings are logged on every call.
     */
    public static boolean isToday(long timestamp) {
        String otherString = formatDate(timestamp, "yyyy-MM-dd");
        String todayString = formatDate(System.currentTimeMillis(), "yyyy-MM-dd");

        Timber.i("isToday >>> otherString = %s, todayString = %s",otherString,todayString);

        if (TextUtils.equals(otherString, todayString)) {
            return true;
        }
        return false;
    }

    // 现在的格式化时间
    public static String nowFormatted(String dateFormat) {
        return formatDate(currentTimeMillis(), dateFormat);
    }

    // 用指定的格式化返回现在时间的毫秒数
    public static long nowMillisIn(String dateFormat) {
        // Formatting and then parsing cuts the current time down to the pattern's precision; e.g.
        // with yyyy-MM-dd the result is the local midnight that began today.
        return parseToMillis(nowFormatted(dateFormat), dateFormat);
    }

    // 用指定的格式，将时间字符串解析为毫秒数
    public static long parseToMillis(String dateString, String dateFormat) {
        // A blank string and a parse failure both return 0, and the exception is only printed.
        try {
            long mills = 0;
            if (!StringUtils.isBlank(dateString)) {
                dateFormat = TextUtils.isEmpty(dateFormat) ? "yyyy-MM-dd HH:mm:ss" : dateFormat;
                SimpleDateFormat mdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
                Date date = mdf.parse(dateString);
                mills = date.getTime();
            }
            return mills;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 用指定的格式格式化毫秒数
    public static String formatDate(long millis, String dateFormat) {
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
        dateFormat = TextUtils.isEmpty(dateFormat) ? "yyyy-MM-dd HH:mm:ss" : dateFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(new Date(millis));
    }
}
