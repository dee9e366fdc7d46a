/*
 * Text form for a DateRangeStore of decimal arrays. toString writes each range as its start, end
 * and values joined by commas, with ranges joined by semicolons; parseRanges reads that form back
 * and adds each range through insert.
 */
package pelvavik.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class DateRangeList extends DateRangeStore<BigDecimal[]> {
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer( "" );

		for( int i = 0; i < values.size(); i++ ) {
			buffer.append( starts.get( i ).toString() );
			buffer.append( "," );
			buffer.append( ends.get( i ).toString() );
			buffer.append( "," );
			// BigDecimal.toString uses a dot, so the values never clash with the comma separators.
			BigDecimal[] subValues = values.get( i );
			for( int j = 0; j < subValues.length; j++ ) {
				buffer.append( subValues[ j ].toString() );
				if( j < subValues.length -1 ) { buffer.append( "," ); }
			}
			if( i < values.size() - 1 ) { buffer.append( ";" ); }
		}

		return buffer.toString();
	}

	public static DateRangeList parseRanges( String source ) {
		DateRangeList result = new DateRangeList();
		// Null input gives an empty list rather than an error.
		if( source == null ) { return result; }
		
		StringTokenizer tok = new StringTokenizer( source, ";" );
		StringTokenizer tok2;
		
		String value;
		ArrayList<BigDecimal> subValues;
		BigDecimal[] values;
		
		while( tok.hasMoreTokens() ) {
			tok2 = new StringTokenizer( tok.nextToken(), "," );
			// StringTokenizer skips empty fields, and a range with fewer than two fields throws
			// NoSuchElementException.
			String start = tok2.nextToken();
			String end = tok2.nextToken();
			subValues = new ArrayList<BigDecimal>();
			// Every field after the end date is a value, so a range of start, end, 1.5 and 2
			// stores the array {1.5, 2}.
			while( tok2.hasMoreTokens() ) {
				value = tok2.nextToken();
				subValues.add( new BigDecimal( value ) );
			}
			values = new BigDecimal[ subValues.size() ];
			for( int i = 0; i < values.length; i++ ) {
				values[i] = subValues.get( i );
			}
			// QuarterCalendar.parse returns null for text that is not in dd-MM-yyyy form, and that
			// null goes to insert as it is.
			result.insert( QuarterCalendar.parse( start ), QuarterCalendar.parse( end ), values );
		}
		
		return result;
	}
}
