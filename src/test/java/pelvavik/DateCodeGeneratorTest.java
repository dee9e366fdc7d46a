/*
 * Checks that DateCodeGenerator turns a date plus appended text into a code of two four-digit
 * groups. A reader built with the same seed and the same text gets back the first day of that
 * month. Different text, a malformed code or a date outside the window does not give that date.
 */
package pelvavik;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateCodeGeneratorTest {

  @Test
  public void codeParsesBackToItsMonth() throws Exception {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    DateCodeGenerator generator = new DateCodeGenerator("ziarno");
    generator.append("Kowalski Łukasz");
    generator.setDate(format.parse("2015-03-17"));
    String code = generator.formatCode();
    assertTrue(code, code.matches("\\d{4}-\\d{4}"));

    DateCodeGenerator reader = new DateCodeGenerator("ziarno");
    reader.append("Kowalski Łukasz");
    // Only the month survives the round trip, so the 17th reads back as the 1st.
    assertEquals(format.parse("2015-03-01"), reader.parseDate(code));
    assertNull(reader.parseDate("12"));
    // reset clears the appended text, and with a different name the same code must no longer
    // decode to March 2015.
    reader.reset();
    reader.append("Nowak");
    Date other = reader.parseDate(code);
    assertFalse(format.parse("2015-03-01").equals(other));
  }

  @Test
  public void datesOutsideTheWindowGiveNull() throws Exception {
    DateCodeGenerator generator = new DateCodeGenerator("ziarno");
    generator.setDate(new SimpleDateFormat("yyyy-MM-dd").parse("2030-05-01"));
    assertNull(generator.parseDate(generator.formatCode()));
  }
}
