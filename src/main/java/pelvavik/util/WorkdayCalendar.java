/*
 * GregorianCalendar that decides whether a day is a workday and counts days or workdays between
 * dates. isWorkday rejects Saturdays, Sundays, the fixed-date holidays in a table and two movable
 * feasts computed from the paschal full moon of the date's year; nextWorkday, previousWorkday and
 * daysBetween all rely on it. The between methods copy and order both dates, clear their time and
 * step the earlier copy forward, so neither argument changes.
 */
package pelvavik.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

	/**
	 * Dodatkowa abstrakcja dla okreslania dat
	 * bazuje na GregorianCalendar ale rozszezona
	 * o metody operowania na dniach roboczych
	 */

public class WorkdayCalendar extends GregorianCalendar implements Serializable {
	/**
	 * Pairs of day of month and one-based month, read two entries at a time.
	 */
	private final int holidays[] = { 1,1, 6,1, 1,5, 3,5, 15,8, 1,11, 11,11, 25,12, 26,12 };
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat( "dd-MM-yyyy HH:mm:ss" );
	
	public WorkdayCalendar() {
	}

	public WorkdayCalendar(Calendar r) {
		// Takes only the instant from r; this calendar keeps its own default zone and locale.
		setTime(r.getTime());
	}

	public WorkdayCalendar(int year, int month, int dayOfMonth) {
		super(year, month, dayOfMonth);
	}

	public WorkdayCalendar(Date date) {
		// A null date gives the current time rather than an exception.
		if (date == null) {
			date = new Date();
		}
		setTime(date);
	}

	public boolean isWorkday() {
		// sobota i niedziela to dni wolne
		if (get(DAY_OF_WEEK) == SATURDAY) {
			return false;
		}
		if (get(DAY_OF_WEEK) == SUNDAY) {
			return false;
		}

		// swieta stale
		int day = get(DAY_OF_MONTH);
		// Calendar months are zero-based, but the table uses one-based months.
		int month = get(MONTH) + 1;
		for (int i = 0; i < holidays.length; i += 2) {
			if (day == holidays[i] && month == holidays[i + 1]) {
				return false;
			}
		}

		// The movable dates are rebuilt for this calendar's year on every call and compared by day
		// of year, so both dates always lie in the same year.
		if (easterMonday(get(YEAR)).get(DAY_OF_YEAR) == get(DAY_OF_YEAR)) {
			return false;
		}
		if (corpusChristi(get(YEAR)).get(DAY_OF_YEAR) == get(DAY_OF_YEAR)) {
			return false;
		}
		// A single extra day of one year is hard-coded as non-working.
		if ((get(YEAR) == 2005) && (get(DAY_OF_YEAR) == 98)) {
			return false;
		}

		return true;
	}
	
	public WorkdayCalendar plus( int field, int amount ) {
		// Only the copy moves; this calendar is left unchanged.
		WorkdayCalendar result = new WorkdayCalendar( this );
		
		result.add( field, amount );
		return result;
	}
	
	public void previousWorkday() {
		// Moves at least one day, then keeps going past weekends and holidays.
		do {
			add(DAY_OF_MONTH, -1);
		} while (!isWorkday());
	}
	
	public void nextWorkday() {
		do {
			add(DAY_OF_MONTH, 1);
		} while (!isWorkday());
	}
	
	public void addDays( int number ) {
		add( DAY_OF_MONTH, number );
	}
	
	/**
	 * Cofnij o X dni
	 */
	public void subtractDays( int number ) {
		add( DAY_OF_MONTH, -number );
	}
	
	public static Date truncateToDay( Date date ) {
		WorkdayCalendar tmp = new WorkdayCalendar( date );
		// The copy is cleared, so the given Date stays as it is and the result is midnight of its
		// day.
		tmp.clearTime();
		return tmp.getTime();
	}
	
	/**
	 * With all of these cleared, the next time computation uses midnight of the same date; HOUR
	 * and AM_PM are cleared too so that the 12-hour fields cannot restore the hour.
	 */
	public void clearTime() {
		clear(AM_PM);
		clear(HOUR_OF_DAY );
		clear(HOUR);
		clear(MINUTE);
		clear(SECOND);
		clear(MILLISECOND);
	}
	
