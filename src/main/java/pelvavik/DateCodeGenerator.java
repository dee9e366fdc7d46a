/*
 * Turns a date into an eight-digit code keyed by text, and a code back into a date. computeKey
 * derives eight key digits from the seed plus appended text; buildCode subtracts the ddMMyyyy
 * digits of the date from them digit by digit, and parseDate subtracts the code's digits from the
 * same key, which gives the date digits back. A code only parses back while buffer holds the text
 * it was built with, so both sides must reset and append the same text.
 */
package pelvavik;

import pelvavik.util.DiacriticConverter;
import pelvavik.util.QuarterCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class DateCodeGenerator
{
  private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("ddMMyyyy");
  /**
   * Key text: the seed plus whatever append added since the last reset.
   */
  StringBuffer buffer;
  String seed;
  Date date;

  public DateCodeGenerator(String seed)
  {
    this.seed = seed;
    reset();
  }

  public void reset()
  {
    buffer = new StringBuffer(seed);
  }

  public void append(String str)
  {
    buffer.append(str);
  }

  /**
   * Only day, month and year reach the code, and the day is pinned to 1, so all dates of one month
   * share one code.
   */
  public void setDate(Date date)
  {
    QuarterCalendar cal = new QuarterCalendar(date);
    cal.set(QuarterCalendar.DAY_OF_MONTH, 1);
    cal.set(QuarterCalendar.HOUR, 0);
    cal.set(QuarterCalendar.MINUTE, 0);
    cal.set(QuarterCalendar.SECOND, 0);
    this.date = cal.getTime();
  }

  /**
   * Joins characters 0-3 and 5-8, skipping the separator formatCode puts at index 4. Since k-(k-d)
   * is d modulo 10, key digit 1 and code digit 1 give date digit 0. Short or non-numeric input, an
   * unparseable date, or a date outside the two QuarterCalendar bounds yields null.
   */
  public Date parseDate(String formattedCode)
  {
    try {
      if(buffer == null || seed == null) {
        return null;
      }
      String code = formattedCode.substring(0, 4) + formattedCode.substring(5, 9);

      // A code that is not a number is rejected here, before its digits are read one by one.
      Integer.parseInt(code);
      String result = subtractDigits(computeKey(), code);
      while (result.length() < 8) {
        result = "0" + result;
      }
      this.date = DATE_FORMAT.parse(result);
      
      QuarterCalendar cal1 = new QuarterCalendar(2008, 1, 1);
      QuarterCalendar cal2 = new QuarterCalendar(2020, 1, 1);
      if(date.before(cal1.getTime()) || date.after(cal2.getTime())) {
        date = null;
      }
      return date;
    }
    catch(NumberFormatException ex) {
      return null;
    }
    catch(ParseException ex) {
      return null;
    }
    catch(StringIndexOutOfBoundsException ex) {
      return null;
    }
  }

  /**
   * Adds all character codes of the converted text, then adds each code again to get a running
   * total per position; the totals are dealt round-robin into eight buckets, and each bucket taken
   * mod 10 picks a digit. For converted text "AB" (65, 66) the start is 131, the totals are 196
   * and 262, so the key is "62000000".
   */
  private String computeKey()
  {
    String keyMap = "0123456789";
    int keySize = 8;
    if(buffer == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer(buffer);
    String normalInput = DiacriticConverter.convert(buf.toString(), DiacriticConverter.POLISH_MODE, DiacriticConverter.ASCII_MODE);
    buf = new StringBuffer(normalInput);
    int initialSum = 0;
    for(int i = 0; i < buf.length(); i++) {
      initialSum += buf.charAt(i);
    }
    Vector<Integer> runningTotals = new Vector<Integer>();
    for(int i = 0; i < buf.length(); i++) {
      initialSum += buf.charAt(i);
      runningTotals.add(initialSum);
    }
    Vector<Integer> buckets = new Vector<Integer>();
    int bucket = 0;
    for(int i = 0; i < keySize; i++) {
      buckets.add(0);
    }
    for(int i = 0; i < buf.length(); i++) {
      Integer bucketSum = buckets.elementAt(bucket);
      Integer runningTotal = runningTotals
          .elementAt(i);
      buckets.setElementAt(bucketSum
          + runningTotal, bucket);
      bucket++;
      if(bucket == keySize) {
        bucket = 0;
      }
    }
    Vector<Integer> digitIndexes = new Vector<Integer>();
    int mapSize = keyMap.length();
    for(int idx = 0; idx < keySize; idx++) {
      Integer bucketSum = buckets.elementAt(idx);
      digitIndexes.add(bucketSum % mapSize);
    }
    StringBuffer key = new StringBuffer();
    for(int i = 0; i < keySize; i++) {
      key
          .append(keyMap.charAt(digitIndexes.elementAt(i)));
    }
    return key.toString();
  }
  private String buildCode()
  {
    if(buffer == null || seed == null || date == null) {
      return null;
    }
    String key = computeKey();
    String dateStr = DATE_FORMAT.format(date);
    String digCode = subtractDigits(key, dateStr);

    while (digCode.length() < 8) {
      digCode = "0" + digCode;
    }
    return digCode;
  }

  public String formatCode()
  {
    String input = buildCode();
    if(input == null) {
      return null;
    }
    return input.substring(0, 4)+"-"+input.substring(4, 8);
  }
  
  /**
   * Per position takes the key digit minus the date digit, adding 10 when negative, with no borrow
   * carried: "12345678" minus "01022015" gives "11323663". Both strings need eight digits.
   */
  private String subtractDigits(String key, String dateStr)
  {
    StringBuffer out = new StringBuffer();
    try {
      for(int i = 0; i < 8; i++) {
        int k = Integer.parseInt(key.substring(i, i + 1));
        int d = Integer.parseInt(dateStr.substring(i, i + 1));
        int s = k - d;
        if(s < 0)
          s += 10;
        out.append(s);
      }
    } catch(NumberFormatException ex) {
      throw new RuntimeException(ex);
    }
    return out.toString();
  }

}
