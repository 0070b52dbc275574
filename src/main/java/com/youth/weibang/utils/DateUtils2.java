/*
 * Compares a Date with the current moment. Same year and same day are decided by comparing
 * formatted strings, same week by the week-of-year number, and yesterday by comparing
 * offset-adjusted millisecond counts divided by a fixed divisor. It also looks up a weekday name.
 */
package com.youth.weibang.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间（日期）相关操作的工具类
 */
public class DateUtils2
{

	public DateUtils2()
	{
	}

	private static boolean isSameFormattedDate(Date date, String dateFormat)
	{
		SimpleDateFormat simpledateformat = new SimpleDateFormat(dateFormat);
		String s1 = simpledateformat.format(date);
		String s2 = simpledateformat.format(new Date());
		return s1.equals(s2);
	}

	public static boolean isSameWeek(Date date)
	{
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setFirstDayOfWeek(2);
		// Field 3 is Calendar.WEEK_OF_YEAR and 2 is MONDAY, so weeks start on Monday; the current
		// week number is read before setTime switches the calendar to date.
		int i = calendar.get(3);
		calendar.setTime(date);
		return calendar.get(3) == i;
	}

	public static boolean isSameYear(Date date)
	{
		return isSameFormattedDate(date, "yyyy");
	}

    public static boolean isSameDay(Date date)
    {
        return isSameFormattedDate(date, "yyyy-MM-dd");
    }

	public static boolean isYesterday(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		long l = 0x5265c00L;
		long al[] = new long[2];
		// Adding the default zone offset shifts both instants to local time before the integer
		// division; a quotient difference of exactly 1 means date lies one period before now.
		al[0] = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / l;
		al[1] = (calendar.getTimeInMillis() + TimeZone.getDefault().getOffset(calendar.getTimeInMillis())) / l;
		return al[1] - al[0] == 1L;
	}

	public static String getWeekdayName(Date date)
	{
		String as[] = new String[7];
		as[0] = "";
		as[1] = "";
		as[2] = "";
		as[3] = "";
		as[4] = "";
		as[5] = "";
		as[6] = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Field 7 is Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so i runs
		// 0..6 and indexes as directly.
		int i = calendar.get(7) - 1;
		if(i < 0)
			i = 0;
		return as[i];
	}
}