	public int workdaysBetween( WorkdayCalendar r2 ) {
		return daysBetween( r2, true );
	}

	/**
	 * wylicz liczbe lat i dni pomiedzy dwoma datami
	 * @param r2 data docelowa
	 * @return para (lata, dni)
	 */
	public Pair<Integer, Integer> yearsAndDaysBetween(WorkdayCalendar r2) {
		WorkdayCalendar earlier, later;
		int years = 0, days = 0;

		// Ordering the two dates makes the result the same whichever one is this.
		if( after( r2 ) ) {
			earlier = r2;
			later = this;
		} else {
			earlier = this;
			later = r2;
		}
		
		earlier = new WorkdayCalendar(earlier);
		later = new WorkdayCalendar(later);
		
		earlier.clearTime();
		later.clearTime();
		
		// Adds whole years until later is reached or passed, then steps back one year on
		// overshoot. If later is one year and 5 days ahead, earlier goes two years, steps back to
		// one, and the day loop adds 5, giving (1, 5); equal dates give (0, 0).
		while( earlier.before(later) ) {
            earlier.add(Calendar.YEAR, 1);
            years++;
        }		
        // jesli przekroczylismy limit to odejmij jeden rok
        if (earlier.after(later)) {
        	earlier.add(Calendar.YEAR, -1);
        	years--;
        }
		while (earlier.before(later)) {
			earlier.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		}

		return new Pair<Integer, Integer>(new Integer(years), new Integer(days));
	}	
	
	/**
	 * liczba miesiecy pomiedzy dwoma datami
	 * @param r2 data docelowa
	 * @return liczba miesiecy
	 */
	public int monthsBetween(WorkdayCalendar r2) {
		WorkdayCalendar earlier, later;
		int months = 0;

		if( after( r2 ) ) {
			earlier = r2;
			later = this;
		} else {
			earlier = this;
			later = r2;
		}
		
		earlier = new WorkdayCalendar(earlier);
		later = new WorkdayCalendar(later);
		
		earlier.clearTime();
		later.clearTime();
		
		// With both dates on the 1st only the months count: from any day of month 0 to any day of
		// month 2 the loop runs twice and the result is 3, and two dates in the same month give 1.
		earlier.set(Calendar.DAY_OF_MONTH, 1);
		later.set(Calendar.DAY_OF_MONTH, 1);
		
		while (earlier.before(later)) {
			earlier.add(Calendar.MONTH, 1);
			months++;
		}
		return months + 1;
	}
	
	/**
	 * Podaj roznice w dniach pomiedzy dwiema datami;
	 * przy useWorkdays liczone sa tylko dni robocze
	 */
	public int daysBetween( WorkdayCalendar r2, boolean useWorkdays ) 
	{
	   // Both ends must be workdays; because later is a workday, each nextWorkday stops on or
	   // before it, so the loop ends exactly on later.
	   if( useWorkdays && ( !r2.isWorkday() || !isWorkday() ) ) {
		   throw new IllegalArgumentException( "Obs\u0142uguj\u0119 tylko dni robocze" );
	   }
	   
	   WorkdayCalendar earlier, later;
	
	   if( after( r2 ) ) {
	      earlier = r2;
	      later = this;
	   }
	   else {
	      earlier = this;
	      later = r2;
	   }
	   
	   earlier = new WorkdayCalendar( earlier );
	   later = new WorkdayCalendar( later );
	   
	   earlier.clearTime();
	   later.clearTime();
	   int result = 0;
	
	   // From a Friday to the next Monday this counts 3 plain days but only 1 workday, because
	   // nextWorkday crosses the weekend in one step.
	   while( earlier.compareTo( later ) < 0 ) {
		  if( useWorkdays ) {
			  earlier.nextWorkday();
		  } else {
			  earlier.add( DAY_OF_MONTH, 1 );
		  }
	      result++;
	   }
	   
	   return result;
	}	
	
