/*
 * Static date helpers built on java.util.Date, Calendar, SimpleDateFormat and Joda comparators.
 * Helpers that mean "now" call getCurrentTimeInIST, which shifts the real instant so that its
 * wall-clock reading in the JVM zone matches IST; day checks and arithmetic then work on that
 * shifted value. Formatting and parsing use the JVM default zone unless a method sets one.
 */
package umun.core.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeComparator;

import umun.core.constants.RestConstants;

public class DateUtil {

  public static final long ONE_DAY_IN_MILLS = 86_400_000;
  public static final long ONE_HUNDRED_DAY_IN_MILLS = 100 * ONE_DAY_IN_MILLS;
  public static final long THIRTY_EIGHT_DAYS_IN_MILLS = 38 * ONE_DAY_IN_MILLS;
  public static final long ONE_HOUR_IN_MILLS = 60 * 60 * 1_000;
  public static final long TWENTY_MINUTES_IN_MILLS = 20 * 60 * 1_000;

  /**
   * 5 × 3,600,000 + 30 × 60,000 = 19,800,000 ms, computed in int and well within its range.
   */
  public static final long FIVE_HOURS_30_MINUTES = 5 * 60 * 60 * 1_000 + 30 * 60 * 1_000;

  // Returns a Date whose wall-clock reading in the default zone equals the current IST time
  public static Date getCurrentTimeInIST() {
    SimpleDateFormat dateFormatIST = new SimpleDateFormat(RestConstants.DATE_TIME_FORMAT);
    dateFormatIST.setTimeZone(TimeZone.getTimeZone(RestConstants.IST));
    SimpleDateFormat dateFormatLocal = new SimpleDateFormat(RestConstants.DATE_TIME_FORMAT);

    try {
      // Example: with the JVM in UTC at 10:00 UTC, the IST text reads 15:30; parsing that as UTC
      // gives a Date 5h30 ahead of the real instant. If parsing fails, the method returns the
      // unshifted current time.
      return dateFormatLocal.parse(dateFormatIST.format(new Date()));
    } catch (ParseException e) {
      return new Date();
    }
  }

  public static Date getCurrentDateInIST() {
    return getLeastTime(getCurrentTimeInIST());
  }

  /**
   * Sets hours, minutes and seconds in the JVM zone through the deprecated Date setters, on the
   * passed object itself, so every holder of that Date sees the change.
   */
  public static Date getLeastTime(Date date) {
    date.setHours(0);
    date.setMinutes(0);
    date.setSeconds(0);
    return date;
  }

  public static Date getMaxTime(Date date) {
    date.setHours(23);
    date.setMinutes(59);
    date.setSeconds(59);
    return date;
  }

  public static long _getCurrentTimeInIST() {
    return _getCurrentTimeInIST(getCurrentTimeInIST());
  }

  public static long _getCurrentTimeInIST(long timestamp) {
    return _getCurrentTimeInIST(getCurrentTimeInIST(timestamp));
  }

  public static Date getTimeAfter(long miliSeconds) {
    return new Date(getCurrentTimeInIST().getTime() + miliSeconds);
  }

  public static Date getTimeBefore(long miliSeconds) {
    return getTimeAfter(-miliSeconds);
  }

  /**
   * getTimezoneOffset gives UTC minus local time in minutes, negative east of UTC. In a JVM set to
   * IST it is -330, so 19,800,000 ms are added and the result's UTC reading equals the local wall
   * clock.
   */
  public static long _getCurrentTimeInIST(Date d) {
    return d.getTime() - d.getTimezoneOffset() * 60 * 1000;
  }

  public static Date getCurrentTimeInIST(long timestamp) {
    SimpleDateFormat dateFormatIST = new SimpleDateFormat(RestConstants.DATE_TIME_FORMAT);
    dateFormatIST.setTimeZone(TimeZone.getTimeZone(RestConstants.IST));
    SimpleDateFormat dateFormatLocal = new SimpleDateFormat(RestConstants.DATE_TIME_FORMAT);

    try {
      return dateFormatLocal.parse(dateFormatIST.format(new Date(timestamp)));
    } catch (ParseException e) {
      return new Date();
    }
  }

  public static Date getDateAfterDays(Date originalDate, long daysToAdd) {
    if (originalDate == null) {
      return null;
    }
    long millsToAdd = daysToAdd * ONE_DAY_IN_MILLS;
    return new Date(originalDate.getTime() + millsToAdd);
  }

  public static Date getDateBeforeDays(Date originalDate, long daysToSubtract) {
    if (originalDate == null) {
      return null;
    }
    long millsToSubtract = daysToSubtract * ONE_DAY_IN_MILLS;
    return new Date(originalDate.getTime() - millsToSubtract);
  }

  /**
   * Parsing uses English month and day names, the JVM zone and SimpleDateFormat's lenient default.
   * A string that TextUtil.isEmpty reports as empty gives null.
   */
  public static Date getDate(String date, String dateFormat) throws ParseException {
    if (TextUtil.isEmpty(date)) {
      return null;
    }
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
    return simpleDateFormat.parse(date);
  }

  public static String getDateToDisplay(Date date) {
    return getDateInFormat(date, RestConstants.DATE_FORMAT_TO_DISPLAY);
  }


  /**
   * A null or empty list gives null, and a null element throws NullPointerException. The result is
   * a new Date, not an element of the list.
   */
  public static Date getMin(List<Date> dates) {
    if (dates == null || dates.size() < 1) {
      return null;
    }
    long minTime = dates.get(0).getTime();
    for (int i = 1; i < dates.size(); i++) {
      if (dates.get(i).getTime() < minTime) {
        minTime = dates.get(i).getTime();
      }
    }
    return new Date(minTime);
  }

