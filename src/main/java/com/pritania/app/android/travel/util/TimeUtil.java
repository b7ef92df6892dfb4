/*
 * Converts between millisecond or second timestamps, date strings and Chinese display labels such
 * as clock times, "yesterday", weekday names and relative "minutes ago" text. Four static
 * SimpleDateFormat fields hold fixed patterns, while methods that take a caller pattern build a
 * new formatter per call. The relative-label methods find midnight of today, step a Calendar or
 * millisecond marker backwards (a day, then further back), and return the label of the first
 * boundary the time falls after, so the order of those checks decides the result.
 * formatDisplayTime hands older times to multiSendTimeToStr, and several methods turn
 * Calendar.DAY_OF_WEEK into text through getWeekDayStr.
 */
package com.pritania.app.android.travel.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static; the only state is the four formatter fields below.
 */
public final class TimeUtil {

	/**
	 * Full date-time layout, used by dateToWeek, timestampToDateStr and the methods that
	 * round-trip a timestamp through text before parsing it again.
	 */
	private static SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Used only by timestampToNoYearDateStr; the methods below that declare a local sdf hide this
	 * field.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Month and day with Chinese month and day suffixes, used for the entries of
	 * getCurrentSimpleDateBeforeAndAfterByOffset.
	 */
	private static SimpleDateFormat sfMonthDay = new SimpleDateFormat("MM月dd日");

	/**
	 * Year-month-day layout, used for the entries of getCurrentAllDateBeforeAndAfterByOffset.
	 */
	private static SimpleDateFormat sfYearMonthDay = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 时间格式化
	 * 
	 * 11点以后加下午，否则加上午
	 * 
	 * @param cal
	 *            用于判断上午/下午的时间
	 * @param time
	 *            已格式化的时间字符串
	 * @return 带上午/下午前缀的时间字符串
	 */
	public static String timeFormatStr(Calendar cal, String time) {
		String tmp = "";
		// HOUR_OF_DAY runs 0 to 23, so 12:00 onward gets the afternoon prefix; with hour 14 and
		// time "2:05" the result is "下午 2:05".
		if (cal.get(Calendar.HOUR_OF_DAY) > 11) {
			tmp = "下午 " + time;
		} else {
			tmp = "上午 " + time;
		}
		return tmp;
	}

	/**
	 * 日期转星期
	 * 
	 * @param datetime
	 *            格式为"yyyy-MM-dd HH:mm:ss"的时间串
	 * @return 星期字符串
	 */
	public static String dateToWeek(String datetime) {
		int weekday = 0;
		Calendar cal = Calendar.getInstance();
		try {
			// On a parse failure the stack trace is printed and cal keeps the current time, so
			// today's weekday is returned.
			cal.setTime(sf.parse(datetime));
		} catch (ParseException e) {
			ThrowableExtension.printStackTrace(e);
		}

		weekday = cal.get(Calendar.DAY_OF_WEEK);

		// DAY_OF_WEEK gives 1 (Sunday) through 7 (Saturday), which getWeekDayStr maps to a name; 0
		// would map to the empty string.
		return getWeekDayStr(weekday < 0 ? 0 : weekday);
	}

    public static String dateToWeek(long datetime) {
        int weekday = 0;
        Calendar cal = Calendar.getInstance();
		try {
			// Formatting then parsing through sf drops the milliseconds, which does not change the
			// weekday; the weekday is taken in the default time zone.
			cal.setTime(sf.parse(sf.format(datetime)));
		} catch (ParseException e) {
			ThrowableExtension.printStackTrace(e);
		}

        weekday = cal.get(Calendar.DAY_OF_WEEK);

        return getWeekDayStr(weekday < 0 ? 0 : weekday);
    }

	/**
	 * 时间戳转时间
	 * 
	 * @param time
	 *            毫秒级时间戳
	 * @return "yyyy-MM-dd HH:mm:ss"格式的时间
	 */
	public static String timestampToDateStr(long time) {
		String title;

		// DateFormat.format(Object) accepts the boxed long as milliseconds since the epoch.
		title = sf.format(time);

		return title;
	}