	public static void main( String[] args ) {
		// Prints a sample date and its day of year, then the plain and workday counts between two
		// sample dates.
		WorkdayCalendar r1 = new WorkdayCalendar(); r1.set( YEAR, 2005 ); r1.set(MONTH, 3); r1.set( DAY_OF_MONTH, 8 );
		System.out.println( r1.getTime().toString() );
		System.out.println( r1.get(DAY_OF_YEAR) );
		WorkdayCalendar r2 = new WorkdayCalendar();
		r1.set( YEAR, 2004 );r1.set(MONTH, 9); r1.set( DAY_OF_MONTH, 27 );
		r2.set( YEAR, 2006 );r2.set(MONTH, 11); r2.set( DAY_OF_MONTH, 12 );
		System.out.println( "pcl1 - " + r1.getTime()  ); System.out.println( "pcl2 - " + r2.getTime()  );
		
		System.out.println( "R\u00f3\u017cnica - " + r1.daysBetween( r2, false ) );
		System.out.println( "R\u00f3\u017cnica pracujace - " + r1.workdaysBetween( r2 ) );
	}

	@Override
	public int compareTo( Calendar r ) {
		// The millisecond difference is a long; taking its sign through BigDecimal avoids cutting
		// it down to an int.
		return new BigDecimal( getTimeInMillis() - r.getTimeInMillis() ).signum();
	}	
	
	/**
	 * Boze Cialo
	 */

	private WorkdayCalendar corpusChristi( int year ) {
		WorkdayCalendar date = easterSunday( year );
		// Sixty days after Easter Sunday.
		date.add( DAY_OF_YEAR, 60 );
		return date;
	}

	/**
	 * Poniedzialek wielkanocny
	 */
	
	private WorkdayCalendar easterMonday( int year ) {
		WorkdayCalendar date = easterSunday( year );
		date.add( DAY_OF_YEAR, 1 );
		return date;
	}
	
	/**
	 * Zwroc date pierwszej niedzieli po pelni paschalnej
	 */
	
	private WorkdayCalendar easterSunday( int year )
	{
		WorkdayCalendar date = paschalFullMoon( year );
		date.advanceToSunday();
		return date;
	}
	
	/**
	 * Do pierwszej niedzieli po paschalFullMoon
	 */
	
	private void advanceToSunday() {
		do
		{
			// Advances at least one day, so a full moon that falls on a Sunday gives the following
			// Sunday.
			add( DAY_OF_WEEK, 1 );
		} while( get( DAY_OF_WEEK ) != Calendar.SUNDAY );
	}
	
	/**
	 * Sprawdz pelnie paschalna dla danego roku
	 */
	
	private WorkdayCalendar paschalFullMoon( int year ) {
		int paschalMoon = 0;
		int day = 0;
		int month = 0;
		int i = year % 19;

		// 35, 45 and 55 leave remainders 2, 0 and 1 modulo 3, so exactly one of the three tests
		// holds for any i; for example, i = 10 makes 45 divisible by 3 and gives paschalMoon 25.
		if ((i + 35) % 3 == 0) {
			paschalMoon = 35 - i;
		}
		if ((i + 45) % 3 == 0) {
			paschalMoon = 45 - i;
		}
		if ((i + 55) % 3 == 0) {
			paschalMoon = 55 - i;
		}
		// Values below 21 gain 29 days and values above 50 lose 29: 19 becomes 48 and 53 becomes
		// 24, while 25 stays 25.
		if (paschalMoon < 21) {
			day = paschalMoon + 29;
		} else {
			if( paschalMoon > 50 ) {
				day = ( paschalMoon - 29 );
			} else {
				day = paschalMoon;
			}
		}
	
		// The day counts from the start of March: 25 stays in March, while 48 becomes
		// day 17 of April.
		if (day <= 31) {
			// marzec
			month = MARCH;
		} else {
			// kwiecien
			day -= 31;
			month = APRIL;
		}

		return new WorkdayCalendar( year, month, day );
	}

	public long daysSinceEpoch() {
		// Divides UTC milliseconds by the length of a day and truncates toward zero.
		return (long)(getTimeInMillis() / 86400000.0);
	}
	
	@Override
	public String toString() {
		// Unlike QuarterCalendar, the text includes the time of day.
		return dateTimeFormat.format( getTime() );
	}
}
