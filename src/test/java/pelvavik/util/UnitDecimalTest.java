/*
 * Checks how UnitDecimal parses loose numeric text with currency words and either decimal
 * separator. Its arithmetic keeps the unit and refuses mixed units. Formatting is checked under
 * the US locale, which is set once before all tests.
 */
package pelvavik.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class UnitDecimalTest {

  @BeforeClass
  public static void usLocale() {
    // Expectations such as -1,234.560000 and $1.00 depend on the default locale, so it is fixed
    // first.
    Locale.setDefault(Locale.US);
  }

  @Test
  public void parsesLooseTextAndComputes() {
    UnitDecimal a = new UnitDecimal("PLN -1 234,56 zł", "kg");
    assertEquals(new BigDecimal("-1234.56"), a.toBigDecimal());
    // Here the dot is taken as the decimal point and the comma is dropped, giving 1.23456, unlike
    // the spaced text above, where the comma is the decimal separator.
    assertEquals(new BigDecimal("1.23456"), new UnitDecimal("1.234,56").toBigDecimal());
    UnitDecimal sum = a.add(new UnitDecimal("1000", "kg"));
    assertEquals(new BigDecimal("-234.56"), sum.toBigDecimal());
    assertEquals("kg", sum.getUnitCode());
    assertEquals(new BigDecimal("2234.56"), new UnitDecimal("1000", "kg").subtract(a).toBigDecimal());
    assertEquals("-1,234.560000", a.toString());
    assertEquals(-234.56, sum.doubleValue(), 1e-9);
    assertEquals(-1234.56, a.doubleValue(), 1e-9);
    // acceptable is expected to allow even non-numeric text for kg.
    assertTrue(UnitDecimal.acceptable("abc", new Unit("kg")));
  }

  @Test
  public void mixingUnitsIsRefused() {
    UnitDecimal kg = new UnitDecimal("1", "kg");
    // Both a different unit and no unit at all are refused with IllegalArgumentException.
    for(UnitDecimal other : new UnitDecimal[] {new UnitDecimal("1", "m"), new UnitDecimal("1")}) {
      try {
        kg.add(other);
        fail();
      } catch(IllegalArgumentException expected) {
      }
    }
    assertFalse(new UnitDecimal("1", "USD").equals(new UnitDecimal("1", "EUR")));
    assertTrue(new java.util.HashSet<Unit>(java.util.Arrays.asList(new Unit("kg"))).contains(new Unit("kg")));
    kg.toString();
    kg.setUnit(new Unit("USD"));
    // Once the unit becomes USD, the value prints as currency with two decimals.
    assertEquals("$1.00", kg.toString());
    try {
      kg.subtract(new UnitDecimal("1", "m"));
      fail();
    } catch(IllegalArgumentException expected) {
    }
  }
}
