// Stand-in for the outside utility library org.firefox (not available): time formatting.
package org.firefox.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/**
	 * Formats a time in milliseconds since 1970 with a SimpleDateFormat pattern.
	 */
	public static String getFormatMSTime(long ms, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}
}
