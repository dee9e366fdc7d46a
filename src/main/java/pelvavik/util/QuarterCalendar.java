/*
 * Whole-day calendar built on WorkdayCalendar: each constructor clears the time fields, and text
 * goes in and out in dd-MM-yyyy form. Some methods move this calendar in place, while the stepping
 * helpers work on a copy and return it. Months are zero-based as in Calendar, so quarters begin at
 * months 0, 3, 6 and 9.
 */
package pelvavik.util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dodatkowa abstrakcja dla okreslania dat
 * bazuje na WorkdayCalendar
 */

public class QuarterCalendar extends WorkdayCalendar implements Serializable {
	public static final QuarterCalendar earliest = new QuarterCalendar(1970, 0, 1);
	public static final QuarterCalendar latest = new QuarterCalendar(2270, 0, 1);
	
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat( "dd-MM-yyyy" );
	
	public QuarterCalendar() {
		super();
		clearTime();
	}

	public QuarterCalendar(Calendar r) {
		super(r);
		clearTime();
	}

	public QuarterCalendar(int year, int month, int dayOfMonth) {
		super(year, month, dayOfMonth);
		clearTime();
	}

	/**
	 * The year comes from the current date, because super() starts from the current time.
	 */
	public QuarterCalendar( int month, int dayOfMonth ){
		super();
		set(MONTH, month);
		set(DAY_OF_MONTH, dayOfMonth);
		clearTime();
	}

	public QuarterCalendar(Date date) {
		super(date);
		clearTime();
	}

	public int zeroBasedDayOfYear() {
		// Converts Calendar's one-based DAY_OF_YEAR: the first day of the year gives 0.
		return get(DAY_OF_YEAR)-1;
	}

	public int daysInYear() {
		QuarterCalendar tmp;
		
		// tmp becomes the year's last day, whose day of year is the number of days in the year:
		// 365, or 366 in a leap year.
		tmp = new QuarterCalendar(this);
		tmp.add(YEAR, 1);
		tmp.set(DAY_OF_YEAR, 1);
		tmp.add(DAY_OF_YEAR, -1);
		return tmp.get(DAY_OF_YEAR);
	}

	public void moveToQuarterStart() {
		if( get(MONTH) < 3 )
			set(MONTH, 0);
		else if( get(MONTH) < 6 )
			set(MONTH, 3 );
		else if( get(MONTH) < 9 )
			set(MONTH, 6 );
		else
			set(MONTH, 9 );

		set(DAY_OF_MONTH, 1 );
	}
	
	/**
	 * Moves this calendar itself to the first day of its year and returns that instant.
	 */
	public Date toYearStart() {
		set(DAY_OF_MONTH, 1);
		set(MONTH, 0);
		return getTime();
	}
	
	@Override
	public String toString() {
		return dateFormat.format( getTime() );
	}
	
	public static QuarterCalendar parse( String date ) {
		try {
			// Returns null instead of throwing when the text does not match dd-MM-yyyy.
			return new QuarterCalendar( dateFormat.parse( date ) );
		} catch(ParseException e) {
			return null;
		}
	}
	
	@Override
	public QuarterCalendar plus( int field, int amount ) {
		WorkdayCalendar result = super.plus( field, amount );
		
		// Wrapping the result clears its time again, so the returned value is a whole day.
		return new QuarterCalendar( result );
	}
	
	public boolean isQuarterStart() {
		if( get( Calendar.DAY_OF_MONTH ) != 1 ) { return false; }
		if( get( Calendar.MONTH ) == 0 ) { return true; }
		if( get( Calendar.MONTH ) == 3 ) { return true; }
		if( get( Calendar.MONTH ) == 6 ) { return true; }
		if( get( Calendar.MONTH ) == 9 ) { return true; }

		return false;
	}
	
	public QuarterCalendar previousMonth() {
		QuarterCalendar result;
		
		// Steps one month back and takes the 1st, so any day of a month gives the 1st of the
		// previous month.
		result = new QuarterCalendar(this);
		result.add(MONTH, -1);
		result.set(DAY_OF_MONTH, 1);
		return result;
	}
	
	public QuarterCalendar nextMonth() {
		QuarterCalendar result;

		// Returns the 1st of the following month; nextQuarterStart repeats this until it reaches a
		// quarter start.
		result = new QuarterCalendar(this);
		result.add(MONTH, 1);
		result.set(DAY_OF_MONTH, 1);
		return result;
	}

	public QuarterCalendar nextQuarterStart() {
		QuarterCalendar result;
		
		result = new QuarterCalendar(this);
		
		// Advances at least one month, so a date already on a quarter start gives the next one.
		// From a day in month 4 it visits the 1st of month 5, then the 1st of month 6, and stops
		// there.
		do {
			result = result.nextMonth();
		} while (!result.isQuarterStart());
		
		return result;
	}

	public QuarterCalendar firstOfMonth() {
		QuarterCalendar result;
		
		result = new QuarterCalendar(this);
		result.set(DAY_OF_MONTH, 1);
		return result;
	}

	public QuarterCalendar lastDayOfQuarter() {
		QuarterCalendar result;
		
		// The next quarter start minus one day is the last day of this calendar's quarter.
		result = nextQuarterStart();
		result.add(DAY_OF_YEAR, -1);
		return result;
	}
}