    public static String timestampToSimpleDateStr(long time) {
        String title = "";

        // Zero or negative input gives an empty string instead of a formatted epoch date.
        if (time > 0) {
            title = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        }

        return title;
    }

	public static String timestampToNoYearDateStr(long time) {
		String title = "";

		if (time > 0) {
			title = sdf.format(time);
		}
		return title;
	}

	// 13位的毫秒级时间戳转为10位的秒级时间戳
	public static long timestampFormate(long time) {
		String str = time + "";
		// Only a 13-digit value is divided: 1500000000123 becomes 1500000000, while a 10-digit
		// value, or a value of any other length, is returned unchanged.
		if (str.length() == 13) {
			time = time/1000;
		}

		return time;
	}

	/**
	 * 根据时间串获取当前时间和参数时间的差值（秒）
	 * 
	 * @param time
	 *            时间串
	 * @param pattern
	 *            :如果为null，使用"yyyy-MM-dd HH:mm:ss"
	 * @return 差值（秒），解析失败时为0
	 */
	public static long formatLongTime(String time, String pattern) {
		// Null input and parse failure both return 0, the same value as a time equal to now.
		long ret = 0;

		if (time != null) {
			try {
				if (pattern == null) {
					pattern = "yyyy-MM-dd HH:mm:ss";
				}
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				Date date = sdf.parse(time);
				Date curDate = new Date();
				if (date != null) {
					// Positive for past times and negative for future ones; a time parsed as 90500
					// ms ago gives 90, since long division truncates.
					ret = (curDate.getTime() - date.getTime()) / 1000;
				}
			} catch (ParseException e) {
				ThrowableExtension.printStackTrace(e);
			}

		}

		return ret;
	}

	/**
	 * 获取时间串的timestamp, 保留10位
	 * 
	 * @param time
	 *            时间串
	 * @param pattern
	 *            :如果为null，使用"yyyy-MM-dd HH:mm:ss"
	 * @return 秒级时间戳，解析失败时为0
	 */
	public static long timeStamp(String time, String pattern) {
		long ret = 0;

		if (time != null) {
			try {
				if (pattern == null) {
					pattern = "yyyy-MM-dd HH:mm:ss";
				}
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				Date date = sdf.parse(time);
				if (date != null) {
					// Parsing uses the default time zone; the milliseconds are truncated, so
					// 1500000000999 ms gives 1500000000.
					ret = date.getTime() / 1000;
				}
			} catch (ParseException e) {
				ThrowableExtension.printStackTrace(e);
			}

		}

		return ret;
	}

	/**
	 * 获取时间串的毫秒级timestamp
	 *
	 * @param time
	 *            时间串
	 * @param pattern
	 *            :如果为null，使用"yyyy-MM-dd HH:mm:ss"
	 * @return 毫秒级时间戳，解析失败时为0
	 */
	public static long timeStampMicrosecond(String time, String pattern) {
		long ret = 0;

		if (time != null) {
			try {
				if (pattern == null) {
					pattern = "yyyy-MM-dd HH:mm:ss";
				}
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				Date date = sdf.parse(time);
				if (date != null) {
					// Same parse as timeStamp, but the milliseconds are kept.
					ret = date.getTime();
				}
			} catch (ParseException e) {
				ThrowableExtension.printStackTrace(e);
			}

		}

		return ret;
	}

	public static long getNowTimeStamp() {
		Date curDate = new Date();

		// Milliseconds, unlike timeStamp, which returns seconds.
		return curDate.getTime();
	}
	
	
	
