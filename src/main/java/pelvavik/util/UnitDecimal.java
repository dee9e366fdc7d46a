/*
 * A Number that pairs a BigDecimal amount with an optional Unit. String constructors pass text
 * through cleanNumber, which extracts one signed decimal from loosely formatted input. add,
 * subtract, multiply and divide return new objects, and add and subtract first require matching
 * units via sameUnit. toString formats as currency when the unit is a currency code and with six
 * decimals otherwise, caching the text. doubleValue parses that text back, while the other Number
 * methods read the amount directly.
 */
package pelvavik.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Liczba zmiennoprzecinkowa jako obiekt BigDecimal + jednostka jej dotyczaca 
 * byc moze (dla oznaczen Javy nazwa 'decimal')
 */
public class UnitDecimal extends Number implements Comparable {
	/**
	 * These defaults are what the copy constructor leaves when given null: amount zero, no unit.
	 */
	BigDecimal amount = BigDecimal.ZERO;
	Unit unit = null;
	
	/**
	 * Filled by the first toString call and returned unchanged by later calls until setUnit.
	 */
	private String cachedText = null;
	
	/**
	 * Both formats are static and shared. toString sets the currency and minimum fraction digits
	 * on them before each use.
	 */
	private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault() );
	private static final NumberFormat plainFormat = new DecimalFormat("#,##0.000000");
	
	public UnitDecimal( double val) {
		// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
		// 0.1000000000000000055511151231257827021181583404541015625.
		amount = new BigDecimal(val);
	}
	
	public UnitDecimal( double val, Currency newUnit) {
		amount = new BigDecimal(val);
		if (newUnit != null)
			unit = new Unit(newUnit);
	}
	
	public UnitDecimal( double val, String unitCode) {
		amount = new BigDecimal(val);
		if (unitCode != null)
			unit = new Unit(unitCode);
	}
	
	public UnitDecimal( String val, Unit newUnit) {
		amount = new BigDecimal( cleanNumber(val));
		unit = newUnit;
	}
	
	public UnitDecimal( double val, Object newUnit) {
		amount = new BigDecimal(val);
		
		// Any other type, null included, leaves the unit null.
		if ( newUnit instanceof Unit)
			unit = (Unit)newUnit;
		else if ( newUnit instanceof Currency )
			unit = new Unit((Currency)newUnit);
		else if ( newUnit instanceof String )
			unit = new Unit((String)newUnit);
	}
	
	public UnitDecimal( String val) {
		amount = new BigDecimal( cleanNumber(val));
	}
	
	public UnitDecimal( String val, Currency newUnit) {
		amount = new BigDecimal( cleanNumber(val));
		unit = new Unit(newUnit);
	}
	
	public UnitDecimal( String val, String unitCode) {
		amount = new BigDecimal( cleanNumber(val));
		unit = new Unit(unitCode);
	}
	
	private static String cleanNumber( String orig) {
		if (orig == null)
			return "";
		
		StringBuffer res = new StringBuffer("");
		int i=0;
		char c='\0';
		for (i=0 ; i < orig.length() ; i++) {
			c=orig.charAt(i);
			// The first loop skips leading text up to the first digit, '-', ',' or '.'. Text with
			// none of them leaves res empty and ends as "0".
			if (Character.isDigit(c) || c == '-' || c == ',' || c == '.')
				break;
		}
		
		// A minus is kept only when it is the first significant character. Stepping past it keeps
		// it out of the digit loop.
		if (c == '-') {
			res.append('-');
			i++;
		}
		
		boolean decSepFound=false;
		for (; i < orig.length() ; i++) {
			c = orig.charAt(i);
			if (Character.isDigit(c))
				res.append(c);
			
			/* udajemy, ze w zapisie polskim nie ma thousand separatorow */
			if ((c == ',' || c == '.') && decSepFound == false) {
				// Only the first ',' or '.' becomes the decimal point, and later separators and
				// all other characters are dropped. "PLN -1 234,56 zł" gives "-1234.56", and
				// "1.234,56" gives "1.23456".
				res.append('.');
				decSepFound = true;
			}
		}
		
		// A lone minus becomes "-0", so the BigDecimal constructor gets a number.
		if (res.length() == 0)
			res.append('0');
		if (res.toString().equals("-"))
			res.append('0');
		
		return res.toString();
	}
	
	public UnitDecimal( BigDecimal val) {
		// Rebuilding from unscaled value and scale gives an equal value with the same scale. A
		// null becomes zero with scale 0.
		amount = new BigDecimal(
				(val == null)?BigInteger.ZERO:val.unscaledValue(),
				(val == null)?0:val.scale());
	}
	
	public UnitDecimal ( UnitDecimal orig) {
		if (orig == null)
			return;
		// The copy shares the same BigDecimal and the same Unit object, so a later setCode on that
		// Unit shows in both.
		amount = orig.amount;
		unit = orig.unit;
	}
	
	public UnitDecimal( BigDecimal val, Currency newUnit) {
		this(val);
		unit = new Unit(newUnit);
	}
	
	public UnitDecimal( BigDecimal val, String newUnit) {
		this(val);
		if (newUnit != null)
			unit = new Unit(newUnit);
	}
	
	public UnitDecimal( BigDecimal val, Object newUnit) {
		amount = new BigDecimal(
				(val == null)?BigInteger.ZERO:val.unscaledValue(),
				(val == null)?0:val.scale());
		
		if ( newUnit instanceof Unit)
			unit = (Unit)newUnit;
		else if ( newUnit instanceof Currency )
			unit = new Unit((Currency)newUnit);
		else if ( newUnit instanceof String )
			unit = new Unit((String)newUnit);
	}
	
	public String getUnitCode() {
		if (unit == null)
			return null;
		return unit.getCode();
	}
	
	public Unit getUnit() {
		return unit;
	}
	
	public static boolean acceptable(String val, Unit orig) {
		try {
			// true only when the constructor completes. BigDecimal signals unparsable text with
			// NumberFormatException, a RuntimeException.
			new UnitDecimal(val,orig);
			return true;
		} catch (RuntimeException ex) {
			return false;
		}
	}
	
	private boolean sameUnit( UnitDecimal a, UnitDecimal b) {
		if (a.unit == null && b.unit == null)
			return true;
		
		/* w zadnym wypadku nie przyjmujemy mieszania wartosci z jednostka
		   i bez. Nie przyjmujemy tez operacji na wartosciach dwoch roznych jednostek */
		if (a.unit == null && b.unit != null)
			return false;
		if (a.unit != null && b.unit == null)
			return false;
		
		// When both sides have a unit, they match only if their codes are equal.
		return a.unit.equals( b.unit);
	}
	
	/** zwraca kopie sumy tej wartosci plusz zadanej. Problem moze pojawic
	 *   sie gdy podamy zle jednostki
	 */
	public UnitDecimal add( UnitDecimal b) {
		if (b == null || sameUnit(this,b) == false)
			throw new IllegalArgumentException("Próba dodawania różnych jednostek");
		
		// The sum gets a new Unit built from this unit's code instead of sharing the Unit object.
		return new UnitDecimal(amount.add( b.amount) , (unit != null) ? unit.getCode() : null);
	}
	
	/** jak wyzej ale odejmowanie! */
	public UnitDecimal subtract( UnitDecimal b) {
		if (sameUnit(this,b) == false)
			throw new IllegalArgumentException("Próba odejmowania różnych jednostek");
		if (unit == null)
			return new UnitDecimal(amount.subtract( b.amount));
		else
			return new UnitDecimal(amount.subtract( b.amount), unit.getCode());
	}
	
	public double doubleValue() {
		// The result comes from the formatted text run through cleanNumber, not from amount
		// directly. The locale's grouping separator is dropped first, so that "1,234.50" is not
		// read as 1.2345.
		String grouping = String.valueOf(((DecimalFormat) plainFormat).getDecimalFormatSymbols().getGroupingSeparator());
		return Double.valueOf( cleanNumber(toString().replace(grouping, ""))).doubleValue();
	}
	
	public BigDecimal toBigDecimal() { return amount; }
	
	/**
	 * With no unit, amount 1234.5 formats with the plain pattern as "1,234.500000" under ','
	 * grouping and '.' decimal symbols. The symbols come from the default locale.
	 */
	public String toString() {
		if (cachedText != null)
			return cachedText;
		
		Currency useCur = null;
		if (unit != null && unit.getKind() == Unit.CURRENCY_KIND)
			useCur = unit.getCurrency();
		
		NumberFormat amtFormat=null;
		if (useCur != null) {
			// The currency is set on the shared format before each use, so the symbol matches this
			// unit.
			amtFormat=currencyFormat;
			currencyFormat.setCurrency(useCur);
			
			amtFormat.setMinimumFractionDigits(2);
		} else {
			amtFormat=plainFormat;
			amtFormat.setMinimumFractionDigits(6);
		}
		
		StringBuffer buff = new StringBuffer();
		amtFormat.format( amount, buff, new FieldPosition(0));
		cachedText = buff.toString();

		return cachedText;
	}
	
	public UnitDecimal multiply( BigDecimal other) {
		// The unit goes through the Object constructor: a Unit is shared, and null stays null.
		return new UnitDecimal(amount.multiply(other), unit);
	}
	
	public UnitDecimal divide( BigDecimal other) {
		// BigDecimal.divide with a RoundingMode keeps this amount's scale. 10.00/3 gives 3.33, and
		// 1/3 with scale 0 gives 0.
		return new UnitDecimal(amount.divide(other,RoundingMode.HALF_UP), (unit != null) ? unit.getCode() : null);
	}

	public int intValue() {
		return amount.intValue();
	}

	public long longValue() {
		return amount.longValue();
	}

	public float floatValue() {
		return amount.floatValue();
	}

	public boolean equals( Object other) {
		if ( ! (other instanceof UnitDecimal) )
			return false;

		UnitDecimal otherD = (UnitDecimal) other;

		/* w sumie chyba nie chcemy porownac '0,0' (USD) z '0,0' bez jednostki?... */
		if ( ! sameUnit( this, otherD))
			return false;

		// BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal here.
		return amount.equals( otherD.amount );
	}

	public int hashCode() {
		return 31 * amount.hashCode() + (unit == null ? 0 : unit.hashCode());
	}

	public void setUnit(Unit val) {
		unit = val;
		cachedText = null;
	}

	/* non-Javadoc
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
  	 */
	public int compareTo(Object o) {
		// Any other argument type throws instead of returning an order.
		if ( ! (o instanceof UnitDecimal) )
			throw new UnsupportedOperationException("Proba porownania UnitDecimal do innej klasy");
		
		UnitDecimal other = (UnitDecimal) o;
		
		if ( ! sameUnit( this, other))
			throw new UnsupportedOperationException("Proba porownania dwoch roznych jednostek");
		
		// BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare as 0 even though equals
		// returns false.
		return amount.compareTo( other.amount);
	}
}
