/*
 * Checks WorkdayCalendar's weekend and holiday rules and its day counts, and QuarterCalendar's
 * quarter stepping on dd-MM-yyyy text. Also checks the range stores DecimalRangeStore and
 * DateRangeList: their round trip through text and their refusal of overlapping or reversed
 * ranges. WorkdayCalendar takes zero-based months, so (2015, 2, 13) is Friday 13 March.
 */
package pelvavik.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

public class CalendarTest {

  @Test
  public void workdaysSkipWeekendsAndHolidays() {
    assertTrue(new WorkdayCalendar(2015, 2, 13).isWorkday());   // Friday
    assertFalse(new WorkdayCalendar(2015, 2, 14).isWorkday());  // Saturday
    assertFalse(new WorkdayCalendar(2015, 2, 15).isWorkday());  // Sunday
    assertFalse(new WorkdayCalendar(2015, 10, 11).isWorkday()); // 11 November
    assertFalse(new WorkdayCalendar(2015, 3, 6).isWorkday());   // Easter Monday 2015
    assertFalse(new WorkdayCalendar(2015, 5, 4).isWorkday());   // Corpus Christi 2015
    assertTrue(new WorkdayCalendar(2015, 5, 5).isWorkday());
    WorkdayCalendar day = new WorkdayCalendar(2015, 3, 3);      // Friday before Easter
    day.nextWorkday();
    // From Good Friday, 3 April, the next workday skips the weekend and Easter Monday and lands on
    // Tuesday the 7th.
    assertEquals(7, day.get(WorkdayCalendar.DAY_OF_MONTH));
  }

  @Test
  public void countsBetweenDates() {
    WorkdayCalendar friday = new WorkdayCalendar(2015, 2, 13);
    WorkdayCalendar monday = new WorkdayCalendar(2015, 2, 16);
    // From Friday to Monday is three calendar days but only one workday.
    assertEquals(3, monday.daysBetween(friday, false));
    assertEquals(1, friday.workdaysBetween(monday));
    assertEquals(3, friday.monthsBetween(new WorkdayCalendar(2015, 4, 1)));
    Pair<Integer, Integer> yd = friday.yearsAndDaysBetween(new WorkdayCalendar(2016, 2, 18));
    // From 13 March 2015 to 18 March 2016 is one whole year and five days.
    assertEquals("1/5", yd.getFirst() + "/" + yd.getSecond());
    // A Pair never equals a String, even one matching its text, while two empty pairs are equal.
    assertFalse(yd.equals("1/5"));
    assertEquals(new Pair<Integer, Integer>(), new Pair<Integer, Integer>());
    try {
      // An end date that falls on a Saturday is refused with IllegalArgumentException.
      friday.workdaysBetween(new WorkdayCalendar(2015, 2, 14));
      fail();
    } catch(IllegalArgumentException expected) {
    }
  }

  @Test
  public void quarterSteps() {
    // QuarterCalendar parses and prints day-month-year with dashes, and its months are not
    // zero-based.
    QuarterCalendar may = QuarterCalendar.parse("17-05-2015");
    assertEquals("01-07-2015", may.nextQuarterStart().toString());
    assertEquals("30-06-2015", may.lastDayOfQuarter().toString());
    // April and May both lie in the second quarter, so both end on 30 June.
    assertEquals("30-06-2015", QuarterCalendar.parse("17-04-2015").lastDayOfQuarter().toString());
    assertEquals(365, may.daysInYear());
    assertEquals(366, QuarterCalendar.parse("17-05-2016").daysInYear());
    // previousMonth gives the first day of the month before, not the same day of that month.
    assertEquals("01-04-2015", may.previousMonth().toString());
    assertFalse(may.isQuarterStart());
    assertTrue(may.nextQuarterStart().isQuarterStart());
  }

  @Test
  public void rangeStoresLookUpAndRejectOverlaps() {
    DecimalRangeStore store = DecimalRangeStore.parse("01-01-2015,31-03-2015,1.5;01-04-2015,30-06-2015,2");
    // A lookup falls into the range whose bounds hold the date, and a date that no range covers
    // gives null.
    assertEquals(new BigDecimal("2"), store.valueAt(QuarterCalendar.parse("15-05-2015")));
    assertNull(store.valueAt(QuarterCalendar.parse("15-08-2015")));
    assertEquals("01-01-2015,31-03-2015,1.5;01-04-2015,30-06-2015,2", store.toString());
    try {
      // An insert that starts on the last day of an existing range overlaps it, because end dates
      // are inclusive, so it is refused.
      store.insert(QuarterCalendar.parse("30-06-2015"), QuarterCalendar.parse("01-08-2015"), BigDecimal.ONE);
      fail();
    } catch(IllegalArgumentException expected) {
    }
    try {
      // A range whose start lies after its end is refused.
      store.replaceRange(QuarterCalendar.parse("01-04-2015"), QuarterCalendar.parse("01-03-2015"), null, BigDecimal.ONE);
      fail();
    } catch(IllegalArgumentException expected) {
    }
    // The refused calls leave the store unchanged.
    assertEquals("01-01-2015,31-03-2015,1.5;01-04-2015,30-06-2015,2", store.toString());
    store.fillRange(QuarterCalendar.parse("01-02-2015"), QuarterCalendar.parse("30-04-2015"), BigDecimal.TEN);
    // fillRange drops every range it touches, including their parts outside the new bounds, and
    // leaves a single range with the new value.
    assertEquals("01-02-2015,30-04-2015,10", store.toString());
    store.replaceRange(QuarterCalendar.parse("01-03-2015"), null, QuarterCalendar.parse("01-01-2016"), BigDecimal.ONE);
    assertEquals(BigDecimal.ONE, store.valueAt(QuarterCalendar.earliest));

    String text = "01-01-2015,31-03-2015,1.5,2;01-04-2015,30-06-2015,3";
    DateRangeList list = DateRangeList.parseRanges(text);
    assertEquals(text, list.toString());
    // DateRangeList keeps several values per range, and the first range holds two.
    assertEquals(2, list.valueAt(QuarterCalendar.parse("01-02-2015")).length);
  }
}
