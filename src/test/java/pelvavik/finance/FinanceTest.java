/*
 * Checks how BankAccounts groups 26-digit account numbers and compares them while ignoring spaces.
 * Also checks InterestRates' rounded rate conversion and its compound value.
 */
package pelvavik.finance;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

public class FinanceTest {

  @Test
  public void accountsCompareAndFormatWithoutSpaces() {
    String acc = "12345678901234567890123456";
    // A 26-digit number is grouped as two digits followed by six groups of four.
    assertEquals("12 3456 7890 1234 5678 9012 3456", BankAccounts.formatAccount(acc));
    assertTrue(BankAccounts.sameAccount(acc, BankAccounts.formatAccount(acc)));
    // Two nulls count as the same account, but null against a number does not, and neither do
    // numbers of different lengths.
    assertTrue(BankAccounts.sameAccount(null, null));
    assertFalse(BankAccounts.sameAccount(null, acc));
    assertFalse(BankAccounts.sameAccount(acc, "12"));
  }

  @Test
  public void ratesConvertAndCompound() {
    BigDecimal twelve = new BigDecimal(12);
    assertEquals(new BigDecimal("12.68"), InterestRates.convertRateRounded(twelve, BigDecimal.ONE, twelve, twelve));
    // Changing only the third argument from 12 to 6 drops the result from 12.68 to 6.17; both
    // values are rounded to two decimal places.
    assertEquals(new BigDecimal("6.17"), InterestRates.convertRateRounded(twelve, BigDecimal.ONE, new BigDecimal(6), twelve));
    assertEquals(new BigDecimal("10.00"), InterestRates.compoundValue(BigDecimal.TEN, BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ONE));
  }
}