	/**
	 * 获取时间
	 * 
	 * @param timestamp
	 *            秒级时间戳
	 * @return 时间描述
	 */
	public static String getTimeStr(long timestamp) {
		if (timestamp == 0) {
			return "";
		}

		Calendar tmp = Calendar.getInstance();
		// The argument is read as seconds and multiplied by 1000, so a millisecond value passed
		// here lands far in the future.
		tmp.setTimeInMillis(timestamp*1000);
		Date date = tmp.getTime();

		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 23);
		today.set(Calendar.MINUTE, 59);
		// The calendar ends at 00:00:00.000 of the current day, since these sets replace the hour
		// and minute set just above.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// before() is strict, so only times later than today's midnight are shown as a 24-hour
		// HH:mm clock.
		if (today.before(tmp)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			return simpleDateFormat.format(date);
		}

		today.add(Calendar.DATE, -1); // yesterday value
		if (today.before(tmp)) {
			return "昨天";
		}

		// The marker is now six days before today's midnight; if today is Friday, Saturday through
		// Wednesday show a weekday name and Thursday has already matched as yesterday.
		today.add(Calendar.DATE, -5); // week value
		if (today.before(tmp)) {
			int weekday = tmp.get(Calendar.DAY_OF_WEEK);
			return getWeekDayStr(weekday);
		}

		today.set(Calendar.DATE, 1);
		today.set(Calendar.MONTH, 0);
		if (today.before(tmp)) {
			// Month is zero-based in Calendar, hence the +1; month and day are not zero-padded.
			return tmp.get(Calendar.YEAR)+"/"+(tmp.get(Calendar.MONTH) + 1)+"/"+tmp.get(Calendar.DATE);
		}