  /**
   * Same rules as getMin, but it keeps the latest instant.
   */
  public static Date getMax(List<Date> dates) {
    if (dates == null || dates.size() < 1) {
      return null;
    }

    long maxTime = dates.get(0).getTime();
    for (int i = 1; i < dates.size(); i++) {
      if (dates.get(i).getTime() > maxTime) {
        maxTime = dates.get(i).getTime();
      }
    }
    return new Date(maxTime);
  }

  public static boolean isWeekend(Date date) {
    return date.getDay() == 6 || date.getDay() == 0;
  }

  public static String getDateInFormat(Date date, String format) {
    if (date == null) {
      return "";
    }
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    return sdf.format(date);
  }

  // Day 0 of the following month, with month given 1-based
  public static Date getLastDayOfMonth(int month, int year) {
    // Example: month 2 stays Calendar index 2, which is March, and day 0 of March rolls back to
    // the last day of February, the 28th or 29th depending on the year.
    Calendar cal = new GregorianCalendar(year, month, 0);
    return cal.getTime();
  }

  public static Date getDate(int year, int month, int date) {
    // Calendar months are 0-based, hence the minus 1. Lenient rolling turns month 13 into January
    // of the next year.
    Calendar cal = new GregorianCalendar(year, month - 1, date);
    return cal.getTime();
  }

  public static boolean isTimeInBetween(Date timeToCheck, Date startTime, Date endTime) {
    DateTimeComparator comparator = DateTimeComparator.getTimeOnlyInstance();
    int compareStart = comparator.compare(startTime, timeToCheck);
    int compareEnd = comparator.compare(timeToCheck, endTime);
    // Only the time of day counts, and both ends are inclusive. With start 22:00 and end 02:00, no
    // time is both at or after 22:00 and at or before 02:00, so the result is false.
    return compareStart <= 0 && compareEnd <= 0;
  }

  public static boolean isDateGreaterThanEqualToday(Date timeToCheck) {
    DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
    // Date-only comparison against the shifted IST now; a result of zero or less means timeToCheck
    // falls today or later.
    int compareStart = comparator.compare(DateUtil.getCurrentTimeInIST(), timeToCheck);
    return compareStart <= 0;
  }

  public static boolean isDateGreaterThanToday(Date timeToCheck) {
    DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
    int compareStart = comparator.compare(DateUtil.getCurrentTimeInIST(), timeToCheck);
    return compareStart < 0;
  }

  public static boolean areDatesWithoutTimeEqual(Date first, Date second) {
    DateTimeComparator dateTimeComparator = DateTimeComparator.getDateOnlyInstance();
    return dateTimeComparator.compare(first, second) == 0;
  }

  public static boolean isToday(Date date) {
    return areDatesWithoutTimeEqual(date, getCurrentTimeInIST());
  }

  public static Date getTodayThisTime(String time) throws ParseException {
    SimpleDateFormat formatter = new SimpleDateFormat(RestConstants.INPUT_TIME_FORMAT);
    // Keeps the yyyy-MM-dd part before T and appends the caller's time, which must be HH:mm:ss,
    // such as 09:15:00. The result is parsed in the JVM zone, and a malformed time throws
    // ParseException.
    String now = getDateInFormat(getCurrentDateInIST(), RestConstants.DATE_TIME_FORMAT);
    now = now.substring(0, now.indexOf("T"));

    return formatter.parse(now + " " + time);
  }

  public static Date removeTime(Date date) {
    date.setHours(0);
    date.setMinutes(0);
    date.setSeconds(0);
    return date;
  }

  public static String getDateString(Date date) {
    DateFormat formatter = new SimpleDateFormat(RestConstants.INPUT_DATE_FORMAT);
    return formatter.format(date);
  }

  public static boolean isFirstTimeWithoutDateSmaller(Date first, Date second) {
    // Each value is shifted to local wall clock, then reduced to milliseconds since midnight, at
    // most 86,399,999, which fits an int.
    int t1 = (int) (_getCurrentTimeInIST(first) % ONE_DAY_IN_MILLS);
    int t2 = (int) (_getCurrentTimeInIST(second) % ONE_DAY_IN_MILLS);

    return t1 < t2;
  }

  public static long getDaysBetween(Date date1, Date date2) {
    // TimeUnit.convert truncates toward zero, so 36 hours gives 1 day, and a date2 before date1
    // gives a negative count.
    return TimeUnit.DAYS.convert(date2.getTime() - date1.getTime(), TimeUnit.MILLISECONDS);
  }

  public static long getMinutesBetween(Date date1, Date date2) {
    return TimeUnit.MINUTES.convert(date2.getTime() - date1.getTime(), TimeUnit.MILLISECONDS);
  }

  public static boolean isFirstDateWithoutTimeSmaller(Date first, Date second) {
    DateTimeComparator dateTimeComparator = DateTimeComparator.getDateOnlyInstance();
    return dateTimeComparator.compare(first, second) <= 0;
  }

  public static Date getDatePlusDays(Date today, int i) {
    // The input is shifted by the JVM zone offset before whole 24-hour days are added. In an IST
    // JVM the result is therefore 5h30 later than today plus i days.
    return new Date(_getCurrentTimeInIST(today) + i * ONE_DAY_IN_MILLS);
  }

  public static Date getDateMinusDays(Date today, int i) {
    return new Date(_getCurrentTimeInIST(today) - i * ONE_DAY_IN_MILLS);
  }

  public static Date datePlusDays(Date currentDate, int i) {
    // Calendar.add moves by calendar days in the JVM zone and keeps the local time of day across
    // daylight-saving changes, unlike the fixed-millisecond helpers above.
    Calendar c = Calendar.getInstance();
    c.setTime(currentDate);
    c.add(Calendar.DATE, i);
    return c.getTime();
  }
}
