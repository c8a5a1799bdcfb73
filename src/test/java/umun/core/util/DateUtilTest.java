/*
 * Checks DateUtil's parsing, formatting, date building, comparisons and day arithmetic, mostly by
 * formatting results back through DateUtil with a millisecond pattern. Before each test, the
 * java.util and Joda default zones are set to UTC and the default locale to English; afterwards
 * the earlier values are put back, so the expected strings hold on any machine. The IST helpers
 * are checked as a fixed shift of FIVE_HOURS_30_MINUTES on the epoch value, and the today checks
 * use that shifted clock as now.
 */
package umun.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static umun.core.util.DateUtil.FIVE_HOURS_30_MINUTES;
import static umun.core.util.DateUtil.ONE_HOUR_IN_MILLS;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import umun.core.constants.RestConstants;

/**
 * Runs with the default zone at UTC, where the wall-clock shift of a Date is zero.
 */
public class DateUtilTest {

  private static final String FULL = "yyyy-MM-dd HH:mm:ss.SSS";

  /**
   * JUnit builds a new instance for each test before utc runs, so these capture the JVM's own
   * defaults for restore to put back.
   */
  private final TimeZone zone = TimeZone.getDefault();
  private final DateTimeZone jodaZone = DateTimeZone.getDefault();
  private final Locale locale = Locale.getDefault();

  @Before
  public void utc() {
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    DateTimeZone.setDefault(DateTimeZone.UTC);
    // English month names let the display format match text such as Mar.
    Locale.setDefault(Locale.ENGLISH);
  }

  @After
  public void restore() {
    TimeZone.setDefault(zone);
    DateTimeZone.setDefault(jodaZone);
    Locale.setDefault(locale);
  }

  private static Date at(String time) throws ParseException {
    return DateUtil.getDate(time, FULL);
  }

  private static String show(Date date) {
    return DateUtil.getDateInFormat(date, FULL);
  }

  @Test
  public void istClockShiftsTheWallClockByFiveHoursThirty() throws ParseException {
    Date evening = at("2024-01-01 20:00:00.000");
    // 20:00 plus 5 h 30 m crosses midnight, giving 01:30 on the next day.
    assertEquals("2024-01-02 01:30:00.000", show(DateUtil.getCurrentTimeInIST(evening.getTime())));
    assertEquals(evening.getTime() + FIVE_HOURS_30_MINUTES,
        DateUtil._getCurrentTimeInIST(evening.getTime()));

    // The shifted current time must fall between readings taken before and after the call. The
    // later checks allow one second of drift between separate clock reads.
    long before = System.currentTimeMillis() + FIVE_HOURS_30_MINUTES;
    Date now = DateUtil.getCurrentTimeInIST();
    assertTrue(now.getTime() >= before && now.getTime() <= System.currentTimeMillis()
        + FIVE_HOURS_30_MINUTES);
    assertEquals(now.getTime(), DateUtil._getCurrentTimeInIST(), 1000);
    assertEquals(now.getTime() + ONE_HOUR_IN_MILLS, DateUtil.getTimeAfter(ONE_HOUR_IN_MILLS)
        .getTime(), 1000);
    assertEquals(now.getTime() - ONE_HOUR_IN_MILLS, DateUtil.getTimeBefore(ONE_HOUR_IN_MILLS)
        .getTime(), 1000);

    String today = DateUtil.getDateString(now);
    // Only the first 19 characters are compared, so the milliseconds of the start of the day are
    // not checked.
    assertEquals(today + " 00:00:00", show(DateUtil.getCurrentDateInIST()).substring(0, 19));
    // Today's date is combined with the given clock time, and milliseconds are zero.
    assertEquals(today + " 10:30:00.000", show(DateUtil.getTodayThisTime("10:30:00")));
  }

  @Test
  public void parsingAndFormatting() throws ParseException {
    // Null and empty text both parse to null rather than throwing.
    assertNull(DateUtil.getDate(null, RestConstants.DATE_FORMAT));
    assertNull(DateUtil.getDate("", RestConstants.DATE_FORMAT));

    // Parsing under a German default locale is expected to still accept the English month name.
    Locale.setDefault(Locale.GERMAN);
    Date march = DateUtil.getDate("05 Mar 2024", RestConstants.DATE_FORMAT_TO_DISPLAY);
    Locale.setDefault(Locale.ENGLISH);

    assertEquals("2024-03-05 00:00:00.000", show(march));
    assertEquals("05 Mar 2024", DateUtil.getDateToDisplay(march));
    // DATE_FORMAT puts day before month, and a null date formats as empty text.
    assertEquals("05/03/2024", DateUtil.getDateInFormat(march, RestConstants.DATE_FORMAT));
    assertEquals("", DateUtil.getDateInFormat(null, RestConstants.DATE_FORMAT));
    assertEquals("2024-03-05", DateUtil.getDateString(march));
  }

