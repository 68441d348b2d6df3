/*
 * Static helpers that turn epoch timestamps into date strings and parse one fixed text pattern
 * back into a Date. Callers share the pattern and duration constants. Only format(long, String)
 * and timeSince1970 use the fixed GMT+08:00 zone built in the static block; the other formatters
 * build a SimpleDateFormat that uses the device's default zone. Each call creates its own
 * formatter, so threads share no formatter state.
 */
package com.pc.chbase.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

//时间的通用转换方法

public class TimeUtils {

	public static final TimeZone timeZone;
	public static final String DATE_FORMATE_YEAR_MONTH_DAY = "yy/MM/dd";
	public static final String DATE_FORMATE_ALL = "yyyy-MM-dd HH:mm:ss";
	public final static String DATE_FORMATE_ALL_DATA = "yyyyMMddHHmmss";//yyyyMMddHHmmss
	public static final String DATE_FORMATE_ALL_WITH_MILLI = "yyyy-MM-dd HH:mm:ss.SSS";//yyyy-MM-dd HH:mm:ss.SSS
	public static final String DATE_FORMATE_MONTH_DAY = "MM-dd";
	public final static String DATE_FORMATE_TRANSACTION = "dd/MM/yyyy, hh:mm";
	public static final String DATE_FORMATE_DAY_HOUR_MINUTE = "MM/dd HH:mm";
	public static final String DATE_FORMATE_DAY_HOUR_MINUTE_CHN = "M月d日 HH:mm";
	public static final String DATE_FORMATE_HOUR_MINUTE = "HH:mm";
	public static final String DATE_FORMATE_HOUR_MINUTE_SECOND = "HH:mm:ss";
	public static final String DATE_FORMATE_HOUR_MINUTE_SECOND2 = "H小时m分s秒";
	public static final String DATE_FORMATE_NO_MINUTE = "yyyy-MM-dd HH:mm";
	public static final String DATE_FORMATE_DEFAULT = "yyyy-MM-dd";
	public static final String DATE_FORMAT_REPORT = "dd/MM/yy:hh:mm:ss";
	/**
	 * The leading int product stays within the int range, and the trailing long literal makes the
	 * final multiply a long one; MONTH, for example, is 2,592,000 times 1000 = 2,592,000,000 ms,
	 * which is beyond the int range.
	 */
	public static final long HALF_MONTH = 15*24*60*60*1000l;
	public static final long HOUR = 60*60*1000l;
	public static final long SECOND = 1000l;
	public static final long DAY = 24*60*60*1000l;
	public static final long MINUTE = 60*1000l;
	public static final long MONTH = 30*24*60*60*1000l;
	public static final long WEEK = 7*24*60*60*1000l;
	public static final String BEIJING_TIMEZONE = "GMT+08:00";

	static {
		timeZone = TimeZone.getTimeZone(BEIJING_TIMEZONE);
	}


	/**
	 * 将毫秒数按 yyyy-MM-dd 格式化(北京时区)
	 * TimeUtils.format(date);
	 * @param time 毫秒数
	 * @return 格式化后的日期
	 */
	public static String format(long time){
		return format(time, DATE_FORMATE_DEFAULT);
	}



	/**
	 * A null or empty pattern falls back to yyyy-MM-dd. The fixed GMT+08:00 zone makes the text
	 * independent of the device zone, e.g. time 0 with HH:mm gives 08:00.
	 */
	public static String format(long time, String formate){
		String inputFormate;
		if(TextUtils.isEmpty(formate)){
			inputFormate = DATE_FORMATE_DEFAULT;
		}else{
			inputFormate = formate;
		}
		SimpleDateFormat spd = new SimpleDateFormat();
		spd.applyPattern(inputFormate);
		spd.setTimeZone(timeZone);
		Date date = new Date();
		date.setTime(time);
		return spd.format(date);
	}
	/**
	 * 格式化 时间
	 * @param seconds 秒
	 * @return
	 */
	public static String format2(long seconds) {
		// The input is seconds. The product is turned into text and parsed back, which yields the
		// same millisecond value, and the date is formatted in the device's default zone.
		String str = "" + seconds * 1000;
		String date = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(Long.parseLong(str)));
		return date;
	}

	/**
	 * 格式化 时间
	 * @param seconds 秒
	 * @return
	 */
	public static String format3(long seconds) {
		String str = "" + seconds * 1000;
		String date = new SimpleDateFormat("yyyy年MM月dd日")
				.format(new Date(Long.parseLong(str)));
		return date;
	}

	public static String formatTime(long time) {
		String date = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(time * 1000));
		return date;
	}

    /**
     * 格式化 时间
     * @param seconds 秒
     * @return
     */
	public static String formatTime2(long seconds) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(seconds * 1000));
		return date;
	}
	/**
	 * 将毫秒数格式化为20150321162454这样的形式
	 * @param timestamp 毫秒数
	 * @return
	 */
	public static String stampToDate(long timestamp){
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMATE_ALL_DATA);
		return sdf.format(new Date(timestamp));
	}
	public static String stampToDate2(long timestamp){
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMATE_ALL);
		return sdf.format(new Date(timestamp));
	}
	
	
	/**
	 * 获取当前时间戳(毫秒数)
	 */
	public static long timeSince1970() {
		// The zone only sets calendar fields, so the returned millisecond count is the plain
		// current epoch time.
		return Calendar.getInstance(timeZone).getTimeInMillis();
	}



	/**
	 * 解析失败时返回当前时间
	 */
	public static Date transferString2Date(String time)
	{
		// The date starts as now, so text that does not match the yyyy-MM-dd HH时mm分 pattern
		// returns the current moment instead of a ParseException; parsing uses the device's
		// default zone.
		Date date = new Date();
		try
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH时mm分");
			date = format.parse(time);
		}catch (ParseException e) {
		}
		return date;
	}

}
