package zj.health.patient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app writes them: "yyyy-MM-dd" for days, "yyyy-MM-dd HH:mm:ss" for now.
 */
public final class DateUtils {

	public static final String ymd = "yyyy-MM-dd";

	private static final String ymdhms = "yyyy-MM-dd HH:mm:ss";

	private DateUtils() {
	}

	public static String date2String(Date date, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	public static String yearMonthDay(Date date) {
		return date2String(date, ymd);
	}

	/**
	 * Reads a "yyyy-MM-dd" day as midnight of that day; a text of another form gives null.
	 */
	public static Date yearMonthDay(String date) {
		try {
			return new SimpleDateFormat(ymd, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getNow() {
		return date2String(new Date(), ymdhms);
	}
}