		return tmp.get(Calendar.YEAR)+"/"+(tmp.get(Calendar.MONTH) + 1)+"/"+tmp.get(Calendar.DATE);
	}

	/**
	 * 聊天时间显示方式：
	 * 今天12小时制；
	 * 昨天，昨天12小时制；
	 * 今年内按月日和12小时制显示；
	 * 更早按年月日和12小时制显示
	 *
	 * @param timestamp
	 *            10位秒级或毫秒级时间戳
	 * @return 时间描述
	 */
	public static String getChatTimeStr(long timestamp) {
		if (timestamp == 0) {
			return "";
		}

		Calendar tmp = Calendar.getInstance();
		// A 10-digit value is taken as seconds, for example 1500000000 becomes 1500000000000 ms;
		// any other length is used as milliseconds.
		tmp.setTimeInMillis((timestamp + "").length() == 10 ? timestamp * 1000 : timestamp);

		Date date = tmp.getTime();

		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// 今天
		if (today.before(tmp)) {
			// "h:mm" is a 12-hour clock without a marker, so timeFormatStr adds the morning or
			// afternoon prefix from the 24-hour field, e.g. 14:05 gives "下午 2:05".
			return timeFormatStr(tmp, new SimpleDateFormat("h:mm").format(date));
		}

		today.add(Calendar.DATE, -1); // yesterday value
		if (today.before(tmp)) {
			return "昨天 " + timeFormatStr(tmp, new SimpleDateFormat("h:mm").format(date));
		}

		// 今年
		today.set(Calendar.DATE, 1);
		// The marker moves to January 1 of the year of the yesterday boundary; later times this
		// year get month and day before the time.
		today.set(Calendar.MONTH, 0);
		if (today.before(tmp)) {
			// No space between the month-day text and the prefix, e.g. "03月07日下午 2:05".
			return new SimpleDateFormat("MM月dd日").format(date)
					+ timeFormatStr(tmp, new SimpleDateFormat("h:mm").format(date));
		}

		return new SimpleDateFormat("yyyy/MM/dd ").format(date)
				+ timeFormatStr(tmp, new SimpleDateFormat("h:mm").format(date));
	}
	
	/**
	 * 多人聊天的日期处理
	 *
	 * @param timestamp
	 *            10位秒级或毫秒级时间戳
	 * @return 时间描述
	 */
	public static String multiSendTimeToStr(long timestamp) {
		if (timestamp == 0) {
			return "";
		}

		Calendar tmp = Calendar.getInstance();
		// 判断传入的时间timestamp 如果是10位 则是秒 ，乘1000  如果是毫秒 则直接传入
		tmp.setTimeInMillis((timestamp+"").length() == 10 ? timestamp * 1000 : timestamp);
		Date date = tmp.getTime();

		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Times since today's midnight show a 24-hour HH:mm clock only.
		if (today.before(tmp)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			return simpleDateFormat.format(date);
		}

		today.add(Calendar.DATE, -1); // yesterday value
		if (today.before(tmp)) {
			new SimpleDateFormat("HH:mm");
			// Yesterday shows the label alone, without a clock time.
			return "昨天";
		}

		// The marker is now six days before today's midnight; times in that window give the
		// weekday name plus HH:mm, e.g. "星期三 14:05".
		today.add(Calendar.DATE, -5); // week value
		if (today.before(tmp)) {
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
			String toTime = simpleDateFormat2.format(date);
			int weekday = tmp.get(Calendar.DAY_OF_WEEK);
			return getWeekDayStr(weekday) + ' ' + toTime;
		}

		// 今年
		today.set(Calendar.DATE, 1);
		today.set(Calendar.MONTH, 0);
		if (today.before(tmp)) {
			// Times this year give zero-padded month/day and a 24-hour time; older ones add the
			// year.
			return new SimpleDateFormat("MM/dd ").format(date)
					+ new SimpleDateFormat("HH:mm").format(date);
		}

		return new SimpleDateFormat("yyyy/MM/dd ").format(date)
				+ new SimpleDateFormat("HH:mm").format(date);
	}
	

	
	
	/**
	 * 根据时间串获取当前日期的时间描述
	 * 
	 * @param time
	 *            时间串
	 * @param pattern
	 *            :如果为null，使用"yyyy-MM-dd HH:mm:ss"
	 * @return 时间描述，解析失败时为空串
	 * 
	 */
	public static String formatDisplayTime(String time, String pattern) {
		String ret = "";
		if (time != null) {
			try {
				if (pattern == null) {
					pattern = "yyyy-MM-dd HH:mm:ss";
				}
				// The caller's pattern governs parsing, in the default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				Date date = sdf.parse(time);

				Date curDate = new Date();
				SimpleDateFormat sdfOfYear = new SimpleDateFormat("yyyy");
				SimpleDateFormat sdfOfDay = new SimpleDateFormat("yyyy-MM-dd");
				// Formatting then parsing only the year gives 00:00 on January 1 of the current
				// year; the next line does the same for today's midnight.
				Date fcurYear = new Date(sdfOfYear.parse(sdfOfYear.format(curDate)).getTime());
				Date fcurDay = new Date(sdfOfDay.parse(sdfOfDay.format(curDate)).getTime());
				// Yesterday's midnight is taken as exactly 86400000 ms before today's.
				Date yesDay = new Date(fcurDay.getTime() - 1000 * 60 * 60 * 24);
				if (date != null) {
					sdf = new SimpleDateFormat("MM月dd日");
					long diff = curDate.getTime() - date.getTime();
					// Checked first, so a message from the last minute of the previous year read
					// just after midnight shows the full year-month-day form, not "刚刚".
					if (date.before(fcurYear)) {
						ret = new SimpleDateFormat("yyyy年MM月dd日").format(date);
					} else if (diff < 1000 * 60) {
						ret = "刚刚";
					} else if (diff < 1000 * 60 * 60) {
						// The division is integer division before ceil, so 150000 ms gives 2
						// minutes.
						ret = (int) Math.ceil(diff / (1000 * 60)) + "分钟前";
					} else if (diff < 1000 * 60 * 60 * 24 && date.after(fcurDay)) {
						ret = (int) Math.ceil(diff / (1000 * 60 * 60)) + "小时前";
					} else if (date.after(yesDay) && date.before(fcurDay)) {
						// Two spaces separate the yesterday label from the 24-hour time.
						ret = "昨天" + "  "
								+ new SimpleDateFormat("HH:mm").format(date);
					} else {
						// The 10-digit seconds value passes multiSendTimeToStr's length check and
						// goes back to milliseconds there, giving weekday or date text for times
						// earlier than yesterday.
						ret = multiSendTimeToStr(date.getTime()/1000);
					}
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return ret;
	}
	
	
	/**
	 * 根据时间戳获取当前日期的时间描述
	 * 
	 * @param timestamp
	 *            : 毫秒级
	 * @param pattern
	 *            :如果为null，使用"yyyy-MM-dd HH:mm:ss"
	 * @return 时间描述，解析失败时为空串
	 * 
	 */
	public static String formatDisplayTime(Long timestamp, String pattern) {
		String ret = "";
		if (timestamp != null) {
			try {
				if (pattern == null) {
					pattern = "yyyy-MM-dd HH:mm:ss";
				}
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				// The timestamp is rendered with sf and then parsed with pattern, so this reads
				// correctly only when pattern matches sf's layout, as the null default does; the
				// milliseconds are dropped.
				Date date = sdf.parse(sf.format(timestamp));

				Date curDate = new Date();
				SimpleDateFormat sdfOfYear = new SimpleDateFormat("yyyy");
				SimpleDateFormat sdfOfDay = new SimpleDateFormat("yyyy-MM-dd");
				Date fcurYear = new Date(sdfOfYear.parse(sdfOfYear.format(curDate)).getTime());
				Date fcurDay = new Date(sdfOfDay.parse(sdfOfDay.format(curDate)).getTime());
				Date yesDay = new Date(fcurDay.getTime() - 1000 * 60 * 60 * 24);
				if (date != null) {
					sdf = new SimpleDateFormat("MM月dd日");
					long diff = curDate.getTime() - date.getTime();
					if (date.before(fcurYear)) {
						ret = new SimpleDateFormat("yyyy年MM月dd日").format(date);
					} else if (diff < 1000 * 60) {
						ret = "刚刚";
					} else if (diff < 1000 * 60 * 60) {
						ret = (int) Math.ceil(diff / (1000 * 60)) + "分钟前";
					} else if (diff < 1000 * 60 * 60 * 24 && date.after(fcurDay)) {
						ret = (int) Math.ceil(diff / (1000 * 60 * 60)) + "小时前";
					} else if (date.after(yesDay) && date.before(fcurDay)) {
						ret = "昨天" + "  "
								+ new SimpleDateFormat("HH:mm").format(date);
					} else {
						ret = multiSendTimeToStr(date.getTime()/1000);
					}
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return ret;
	}

	public static String formatDisplayTime(Long timestamp){
		return formatDisplayTime(timestamp, null);
	}
	
	public static String formatDisplayTime(String time){
		return formatDisplayTime(time, null);
	}
	
	/**
	 * 格式化会话时间戳格式 ，用于在tiny界面
	 * 
	 * @param lastTime
	 *            毫秒级时间戳
	 * @return eg: 12:30 昨天 星期四 12-22
	 */
	public static String formatDisplayTinySessionTime(long lastTime) {
		// Zero or negative input returns null, where most other methods here return an empty
		// string.
		if (lastTime <= 0) {
			return null;
		}
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		SimpleDateFormat dateFormater = new SimpleDateFormat("MM-dd");
		SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm");
		long curMills = System.currentTimeMillis();
		long lastMorning = getTimesMorning();
		// 1000*3600*24*6 is 518400000, within int range; weekBefore is midnight six days before
		// today.
		long weekBefore = lastMorning - 1000 * 3600 * 24 * 6;
		long diff = curMills - lastTime;

		// diff below (now - midnight) is the same as lastTime after today's midnight, which gives
		// an HH:mm clock.
		if (diff < curMills - lastMorning) {
			return timeFormater.format(lastTime);
		} else if (diff < curMills - weekBefore) {
			// Between yesterday's midnight and today's gives the yesterday label; the rest of the
			// six-day window gets a weekday name.
			if (diff < curMills - (lastMorning - 1000 * 3600 * 24)) {
				return "昨天";
			} else {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(lastTime);
				// DAY_OF_WEEK 1 to 7 minus one indexes weekDays 0 to 6, Sunday first.
				int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
				return weekDays[weekday < 0 ? 0 : weekday];
			}
		} else {
			// Older times give zero-padded month and day without year or time.
			return dateFormater.format(lastTime);
		}
	}
	
	/**
	 * Milliseconds of today's 00:00:00.000 in the default time zone.
	 */
	public static long getTimesMorning() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
	
	
	/**
	 * 根据时间戳计算时间差描述， 格式：yyyy-MM-dd HH:mm:ss
	 * 
	 * @param timestamp
	 *            : 毫秒级
	 * @return 时间描述，出错时为时间戳本身
	 */
	public static String formatDisplaySessionTimeDiffDesc(long timestamp) {

		String stamp = "";
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The round trip through sf drops the milliseconds before the Date overload picks a
			// label.
			Date date = df.parse(sf.format(timestamp));

			stamp = formatDisplaySessionTimeDiffDesc(date);
		} catch (Exception e) {
			// On any exception, the caller gets the raw timestamp digits instead.
			stamp = timestamp + "";
		}

		return stamp;
	}

	/**
	 * 根据时间来计算时间差
	 * 
	 * @param date
	 *            消息时间
	 * @return 时间描述
	 */
	public static String formatDisplaySessionTimeDiffDesc(Date date) {
		// Null input returns null.
		if (date == null) {
			return null;
		}

		Calendar cal = Calendar.getInstance();
		Date curDate = new Date();
		cal.setTime(curDate);
		Calendar calMsg = Calendar.getInstance();
		calMsg.setTime(date);
		String[] weekName = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// Zero-based index into weekName, Sunday first.
		int weekday = calMsg.get(Calendar.DAY_OF_WEEK) - 1;
		weekday = weekday < 0 ? 0 : weekday;

		Calendar curCal = Calendar.getInstance();
		// curDay keeps today's date and is zeroed below to today's midnight.
		Calendar curDay = Calendar.getInstance();
		curDay.set(Calendar.YEAR, curCal.get(Calendar.YEAR));
		curDay.set(Calendar.MONTH, curCal.get(Calendar.MONTH));
		curDay.set(Calendar.DATE, curCal.get(Calendar.DATE));

		curDay.set(Calendar.HOUR_OF_DAY, 0);
		curDay.set(Calendar.MINUTE, 0);
		curDay.set(Calendar.SECOND, 0);
		curDay.set(Calendar.MILLISECOND, 0);

		// yesDay is midnight yesterday and beforDay below is midnight seven days ago; together
		// they bound the yesterday and weekday ranges.
		Calendar yesDay = Calendar.getInstance();
		yesDay.setTime(curDate);
		yesDay.add(Calendar.DATE, -1);

		yesDay.set(Calendar.HOUR_OF_DAY, 0);
		yesDay.set(Calendar.MINUTE, 0);
		yesDay.set(Calendar.SECOND, 0);
		yesDay.set(Calendar.MILLISECOND, 0);

		Calendar beforDay = Calendar.getInstance();
		beforDay.setTime(curDate);
		beforDay.add(Calendar.DATE, -7);

		beforDay.set(Calendar.HOUR_OF_DAY, 0);
		beforDay.set(Calendar.MINUTE, 0);
		beforDay.set(Calendar.SECOND, 0);
		beforDay.set(Calendar.MILLISECOND, 0);

		int month = calMsg.get(Calendar.MONTH);
		int day = calMsg.get(Calendar.DATE);

		int hour = calMsg.get(Calendar.HOUR_OF_DAY);

		int minute = calMsg.get(Calendar.MINUTE);
		String hourPre = "";
		String minutePre = "";
		// Padding applies to the early-morning and morning forms only; afternoon and evening hours
		// are shown after subtracting 12 without padding, so 09:05 gives "09:05" and 14:05 gives
		// "2:05".
		if (hour < 10) {
			hourPre = "0";
		}
		if (minute < 10) {
			minutePre = "0";
		}
		String s = "";
		if (calMsg.after(curDay)) {
			// Hours 0-5 get the early-morning prefix, 6-11 morning, 12 afternoon as 12, 13-18
			// afternoon minus 12, and 19-23 evening minus 12, e.g. 20:30 gives "晚上 8:30".
			if (hour < 6) {
				s = "凌晨 " + hourPre + hour + ":" + minutePre + minute;
			} else if (hour < 12) {
				s = "上午 " + hourPre + hour + ":" + minutePre + minute;
			} else if (hour < 13) {
				s = "下午 " + hour + ":" + minutePre + minute;
			} else if (hour < 19) {
				s = "下午 " + (hour - 12) + ":" + minutePre + minute;
			} else {
				s = "晚上 " + (hour - 12) + ":" + minutePre + minute;
			}
		} else if (calMsg.before(curDay) && calMsg.after(yesDay)) {
			if (hour < 6) {
				s = "昨天" + "凌晨 " + hourPre + hour + ":" + minutePre + minute;
			} else if (hour < 12) {
				s = "昨天" + "上午 " + hourPre + hour + ":" + minutePre + minute;
			} else if (hour < 13) {
				s = "昨天" + "下午 " + hour + ":" + minutePre + minute;
			} else if (hour < 19) {
				s = "昨天" + "下午 " + (hour - 12) + ":" + minutePre + minute;
			} else {
				s = "昨天" + "晚上 " + (hour - 12) + ":" + minutePre + minute;
			}
		} else if (calMsg.before(yesDay) && calMsg.after(beforDay)) {
			if (hour < 6) {
				s = weekName[weekday] + "凌晨 " + hourPre + hour + ":" + minutePre + minute;
			} else if (hour < 12) {
				s = weekName[weekday] + "上午 " + hourPre + hour + ":" + minutePre + minute;
			} else if (hour < 13) {
				s = weekName[weekday] + "下午 " + hour + ":" + minutePre + minute;
			} else if (hour < 19) {
				s = weekName[weekday] + "下午 " + (hour - 12) + ":" + minutePre + minute;
			} else {
				s = weekName[weekday] + "晚上 " + (hour - 12) + ":" + minutePre + minute;
			}
		} else if (hour < 6) {
			// Older messages get unpadded month and day, e.g. "3月7日上午 09:05".
			s = (month + 1) + "月" + day + "日" + "凌晨 " + hourPre + hour + ":" + minutePre + minute;
		} else if (hour < 12) {
			s = (month + 1) + "月" + day + "日" + "上午 " + hourPre + hour + ":" + minutePre + minute;
		} else if (hour < 13) {
			s = (month + 1) + "月" + day + "日" + "下午 " + hour + ":" + minutePre + minute;
		} else if (hour < 19) {
			s = (month + 1) + "月" + day + "日" + "下午 " + (hour - 12) + ":" + minutePre + minute;
		} else {
			s = (month + 1) + "月" + day + "日" + "晚上 " + (hour - 12) + ":" + minutePre + minute;
		}
		return s;
	}

	/**
	 * <p>
	 * 根据当前的日期以及offset点数，获取日期数组
	 * </p>
	 * 
	 * @param offset
	 *            偏移量
	 */
	public static String[] getCurrentDateBeforeByOffset(int offset) {
		// Returns offset entries that end with yesterday.
		return getCurrentSimpleDateBeforeAndAfterByOffset(offset, 0);
	}
	
	/**
	 * <p>
	 * 根据当前的日期以及offset点数，获取日期数组
	 * </p>
	 * 
	 * @param offset
	 *            偏移量
	 */
	public static String[] getCurrentDateAfterByOffset(int offset){
		// Returns offset entries that begin with today.
		return getCurrentSimpleDateBeforeAndAfterByOffset(0, offset);
	}

	/**
	 * <p>
	 * 根据当前的日期以及offset点数，获取日期数组，不拆分年份
	 * </p>
	 * 
	 * @param beforeOffset
	 *            向前偏移量
	 * @param afterOffset
	 *            向后偏移量
	 */
	public static String[] getCurrentAllDateBeforeAndAfterByOffset(int beforeOffset, int afterOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		// A negative total throws NegativeArraySizeException here, outside the try block.
		String[] arDate = new String[beforeOffset + afterOffset];
		try {
			for (int i = 0; i < beforeOffset; ++i) {
				// With beforeOffset 3 the shifts are -3, -2, -1, so the entries run oldest first
				// and end with yesterday.
				calendar.add(Calendar.DATE, i - beforeOffset);
				Date now = calendar.getTime();
				arDate[i] = sfYearMonthDay.format(now);
				// Resetting to now after each entry keeps the shifts from adding up across
				// iterations.
				calendar.setTime(new Date());
			}

			for (int i = 0; i < afterOffset; ++i) {
				// The shifts start at 0, so afterOffset 3 gives today, tomorrow and the day after.
				calendar.add(Calendar.DATE, i);
				Date now = calendar.getTime();
				arDate[beforeOffset + i] = sfYearMonthDay.format(now);
				calendar.setTime(new Date());
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return arDate;
	}

	/**
	 * <p>
	 * 根据当前的日期以及offset点数，获取日期数组
	 * </p>
	 * 
	 * @param beforeOffset
	 *            向前偏移量
	 * @param afterOffset
	 *            向后偏移量
	 */
	public static String[] getCurrentSimpleDateBeforeAndAfterByOffset(int beforeOffset,  int afterOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		String[] arDate = new String[beforeOffset+afterOffset];
		try {
			for (int i = 0; i < beforeOffset; ++i) {
				calendar.add(Calendar.DATE, i - beforeOffset);
				Date now = calendar.getTime();
				// Same scheme as getCurrentAllDateBeforeAndAfterByOffset, but each entry has only
				// month and day.
				arDate[i] = sfMonthDay.format(now);
				calendar.setTime(new Date());
			}
			
			for(int i = 0 ; i < afterOffset; ++i) {
				calendar.add(Calendar.DATE, i);
				Date now = calendar.getTime();
				arDate[beforeOffset+i] = sfMonthDay.format(now);
				calendar.setTime(new Date());
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return arDate;
	}

	/**
	 * 获取星期字符串<br>
	 * 
	 * @param dayWeek
	 *            星期数(1 - 7)
	 * @return 返回字符串格式的星期
	 */
	public static String getWeekDayStr(int dayWeek) {
		String week = "";
		// Any value outside the seven Calendar constants returns the empty string.
		switch (dayWeek) {
		case Calendar.SUNDAY:
			week = "星期日";
			break;
		case Calendar.MONDAY:
			week = "星期一";
			break;
		case Calendar.TUESDAY:
			week = "星期二";
			break;
		case Calendar.WEDNESDAY:
			week = "星期三";
			break;
		case Calendar.THURSDAY:
			week = "星期四";
			break;
		case Calendar.FRIDAY:
			week = "星期五";
			break;
		case Calendar.SATURDAY:
			week = "星期六";
			break;
		}
		return week;
	}
	
	
	/** 
	 * <p>
	 * 两个时间相差是否达到300（5分钟）
	 * </p>
	 * @param createTime 开始时间
	 * @param closeTime  结束时间
	 */
	public static boolean needDisplayTime(int createTime, int closeTime){
		// The difference is in seconds and promoted to long; 1000 and 1300 give true, 1000 and
		// 1299 give false, and a close time before the create time gives false.
		if(closeTime - createTime >= 5l*60){
			return true;
		}
		return false;
	}
	
}
