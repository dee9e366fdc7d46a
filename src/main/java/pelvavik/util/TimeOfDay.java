/*
 * A time of day as hours and minutes, ordered by hours, then minutes. Arithmetic works in total
 * minutes and clamps the result to the same day, between 0:00 and 23:59; parse reads "h:mm" text
 * and toString writes it.
 */
package pelvavik.util;

import java.io.Serializable;
import java.util.StringTokenizer;

public class TimeOfDay implements Serializable, Comparable<TimeOfDay> {
	private int hours;
	private int minutes;
	
	public TimeOfDay() {
		setHours(0);
		setMinutes(0);
	}
	
	public TimeOfDay(int hours, int minutes) {
		// The values are stored as given, with no range check.
		this.hours = hours;
		this.minutes = minutes;
	}
	
	public TimeOfDay(String text) {
		parse(text);
	}

	private int totalMinutes() {
		return hours*60 + minutes;
	}
	
	private void setFromMinutes(int totalMinutes) {
		// Example: 135 minutes gives hours (135 - 15) / 60 = 2 and minutes 15.
		hours = (totalMinutes - totalMinutes%60)/60;
		minutes = totalMinutes%60;
	}
	
	public TimeOfDay plusMinutes(int minutes) {
		TimeOfDay result = new TimeOfDay();
		int total = totalMinutes() + minutes;
		// Clamps instead of wrapping: 23:30 plus 45 minutes gives 1455, which is past 1440, so the
		// result is 23:59.
		if (total >= 24*60)
			result.setFromMinutes(23*60+59);
		else
			result.setFromMinutes(total);
		return result;
	}
	
	public TimeOfDay minusMinutes(int minutes) {
		TimeOfDay result = new TimeOfDay();
		int total = totalMinutes() - minutes;
		// Going below midnight gives 0:00 rather than a time on the previous day.
		if (total < 0)
			result.setFromMinutes(0);
		else
			result.setFromMinutes(total);
		return result;
	}	

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	
	@Override
	public int compareTo(TimeOfDay other) {
		if (hours < other.hours)
			return -1;
		else if (hours > other.hours)
			return 1;
		else if (minutes < other.minutes)
			return -1;
		else if (minutes > other.minutes)
			return 1;
		else
			return 0;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TimeOfDay)) { return false; }
		TimeOfDay tod = (TimeOfDay)obj;
		return tod.hours == hours && tod.minutes == minutes;
	}

	@Override
	public int hashCode() {
		return totalMinutes();
	}

	public void parse(String text) {
		StringTokenizer tok = new StringTokenizer(text.trim(), ":");
		// Fewer than two colon-separated parts throw NoSuchElementException, non-numeric parts
		// throw NumberFormatException, and parts after the second are ignored.
		String s1 = tok.nextToken();
		String s2 = tok.nextToken();
		hours = Integer.parseInt(s1);
		minutes = Integer.parseInt(s2);
	}
	
	@Override
	public String toString() {
		// Only the minutes are padded, so 7 hours and 5 minutes prints as "7:05".
		return hours + ":" + (minutes < 10 ? "0" : "") +  minutes;
	}

}
