package tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeParser {
	/** the one date-time format of the drafts and of the server's created_at and updated_at */
	private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	public static Date parse(String time) throws ParseException {
		return new SimpleDateFormat(FORMAT, Locale.US).parse(time);
	}

	public static String parse(Date time) throws ParseException {
		return new SimpleDateFormat(FORMAT, Locale.US).format(time);
	}
}
