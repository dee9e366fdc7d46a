/*
 * Wraps a unit code that may or may not be an ISO 4217 currency code. getKind tests the code with
 * java.util.Currency, and getCurrency checks the kind before building the Currency.
 */
package pelvavik.util;

import java.util.Currency;
import java.util.Objects;

/**
 *   Jednostka miary (np. waluta)
 */
public class Unit {
	public static final int CURRENCY_KIND = 1;
	public static final int OTHER_KIND = 2;
	
	private String code;      // to nie musi byc waluta
	
	public Unit( String code) {
		this.code = code;
	}
	
	public Unit( Currency currency) {
		this.code = currency.getCurrencyCode();
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public int getKind() {
		Currency cur = null;
		// A null code skips the lookup. Currency.getInstance throws IllegalArgumentException for
		// an unknown code, and that is swallowed, so both cases yield OTHER_KIND.
		if (code != null)
			try {
				cur = Currency.getInstance( code );
			} catch (IllegalArgumentException ex) {}  // nie jest to waluta
		
		if (cur != null)
			return CURRENCY_KIND;
		else
			return OTHER_KIND;
	}
	
	public Currency getCurrency() {
		if (getKind() != Unit.CURRENCY_KIND)
			throw new RuntimeException("Ten Unit nie jest typu walutowego");
		return Currency.getInstance(code);
	}
	
	public boolean equals(Object other) {
		if ( ! (other instanceof Unit) )
			return false;
		// Two units are equal when their code strings match exactly, case included.
		return Objects.equals(code, ((Unit)other).code);
	}
	
	public int hashCode() {
		return (code != null) ? code.hashCode() : 0;
	}
}
