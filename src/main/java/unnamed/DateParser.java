/*
 * Converts between Date and the ISO 8601 text exchanged with the servers. format always writes UTC
 * with milliseconds and a zone. parse tries PARSE_FORMATS in order and returns the first result
 * whose pattern consumed the whole text, and parseDate puts that result in a UTC calendar. Each
 * call builds its own formatter through dateFormat, so no SimpleDateFormat instance is shared
 * between calls or threads.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 date-times as the servers write them. format writes UTC with milliseconds
 * ("2020-01-31T12:00:00.000Z"); parse reads that, the form without milliseconds, any zone offset,
 * and no zone at all (read as UTC).
 */
public class DateParser {

    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    /**
     * The last two patterns carry no zone, so the UTC zone that dateFormat sets applies: a time
     * with no offset is read as that time in UTC.
     */
    private static final String[] PARSE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
    };

    private static SimpleDateFormat dateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient, so an out-of-range field such as month 13 fails instead of rolling over
        // into the next year.
        format.setLenient(false);
        return format;
    }

    public static String format(Date date) {
        return dateFormat(FORMAT).format(date);
    }

    public static Date parse(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("No date", 0);
        }
        for (String pattern : PARSE_FORMATS) {
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = dateFormat(pattern).parse(text, position);
            // The index check rejects partial matches. The pattern without milliseconds stops at
            // the dot of ".000Z", and the pattern without a zone stops before the "Z". Either way
            // text is left unread, so the loop goes on to the next pattern.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new ParseException("Unparseable date: " + text, 0);
    }

    public static Calendar parseDate(String text) throws ParseException {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        calendar.setTime(parse(text));
        return calendar;
    }
}