  @Test
  public void buildingDates() throws ParseException {
    // The month is 1-based, so 3 is March.
    assertEquals("2024-03-05 00:00:00.000", show(DateUtil.getDate(2024, 3, 5)));
    // Month comes before year; 2024 is a leap year, so February ends on the 29th.
    assertEquals("2024-02-29 00:00:00.000", show(DateUtil.getLastDayOfMonth(2, 2024)));

    Date date = at("2024-03-05 13:45:10.123");
    // getLeastTime changes and returns the same instance, zeroing hours, minutes and seconds but
    // keeping the .123 milliseconds. The following lines therefore start from 00:00:00.123.
    assertSame(date, DateUtil.getLeastTime(date));
    assertEquals("2024-03-05 00:00:00.123", show(date));
    // Works from that changed date, setting 23:59:59 and again keeping the milliseconds.
    assertEquals("2024-03-05 23:59:59.123", show(DateUtil.getMaxTime(date)));
    assertEquals("2024-03-05 00:00:00.123", show(DateUtil.removeTime(date)));
  }

  @Test
  public void comparisons() throws ParseException {
    Date nine = at("2024-03-05 09:00:00.000");
    Date ten = at("2023-01-01 10:00:00.000");
    // Only the time of day counts: ten falls on 2023-01-01 yet lies within 09:00 and a 10:00 end
    // on another date, so a time equal to the end is inside.
    assertTrue(DateUtil.isTimeInBetween(ten, nine, at("2025-07-07 10:00:00.000")));
    assertFalse(DateUtil.isTimeInBetween(at("2024-03-05 10:00:01.000"), nine, ten));
    assertFalse(DateUtil.isTimeInBetween(at("2024-03-05 08:59:59.000"), nine, ten));
    // A window from 22:00 to 01:00, whose start is later than its end, is expected not to contain
    // 23:30.
    assertFalse(DateUtil.isTimeInBetween(at("2024-03-05 23:30:00.000"), at(
        "2024-03-05 22:00:00.000"), at("2024-03-05 01:00:00.000")));

    Date lateSameDay = at("2024-03-05 23:00:00.000");
    Date nextDay = at("2024-03-06 01:00:00.000");
    assertTrue(DateUtil.areDatesWithoutTimeEqual(nine, lateSameDay));
    assertFalse(DateUtil.areDatesWithoutTimeEqual(lateSameDay, nextDay));
    assertTrue(DateUtil.isFirstDateWithoutTimeSmaller(lateSameDay, nextDay));
    assertFalse(DateUtil.isFirstDateWithoutTimeSmaller(nextDay, lateSameDay));
    // nine is on a later date than ten but earlier in the day, so only the time of day decides.
    // 23:00 is not smaller than 01:00.
    assertTrue(DateUtil.isFirstTimeWithoutDateSmaller(nine, ten));
    assertFalse(DateUtil.isFirstTimeWithoutDateSmaller(lateSameDay, nextDay));

    Date now = DateUtil.getCurrentTimeInIST();
    Date tomorrow = DateUtil.getDateAfterDays(now, 1);
    Date yesterday = DateUtil.getDateBeforeDays(now, 1);
    assertTrue(DateUtil.isToday(now));
    assertFalse(DateUtil.isToday(yesterday));
    assertTrue(DateUtil.isDateGreaterThanToday(tomorrow));
    assertFalse(DateUtil.isDateGreaterThanToday(now));
    assertTrue(DateUtil.isDateGreaterThanEqualToday(now));
    assertFalse(DateUtil.isDateGreaterThanEqualToday(yesterday));

    // 9 and 10 March 2024 are Saturday and Sunday; 11 March is a Monday.
    assertTrue(DateUtil.isWeekend(at("2024-03-09 12:00:00.000")));
    assertTrue(DateUtil.isWeekend(at("2024-03-10 12:00:00.000")));
    assertFalse(DateUtil.isWeekend(at("2024-03-11 12:00:00.000")));

    assertEquals(ten, DateUtil.getMin(Arrays.asList(nine, ten, lateSameDay)));
    assertEquals(lateSameDay, DateUtil.getMax(Arrays.asList(nine, lateSameDay, ten)));
    // An empty list and a null list both give null.
    assertNull(DateUtil.getMin(Collections.emptyList()));
    assertNull(DateUtil.getMax(null));
  }

  @Test
  public void dayArithmetic() throws ParseException {
    Date date = at("2024-03-05 13:00:00.000");
    assertEquals("2024-03-07 13:00:00.000", show(DateUtil.getDateAfterDays(date, 2)));
    assertEquals("2024-03-03 13:00:00.000", show(DateUtil.getDateBeforeDays(date, 2)));
    // A null date gives null in both directions.
    assertNull(DateUtil.getDateAfterDays(null, 2));
    assertNull(DateUtil.getDateBeforeDays(null, 2));
    assertEquals("2024-03-08 13:00:00.000", show(DateUtil.datePlusDays(date, 3)));
    assertEquals("2024-03-06 13:00:00.000", show(DateUtil.getDatePlusDays(date, 1)));
    assertEquals("2024-03-04 13:00:00.000", show(DateUtil.getDateMinusDays(date, 1)));

    // 47 hours is one whole day plus 23 hours.
    Date later = new Date(date.getTime() + 47 * ONE_HOUR_IN_MILLS);
    // The remainder is dropped and the sign kept, giving 1 forward and -1 backward. Minutes stay
    // exact: 47 × 60 = 2820.
    assertEquals(1, DateUtil.getDaysBetween(date, later));
    assertEquals(-1, DateUtil.getDaysBetween(later, date));
    assertEquals(2 * 24 * 60 - 60, DateUtil.getMinutesBetween(date, later));
  }
}
