/*
 * Formats and parses dates. The current year, month and day come from a Calendar captured once at
 * class load, and the current date is given as yyyy-MM-dd. Timestamps in milliseconds or Unix
 * seconds are formatted with a given pattern or a Chinese-style one. ISO-8601 strings are parsed
 * as UTC, with a trailing Z added when missing.
 */
package com.elvotec.topay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GetDateUtil {

    /**
     * Set once in the static block and never refreshed, so getYear, getMonth and getDay report the
     * date the class was loaded, not today's date.
     */
    static Calendar now;

    static final SimpleDateFormat SHOW_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static final SimpleDateFormat UTC_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static {
        UTC_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        now = Calendar.getInstance();
    }

    public static int getYear() {
        return now.get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from zero, so January's 0 becomes 1.
        return now.get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return now.get(Calendar.DAY_OF_MONTH);
    }

    public static String getDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    public static String getData(long datetime, String formatString) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(datetime);
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        return formatter.format(calendar.getTime());
    }

    public static String getData(String datetime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        // The string holds seconds as an int. Multiplying by 1000L widens to long before it can
        // overflow, e.g. "1500000000" becomes 1500000000000 ms. Non-numeric input, or input above
        // 2147483647, throws NumberFormatException.
        int unixTime = Integer.parseInt(datetime);
        return formatter.format(new Date(unixTime * 1000L));
    }

    /*
     * 解析格式：2017-01-04T07:13:52.145（大写"T"） 解析格式：2017-01-04T07:13:52.145Z(UTC带时区)
     */
    public static Date parseZDatetime(String s) {
        // Appending Z makes zone-less input parse as UTC, e.g. "2017-01-04T07:13:52.145" becomes
        // "2017-01-04T07:13:52.145Z"; the input still needs the milliseconds part to match the
        // pattern.
        if (!s.endsWith("Z")) {
            s = s.concat("Z");
        }
        Date d = null;
        try {
            d = UTC_DATE_FORMAT.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when parsing fails; the exception is only printed.
        return d;
    }

    public static String formatDate(Date date) {
        return SHOW_DATE_FORMAT.format(date);
    }

}
